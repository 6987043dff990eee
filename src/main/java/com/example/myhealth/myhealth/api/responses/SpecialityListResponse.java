/*
 * Wraps the speciality list found under "Results"; each entry prints its name through toString,
 * which spinners use.
 */
package com.example.myhealth.myhealth.api.responses;

import com.example.myhealth.myhealth.api.models.Speciality;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpecialityListResponse {

    @SerializedName("Results")
    @Expose
    private List<Speciality> mSpecialities;

    public List<Speciality> getSpecialities() {
        return mSpecialities;
    }
}
