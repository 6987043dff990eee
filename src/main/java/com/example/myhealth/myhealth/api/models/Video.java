package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Equality is by id, so a Video holding only an id finds the matching item in a list.
 */
public class Video {

    @SerializedName("id")
    private int mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("date")
    private String mDate;
    @SerializedName("user")
    private User mUser;
    @SerializedName("is_favourite")
    public boolean isFavourite;

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getDate() {
        return mDate;
    }

    public User getUser() {
        return mUser;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Video && ((Video) o).mId == mId;
    }

    @Override
    public int hashCode() {
        return mId;
    }
}
