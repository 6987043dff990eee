/*
 * Shows the A-to-Z disease list. The view asks AToZPresenter for a page by number and keyword, and
 * the presenter calls back setDiseases or error. Each page is appended to the adapter, which
 * groups rows under sticky first-letter headers. The endless scroll listener asks for the next
 * page when the user nears the end, reusing the keyword kept in search. clearData resets the
 * adapter, the kept rows and the listener's page count together, so a new list starts over.
 * Tapping a row opens DiseaseActivity if the disease has children and ArticleActivity if not.
 */
package com.example.myhealth.myhealth.screen.AToZ;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Disease;
import com.example.myhealth.myhealth.screen.Article.ArticleActivity;
import com.example.myhealth.myhealth.screen.Disease.DiseaseActivity;
import com.google.gson.Gson;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

public class AToZFragment extends Fragment implements DiseaseAdapter.ItemClickListener, AToZView {

    private DiseaseAdapter diseaseAdapter;
    private AToZPresenter aToZPresenter;
    private ImageView noResults;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Keyword of the list being shown; scroll loads reuse it so later pages match the first.
     */
    private String search;
    private int page = 1;
    /**
     * Every row received since the last clearData; used only to choose between the list and the
     * no-results image.
     */
    private List<Disease> diseases = new ArrayList<>();
    private DiseaseAdapter.EndlessRecyclerOnScrollListener scrollListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static AToZFragment newInstance() {
        AToZFragment fragment = new AToZFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a_to_z_fragment, container, false);
        recyclerView = view.findViewById(R.id.diseases);
        progressBar = view.findViewById(R.id.progressBar);
        noResults = view.findViewById(R.id.noResult);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The listener counts pages itself and passes the next number here, e.g. 2 after the first
        // scroll near the end.
        recyclerView.setOnScrollListener(scrollListener = new DiseaseAdapter.EndlessRecyclerOnScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int current_page) {
                page = current_page;
                getDiseases(search, page);
            }
        });

        // The adapter casts this context to BaseActivity to read the language, so the host
        // activity must extend it.
        diseaseAdapter = new DiseaseAdapter(getActivity());
        aToZPresenter = new AToZPresenter(this);

        recyclerView.setAdapter(diseaseAdapter);
        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(diseaseAdapter));

        // First load: page 1 with an empty keyword.
        search = "";
        getDiseases(search, page);
        return view;
    }

    public void getDiseases(String search, int page) {
        noResults.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        this.search = search;
        this.page = page;
        aToZPresenter.getDiseases(page, search);
    }

    @Override
    public void setDiseases(List<Disease> diseases) {
        this.diseases.addAll(diseases);
        // Checked on the accumulated rows, not the new page, so an empty later page keeps earlier
        // rows shown: 20 rows followed by an empty page still shows the list.
        if (!this.diseases.isEmpty()) {
            noResults.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noResults.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        diseaseAdapter.setDiseases(diseases);
        diseaseAdapter.setClickListener(this);
        progressBar.setVisibility(View.GONE);
    }

    public void clearData() {
        diseaseAdapter.clearData();
        diseases.clear();
        scrollListener.reset();
    }

    @Override
    public void error(String error) {
        progressBar.setVisibility(View.GONE);
        // Lets the listener ask again for the failed page on the next scroll near the end.
        scrollListener.loadFailed();
        Toast.makeText(progressBar.getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success() {

    }

    @Override
    public void onItemClick(View view, int position) {
        Disease disease = diseaseAdapter.getItem(position);
        Log.e("here", disease.getChilds().size()+"");
        // Diseases with sub-entries open a further list and the rest open their article; both
        // receive the disease as JSON under the extra "disease".
        if (disease.getChilds().size() != 0) {
            Intent intent = new Intent(getActivity(), DiseaseActivity.class);
            intent.putExtra("disease", new Gson().toJson(disease));
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        } else {
            Intent intent = new Intent(getActivity(), ArticleActivity.class);
            intent.putExtra("disease", new Gson().toJson(disease));
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }
}
