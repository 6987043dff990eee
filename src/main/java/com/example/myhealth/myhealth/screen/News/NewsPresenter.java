/*
 * Runs the news screen's network calls through Retrofit and hands each outcome to a NewsView:
 * fetching a page of news, adding a news item to favourites, and removing one. Each method builds
 * its service from Network with a new UserHelper over the given context and enqueues the call.
 * Results come back only through the view's callbacks, not as return values, so the caller sees
 * them later. The view passed to the constructor is the only state, and every callback of every
 * request reports to it.
 */
package com.example.myhealth.myhealth.screen.News;

import android.content.Context;
import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.AddFavouritResponse;
import com.example.myhealth.myhealth.api.models.News;
import com.example.myhealth.myhealth.api.models.UnFavourite;
import com.example.myhealth.myhealth.api.responses.ListNewsResponse;
import com.example.myhealth.myhealth.api.services.FavouriteService;
import com.example.myhealth.myhealth.api.services.NewsService;
import com.example.myhealth.myhealth.screen.UserHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsPresenter {

    private NewsView mView;

    public NewsPresenter(NewsView mView) {
        this.mView = mView;
    }

    /**
     * Retrofit gives a null body for non-2xx replies, so the view then gets an empty list. A
     * transport failure reaches the view's error.
     */
    public void getNews(Integer page, final Context context) {

        Network.getInstanceWithHelper(new UserHelper(context)).createService(NewsService.class)
                .getNews(page).enqueue(
                new Callback<ListNewsResponse>() {
                    @Override
                    public void onResponse(Call<ListNewsResponse> call, Response<ListNewsResponse> response) {

                        ListNewsResponse listNewsResponse = response.body();
                        // Starts as an empty list so setNews is never handed null when the reply
                        // has no body.
                        List<News> news = new ArrayList<>();
                        if (listNewsResponse != null) {
                            news = listNewsResponse.getNews();
                            Log.e("here", news.toString());
                        }
                        mView.setNews(news);
                    }

                    @Override
                    public void onFailure(Call<ListNewsResponse> call, Throwable t) {
                        Log.e("here6", String.valueOf(t.getMessage()));
                        // A Throwable's message can be null, so the view's error may receive null;
                        // the log line wraps it in String.valueOf so it prints the text "null"
                        // instead of failing.
                        mView.error(t.getMessage());
                    }
                }
        );

    }

    /**
     * The view gets newsId back when the reply has a body, and its error otherwise.
     */
    public void addNewsToFavourite(final String newsId, final Context context){
        // The same "news" tag goes with the id here and in removeFavouriteNewsP, so adding and
        // removing address the same kind of item.
        Network.getInstanceWithHelper(new UserHelper(context)).createService(FavouriteService.class)
                .favourite( newsId, "news").enqueue(
                new Callback<AddFavouritResponse>() {
                    @Override
                    public void onResponse(Call<AddFavouritResponse> call, Response<AddFavouritResponse> response) {
                        AddFavouritResponse addFavouritResponse = response.body();

                        if (addFavouritResponse != null) {
                            mView.addedToFavourite(newsId);
                        } else {
                            // response.message() is the HTTP status text of the reply, such as
                            // "Not Found" for a 404, not anything read from a body.
                            mView.error(response.message());
                        }
                    }


                    @Override
                    public void onFailure(Call<AddFavouritResponse> call, Throwable t) {
                        Log.e("here6", String.valueOf(t.getMessage()));
                        mView.error(t.getMessage());
                    }

                }

        );
    }

    /**
     * newsId must not be null, because it is unboxed when passed to removedFromFavourite's int
     * parameter. A reply without a body, or a failure, reaches the view's error.
     */
    public void removeFavouriteNewsP(final Integer newsId, final Context context) {
        // The Integer id is sent as text, so 42 becomes "42", the same form addNewsToFavourite
        // sends.
        Network.getInstanceWithHelper(new UserHelper(context)).createService(FavouriteService.class)
                .Unfavourite(String.valueOf(newsId), "news").enqueue(
                new Callback<UnFavourite>() {
                    @Override
                    public void onResponse(Call<UnFavourite> call, Response<UnFavourite> response) {
                        UnFavourite unFavourite = response.body();

                        if (unFavourite != null) {
                            // The view gets back the id this method was given, not one read from
                            // the reply, so it can match the change to its item.
                            mView.removedFromFavourite(unFavourite.getMessage(), newsId);
                        } else {
                            mView.error(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<UnFavourite> call, Throwable t) {
                        Log.e("here6", String.valueOf(t.getMessage()));
                        mView.error(t.getMessage());
                    }
                }


        );
    }

}
