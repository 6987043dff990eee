package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * What categories, symptoms and diseases share: an id and an English and Arabic name.
 */
public class NamedItem {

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
