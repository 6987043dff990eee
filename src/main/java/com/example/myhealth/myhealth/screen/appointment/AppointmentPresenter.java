package com.example.myhealth.myhealth.screen.appointment;

import android.content.Context;
import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.Reserve;
import com.example.myhealth.myhealth.api.responses.ListReservationResponse;
import com.example.myhealth.myhealth.api.services.ReservationService;
import com.example.myhealth.myhealth.screen.UserHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches one page of reservations and passes it to the view.
 */
public class AppointmentPresenter {

    private AppointmentView mView;


    public AppointmentPresenter(AppointmentView mView) {
        this.mView = mView;
    }

    /**
     * Runs asynchronously. On Android, Retrofit delivers callbacks on the main thread, so the view
     * may touch widgets directly. The view is called only for a non-null body that carries a
     * non-null list, which may be empty. Failures are logged and passed to the view's error.
     */
    public void getAppointment(Integer page, Context context) {
        Network.getInstanceWithHelper(new UserHelper(context)).createService(ReservationService.class)
                .getReservation(page).enqueue(new Callback<ListReservationResponse>() {
            @Override
            public void onResponse(Call<ListReservationResponse> call, Response<ListReservationResponse> response) {

                ListReservationResponse reservationResponse = response.body();
                if (reservationResponse != null && reservationResponse.getAppointment() != null) {
                    List<Reserve> reserves = reservationResponse.getAppointment();
                    mView.setAppointment(reserves);
                }
            }

            @Override
            public void onFailure(Call<ListReservationResponse> call, Throwable t) {
                Log.e("here6", String.valueOf(t.getMessage()));
                mView.error(t.getMessage());
            }
        });
    }
}
