/*
 * Fetches pages of favourite articles and unfavourites single articles through FavouriteService,
 * passing each result back to the ArticleFavouriteView it was built with. Both calls are enqueued
 * asynchronously. Each call ends in exactly one view callback: data, a removal result or an error.
 */
package com.example.myhealth.myhealth.screen.favourit;

import android.content.Context;
import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.Article;
import com.example.myhealth.myhealth.api.models.UnFavourite;
import com.example.myhealth.myhealth.api.responses.ListFavouriteNewsResponse;
import com.example.myhealth.myhealth.api.services.FavouriteService;
import com.example.myhealth.myhealth.screen.UserHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleFavouritePresenter {
    /**
     * Receives every result; Retrofit delivers these callbacks on Android's main thread, where the
     * view may touch its widgets.
     */
    private ArticleFavouriteView mView;

    public ArticleFavouritePresenter(ArticleFavouriteView mView) {
        this.mView = mView;
    }
    /**
     * Sends the kind "article" with the page number; a successful body's item list goes to
     * setFavouriteArticle as it is, possibly empty.
     */
    public void getFavouriteArticalP(Integer page, Context context) {
        Network.getInstanceWithHelper(new UserHelper(context)).createService(FavouriteService.class)
                .getFavouriteArticle("article", page)
                .enqueue(new Callback<ListFavouriteNewsResponse<Article>>() {
                    @Override
                    public void onResponse(Call<ListFavouriteNewsResponse<Article>> call, Response<ListFavouriteNewsResponse<Article>> response) {
                        ListFavouriteNewsResponse<Article> articlesResponse = response.body();
                        // Retrofit leaves the body null for an unsuccessful reply, and then the
                        // view is told of the error.
                        if (articlesResponse != null) {
                            mView.setFavouriteArticle(articlesResponse.getFavouriteItem());
                        } else {
                            // response.message() is the HTTP reason phrase of the reply.
                            mView.error(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ListFavouriteNewsResponse<Article>> call, Throwable t) {
                        // String.valueOf turns a missing throwable message into the text "null"
                        // for the log; the view receives the message unchanged, which may be null.
                        Log.e("here6", String.valueOf(t.getMessage()));
                        mView.error(t.getMessage());
                    }
                });
    }

    /**
     * The id is sent as text with the kind "article", and the same id is echoed back to the view
     * so it can find the row to drop.
     */
    public void removeFavouriteArticle(Integer id, Context context) {
        Network.getInstanceWithHelper(new UserHelper(context)).createService(FavouriteService.class)
                .Unfavourite(String.valueOf(id),"article")
                .enqueue(new Callback<UnFavourite>() {
                    @Override
                    public void onResponse(Call<UnFavourite> call, Response<UnFavourite> response) {
                        UnFavourite unFavourite = response.body();
                        if (unFavourite != null) {
                            // The boolean from getMessage is passed on as the success flag.
                            mView.removeArticleResponse(unFavourite.getMessage(),id);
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
