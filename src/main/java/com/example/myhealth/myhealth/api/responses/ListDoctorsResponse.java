/*
 * Wraps the doctor list found under "Results", parsed as User, so entries compare by id with User
 * or Doctor objects.
 */
package com.example.myhealth.myhealth.api.responses;

import com.example.myhealth.myhealth.api.models.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Doctors are user records.
 */
public class ListDoctorsResponse {

    @SerializedName("Results")
    @Expose
    private List<User> mDoctors;

    public List<User> getDoctors() {
        return mDoctors;
    }
}
