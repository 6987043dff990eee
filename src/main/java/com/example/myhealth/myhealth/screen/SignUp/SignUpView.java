/*
 * Callbacks the presenter uses to report errors, success and the fetched speciality list.
 */
package com.example.myhealth.myhealth.screen.SignUp;

import com.example.myhealth.myhealth.api.models.Speciality;

import java.util.List;

public interface SignUpView {
    void error(String errorMessage);
    void success();

    void setSpecialities(List<Speciality> specialities);
}
