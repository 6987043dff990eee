package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Equality is by id, so an Article holding only an id finds the matching item in a list.
 */
public class Article {

    @SerializedName("id")
    private int mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("title_ar")
    private String mTitleAr;
    @SerializedName("content")
    private String mContent;
    @SerializedName("content_ar")
    private String mContentAr;
    @SerializedName("date")
    private String mDate;
    @SerializedName("user")
    private User mUser;
    @SerializedName("images")
    private List<Image> mImages;
    @SerializedName("is_favourite")
    public boolean isFavourite;

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTitleAr() {
        return mTitleAr;
    }

    public String getContent() {
        return mContent;
    }

    public String getContentAr() {
        return mContentAr;
    }

    public String getDate() {
        return mDate;
    }

    public User getUser() {
        return mUser;
    }

    public List<Image> getImages() {
        return mImages;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Article && ((Article) o).mId == mId;
    }

    @Override
    public int hashCode() {
        return mId;
    }
}
