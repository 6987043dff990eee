/*
 * Callback for handing a list of calorie detail rows to the screen that shows them.
 */
package com.example.myhealth.myhealth.screen.foodCalories;

import com.example.myhealth.myhealth.api.models.DummyModelDetailsCalories;

import java.util.List;

public interface CaloriesDetailsView {

    void setCaloriesDetials(List<DummyModelDetailsCalories>dummyModelDetailsCalories);
}
