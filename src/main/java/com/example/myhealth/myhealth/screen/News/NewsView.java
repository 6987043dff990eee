/*
 * Callbacks that a presenter uses to deliver news lists, favourite changes and error messages to a
 * screen.
 */
package com.example.myhealth.myhealth.screen.News;

import com.example.myhealth.myhealth.api.models.News;

import java.util.List;

public interface NewsView {

    void addedToFavourite(String id);
    void error(String message);
    void removedFromFavourite(boolean status, int id);
    void setNews(List<News> res);
    void success();
}
