/*
 * Turns a height in centimetres and a weight into a body mass index, then picks the matching
 * title, advice text and picture from resources. calculateBmiResult hands the chosen BMIRepresent
 * to the view. validateInputParam reports empty fields through the same view. Both the view and a
 * Context must therefore be given in the constructor.
 */
package com.example.myhealth.myhealth.screen.foodCalories;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.BMIRepresent;

public class BMICalculatePresenter {
    public static final double OVER_WEIGHT_LOWER_LIMIT = 25;

    public static final double OBESITY = 30.0;

    public static final double OVER_WEIGHT_UPPER_LIMIT = 29.9;

    public static final double NORMAL_WEIGHT_LOWER_LIMIT = 18.5;

    public static final double UNDER_WEIGHT = 18.5;

    public static final double NORMAL_WEIGHT_UPPER_LIMIT = 24.9;


    private BMICalculateView mView;
    private Context context;

    public BMICalculatePresenter(BMICalculateView mView,Context context) {
        this.mView = mView;
        this.context=context;
    }


    /**
     * For example, height 180 and weight 81 give 1.8 m and 81 / 3.24 = 25.0, which lands in the
     * over-weight branch. A height of 0 gives Infinity or NaN, not an exception, and both fall
     * through to the last branch.
     */
    public void calculateBmiResult(Double height, Double weight) {

        // height is given in centimetres
        Double heightInMeters=height/100.0;
        double bmi=weight/(heightInMeters*heightInMeters);


        BMIRepresent bmiRepresent;
        // The branches are tested in order, so a BMI of exactly 18.5 counts as under weight.
        // Each range ends where the next begins, so 24.95 is optimum and 29.95 over weight.
        if (bmi<=UNDER_WEIGHT){
            bmiRepresent=new BMIRepresent(context.getString(R.string.thin),context.getString(R.string.bmi_under_weight), Integer.valueOf(R.drawable.lose));
        }
        else if(bmi>=NORMAL_WEIGHT_LOWER_LIMIT&&bmi<OVER_WEIGHT_LOWER_LIMIT){
            bmiRepresent=new BMIRepresent(context.getString(R.string.you_in_optimum_condtion),context.getString(R.string.bmi_optimum_condition), Integer.valueOf(R.drawable.perfect_weight));
        }
        else if(bmi>=OVER_WEIGHT_LOWER_LIMIT&&bmi<OBESITY){
            bmiRepresent=new BMIRepresent(context.getString(R.string.you_eat_too_much),context.getString(R.string.bmi_over_weight), Integer.valueOf(R.drawable.over_weight));
        }

        else{
            bmiRepresent=new BMIRepresent(context.getString(R.string.too_much),context.getString(R.string.bmi_over_weight), Integer.valueOf(R.drawable.over_weight));
        }

        mView.getBMIResult(bmiRepresent);

    }


    /**
     * Both checks always run, so an empty weight and an empty height each raise their own error at
     * once. The method returns true only when both fields have text, and it tests only emptiness.
     */
    public boolean validateInputParam(EditText weightField, EditText heightField) {
        boolean isValid = true;

        if (TextUtils.isEmpty(weightField.getText())) {
            mView.setErrorWeight();
            isValid = false;
        }
        if (TextUtils.isEmpty(heightField.getText())) {
            mView.setErrorHeight();
            isValid = false;

        }

        return isValid;
    }

}
