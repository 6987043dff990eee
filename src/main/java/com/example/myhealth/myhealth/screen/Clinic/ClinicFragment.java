/*
 * Lists categories page by page. On view creation it wires a vertical RecyclerView, a
 * CategoryAdapter and a ClinicPresenter, then requests page 1 with an empty name filter. Scrolling
 * near the end, through DiseaseAdapter's endless listener, requests the page number that listener
 * supplies, reusing the last filter. Replies go to setCategories, which hides the progress bar and
 * appends the rows. Errors hide the bar, notify the scroll listener and show a toast. A tapped
 * category opens VideoActivity with the category as JSON.
 */
package com.example.myhealth.myhealth.screen.Clinic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Category;
import com.example.myhealth.myhealth.screen.AToZ.DiseaseAdapter;
import com.example.myhealth.myhealth.screen.Video.VideoActivity;
import com.google.gson.Gson;

import java.util.List;

public class ClinicFragment extends Fragment implements CategoryAdapter.ItemClickListener,ClinicView {
    private RecyclerView recyclerView;
    private int page = 1;
    /**
     * The name filter of the current list, which later pages are fetched with.
     */
    private String text = "";
    private DiseaseAdapter.EndlessRecyclerOnScrollListener scrollListener;
    private ClinicPresenter clinicPresenter;
    private CategoryAdapter categoryAdapter;
    private ProgressBar progressBar;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static ClinicFragment newInstance() {

        ClinicFragment fragment = new ClinicFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.clinic_fragment, container, false);
        recyclerView = view.findViewById(R.id.categories);
        progressBar=view.findViewById(R.id.progressBar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The listener owns the page counter, and this callback copies its number into page before
        // fetching.
        recyclerView.setOnScrollListener(scrollListener = new DiseaseAdapter.EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                page=current_page;
                getCategories(text,page);
            }
        });
        categoryAdapter = new CategoryAdapter(getActivity());
        clinicPresenter=new ClinicPresenter(this);

        recyclerView.setAdapter(categoryAdapter);
        // Page 1 is requested as soon as the view exists, before any scrolling.
        getCategories("",page);

        return view;

    }

    /**
     * Page and filter are recorded before the request so the scroll callback fetches later pages
     * with the same filter. The progress bar stays visible until setCategories or error hides it.
     */
    public void getCategories(String name,int pg){
        progressBar.setVisibility(View.VISIBLE);

        page=pg;
        text=name;
        clinicPresenter.getCategories(page,name);
    }

    public void clearData(){
        categoryAdapter.clearData();
        scrollListener.reset();
    }

    @Override
    public void setCategories(List<Category> categories) {
        progressBar.setVisibility(View.GONE);

        categoryAdapter.setCategories(categories);
        // Until the first reply sets this listener, taps on rows are ignored, because the adapter
        // skips a null listener.
        categoryAdapter.setClickListener(this);

    }

    @Override
    public void onItemClick(View view, int position) {
        Intent videoIntent=new Intent(getActivity(), VideoActivity.class);
        // VideoActivity receives the whole category serialized under the "category" key.
        videoIntent.putExtra("category",new Gson().toJson(categoryAdapter.getItem(position)));
        startActivity(videoIntent);
        getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);

    }

    @Override
    public void error(String error) {
        // The error path hides the progress bar the same way setCategories does.
        progressBar.setVisibility(View.GONE);
        scrollListener.loadFailed();
        Toast.makeText(progressBar.getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success() {

    }
}
