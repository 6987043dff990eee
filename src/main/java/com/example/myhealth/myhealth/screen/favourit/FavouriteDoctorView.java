package com.example.myhealth.myhealth.screen.favourit;

import com.example.myhealth.myhealth.api.models.User;

import java.util.List;

public interface FavouriteDoctorView {

    /**
     * Gets one page of favourite doctors. It is iterated, so it must not be null.
     */
    void setFavouriteDoctor(List<User> doctors);

    void removeItemResponse(boolean successItem, int id);

    /**
     * The load or removal failed or was refused; message says why.
     */
    void error(String message);
}
