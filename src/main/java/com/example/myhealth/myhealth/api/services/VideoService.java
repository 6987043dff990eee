package com.example.myhealth.myhealth.api.services;

import com.example.myhealth.myhealth.api.responses.ListVideosResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VideoService {
    /**
     * Videos of one category; the category id and then the page are path segments, so page 1 of
     * category 5 requests videos/5/1.
     */
    @GET("videos/{id}/{page}")
    Call<ListVideosResponse> getVideos(@Path("id") int categoryId, @Path("page") int page);
}
