/*
 * A name and details pair sent as JSON under "name" and "details". It has only setters, so it is
 * built on the device and never read back.
 */
package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

public class DummyModelDetailsCalories {

    @SerializedName("name")
    private String mName;
    @SerializedName("details")
    private String mDetails;

    public void setName(String name) {
        mName = name;
    }

    public void setDetails(String details) {
        mDetails = details;
    }
}
