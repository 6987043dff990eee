/*
 * Loads pages of favourite news and unfavourites one news item through FavouriteService, passing
 * results to the FavouriteNewsView given at construction. Unlike the article, doctor and video
 * presenters, it also treats a body without an item list as an error, so setFavouriteNews never
 * receives null. Each enqueued call ends in exactly one view callback.
 */
package com.example.myhealth.myhealth.screen.favourit;

import android.content.Context;
import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.News;
import com.example.myhealth.myhealth.api.models.UnFavourite;
import com.example.myhealth.myhealth.api.responses.ListFavouriteNewsResponse;
import com.example.myhealth.myhealth.api.services.FavouriteService;
import com.example.myhealth.myhealth.screen.UserHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteNewsPresenter {

    /**
     * Receives every result, on Android's main thread where Retrofit delivers its callbacks.
     */
    private FavouriteNewsView mView;

    public FavouriteNewsPresenter(FavouriteNewsView mView) {
        this.mView = mView;
    }

    /**
     * Requests the "news" kind for the given page.
     */
    public void getFavouiteNewsP(Integer page, Context context) {
        Network.getInstanceWithHelper(new UserHelper(context)).createService(FavouriteService.class)
                .getFavouriteNews("news", page)
                .enqueue(new Callback<ListFavouriteNewsResponse<News>>() {
                    @Override
                    public void onResponse(Call<ListFavouriteNewsResponse<News>> call, Response<ListFavouriteNewsResponse<News>> response) {
                        ListFavouriteNewsResponse<News> newsResponse = response.body();
                        // A missing body and a body whose list is null both fall to error, so the
                        // view only ever gets a list, possibly empty.
                        if (newsResponse != null && newsResponse.getFavouriteItem() != null) {
                            newsResponse.getFavouriteItem();
                            mView.setFavouriteNews(newsResponse.getFavouriteItem());
                        } else {
                            // response.message() is the HTTP reason phrase, which for a successful
                            // reply that lacked the list is the success reason text.
                            mView.error(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ListFavouriteNewsResponse<News>> call, Throwable t) {
                        // String.valueOf keeps a missing throwable message loggable as "null"; the
                        // view gets the message as it is.
                        Log.e("here6", String.valueOf(t.getMessage()));
                        mView.error(t.getMessage());
                    }
                });
    }

    /**
     * The id is sent as text with the kind "news" and returned with the result so the view can
     * find the item.
     */
    public void removeFavouriteNews(Integer id, Context applicationContext) {
        Network.getInstanceWithHelper(new UserHelper(applicationContext)).createService(FavouriteService.class)
                .Unfavourite(String.valueOf(id),"news")
                .enqueue(new Callback<UnFavourite>() {
                    @Override
                    public void onResponse(Call<UnFavourite> call, Response<UnFavourite> response) {
                        UnFavourite unFavourite = response.body();
                        if (unFavourite != null) {
                            // The boolean from getMessage becomes the success flag.
                            mView.removeNewsResponse(unFavourite.getMessage(),id);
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
