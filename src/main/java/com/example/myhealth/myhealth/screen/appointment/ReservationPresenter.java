/*
 * Sends a doctor's accept or reject decision for one reservation through ReservationService and
 * reports back to a ReservationView. It calls onSuccess with the reservation id and the action
 * string, or onError when the request fails.
 */
package com.example.myhealth.myhealth.screen.appointment;

import android.content.Context;
import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.services.ReservationService;
import com.example.myhealth.myhealth.screen.UserHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReservationPresenter {

    private ReservationView mView;
    public ReservationPresenter(ReservationView mView) {
        this.mView=mView;
    }


    public void setReservation(int reservation_id, int user_id, String action, Context context) {


            Network.getInstanceWithHelper(new UserHelper(context)).
                    createService(ReservationService.class)
                    .mangeReservation(reservation_id, action, user_id).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {

                    Integer id =  response.body();
                    // Any non-null body counts as success, whatever its value. A reply with no
                    // body, such as an HTTP error, calls neither onSuccess nor onError.
                    if(id!=null){
                        mView.onSuccess(reservation_id,action);
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    Log.e("here6", String.valueOf(t.getMessage()));
                    mView.onError();
                }
            });


    }
}
