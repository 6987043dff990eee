/*
 * Gson model of one article. Id, title, date, author and favourite mark come from FavouriteItem.
 * Adds the Arabic title, the content in both languages and the article's images.
 */
package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Article extends FavouriteItem {

    @SerializedName("title_ar")
    private String mTitleAr;
    @SerializedName("content")
    private String mContent;
    @SerializedName("content_ar")
    private String mContentAr;
    @SerializedName("images")
    private List<Image> mImages;

    public String getTitleAr() {
        return mTitleAr;
    }

    public String getContent() {
        return mContent;
    }

    public String getContentAr() {
        return mContentAr;
    }

    public List<Image> getImages() {
        return mImages;
    }
}
