package com.example.myhealth.myhealth.screen.favourit;

import com.example.myhealth.myhealth.api.models.Video;

import java.util.List;

public interface FavouriteVideoView {
    void setFavouriteVideo(List<Video> videos);

    /**
     * isSuccess reports whether the server confirmed removal of the video with this id.
     */
    void removeVideoResponse(boolean isSuccess, int id);

    /**
     * The load or removal failed or was refused; message says why.
     */
    void error(String message);
}
