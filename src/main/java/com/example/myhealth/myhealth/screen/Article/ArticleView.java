/*
 * Callbacks ArticlePresenter uses to deliver a page of articles, favourite changes and errors to
 * the screen.
 */
package com.example.myhealth.myhealth.screen.Article;

import com.example.myhealth.myhealth.api.models.Article;

import java.util.List;

public interface ArticleView {
    void setArticles(List<Article> list);

    void addedToFavourite(String favouriteId);
    void removedFromFavourite(boolean message, int id);
    void success();
    void error(String msg);
}
