/*
 * Fetches the full list of specialities in one unpaged request that takes no parameters.
 */
package com.example.myhealth.myhealth.api.services;

import com.example.myhealth.myhealth.api.responses.SpecialityListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SpecialityService {

    @GET("specialities")
    Call<SpecialityListResponse> getSpecialities();
}
