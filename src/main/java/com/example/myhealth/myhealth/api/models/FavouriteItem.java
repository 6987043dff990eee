package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * What news, articles and videos share: an author, a date and the asking user's favourite mark.
 * Equality is by class and id, so an item holding only an id finds the matching item in a list.
 */
public class FavouriteItem {

    @SerializedName("id")
    private int mId;
    @SerializedName("title")
    private String mTitle;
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
        return o != null && o.getClass() == getClass() && ((FavouriteItem) o).mId == mId;
    }

    @Override
    public int hashCode() {
        return mId;
    }
}
