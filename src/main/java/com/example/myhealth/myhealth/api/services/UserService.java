/*
 * Retrofit interface for accounts and doctors. It covers sign-up and profile update as form
 * requests, sign-in by email and password, and social sign-in with a token body. It also fetches
 * the current user, runs a paged doctor search and sends a password-reset request. Sign-in,
 * update, the social logins and the current-user call all decode into SignInResponse.
 */
package com.example.myhealth.myhealth.api.services;

import com.example.myhealth.myhealth.api.models.Email;
import com.example.myhealth.myhealth.api.models.Token;
import com.example.myhealth.myhealth.api.responses.ForgetPasswordResponse;
import com.example.myhealth.myhealth.api.responses.ListDoctorsResponse;
import com.example.myhealth.myhealth.api.responses.SignInResponse;
import com.example.myhealth.myhealth.api.responses.SignUpResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserService {

    /**
     * Retrofit leaves a null String field out of the form. The int fields gender, speciality_id
     * and type_id are always sent, because primitives cannot be null.
     */
    @POST("users")
    @FormUrlEncoded
    Call<SignUpResponse> signUp(@Field("name") String name,
                                @Field("email") String email,
                                @Field("password") String password,
                                @Field("mobile_number") String mobileNumber,
                                @Field("gender") int gender,
                                @Field("image") String image,
                                @Field("speciality_id") int speciality_id,
                                @Field("type_id") int type_id,
                                @Field("id_number") String id_number);

    /**
     * update sends email and password along with the profile fields as one PUT. Its int fields
     * job_id, speciality_id and gender are always present, while null String fields are dropped.
     */
    @PUT("users")
    @FormUrlEncoded
    Call<SignInResponse> update(@Field("name") String name,
                                @Field("mobile_number") String mobileNumber,
                                @Field("gender") int gender,
                                @Field("image") String image,
                                @Field("speciality_id") int speciality_id,
                                @Field("job_id") int job_id,
                                @Field("profile_image") String profile_image,
                                @Field("country") String country,
                                @Field("birth_date") String birth_date,
                                @Field("email") String email,
                                @Field("password") String password,
                                @Field("bio") String bio);

    @GET("users/currentUser")
    Call<SignInResponse> getCurrentUser();

    @POST("authenticate")
    @FormUrlEncoded
    Call<SignInResponse> signIn(@Field("email") String email,
                                @Field("password") String password);

    /**
     * Both social logins post the Token as a JSON body to the same authenticateFB endpoint, so the
     * server receives an identical request for either method.
     */
    @POST("authenticateFB")
    Call<SignInResponse> loginFaceBook(@Body Token token);

    @POST("authenticateFB")
    Call<SignInResponse> loginGoogle(@Body Token token);

    @GET("doctors/{page}")
    Call<ListDoctorsResponse> getDoctors(@Path("page") int pageNumber,
                                         @Query("search") String search);

    /**
     * Unlike the form posts above, this sends the Email object as a JSON body. The reply is
     * decoded into ForgetPasswordResponse's error and success strings.
     */
    @POST("forgetPassword")
    Call<ForgetPasswordResponse> forgetPassword(@Body Email email);

}
