/*
 * Runs the network calls for the article list through Retrofit and hands each outcome back to the
 * ArticleView it was built with. getArticles fetches one page of a disease's articles.
 * addArticleToFavourite and removeFavouriteArticleP mark or unmark an article as a favourite under
 * the type article. Each call is queued with enqueue, so the view's methods run later, once the
 * call completes.
 */
package com.example.myhealth.myhealth.screen.Article;

import android.content.Context;
import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.AddFavouritResponse;
import com.example.myhealth.myhealth.api.models.Article;
import com.example.myhealth.myhealth.api.models.UnFavourite;
import com.example.myhealth.myhealth.api.responses.ListArticlesResponse;
import com.example.myhealth.myhealth.api.services.ArticleService;
import com.example.myhealth.myhealth.api.services.FavouriteService;
import com.example.myhealth.myhealth.screen.UserHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticlePresenter {
    private ArticleView mView;

    public ArticlePresenter(ArticleView mView) {
        this.mView = mView;
    }

    /**
     * The service takes the disease id first and the page second, the reverse of this method's
     * order.
     */
    public void getArticles(Integer page, Integer diadesesId) {
        Network.getInstance()
                .createService(ArticleService.class)
                .getArticles(diadesesId, page)
                .enqueue(new Callback<ListArticlesResponse>() {
                    @Override
                    public void onResponse(Call<ListArticlesResponse> call, Response<ListArticlesResponse> response) {
                        ListArticlesResponse articlesResponse = response.body();
                        // A null body still sends an empty list, so the view hides its progress
                        // bar. A failure reaches the view's error.
                        List<Article> list = new ArrayList<>();
                        if (articlesResponse != null) {
                            list = articlesResponse.getArticles();
                            Log.e("here2","here3");
                            Log.e("here", list.toString());
                        }
                        mView.setArticles(list);
                    }

                    @Override
                    public void onFailure(Call<ListArticlesResponse> call, Throwable t) {
                        Log.e("here6", String.valueOf(t.getMessage()));
                        mView.error(t.getMessage());
                    }
                });
    }

    public void addArticleToFavourite(String articleId, Context context) {
        // The network instance is built with a UserHelper for the given context, unlike the plain
        // instance used for listing.
        Network.getInstanceWithHelper(new UserHelper(context))
                .createService(FavouriteService.class)
                .favourite(articleId, "article")
                .enqueue(new Callback<AddFavouritResponse>() {
                    @Override
                    public void onResponse(Call<AddFavouritResponse> call, Response<AddFavouritResponse> response) {

                        AddFavouritResponse addFavouritResponse = response.body();
                        // Only a parsed body reaches the view, with its favourite id as text. An
                        // empty body or a failure leaves the view unchanged, so no toast is shown.
                        if (addFavouritResponse != null)
                            mView.addedToFavourite(String.valueOf(addFavouritResponse.getFavoriteId()));
                    }

                    @Override
                    public void onFailure(Call<AddFavouritResponse> call, Throwable t) {
                        // Failures of the favourite calls are only logged, and the view hears
                        // nothing.
                        Log.e("here6", String.valueOf(t.getMessage()));
                    }
                });
    }

    public void removeFavouriteArticleP(Integer id, Context context) {
        Network.getInstanceWithHelper(new UserHelper(context))
                .createService(FavouriteService.class)
                .Unfavourite(String.valueOf(id), "article")
                .enqueue(new Callback<UnFavourite>() {
                    @Override
                    public void onResponse(Call<UnFavourite> call, Response<UnFavourite> response) {
                        UnFavourite unFavourite = response.body();
                        if (unFavourite != null) {
                            // The article to unmark is identified by the id captured from the
                            // argument, not by anything in the response. The body's message flag
                            // is passed along as is.
                            mView.removedFromFavourite(unFavourite.getMessage(), id);
                        }
                    }

                    @Override
                    public void onFailure(Call<UnFavourite> call, Throwable t) {
                        Log.e("here6", String.valueOf(t.getMessage()));
                    }
                });
    }
}
