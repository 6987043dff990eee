/*
 * Two independent parts of one reply, a Disease under "disease" and its Article list under
 * "articles". Either is null when its key is missing.
 */
package com.example.myhealth.myhealth.api.responses;

import com.example.myhealth.myhealth.api.models.Article;
import com.example.myhealth.myhealth.api.models.Disease;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of DiseaseService.getDiseaseById: the disease and its related articles.
 */
public class ShowDiseaseResponse {

    @SerializedName("disease")
    @Expose
    private Disease mDisease;
    @SerializedName("articles")
    @Expose
    private List<Article> mArticles;

    public Disease getDisease() {
        return mDisease;
    }

    public List<Article> getArticles() {
        return mArticles;
    }
}
