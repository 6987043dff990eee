package com.example.myhealth.myhealth.screen.foodCalories;

import com.example.myhealth.myhealth.api.models.Food;

import java.util.List;

/**
 * Implemented by the list fragment; receives one page of foods per successful load.
 */
public interface CaloriesListView {

    public void setCalories(List<Food> listCaloriesItems);

    /**
     * The page failed or was refused; message says why.
     */
    public void error(String message);
}
