/*
 * Sends a reservation for a doctor id through a Retrofit service built by Network with the
 * caller's UserHelper. It forwards a non-null reply body to the view, or a transport failure's
 * message to view.error.
 */
package com.example.myhealth.myhealth.screen.DoctorDetails;

import android.content.Context;
import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.responses.ReserveAppointmentResponse;
import com.example.myhealth.myhealth.api.services.ReservationService;
import com.example.myhealth.myhealth.screen.UserHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends reservation requests and reports success or a failure to the view.
 */
public class DoctorDetailsPresenter {

    private DoctorDetailsView mView;
    public DoctorDetailsPresenter(DoctorDetailsView view) {
        this.mView = view;
    }

    public void reserveAppointment(int doctorId, Context context) {

        // A new helper is built from the given context on every call.
        UserHelper userHelper = new UserHelper(context);
        // enqueue runs the call in the background, and on Android Retrofit delivers the callbacks
        // on the main thread, so the view may touch widgets directly.
        Network.getInstanceWithHelper(userHelper).createService(ReservationService.class)
                .reserveAppointment(doctorId).enqueue(new Callback<ReserveAppointmentResponse>() {
            @Override
            public void onResponse(Call<ReserveAppointmentResponse> call, Response<ReserveAppointmentResponse> response) {
                ReserveAppointmentResponse reserveAppointmentResponse = response.body();
                    // Retrofit gives a null body for non-2xx replies, so those reach neither view
                    // method and the screen shows nothing.
                    if (reserveAppointmentResponse!=null)
                         mView.getReservationResponse(reserveAppointmentResponse);

            }

            @Override
            public void onFailure(Call<ReserveAppointmentResponse> call, Throwable t) {
                Log.e("here6", String.valueOf(t.getMessage()));
                // This path covers network errors and failures to convert the reply. The message
                // may be null.
                mView.error(t.getMessage());
            }
        });
    }
}
