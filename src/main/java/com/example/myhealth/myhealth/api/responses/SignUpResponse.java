package com.example.myhealth.myhealth.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of UserService.signUp: error is 1 when refused, with the reasons as messages.
 */
public class SignUpResponse {

    @SerializedName("error")
    @Expose
    private int mError;
    @SerializedName("reasons")
    @Expose
    private List<String> mReasons;

    public int getError() {
        return mError;
    }

    public List<String> getReasons() {
        return mReasons;
    }
}
