/*
 * Gson model of one exchange with a specialist: the question, the answer and a user record read
 * from "user_done". The setters let a question be built on the device, and its answer stays null
 * until one is set or read.
 */
package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * One question of the conversation, with its answer once a doctor gave one.
 */
public class AskSpecialist {

    @SerializedName("question")
    private String mQuestion;
    @SerializedName("answer")
    private String mAnswer;
    @SerializedName("user_done")
    private User mUserDone;

    public String getQuestion() {
        return mQuestion;
    }

    public void setQuestion(String question) {
        mQuestion = question;
    }

    public String getAnswer() {
        return mAnswer;
    }

    public void setAnswer(String answer) {
        mAnswer = answer;
    }

    public User getUserDone() {
        return mUserDone;
    }
}
