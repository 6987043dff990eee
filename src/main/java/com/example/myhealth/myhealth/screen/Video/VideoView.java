/*
 * Callbacks that VideoPresenter uses to hand listing results, favourite changes and error messages
 * back to VideoFragment.
 */
package com.example.myhealth.myhealth.screen.Video;

import com.example.myhealth.myhealth.api.models.Video;

import java.util.List;

public interface VideoView {
    void setVideos(List<Video> videos);

    void error(String error);

    void success();

    void addedToFavourite(String favouriteId);

    void removedFromFavourite(boolean message, int id);


}
