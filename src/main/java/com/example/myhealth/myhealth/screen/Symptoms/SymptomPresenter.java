/*
 * Loads diseases filtered by symptoms, and the full symptom list, through Retrofit and hands both
 * to a SymptomView. getDiseases stores its newest call in latestCall, and both of its callbacks
 * compare against it, so only the most recent request can deliver a result or an error. A reply
 * with no body becomes an empty list rather than null. getSymptoms keeps no such record and
 * ignores failures.
 */
package com.example.myhealth.myhealth.screen.Symptoms;

import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.Disease;
import com.example.myhealth.myhealth.api.models.Symptom;
import com.example.myhealth.myhealth.api.responses.ListDiseasesResponse;
import com.example.myhealth.myhealth.api.responses.ListSymptomsResponse;
import com.example.myhealth.myhealth.api.services.DiseaseService;
import com.example.myhealth.myhealth.api.services.SymptomService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SymptomPresenter {

    private SymptomView mView;
    /**
     * Written only by getDiseases and replaced on each call, so callbacks from older calls no
     * longer match it.
     */
    private Call<ListDiseasesResponse> latestCall;

    public SymptomPresenter(SymptomView mView) {
        this.mView = mView;
    }

    /**
     * Both arguments go to the service unchanged; the fragment passes a comma-separated id string
     * such as "3,7," or an empty string for no filter.
     */
    public void getDiseases(Integer page, String symptomIds) {
        latestCall = Network.getInstance().createService(DiseaseService.class).getDiseasesBySymptoms(page, symptomIds);
        latestCall.enqueue(new Callback<ListDiseasesResponse>() {
            @Override
            public void onResponse(Call<ListDiseasesResponse> call, Response<ListDiseasesResponse> response) {
                // A reply to a list that a newer request replaced (a new pick) is dropped.
                if (call != latestCall)
                    return;
                ListDiseasesResponse diseasesResponse = response.body();
                // The empty default means a null body still reaches setDiseases, which hides the
                // progress bar.
                List<Disease> diseases = new ArrayList<>();
                if (diseasesResponse != null) {
                    diseases = diseasesResponse.getDiseases();
                    Log.e("here", diseases.toString());
                }
                mView.setDiseases(diseases);
            }

            @Override
            public void onFailure(Call<ListDiseasesResponse> call, Throwable t) {
                // A superseded failure is dropped as well, so it neither shows a message nor marks
                // a scroll load as failed.
                if (call == latestCall)
                    mView.error(t.getMessage());
            }
        });
    }

    public void getSymptoms() {
        Network.getInstance().createService(SymptomService.class).getSymptoms().enqueue(new Callback<ListSymptomsResponse>() {
            @Override
            public void onResponse(Call<ListSymptomsResponse> call, Response<ListSymptomsResponse> response) {
                ListSymptomsResponse symptomsResponse = response.body();
                List<Symptom> symptoms = new ArrayList<>();
                if (symptomsResponse != null) {
                    symptoms = symptomsResponse.getSymptoms();
                    Log.e("here", symptoms.toString());
                }
                mView.setSymptoms(symptoms);
            }

            // On failure the view is never called, so the autocomplete field gets no adapter.
            @Override
            public void onFailure(Call<ListSymptomsResponse> call, Throwable t) {

            }
        });
    }
}
