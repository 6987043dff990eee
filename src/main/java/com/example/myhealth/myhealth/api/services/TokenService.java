/*
 * Registers a token for a user by posting both as form fields to tokens/add. The reply is decoded
 * into AddTokenResponse.
 */
package com.example.myhealth.myhealth.api.services;

import com.example.myhealth.myhealth.api.responses.AddTokenResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TokenService {

    @POST("tokens/add")
    @FormUrlEncoded
    Call<AddTokenResponse> addToken(@Field("token") String token,
                                    @Field("user_id") String userId);
}
