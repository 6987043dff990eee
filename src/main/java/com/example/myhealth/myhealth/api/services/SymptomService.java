/*
 * Fetches the whole symptom list in a single request, with no paging.
 */
package com.example.myhealth.myhealth.api.services;

import com.example.myhealth.myhealth.api.responses.ListSymptomsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SymptomService {

    @GET("symptoms")
    Call<ListSymptomsResponse> getSymptoms();
}
