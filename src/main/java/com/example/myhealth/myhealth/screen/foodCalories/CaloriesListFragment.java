/*
 * Shows food calorie items page by page and opens a detail screen for a tapped item. onCreateView
 * sets up the RecyclerView, an endless-scroll listener, the adapter and the presenter, then asks
 * for page 1. getCaloriesList shows the progress bar and calls the presenter, which answers later
 * through setCalories or error, and both of these hide the bar again. Each further page is
 * requested when the scroll listener calls onLoadMore with a new page number, and setCalories adds
 * the arriving items to the adapter.
 */
package com.example.myhealth.myhealth.screen.foodCalories;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Food;
import com.example.myhealth.myhealth.screen.AToZ.DiseaseAdapter;

import java.util.List;

public class CaloriesListFragment extends Fragment implements CaloriesListView, FoodCaloriesAdapter.ItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    /**
     * Page number sent with the next request: set to 1 before the first load and to the scroll
     * listener's number for each later load.
     */
    private int page=1;

    private RecyclerView recyclerView;
    private CaloriesListPresenter caloriesListPresenter;
    private FoodCaloriesAdapter foodCaloriesAdapter;
    private ProgressBar progressBar;
    private DiseaseAdapter.EndlessRecyclerOnScrollListener scrollListener;

    public CaloriesListFragment() {
        // Required empty public constructor
    }

    public static CaloriesListFragment newInstance(String param1, String param2) {
        CaloriesListFragment fragment = new CaloriesListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_calories_list, container, false);
        recyclerView=view.findViewById(R.id.calories_rv);
        progressBar= view.findViewById(R.id.progressBar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The listener is kept in scrollListener so that error can reach it after a failed page.
        recyclerView.addOnScrollListener(scrollListener = new DiseaseAdapter.EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                page = current_page;
                getCaloriesList();
            }
        });


        // A new, empty adapter is made each time the view is built, so a rebuilt view starts its
        // list from nothing.
        foodCaloriesAdapter=new FoodCaloriesAdapter(getContext());

        // The presenter, adapter and progress bar must all exist before getCaloriesList runs
        // below, because it shows the bar and calls the presenter, whose results go to the
        // adapter.
        caloriesListPresenter=new CaloriesListPresenter(this);
        recyclerView.setAdapter(foodCaloriesAdapter);

        // Loads page 1 as soon as the view exists, also when the view is made again.
        page = 1;
        getCaloriesList();

        return view;
    }

    private void getCaloriesList() {
        // Hidden again in setCalories or error.
        progressBar.setVisibility(View.VISIBLE);
        // The request is asynchronous, so the bar stays visible after this returns until a
        // callback hides it.
        caloriesListPresenter.getCaloriesModel(page);


    }


    @Override
    public void setCalories(List<Food> listCalories) {
        progressBar.setVisibility(View.GONE);
        foodCaloriesAdapter.setModelCalories(listCalories);
        // The click listener is set only once a page has arrived, so taps on rows before that
        // reach no listener.
        foodCaloriesAdapter.setClickListener(this);


    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter's view holder, so it indexes the same list the
        // adapter is showing.
        Food food = foodCaloriesAdapter.getItem(position);
        Intent intent=new Intent(getActivity(), CaloriesDetailsActivity.class);
        // The tapped Food travels whole as the extra under "calories_list_id".
        intent.putExtra("calories_list_id",food);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void error(String message) {
        // Covers both a failed request and a response without a body, as the presenter sends
        // either one here.
        progressBar.setVisibility(View.GONE);
        scrollListener.loadFailed();
        Toast.makeText(progressBar.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
