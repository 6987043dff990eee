/*
 * Shows a disease's name, description, symptoms and related articles, fetched by id through
 * DiseaseDetailsPresenter. onCreateView wires a vertical symptom list and a three-column article
 * grid to empty adapters, then starts the request. The presenter later calls setDisease and
 * setArticles to fill those adapters, or calls error, which shows a toast. Tapping an article
 * opens ArticleDetailsActivity with that article as JSON. The view fields exist before any
 * callback arrives, because the request starts only after they are found.
 */
package com.example.myhealth.myhealth.screen.DiseaseDetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myhealth.myhealth.MyHealthApp;
import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Article;
import com.example.myhealth.myhealth.api.models.Disease;
import com.example.myhealth.myhealth.api.models.Symptom;
import com.example.myhealth.myhealth.screen.ArticleDetails.ArticleDetailsActivity;
import com.google.gson.Gson;

import java.util.List;

public class DiseaseDetailsFragment extends Fragment implements DiseaseDetailsView,RelatedArticleAdapter.ItemClickListener {
    private SymptomAdapter symptomAdapter;
    private List<Symptom> symptoms;
    private RecyclerView recyclerView;
    private RecyclerView articleRecylerView;
    private TextView name;
    private TextView description;
    private DiseaseDetailsPresenter diseaseDetailsPresenter;
    private RelatedArticleAdapter relatedArticleAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.disease_details_fragment, container, false);
        recyclerView = view.findViewById(R.id.sypmtom);
        articleRecylerView = view.findViewById(R.id.articles);
        name = view.findViewById(R.id.name);
        description = view.findViewById(R.id.description);

        // The adapters start empty and show nothing until the response fills them. getActivity()
        // is passed because both adapters cast their context to BaseActivity.
        symptomAdapter = new SymptomAdapter(getActivity());
        relatedArticleAdapter = new RelatedArticleAdapter(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The grid holds three articles per row, so seven articles fill rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        articleRecylerView.setLayoutManager(gridLayoutManager);
        articleRecylerView.setAdapter(relatedArticleAdapter);

        recyclerView.setAdapter(symptomAdapter);
        // The hosting activity sets the "id" argument, and getInt returns 0 if it is missing.
        int diseaseId = getArguments().getInt("id");

        // Each run of onCreateView, for example when the view is rebuilt, makes a new presenter
        // and sends a new request.
        diseaseDetailsPresenter = new DiseaseDetailsPresenter(this);
        Log.e("here",diseaseId+"");
        getDisease(diseaseId);

        return view;
    }

    public void getDisease(int id){
        diseaseDetailsPresenter.getDisease(id);
    }

    @Override
    public void setDisease(Disease disease) {
        // Runs when the network call returns. A reply after the fragment is detached is
        // dropped, because getActivity() is dereferenced here.
        if (!isAdded()) return;
        // The language here comes from MyHealthApp's isIsArabic flag, not from the
        // BaseActivity.isArabic that the host and adapters use.
        if(((MyHealthApp)getActivity().getApplication()).isIsArabic()){
            name.setText(disease.getNameArabic());
            description.setText(disease.getDescriptionArabic());
        }else{
            name.setText(disease.getName());
            description.setText(disease.getDescription());
        }
        Log.e("here",""+disease.getSymptoms().size());
        // setSymptoms adopts this list on the first call and appends to it on later calls.
        symptomAdapter.setSymptoms(disease.getSymptoms());
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent  = new Intent(getActivity(), ArticleDetailsActivity.class);
        Gson gson = new Gson();
        String json = gson.toJson(relatedArticleAdapter.getItem(position));
        intent.putExtra("article", json);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
    }

    /**
     * DiseaseDetailsPresenter calls error when the disease can't be loaded; it never calls success.
     */
    @Override
    public void error(String error) {
        // The toast shows the HTTP reason phrase or the failure message, whichever the presenter
        // passes in.
        Toast.makeText(name.getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success() {

    }

    @Override
    public void setArticles(List<Article> articles) {
        relatedArticleAdapter.setArticles(articles);
        relatedArticleAdapter.setClickListener(this);
    }
}
