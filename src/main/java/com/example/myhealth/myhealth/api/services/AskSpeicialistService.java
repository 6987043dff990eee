/*
 * Retrofit interface for specialist questions. getQuestions fetches one page, with the page number
 * placed in the URL path. postQuestions submits a new question as a form-encoded "question" field.
 */
package com.example.myhealth.myhealth.api.services;

import com.example.myhealth.myhealth.api.responses.ListAskSpecialistResponse;
import com.example.myhealth.myhealth.api.responses.QuestionResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AskSpeicialistService {

    @GET("questions/{page}")
    Call<ListAskSpecialistResponse> getQuestions(@Path("page") int pageNumber);

    @POST("questions")
    @FormUrlEncoded
    Call<QuestionResponse> postQuestions(@Field("question") String question_subject);

}
