/*
 * Fetches one page of food calorie entries, with the page number placed in the URL path.
 */
package com.example.myhealth.myhealth.api.services;

import com.example.myhealth.myhealth.api.responses.FoodResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface FoodCaloriesService {

    @GET("food/{page}")
    Call<FoodResponse> getFoodCalories(@Path("page") int pageNumber);
}
