package com.example.myhealth.myhealth.screen.foodCalories;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.TabsActivity;

/**
 * Two tabs under the shared header: the food list (tab 0) and the BMI calculator (tab 1).
 */
public class FoodCaloriesActivity extends TabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.food_calories_activity, R.string.food_calories, R.id.foodCaloriesActivity,
                R.string.food_calories, R.string.bmi);
    }

    @Override
    protected Fragment fragmentAt(int position) {
        return position == 0 ? new CaloriesListFragment() : new BMICalculateFragment();
    }
}
