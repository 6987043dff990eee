package com.example.myhealth.myhealth.api.responses;

import com.example.myhealth.myhealth.api.models.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sign-in, currentUser and update: the user (with its token on sign-in), or error
 * "invalid_credentials".
 */
public class SignInResponse {

    @SerializedName("error")
    @Expose
    private String mError;
    @SerializedName("user")
    @Expose
    private User mUser;

    public String getError() {
        return mError;
    }

    public User getUser() {
        return mUser;
    }
}
