/*
 * Retrofit interface for favourites. Four GET methods share the route favorites/{type}/{page} and
 * differ only in the response class that Gson decodes into, so the type string the caller passes
 * must match the method used. favourite and Unfavourite send the same two form fields, by POST and
 * by PUT.
 */
package com.example.myhealth.myhealth.api.services;

import com.example.myhealth.myhealth.api.models.AddFavouritResponse;
import com.example.myhealth.myhealth.api.models.Article;
import com.example.myhealth.myhealth.api.models.News;
import com.example.myhealth.myhealth.api.models.UnFavourite;
import com.example.myhealth.myhealth.api.responses.ListDoctorsResponse;
import com.example.myhealth.myhealth.api.responses.ListFavouriteNewsResponse;
import com.example.myhealth.myhealth.api.responses.ListVideosResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface FavouriteService {

    /**
     * The path is identical for all four list calls. Passing a type whose reply does not fit the
     * declared response class leaves fields empty or makes parsing fail.
     */
    @GET("favorites/{type}/{page}")
    Call<ListVideosResponse> getFavouriteVideo(@Path("type") String type,@Path("page") int pageNumber);

    @GET("favorites/{type}/{page}")
    Call<ListFavouriteNewsResponse<News>> getFavouriteNews(@Path("type") String type,@Path("page") int pageNumber);

    @GET("favorites/{type}/{page}")
    Call<ListDoctorsResponse> getFavouritDoctor(@Path("type") String type,@Path("page") int pageNumber);

    @GET("favorites/{type}/{page}")
    Call<ListFavouriteNewsResponse<Article>> getFavouriteArticle(@Path("type") String type,@Path("page") int pageNumber);

    @POST("favorites")
    @FormUrlEncoded
    Call<AddFavouritResponse> favourite(@Field("favorite_id") String favorite_id,
                                        @Field("type") String type);



    /**
     * Removal uses PUT on the same path that adding uses, carrying favorite_id and type as form
     * fields.
     */
    @PUT("favorites")
    @FormUrlEncoded
    Call<UnFavourite> Unfavourite(@Field("favorite_id") String favorite_id,
                                  @Field("type") String type);

}
