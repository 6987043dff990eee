/*
 * Fetches one page of food items from the food calories service and reports the outcome to a
 * CaloriesListView. getCaloriesModel starts an asynchronous Retrofit call and returns at once. The
 * callback later calls setCalories with the page's results or error with a message.
 */
package com.example.myhealth.myhealth.screen.foodCalories;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.DummyModelCalories;
import com.example.myhealth.myhealth.api.responses.FoodResponse;
import com.example.myhealth.myhealth.api.services.FoodCaloriesService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaloriesListPresenter {
    CaloriesListView mView;

    List<DummyModelCalories> dummyModelCalories = new ArrayList<>();



    public CaloriesListPresenter(CaloriesListView caloriesListView) {
            this.mView = caloriesListView;
    }


    /**
     * Each call starts its own request and nothing here cancels earlier ones, so requests for
     * pages 2 and 3 report back in whatever order their answers arrive.
     */
    public void getCaloriesModel(Integer page) {
            Network.getInstance().createService(FoodCaloriesService.class).getFoodCalories(page).enqueue(new Callback<FoodResponse>() {
                @Override
                public void onResponse(Call<FoodResponse> call, Response<FoodResponse> response) {
                    FoodResponse foodResponse=response.body();
                    // body() is null for non-2xx responses, so only successful pages reach the
                    // view's list; the others are reported as errors.
                    if(foodResponse!=null)
                        mView.setCalories(foodResponse.getResults());
                    else
                        mView.error(response.message());
                }

                @Override
                public void onFailure(Call<FoodResponse> call, Throwable t) {
                    // Reached when no HTTP response was received or it could not be read; the
                    // throwable's message goes to the view as the error text.
                    mView.error(t.getMessage());
                }
            });
        }


}
