package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of FavouriteService.Unfavourite: true when the favourite was removed.
 */
public class UnFavourite {

    @SerializedName("message")
    private boolean mMessage;

    public boolean getMessage() {
        return mMessage;
    }
}
