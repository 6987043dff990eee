package com.example.myhealth.myhealth.screen.favourit;

import com.example.myhealth.myhealth.api.models.Article;

import java.util.List;

public interface ArticleFavouriteView {
    /**
     * Receives one page of favourites. The list is iterated, so it must not be null.
     */
    void setFavouriteArticle(List<Article> article);

    void removeArticleResponse(boolean isSuccess, int id);

    /**
     * The load or removal failed or was refused; message says why.
     */
    void error(String message);
}
