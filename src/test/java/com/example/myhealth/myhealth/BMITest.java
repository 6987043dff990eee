/*
 * Tests the BMI tab of the food-calories screen and the result screen it opens. bmiTab starts the
 * activity, selects the tab at index 1 and waits until that tab's weight field exists. result
 * fills weight and height, taps calculate, checks that the next started intent targets
 * BMIResultActivity, and starts that activity from the same intent, so the result screen sees
 * exactly what the tab sent. picture returns the resource id the result image was created from.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.myhealth.myhealth.screen.foodCalories.BMIResultActivity;
import com.example.myhealth.myhealth.screen.foodCalories.FoodCaloriesActivity;

import org.junit.Test;

/** The BMI tab's checks and the result screen by range. */
public class BMITest extends AppTestBase {

    private static FoodCaloriesActivity bmiTab() {
        FoodCaloriesActivity activity = start(FoodCaloriesActivity.class);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // The field is looked up only after waitUntil idles the looper, since the tab's views may
        // not exist right after select.
        waitUntil(() -> activity.findViewById(R.id.bmi_weight) != null);
        return activity;
    }

    private static BMIResultActivity result(FoodCaloriesActivity activity, String weight, String height) {
        ((EditText) activity.findViewById(R.id.bmi_weight)).setText(weight);
        ((EditText) activity.findViewById(R.id.bmi_height)).setText(height);
        click(activity, R.id.bmi_calculate);
        // nextStarted takes the next queued intent, so each result call uses up one start, and a
        // later null means nothing new was started.
        Intent intent = nextStarted(activity);
        assertEquals(BMIResultActivity.class.getName(), intent.getComponent().getClassName());
        return start(BMIResultActivity.class, intent);
    }

    /**
     * The resource id identifies which of the range pictures is shown.
     */
    private static int picture(BMIResultActivity result) {
        return shadowOf(((ImageView) result.findViewById(R.id.image_represent)).getDrawable()).getCreatedFromResId();
    }

    /** 65 kg at 170 cm is in the optimum range, and so is 72.1 kg (BMI 24.95, below over weight). */
    @Test
    public void optimumWeightShowsItsTextAndPicture() {
        FoodCaloriesActivity activity = bmiTab();
        // 65 / 1.70² = 65 / 2.89 ≈ 22.49, inside the optimum range.
        BMIResultActivity result = result(activity, "65", "170");
        assertEquals(context().getString(R.string.you_in_optimum_condtion), text(result, R.id.title));
        assertEquals(context().getString(R.string.bmi_optimum_condition), text(result, R.id.bmi_body));
        assertEquals(R.drawable.perfect_weight, picture(result));
        // The same tab activity is reused for a second calculation, so repeated taps each start a
        // new result.
        assertEquals(context().getString(R.string.you_in_optimum_condtion),
                text(result(activity, "72.1", "170"), R.id.title));
    }

    /** Under weight and over weight (up to obesity: 86.6 kg at 170 cm) give their own text and picture. */
    @Test
    public void otherRangesShowTheirTextAndPicture() {
        FoodCaloriesActivity activity = bmiTab();
        // 50 / 1.80² = 50 / 3.24 ≈ 15.43, under weight.
        BMIResultActivity under = result(activity, "50", "180");
        assertEquals(context().getString(R.string.thin), text(under, R.id.title));
        assertEquals(R.drawable.lose, picture(under));

        // 80 / 1.70² = 80 / 2.89 ≈ 27.68, over weight.
        BMIResultActivity over = result(activity, "80", "170");
        assertEquals(context().getString(R.string.you_eat_too_much), text(over, R.id.title));
        assertEquals(context().getString(R.string.bmi_over_weight), text(over, R.id.bmi_body));
        assertEquals(R.drawable.over_weight, picture(over));
        // 86.6 / 2.89 ≈ 29.97, the highest value this test expects still to read as over weight.
        assertEquals(context().getString(R.string.you_eat_too_much),
                text(result(activity, "86.6", "170"), R.id.title));
    }

    /** Empty fields are flagged and nothing opens. */
    @Test
    public void emptyFieldsAreFlagged() {
        FoodCaloriesActivity activity = bmiTab();
        // One tap with both fields empty flags both at once, not only the first.
        click(activity, R.id.bmi_calculate);
        assertEquals(context().getString(R.string.please_enter_weight),
                ((EditText) activity.findViewById(R.id.bmi_weight)).getError().toString());
        assertEquals(context().getString(R.string.please_enter_height),
                ((EditText) activity.findViewById(R.id.bmi_height)).getError().toString());
        assertNull(nextStarted(activity));

        ((EditText) activity.findViewById(R.id.bmi_weight)).setText("70");
        ((EditText) activity.findViewById(R.id.bmi_weight)).setError(null);
        // Weight is filled and its error cleared by hand, so this tap checks that a filled field
        // is not flagged again while the empty height still is.
        click(activity, R.id.bmi_calculate);
        assertNull(((EditText) activity.findViewById(R.id.bmi_weight)).getError());
        assertEquals(context().getString(R.string.please_enter_height),
                ((EditText) activity.findViewById(R.id.bmi_height)).getError().toString());
        // Nothing starts while any field is empty.
        assertNull(nextStarted(activity));
    }
}
