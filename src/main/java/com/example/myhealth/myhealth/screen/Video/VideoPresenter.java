/*
 * Runs the network calls behind the video screen and reports each outcome to a VideoView. Each
 * method builds a Retrofit service and enqueues one call. A body goes to the matching view method,
 * and a failure message goes to error. Listing uses Network.getInstance, while favourite and
 * unfavourite requests use a Network built with a UserHelper over the passed context. No state is
 * kept besides the view.
 */
package com.example.myhealth.myhealth.screen.Video;

import android.content.Context;
import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.AddFavouritResponse;
import com.example.myhealth.myhealth.api.models.UnFavourite;
import com.example.myhealth.myhealth.api.models.Video;
import com.example.myhealth.myhealth.api.responses.ListVideosResponse;
import com.example.myhealth.myhealth.api.services.FavouriteService;
import com.example.myhealth.myhealth.api.services.VideoService;
import com.example.myhealth.myhealth.screen.UserHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPresenter {

    private VideoView mView;


    public VideoPresenter(VideoView mView) {
        this.mView = mView;
    }

    public void getVideos(Integer page, Integer categoryId) {
        VideoService service = Network.getInstance().createService(VideoService.class);
        Log.e("here4", "here4");

        // The argument order is category id, then page, the reverse of this method's parameters.
        Call<ListVideosResponse> call = service.getVideos(categoryId, page);
        call.enqueue(new Callback<ListVideosResponse>() {
            @Override
            public void onResponse(Call<ListVideosResponse> call, Response<ListVideosResponse> response) {

                Log.e("here5", "here5");
                ListVideosResponse listVideos = response.body();
                List<Video> videos = new ArrayList<>();
                Log.e("here2", "here3");

                // A reply with no body still reaches setVideos as an empty list, so the view still
                // hides its progress bar.
                if (listVideos != null) {
                    videos = listVideos.getVideos();
                }

                mView.setVideos(videos);
            }

            @Override
            public void onFailure(Call<ListVideosResponse> call, Throwable t) {
                Log.e("here6", String.valueOf(t.getMessage()));
                // The throwable's message, which may be null, is passed to the view.
                mView.error(t.getMessage());
            }
        });
    }

    public void addVideoToFavourite(final String videoId, Context context) {
        UserHelper userHelper = new UserHelper(context);
        Network network = Network.getInstanceWithHelper(userHelper);
        FavouriteService service = network.createService(FavouriteService.class);
        // Sends the id together with the item type "video".
        Call<AddFavouritResponse> call = service.favourite(videoId, "video");
        call.enqueue(new Callback<AddFavouritResponse>() {
            @Override
            public void onResponse(Call<AddFavouritResponse> call, Response<AddFavouritResponse> response) {
                AddFavouritResponse addFavouritResponse = response.body();

                if (addFavouritResponse != null) {
                    // On success the view gets back the same id string that was sent, not data
                    // from the reply.
                    mView.addedToFavourite(videoId);
                } else {
                    // A missing body, as happens with a non-success HTTP status, is reported with
                    // the response's status message.
                    mView.error(response.message());
                }

            }

            @Override
            public void onFailure(Call<AddFavouritResponse> call, Throwable t) {
                Log.e("here6", String.valueOf(t.getMessage()));
                mView.error(t.getMessage());
            }
        });
    }

    public void removeFavouriteVideoP(final Integer id, Context context) {
        UserHelper userHelper = new UserHelper(context);
        Network network = Network.getInstanceWithHelper(userHelper);
        FavouriteService service = network.createService(FavouriteService.class);

        // The Integer id is sent as a string; the callback passes the original id to the view so
        // it can find the Video.
        Call<UnFavourite> call = service.Unfavourite(String.valueOf(id), "video");
        call.enqueue(new Callback<UnFavourite>() {
            @Override
            public void onResponse(Call<UnFavourite> call, Response<UnFavourite> response) {
                UnFavourite unFavourite = response.body();
                if (unFavourite != null) {
                    mView.removedFromFavourite(unFavourite.getMessage(), id);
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
