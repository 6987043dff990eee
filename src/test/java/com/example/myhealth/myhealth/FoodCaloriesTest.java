package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.myhealth.myhealth.screen.foodCalories.CaloriesDetailsActivity;
import com.example.myhealth.myhealth.screen.foodCalories.FoodCaloriesActivity;

import org.junit.Test;

/** Job 16: the paged food list and a food's calorie rows. */
public class FoodCaloriesTest extends AppTestBase {

    private static View row(Activity activity, int id, int position) {
        return row(laidOut(activity, id, 0), position);
    }

    /** Foods load page after page; a food opens its calorie rows. */
    @Test
    public void foodsPageAndOpenTheirCalories() {
        FoodCaloriesActivity activity = start(FoodCaloriesActivity.class);
        waitUntil(() -> laidOut(activity, R.id.calories_rv, 0).getAdapter().getItemCount() == 6);
        assertEquals("Apple", text(row(activity, R.id.calories_rv, 0), R.id.calories_name));

        row(activity, R.id.calories_rv, 0).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(CaloriesDetailsActivity.class.getName(), intent.getComponent().getClassName());
        CaloriesDetailsActivity details = start(CaloriesDetailsActivity.class, intent);
        assertEquals("Apple", text(details, R.id.headerTtitle));
        assertEquals(2, laidOut(details, R.id.calories_details_rv, 0).getAdapter().getItemCount());
        View first = row(details, R.id.calories_details_rv, 0);
        assertEquals("1 medium apple", text(first, R.id.calories_name));
        assertEquals("95 kcal", text(first, R.id.calories_data));
        assertEquals("52 kcal", text(row(details, R.id.calories_details_rv, 1), R.id.calories_data));
    }
}
