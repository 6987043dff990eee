/*
 * A doctor speciality, read from JSON or built with the constructor, for example as a spinner
 * entry.
 */
package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

public class Speciality {

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;

    /**
     * Builds an entry on the device, e.g. new Speciality(0, name) as a spinner choice that no
     * reply supplied.
     */
    public Speciality(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * Spinner adapters show this text.
     */
    @Override
    public String toString() {
        return mName;
    }
}
