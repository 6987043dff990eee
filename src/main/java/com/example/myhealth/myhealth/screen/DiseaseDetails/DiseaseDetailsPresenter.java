/*
 * Loads one disease by id over the network and forwards the result to a DiseaseDetailsView. The
 * Retrofit call runs asynchronously. When a body arrives, the view receives the disease first and
 * then its related articles; otherwise it receives error with a message.
 */
package com.example.myhealth.myhealth.screen.DiseaseDetails;

import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.responses.ShowDiseaseResponse;
import com.example.myhealth.myhealth.api.services.DiseaseService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiseaseDetailsPresenter {
    private DiseaseDetailsView mView;

    public DiseaseDetailsPresenter(DiseaseDetailsView view) {
        this.mView = view;
    }

    public void getDisease(Integer id) {
        // enqueue returns at once. On Android, Retrofit delivers these callbacks on the main
        // thread, so the view may touch its widgets directly.
        Network.getInstance().createService(DiseaseService.class).getDiseaseById(id).enqueue(new Callback<ShowDiseaseResponse>() {

            @Override
            public void onResponse(Call<ShowDiseaseResponse> call, Response<ShowDiseaseResponse> response) {
                ShowDiseaseResponse model = response.body();
                // The body is null for non-2xx responses, and then the view gets the error.
                if (model != null) {
                    Log.e("here",model.toString());
                    mView.setDisease(model.getDisease());
                    mView.setArticles(model.getArticles());
                } else
                    mView.error(response.message());
            }

            @Override
            public void onFailure(Call<ShowDiseaseResponse> call, Throwable t) {
                // This runs for I/O failures and when the response body cannot be converted.
                mView.error(t.getMessage());
            }
        });
    }
}
