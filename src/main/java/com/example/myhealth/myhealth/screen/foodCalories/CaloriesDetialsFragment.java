/*
 * Shows a vertical list of Calory items handed over through the fragment arguments. newInstance
 * puts the list and a string into a Bundle, and onCreate reads them back into caloryList and
 * mParam2. onCreateView then finds the views and builds an adapter over caloryList. It also
 * creates a presenter with this fragment as its view, and setCaloriesDetials is the view callback
 * through which that presenter delivers its list.
 */
package com.example.myhealth.myhealth.screen.foodCalories;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Calory;
import com.example.myhealth.myhealth.api.models.DummyModelDetailsCalories;

import java.util.ArrayList;
import java.util.List;

public class CaloriesDetialsFragment extends Fragment implements CaloriesDetailsView {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private int page=1;
    private List<Calory> caloryList;
    private RecyclerView caloriesdetailsrv;
    private ProgressBar progressBar;
    private String mParam2;
    private CaloriesDetialsPresenter caloriesDetialsPresenter;
    private CaloriesDetialsAdapter caloriesDetialsAdapter;


    public CaloriesDetialsFragment() {
        // Required empty public constructor
    }


    /**
     * The list goes in under ARG_PARAM1 as parcelable entries, which putParcelableArrayList
     * accepts only because Calory is Parcelable.
     */
    public static CaloriesDetialsFragment newInstance(ArrayList<Calory> param1, String param2) {
        CaloriesDetialsFragment fragment = new CaloriesDetialsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2,param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments caloryList stays null, and that null is what the adapter receives in
        // onCreateView.
        if (getArguments() != null) {
            caloryList = getArguments().getParcelableArrayList(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_calories_detials, container, false);
        progressBar= view.findViewById(R.id.progressBar);
        caloriesdetailsrv= view.findViewById(R.id.calories_details_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        caloriesdetailsrv.setLayoutManager(layoutManager);
        // The adapter uses the list read in onCreate, which the fragment lifecycle always runs
        // before onCreateView.
        caloriesDetialsAdapter=new CaloriesDetialsAdapter(getContext(),caloryList);
        caloriesDetialsPresenter=new CaloriesDetialsPresenter(this);
        caloriesdetailsrv.setAdapter(caloriesDetialsAdapter);

        return view;
    }


    /**
     * The body is empty, so a list passed in here changes nothing on screen; the rows come only
     * from caloryList.
     */
    @Override
    public void setCaloriesDetials(List<DummyModelDetailsCalories> listCaloriesItems) {
    }
}
