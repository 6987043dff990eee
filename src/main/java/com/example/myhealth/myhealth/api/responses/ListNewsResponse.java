/*
 * Wraps the news list found under the JSON key "Results"; if that key is missing, getNews returns
 * null.
 */
package com.example.myhealth.myhealth.api.responses;

import com.example.myhealth.myhealth.api.models.News;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListNewsResponse {

    @SerializedName("Results")
    @Expose
    private List<News> mNews;

    public List<News> getNews() {
        return mNews;
    }
}
