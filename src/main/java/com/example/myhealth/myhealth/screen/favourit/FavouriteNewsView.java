package com.example.myhealth.myhealth.screen.favourit;

import com.example.myhealth.myhealth.api.models.News;

import java.util.List;

public interface FavouriteNewsView {

    void setFavouriteNews(List<News> favouriteItem);

    /**
     * successItem is the server's flag, and id names the news item to drop.
     */
    void removeNewsResponse(boolean successItem, int id);

    /**
     * The load or removal failed or was refused; message says why.
     */
    void error(String message);
}
