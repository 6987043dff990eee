/*
 * Makes the Retrofit calls behind the doctor list and reports each result to the DoctorView it was
 * built with. Two methods fetch a page of doctors by page number and name: one through
 * Network.getInstance and one through a Network instance built from a UserHelper. The favourite
 * methods build a UserHelper from the given context and send the fixed type string doctor. Every
 * call is enqueued, and every failure is logged and passed to error.
 */
package com.example.myhealth.myhealth.screen.Doctor;

import android.content.Context;
import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.AddFavouritResponse;
import com.example.myhealth.myhealth.api.models.UnFavourite;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.api.responses.ListDoctorsResponse;
import com.example.myhealth.myhealth.api.services.FavouriteService;
import com.example.myhealth.myhealth.api.services.UserService;
import com.example.myhealth.myhealth.screen.UserHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorPresenter {

    /**
     * Set once in the constructor. Callbacks report to it whenever responses arrive, so the view
     * has to handle late calls itself.
     */
    private DoctorView mView;

    public DoctorPresenter(DoctorView view){
        this.mView = view;
    }


    public void getDoctors(Integer page, String name){
        final Call<ListDoctorsResponse> call = Network.getInstance().createService(UserService.class).getDoctors(page, name);

        call.enqueue(new Callback<ListDoctorsResponse>() {


            @Override
            public void onResponse(Call<ListDoctorsResponse> call, Response<ListDoctorsResponse> response) {

                // Retrofit gives a null body for unsuccessful responses. An empty list is sent in
                // that case, so the view still hides its progress bar.
                ListDoctorsResponse listDoctorsResponse = response.body();
                List<User> users = new ArrayList<>();
                if(listDoctorsResponse != null){
                    users = listDoctorsResponse.getDoctors();
                    Log.e("here2", "here3");
                    Log.e("here", users.toString());
                }

                // An empty list is handed on like any page; the adapter keeps it or appends it.
                mView.setDoctors(users);

            }

            // Failures are logged and passed to the view, which hides its progress bar.
            @Override
            public void onFailure(Call<ListDoctorsResponse> call, Throwable t) {
                Log.e("here6", String.valueOf(t.getMessage()));
                mView.error(t.getMessage());
            }
        });
    }



    public void getDoctorsWithTokenHeader(Integer page, String name,UserHelper helper){
        // Same request and handling as getDoctors, except that the Network instance comes from
        // getInstanceWithHelper with the caller's helper.
        final Call<ListDoctorsResponse> call = Network.getInstanceWithHelper(helper).createService(UserService.class).getDoctors(page, name);

        call.enqueue(new Callback<ListDoctorsResponse>() {


            @Override
            public void onResponse(Call<ListDoctorsResponse> call, Response<ListDoctorsResponse> response) {

                ListDoctorsResponse listDoctorsResponse = response.body();
                List<User> users = new ArrayList<>();
                if(listDoctorsResponse != null){
                    users = listDoctorsResponse.getDoctors();
                    Log.e("here2", "here3");
                    Log.e("here", users.toString());
                }

                mView.setDoctors(users);

            }

            @Override
            public void onFailure(Call<ListDoctorsResponse> call, Throwable t) {
                Log.e("here6", String.valueOf(t.getMessage()));
                mView.error(t.getMessage());
            }
        });
    }

    public void addDoctorToFavourite(String id, Context context){
        // A new UserHelper is built from context on each call.
        final Call<AddFavouritResponse> call = Network.getInstanceWithHelper(new UserHelper(context)).createService(FavouriteService.class)
                .favourite(id, "doctor");

        call.enqueue(new Callback<AddFavouritResponse>() {


            @Override
            public void onResponse(Call<AddFavouritResponse> call, Response<AddFavouritResponse> response) {

             AddFavouritResponse favouritResponse = response.body();
             // A null body sends no callback at all, so the view gets neither AddToFavourite nor
             // error and shows no message.
             if(favouritResponse != null){

                 // The view receives the response's favorite id as a string, not the id that was
                 // sent.
                 mView.AddToFavourite(String.valueOf(favouritResponse.getFavoriteId()));
              }

            }

            @Override
            public void onFailure(Call<AddFavouritResponse> call, Throwable t) {
                Log.e("here6", String.valueOf(t.getMessage()));
                mView.error(t.getMessage());
            }
        });
    }

    public void removeFavouriteDoctorP(final Integer id, Context context) {

        final Call<UnFavourite> call = Network.getInstanceWithHelper(new UserHelper(context))
                                                .createService(FavouriteService.class)
                                                    .Unfavourite(String.valueOf(id), "doctor");

        call.enqueue(new Callback<UnFavourite>() {

            @Override
            public void onResponse(Call<UnFavourite> call, Response<UnFavourite> response) {

                UnFavourite unFavourite = response.body();
                if(unFavourite != null){
                    // id is captured from the method argument so the view can find the tapped
                    // doctor; the response message is passed on as isRemove.
                    mView.RemoveFromFavourite(unFavourite.getMessage(), id);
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
