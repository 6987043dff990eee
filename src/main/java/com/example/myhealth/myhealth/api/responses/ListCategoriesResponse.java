/*
 * Wraps the video category list found under the JSON key "Results"; if that key is missing,
 * getCategories returns null.
 */
package com.example.myhealth.myhealth.api.responses;

import com.example.myhealth.myhealth.api.models.Category;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListCategoriesResponse {

    @SerializedName("Results")
    @Expose
    private List<Category> mCategories;

    public List<Category> getCategories() {
        return mCategories;
    }
}
