package com.example.myhealth.myhealth.api.services;

import com.example.myhealth.myhealth.api.responses.ListArticlesResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ArticleService {
    /**
     * Articles of one disease; the disease id and then the page are path segments, so page 1 of
     * disease 5 requests articles/5/1.
     */
    @GET("articles/{id}/{page}")
    Call<ListArticlesResponse> getArticles(@Path("id") int diseaseId, @Path("page") int page);
}
