/*
 * Loads pages of favourite doctors and unfavourites a single doctor through FavouriteService,
 * reporting each outcome to the FavouriteDoctorView given at construction. Both requests run
 * asynchronously. Each answer reaches the view once, as data, a removal result or an error.
 */
package com.example.myhealth.myhealth.screen.favourit;

import android.content.Context;
import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.UnFavourite;
import com.example.myhealth.myhealth.api.responses.ListDoctorsResponse;
import com.example.myhealth.myhealth.api.services.FavouriteService;
import com.example.myhealth.myhealth.screen.UserHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteDoctorPresenter {

    /**
     * Receives all results; Retrofit delivers these callbacks on Android's main thread, where the
     * view can update its widgets.
     */
    private FavouriteDoctorView mView;

    public FavouriteDoctorPresenter(FavouriteDoctorView mView) {
        this.mView = mView;
    }
    /**
     * Requests the "doctor" kind for the given page; the reply's doctor list is forwarded as it
     * is.
     */
    public void getFavouriteDoctorP(Integer page, Context context) {
        Network.getInstanceWithHelper(new UserHelper(context)).createService(FavouriteService.class)
                .getFavouritDoctor("doctor", page)
                .enqueue(new Callback<ListDoctorsResponse>() {
                    @Override
                    public void onResponse(Call<ListDoctorsResponse> call, Response<ListDoctorsResponse> response) {
                        ListDoctorsResponse doctorsResponse = response.body();
                        // A null body, as Retrofit gives for an unsuccessful reply, is reported as an
                        // error.
                        if (doctorsResponse != null) {
                            mView.setFavouriteDoctor(doctorsResponse.getDoctors());
                        } else {
                            // response.message() carries the HTTP reason phrase of the reply.
                            mView.error(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ListDoctorsResponse> call, Throwable t) {
                        // The log gets the text "null" when the throwable has no message; the view
                        // receives that message unchanged.
                        Log.e("here6", String.valueOf(t.getMessage()));
                        mView.error(t.getMessage());
                    }
                });
    }

    /**
     * The id goes out as text with the kind "doctor" and is echoed back so the view can locate the
     * row.
     */
    public void removeFavouriteDoctorP(Integer id, Context context) {
        Network.getInstanceWithHelper(new UserHelper(context)).createService(FavouriteService.class)
                .Unfavourite(String.valueOf(id),"doctor")
                .enqueue(new Callback<UnFavourite>() {
                    @Override
                    public void onResponse(Call<UnFavourite> call, Response<UnFavourite> response) {
                        UnFavourite unFavourite = response.body();
                        if (unFavourite != null) {
                            // The boolean from getMessage is forwarded as the success flag.
                            mView.removeItemResponse(unFavourite.getMessage(),id);
                        } else {
                            mView.error(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<UnFavourite> call, Throwable t) {
                        Log.e("here6", String.valueOf(t.getMessage()));
                        mView.error(t.getMessage());
                    }
                });
    }

}
