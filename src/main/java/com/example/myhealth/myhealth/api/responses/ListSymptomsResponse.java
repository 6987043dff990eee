/*
 * Wraps the symptom list found under "Results"; each Symptom shows its English name through
 * toString.
 */
package com.example.myhealth.myhealth.api.responses;

import com.example.myhealth.myhealth.api.models.Symptom;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListSymptomsResponse {

    @SerializedName("Results")
    @Expose
    private List<Symptom> mSymptoms;

    public List<Symptom> getSymptoms() {
        return mSymptoms;
    }
}
