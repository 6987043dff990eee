/*
 * Reads only the "question" key of the reply; any other keys in the JSON are ignored.
 */
package com.example.myhealth.myhealth.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of AskSpeicialistService.postQuestions: the question as stored.
 */
public class QuestionResponse {

    @SerializedName("question")
    @Expose
    private String mQuestion;

    public String getQuestion() {
        return mQuestion;
    }
}
