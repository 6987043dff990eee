package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

public class Symptom {

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("name_arabic")
    private String mNameArabic;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getNameArabic() {
        return mNameArabic;
    }

    /**
     * The symptom autocomplete shows this text.
     */
    @Override
    public String toString() {
        return mName;
    }
}
