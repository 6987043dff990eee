/*
 * Receives the JSON reply to a token registration: the saved entry's id and token, held in public
 * fields.
 */
package com.example.myhealth.myhealth.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddTokenResponse {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("token")
    @Expose
    public String token;
}
