/*
 * Wraps a page of food entries that Gson reads from the JSON "Results" array. The getter and
 * setter expose that list under the name results.
 */
package com.example.myhealth.myhealth.api.responses;

import com.example.myhealth.myhealth.api.models.Food;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoodResponse {

    @SerializedName("Results")
    @Expose
    private List<Food> mFoods;

    public List<Food> getResults() {
        return mFoods;
    }

    public void setResults(List<Food> Results) {
        this.mFoods = Results;
    }

}
