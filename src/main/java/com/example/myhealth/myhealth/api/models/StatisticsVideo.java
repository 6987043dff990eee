package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the doctor's statistics: a video or article title and its count.
 */
public class StatisticsVideo {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("count")
    private int mCount;

    public String getTitle() {
        return mTitle;
    }

    public int getCount() {
        return mCount;
    }
}
