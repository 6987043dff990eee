/*
 * Loads pages of favourite videos and unfavourites single videos through FavouriteService,
 * reporting to the FavouriteVideoView given at construction. Each enqueued call ends in exactly
 * one view callback: data, a removal result or an error.
 */
package com.example.myhealth.myhealth.screen.favourit;

import android.content.Context;
import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.UnFavourite;
import com.example.myhealth.myhealth.api.responses.ListVideosResponse;
import com.example.myhealth.myhealth.api.services.FavouriteService;
import com.example.myhealth.myhealth.screen.UserHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteVideoPresenter {

    /**
     * Receives every result; Retrofit calls back on Android's main thread.
     */
    private FavouriteVideoView mView;

    public FavouriteVideoPresenter(FavouriteVideoView mView) {
        this.mView = mView;
    }

    /**
     * Requests the "video" kind for the given page; the list from getVideos is forwarded
     * unchanged.
     */
    public void getFavouriteVideoP(Integer page, Context context) {
        Network.getInstanceWithHelper(new UserHelper(context)).createService(FavouriteService.class)
                .getFavouriteVideo("video", page)
                .enqueue(new Callback<ListVideosResponse>() {
                    @Override
                    public void onResponse(Call<ListVideosResponse> call, Response<ListVideosResponse> response) {
                        ListVideosResponse videosResponse = response.body();
                        // A null body, as Retrofit gives for an unsuccessful reply, is reported as an
                        // error.
                        if (videosResponse != null) {
                            mView.setFavouriteVideo(videosResponse.getVideos());
                        } else {
                            // response.message() is the HTTP reason phrase of the reply.
                            mView.error(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ListVideosResponse> call, Throwable t) {
                        // The log shows "null" when the throwable has no message; the view
                        // receives the message as it is.
                        Log.e("here6", String.valueOf(t.getMessage()));
                        mView.error(t.getMessage());
                    }
                });
    }

    /**
     * The id is sent as text with the kind "video" and echoed back so the view can drop the
     * matching video.
     */
    public void removeFavouriteVideo(Integer id, Context context) {
        Network.getInstanceWithHelper(new UserHelper(context)).createService(FavouriteService.class)
                .Unfavourite(String.valueOf(id),"video")
                .enqueue(new Callback<UnFavourite>() {
                    @Override
                    public void onResponse(Call<UnFavourite> call, Response<UnFavourite> response) {
                        UnFavourite unFavourite = response.body();
                        if (unFavourite != null) {
                            // The boolean from getMessage is passed as the success flag.
                            mView.removeVideoResponse(unFavourite.getMessage(),id);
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
