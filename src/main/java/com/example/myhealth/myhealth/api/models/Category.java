package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * A video category.
 */
public class Category {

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
}
