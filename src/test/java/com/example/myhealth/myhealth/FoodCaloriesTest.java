package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.myhealth.myhealth.screen.foodCalories.CaloriesDetailsActivity;
import com.example.myhealth.myhealth.screen.foodCalories.FoodCaloriesActivity;

import org.junit.Test;

/** Job 16: the paged food list and a food's calorie rows. */
public class FoodCaloriesTest extends AppTestBase {

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(Activity activity, int id, int position) {
        RecyclerView.ViewHolder holder = list(activity, id).findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Foods load page after page; a food opens its calorie rows. */
    @Test
    public void foodsPageAndOpenTheirCalories() {
        FoodCaloriesActivity activity = start(FoodCaloriesActivity.class);
        waitUntil(() -> list(activity, R.id.calories_rv).getAdapter().getItemCount() == 6);
        assertEquals("Apple", text(row(activity, R.id.calories_rv, 0), R.id.calories_name));

        row(activity, R.id.calories_rv, 0).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(CaloriesDetailsActivity.class.getName(), intent.getComponent().getClassName());
        CaloriesDetailsActivity details = start(CaloriesDetailsActivity.class, intent);
        assertEquals("Apple", text(details, R.id.headerTtitle));
        assertEquals(2, list(details, R.id.calories_details_rv).getAdapter().getItemCount());
        View first = row(details, R.id.calories_details_rv, 0);
        assertEquals("1 medium apple", text(first, R.id.calories_name));
        assertEquals("95 kcal", text(first, R.id.calories_data));
        assertEquals("52 kcal", text(row(details, R.id.calories_details_rv, 1), R.id.calories_data));
    }
}
