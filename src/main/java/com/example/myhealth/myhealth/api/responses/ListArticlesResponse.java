/*
 * Wraps the article list found under the JSON key "Results"; if that key is missing, getArticles
 * returns null. Network's default Gson ignores @Expose.
 */
package com.example.myhealth.myhealth.api.responses;

import com.example.myhealth.myhealth.api.models.Article;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ArticleService.getArticles.
 */
public class ListArticlesResponse {

    @SerializedName("Results")
    @Expose
    private List<Article> mArticles;

    public List<Article> getArticles() {
        return mArticles;
    }
}
