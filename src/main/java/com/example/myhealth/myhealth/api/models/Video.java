/*
 * Gson model of a video: FavouriteItem's fields plus the URL read from "url".
 */
package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

public class Video extends FavouriteItem {

    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
