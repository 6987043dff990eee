/*
 * Receives the presenter's BMI result and its empty-height and empty-weight errors.
 */
package com.example.myhealth.myhealth.screen.foodCalories;

import com.example.myhealth.myhealth.api.models.BMIRepresent;

public interface BMICalculateView {

    void getBMIResult(BMIRepresent bmiRepresent);

    void setErrorHeight();

    void setErrorWeight();

}
