/*
 * Callbacks DoctorPresenter makes on its screen: a page of doctors, an error message, and
 * favourite add or remove results.
 */
package com.example.myhealth.myhealth.screen.Doctor;

import com.example.myhealth.myhealth.api.models.User;

import java.util.List;

public interface DoctorView {

    void setDoctors(List<User> doctors);
    void error(String error);
    void success();
    void AddToFavourite(String favouriteId);
    void RemoveFromFavourite(boolean isRemove, int id);
}
