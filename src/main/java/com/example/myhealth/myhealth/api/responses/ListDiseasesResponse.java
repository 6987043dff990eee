/*
 * Wraps the disease list found under "Results"; each Disease brings its nested children and
 * symptoms.
 */
package com.example.myhealth.myhealth.api.responses;

import com.example.myhealth.myhealth.api.models.Disease;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListDiseasesResponse {

    @SerializedName("Results")
    @Expose
    private List<Disease> mDiseases;

    public List<Disease> getDiseases() {
        return mDiseases;
    }
}
