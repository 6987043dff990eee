package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body of the Facebook and Google sign-in calls.
 */
public class Token {

    @SerializedName("token")
    private String mToken;

    public void setToken(String token) {
        mToken = token;
    }
}
