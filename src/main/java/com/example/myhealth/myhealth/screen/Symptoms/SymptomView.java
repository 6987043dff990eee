/*
 * Callbacks that SymptomPresenter uses to hand disease results, symptom lists and request errors
 * back to the screen.
 */
package com.example.myhealth.myhealth.screen.Symptoms;

import com.example.myhealth.myhealth.api.models.Disease;
import com.example.myhealth.myhealth.api.models.Symptom;

import java.util.List;

public interface SymptomView {

    void success();

    void error(String reason);

    void setDiseases(List<Disease> diseases);

    void setSymptoms(List<Symptom> symptoms);
}
