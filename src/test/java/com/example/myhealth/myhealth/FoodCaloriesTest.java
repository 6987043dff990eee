/*
 * Checks the food calories screens: a food list filled page by page, a food's calorie detail rows,
 * and how both cope with remaking, failure and recreation. Foods are read through the local row
 * helper, which takes any activity and list id. A tap on a food starts CaloriesDetailsActivity,
 * and the tests start that same intent to check the detail rows. The network is switched with
 * failApi, -1 for offline, 500 for refused, before the screen under test starts.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.myhealth.myhealth.screen.foodCalories.CaloriesDetailsActivity;
import com.example.myhealth.myhealth.screen.foodCalories.FoodCaloriesActivity;

import org.junit.Test;

/** The paged food list and a food's calorie rows. */
public class FoodCaloriesTest extends AppTestBase {

    private static View row(Activity activity, int id, int position) {
        // A row count of 0 here leaves the waiting for rows to callers.
        return row(laidOut(activity, id, 0), position);
    }

    /** Foods load page after page; a food opens its calorie rows. */
    @Test
    public void foodsPageAndOpenTheirCalories() {
        FoodCaloriesActivity activity = start(FoodCaloriesActivity.class);
        // Six foods mean the second page has arrived.
        waitUntil(() -> laidOut(activity, R.id.calories_rv, 0).getAdapter().getItemCount() == 6);
        assertEquals("Apple", text(row(activity, R.id.calories_rv, 0), R.id.calories_name));

        row(activity, R.id.calories_rv, 0).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(CaloriesDetailsActivity.class.getName(), intent.getComponent().getClassName());
        CaloriesDetailsActivity details = start(CaloriesDetailsActivity.class, intent);
        assertEquals("Apple", text(details, R.id.headerTtitle));
        // Apple has two calorie rows; the first reads "1 medium apple" at "95 kcal" and the second
        // shows "52 kcal".
        assertEquals(2, laidOut(details, R.id.calories_details_rv, 0).getAdapter().getItemCount());
        View first = row(details, R.id.calories_details_rv, 0);
        assertEquals("1 medium apple", text(first, R.id.calories_name));
        assertEquals("95 kcal", text(first, R.id.calories_data));
        assertEquals("52 kcal", text(row(details, R.id.calories_details_rv, 1), R.id.calories_data));
    }

    /** The list's view made again after the second page starts from the first food again. */
    @Test
    public void remadeListStartsAtTheFirstFood() {
        FoodCaloriesActivity activity = start(FoodCaloriesActivity.class);
        waitUntil(() -> laidOut(activity, R.id.calories_rv, 0).getAdapter().getItemCount() == 6);
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment list = manager.findFragmentById(R.id.foodCaloriesActivity);
        // Detaching and attaching in one transaction remakes the list's view after both pages had
        // loaded; the first row must be Apple again.
        manager.beginTransaction().detach(list).attach(list).commitNow();
        assertEquals("Apple", text(row(laidOut(activity, R.id.calories_rv, 1), 0), R.id.calories_name));
    }

    /** Offline or refused, the food list hides its spinner and says so. */
    @Test
    public void failedPageIsShown() {
        // The same shared failed-second-page check as the clinic list, here for the "food/2" page
        // and six foods.
        failedSecondPageComesAtTheNextScroll(FoodCaloriesActivity.class, R.id.calories_rv, "food/2", 6);
        failApi(-1);
        FoodCaloriesActivity activity = start(FoodCaloriesActivity.class);
        waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertNotNull(lastToast());
        // Refused rather than offline: switching to the second tab and back makes the food list
        // again, and its failed load must still hide the spinner.
        failApi(500);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        waitUntil(() -> activity.findViewById(R.id.calories_rv) != null
                && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    /** Made again (as on rotation), the food screen and a food's screen each hold one fragment. */
    @Test
    public void recreatedScreensHoldOneFragment() {
        FoodCaloriesActivity foods = recreatedWithOneFragment(FoodCaloriesActivity.class,
                new Intent(context(), FoodCaloriesActivity.class), R.id.foodCaloriesActivity);
        row(laidOut(foods, R.id.calories_rv, 1), 0).performClick();
        // The food screen made again must still open a food, and the details screen, started with
        // that tap's intent, must also come back holding one fragment in its container.
        recreatedWithOneFragment(CaloriesDetailsActivity.class, nextStarted(foods), R.id.fragment_container);
    }
}
