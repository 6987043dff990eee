/*
 * Displays a list of diseases passed in as a JSON string and opens ArticleActivity for the one
 * tapped. newInstance stores the JSON under the "diseases" argument. Each time the view is built,
 * onCreateView parses that JSON into a list and gives it to DiseaseChildAdapter, with this
 * fragment as the click listener. A tap serializes the adapter's record at that position back to
 * JSON for the next screen.
 */
package com.example.myhealth.myhealth.screen.Disease;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Disease;
import com.example.myhealth.myhealth.screen.Article.ArticleActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DiseaseFragment extends Fragment implements DiseaseChildAdapter.ItemClickListener {
    private DiseaseChildAdapter diseaseAdapter;
    private List<Disease> diseases;

    private RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Arguments survive fragment recreation, so the list travels as a JSON string in the Bundle
     * rather than in a field.
     */
    public static DiseaseFragment newInstance(String diseaseObj) {
        DiseaseFragment fragment = new DiseaseFragment();
        Bundle args = new Bundle();
        args.putString("diseases", diseaseObj);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.disease_fragment,container,false);
        recyclerView = view.findViewById(R.id.diseases);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        String json = getArguments().getString("diseases");
        // The anonymous TypeToken subclass keeps the ArrayList<Disease> element type at runtime,
        // so Gson builds Disease objects instead of generic maps.
        Type diseaseListType = new TypeToken<ArrayList<Disease>>(){}.getType();
        diseases = new Gson().fromJson(json, diseaseListType);

        diseaseAdapter = new DiseaseChildAdapter(getActivity(), diseases);
        recyclerView.setAdapter(diseaseAdapter);
        diseaseAdapter.setClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(View view, int position) {
        Log.e("here","here");
        Intent intent  = new Intent(getActivity(), ArticleActivity.class);
        Gson gson = new Gson();
        String json = gson.toJson(diseaseAdapter.getItem(position));
        // The record goes out under the "disease" extra. For example, tapping row 2 sends the JSON
        // of the list's third element.
        intent.putExtra("disease", json);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
    }
}
