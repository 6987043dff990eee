/*
 * Gson model of a news item on top of FavouriteItem. It adds the Arabic title, the content in both
 * languages and the images. Its Arabic keys end in "_arabic", while Article's end in "_ar".
 */
package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class News extends FavouriteItem {

    @SerializedName("title_arabic")
    private String mTitleArabic;
    @SerializedName("content")
    private String mContent;
    @SerializedName("content_arabic")
    private String mContentArabic;
    @SerializedName("images")
    private List<Image> mImages;

    public String getTitleArabic() {
        return mTitleArabic;
    }

    public String getContent() {
        return mContent;
    }

    public String getContentArabic() {
        return mContentArabic;
    }

    public List<Image> getImages() {
        return mImages;
    }
}
