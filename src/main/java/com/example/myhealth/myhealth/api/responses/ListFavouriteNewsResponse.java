/*
 * Generic page wrapper for favourites. The element type T comes from the Retrofit method's
 * declared return type, which FavouriteService sets to News in one method and to Article in
 * another.
 */
package com.example.myhealth.myhealth.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListFavouriteNewsResponse<T> {

    @SerializedName("Results")
    @Expose
    public List<T> favouriteItem = null;

    public List<T> getFavouriteItem() {
        return favouriteItem;
    }

    public void setFavouriteItem(List<T> NewsFavourite) {
        this.favouriteItem = NewsFavourite;
    }
}
