package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of FavouriteService.favourite: the id of the item just added.
 */
public class AddFavouritResponse {

    @SerializedName("favorite_id")
    private Integer mFavoriteId;

    public Integer getFavoriteId() {
        return mFavoriteId;
    }
}
