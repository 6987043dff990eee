/*
 * Fetches one page of categories, filtered by name, through an asynchronous Retrofit enqueue on
 * the CategoryService from Network's shared instance, and reports to ClinicView. A reply with no
 * body, as Retrofit gives for a non-success HTTP status, becomes an empty list. Every response
 * therefore reaches setCategories, while transport failures reach error with the throwable's
 * message.
 */
package com.example.myhealth.myhealth.screen.Clinic;

import android.util.Log;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.Category;
import com.example.myhealth.myhealth.api.responses.ListCategoriesResponse;
import com.example.myhealth.myhealth.api.services.CategoryService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClinicPresenter {
    private ClinicView mView;
    public ClinicPresenter(ClinicView mView) {
        this.mView = mView;
    }
    public void getCategories(Integer page, String Name){

        Network.getInstance()
                .createService(CategoryService.class)
                .getCategories(page,Name)
                .enqueue(new Callback<ListCategoriesResponse>() {
                    @Override
                    public void onResponse(Call<ListCategoriesResponse> call, Response<ListCategoriesResponse> response) {
                        ListCategoriesResponse listCategoriesResponse=response.body();
                        // This empty default is what the view receives when body() is null.
                        List<Category> categories=new ArrayList<>();
                        if (listCategoriesResponse!=null){
                            categories=listCategoriesResponse.getCategories();
                            Log.e("here",categories.toString());

                        }
                        // Retrofit on Android runs these callbacks on the main thread, so the view
                        // can update its widgets directly.
                        mView.setCategories(categories);

                    }
                    // A failure reaches the view's error.
                    @Override
                    public void onFailure(Call<ListCategoriesResponse> call, Throwable t) {
                        mView.error(t.getMessage());
                    }
                });

    }
}
