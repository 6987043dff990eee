/*
 * For each request, builds a StatisticsService through Network, giving it a UserHelper for the
 * given context. It then picks the article or video call for the page and enqueues it. Retrofit
 * runs the callback when the reply arrives, and a body carrying a non-null list goes to the view.
 * When the body or its list is null, or the call fails, the view is not called.
 */
package com.example.myhealth.myhealth.screen.statistics;

import android.content.Context;
import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.StatisticsVideo;
import com.example.myhealth.myhealth.api.responses.ListStatisticsBaseResponse;
import com.example.myhealth.myhealth.api.services.StatisticsService;
import com.example.myhealth.myhealth.screen.UserHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches one page of the signed-in doctor's video or article statistics.
 */
public class StatisticsPresenter {

    private StatisticsView mView;

    public StatisticsPresenter(StatisticsView mView) {
        this.mView = mView;
    }

    public void getStatistics(boolean articles, int page, Context context) {
        StatisticsService service = Network.getInstanceWithHelper(new UserHelper(context))
                .createService(StatisticsService.class);
        // Both endpoints return the same response type, so one callback serves either list.
        Call<ListStatisticsBaseResponse<StatisticsVideo>> call =
                articles ? service.getStatisticsArticle(page) : service.getStatisticsVideo(page);
        call.enqueue(new Callback<ListStatisticsBaseResponse<StatisticsVideo>>() {
            @Override
            public void onResponse(Call<ListStatisticsBaseResponse<StatisticsVideo>> call,
                                   Response<ListStatisticsBaseResponse<StatisticsVideo>> response) {
                ListStatisticsBaseResponse<StatisticsVideo> body = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP status, so such replies stop
                // here as well.
                if (body != null && body.getStatisticsBaseResponse() != null) {
                    mView.setStatistics(body.getStatisticsBaseResponse());
                }
            }

            @Override
            public void onFailure(Call<ListStatisticsBaseResponse<StatisticsVideo>> call, Throwable t) {
                // A failed call is only logged; setStatistics is not called.
                Log.e("here6", t.getMessage());
            }
        });
    }
}
