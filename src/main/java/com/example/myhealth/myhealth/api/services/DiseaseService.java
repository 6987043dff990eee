/*
 * Retrofit interface for diseases: a paged listing with optional search, a paged lookup by
 * symptoms, and the details of one disease by id.
 */
package com.example.myhealth.myhealth.api.services;

import com.example.myhealth.myhealth.api.responses.ListDiseasesResponse;
import com.example.myhealth.myhealth.api.responses.ShowDiseaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DiseaseService {

    @GET("diseases/{page}")
    Call<ListDiseasesResponse> getDiseases(@Path("page") int page
            ,@Query("search") String search);

    /**
     * symptomIds is a single String, so several ids must already be joined into one value before
     * the call. Retrofit URL-encodes it as the symptomsIds query parameter.
     */
    @GET("diseases/symptoms/{page}")
    Call<ListDiseasesResponse> getDiseasesBySymptoms(@Path("page") int page,
                                                      @Query("symptomsIds") String symptomIds);

    @GET("diseases/details/{id}")
    Call<ShowDiseaseResponse> getDiseaseById(@Path("id") int id);
}
