/*
 * Set the address, then pass the object as the request body; Gson writes it as a single "email"
 * field.
 */
package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body of UserService.forgetPassword.
 */
public class Email {

    @SerializedName("email")
    private String mEmail;

    public void setEmail(String email) {
        mEmail = email;
    }
}
