/*
 * Carries the reply to a password-reset request as two strings, error and success, read from keys
 * of the same names. A key missing from the reply leaves its field null.
 */
package com.example.myhealth.myhealth.api.responses;

import com.google.gson.annotations.SerializedName;

public class ForgetPasswordResponse {
    @SerializedName("error")
    private String mError;
    @SerializedName("success")
    private String mSuccess;

    public String getmSuccess() {
        return mSuccess;
    }

    public void setmSuccess(String mSuccess) {
        this.mSuccess = mSuccess;
    }

    public String getError() {
        return mError;
    }

    public void setError(String mError) {
        this.mError = mError;
    }
}
