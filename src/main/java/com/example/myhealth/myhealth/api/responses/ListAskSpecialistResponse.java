/*
 * Wraps one page of specialist questions, as returned by AskSpeicialistService.getQuestions, taken
 * from the JSON "Results" array.
 */
package com.example.myhealth.myhealth.api.responses;

import com.example.myhealth.myhealth.api.models.AskSpecialist;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListAskSpecialistResponse {

    /**
     * Starts null and stays null when the reply has no "Results" key, so callers must check it
     * before iterating.
     */
    @SerializedName("Results")
    @Expose
    public List<AskSpecialist> askSpecialists = null;

    public List<AskSpecialist> getQuestions() {
        return askSpecialists;
    }

    public void setQuestions(List<AskSpecialist> questions) {
        this.askSpecialists = questions;
    }

}
