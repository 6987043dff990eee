/*
 * Fetches one page of categories. The page number goes into the path and the search text into a
 * query parameter, which Retrofit leaves out when search is null.
 */
package com.example.myhealth.myhealth.api.services;

import com.example.myhealth.myhealth.api.responses.ListCategoriesResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CategoryService {

    @GET("categories/{page}")
    Call<ListCategoriesResponse> getCategories(@Path("page") int page
            , @Query("search") String search);
}
