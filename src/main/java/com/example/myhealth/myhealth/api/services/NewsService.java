/*
 * Fetches one page of news items, with the page number placed in the URL path.
 */
package com.example.myhealth.myhealth.api.services;

import com.example.myhealth.myhealth.api.responses.ListNewsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface NewsService {

    @GET("news/{page}")
    Call<ListNewsResponse> getNews(@Path("page") int pageNumber);
}
