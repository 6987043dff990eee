/*
 * Gson model of one image entry, read from the "path" key of news and article replies.
 */
package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

public class Image {

    /**
     * Path relative to Constants.BASE_URL.
     */
    @SerializedName("path")
    private String mPath;

    public String getPath() {
        return mPath;
    }
}
