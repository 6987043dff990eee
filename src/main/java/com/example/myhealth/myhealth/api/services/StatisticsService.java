/*
 * Fetches paged statistics for videos and for articles. Both calls decode into StatisticsVideo
 * entries, so the article endpoint is read with the same model as the video one.
 */
package com.example.myhealth.myhealth.api.services;

import com.example.myhealth.myhealth.api.models.StatisticsVideo;
import com.example.myhealth.myhealth.api.responses.ListStatisticsBaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface StatisticsService {

    @GET("statistics/videos/{page}")
    Call<ListStatisticsBaseResponse<StatisticsVideo>> getStatisticsVideo(@Path("page") int pageNumber);

    @GET("statistics/articles/{page}")
    Call<ListStatisticsBaseResponse<StatisticsVideo>> getStatisticsArticle(@Path("page") int pageNumber);
}
