/*
 * Fetches one page of diseases for a keyword through DiseaseService and passes the result to the
 * AToZView. Only the newest request may reach the view. latestCall is set before the request is
 * queued, and replies or failures of any earlier call are ignored, so a slow older search cannot
 * mix into a newer list.
 */
package com.example.myhealth.myhealth.screen.AToZ;

import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.Disease;
import com.example.myhealth.myhealth.api.responses.ListDiseasesResponse;
import com.example.myhealth.myhealth.api.services.DiseaseService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AToZPresenter {
    private AToZView mView;
    private Call<ListDiseasesResponse> latestCall;

    public AToZPresenter(AToZView view) {
        mView = view;
    }

    public void getDiseases(final Integer page, String keyword) {
        DiseaseService service = Network.getInstance().createService(DiseaseService.class);
        // Assigned before enqueue so the callback's comparison already sees this call as the
        // latest.
        Call<ListDiseasesResponse> diseasesCall = latestCall = service.getDiseases(page, keyword);
        diseasesCall.enqueue(new Callback<ListDiseasesResponse>() {
            @Override
            public void onResponse(Call<ListDiseasesResponse> call, Response<ListDiseasesResponse> response) {
                // A reply to a list that a newer request replaced (a search) is dropped.
                if (call != latestCall)
                    return;
                List<Disease> diseases = new ArrayList<>();
                ListDiseasesResponse listDiseasesResponse = response.body();
                // An empty body still reaches the view as an empty list, so the progress bar is
                // hidden and the no-results check runs.
                if(listDiseasesResponse != null) {
                    diseases = listDiseasesResponse.getDiseases();
                    Log.e("here", diseases.toString());
                }
                mView.setDiseases(diseases);
            }

            @Override
            public void onFailure(Call<ListDiseasesResponse> call, Throwable t) {
                if (call == latestCall)
                    mView.error(t.getMessage());
            }
        });
    }

}
