/*
 * Shows diseases that match the symptoms the person picks and loads further pages as the list
 * scrolls. At creation it loads page 1 with an empty filter and requests all symptoms; when the
 * symptoms arrive they feed a comma-tokenized autocomplete field. Each picked suggestion appends
 * its id to symptomIds, clears the list and paging, and reloads from page 1. Results and errors
 * come back through the SymptomView callbacks, which hide the progress bar. A tapped disease is
 * serialized with Gson and opened in DiseaseDetailsActivity.
 */
package com.example.myhealth.myhealth.screen.Symptoms;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Disease;
import com.example.myhealth.myhealth.api.models.Symptom;
import com.example.myhealth.myhealth.screen.AToZ.DiseaseAdapter;
import com.example.myhealth.myhealth.screen.DiseaseDetails.DiseaseDetailsActivity;
import com.google.gson.Gson;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

public class SymptomsFragment extends Fragment implements DiseaseAdapter.ItemClickListener, SymptomView {

    private RecyclerView recyclerView;
    private DiseaseAdapter diseaseAdapter;
    private SymptomPresenter symptomPresenter;
    private int page = 1;
    /**
     * Ids joined with a trailing comma: picking id 3 and then id 7 gives "3,7,". The empty start
     * value is sent as is, as the unfiltered query.
     */
    private String symptomIds = "";
    private ProgressBar progressBar;
    private MultiAutoCompleteTextView simpleMultiAutoCompleteTextView;
    /**
     * Kept so clearData can reset its paging and error can report a failed load to it.
     */
    private DiseaseAdapter.EndlessRecyclerOnScrollListener scrollListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static SymptomsFragment newInstance() {
        SymptomsFragment fragment = new SymptomsFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.symptoms_fragment, container, false);

        recyclerView = view.findViewById(R.id.diseases);
        progressBar = view.findViewById(R.id.progressBar);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setOnScrollListener(scrollListener = new DiseaseAdapter.EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Scroll loads reuse the current symptomIds, so each new page keeps the same
                // filter.
                page = current_page;
                getDiseases(symptomIds, page);
            }
        });

        diseaseAdapter = new DiseaseAdapter(getActivity());
        symptomPresenter = new SymptomPresenter(this);

        recyclerView.setAdapter(diseaseAdapter);
        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(diseaseAdapter));

        getDiseases(symptomIds, page);
        // The symptom reply arrives later through an enqueued callback, after this method has
        // returned, so simpleMultiAutoCompleteTextView is assigned by the time setSymptoms uses
        // it.
        getSymptoms();

        simpleMultiAutoCompleteTextView = view.findViewById(R.id.simpleMultiAutoCompleteTextView);

        return view;
    }

    /**
     * Stores the filter and page so later scroll loads reuse them. The progress bar stays visible
     * until setDiseases or error runs.
     */
    public void getDiseases(String ids, int pg) {
        progressBar.setVisibility(View.VISIBLE);
        symptomIds = ids;
        page = pg;
        symptomPresenter.getDiseases(page, symptomIds);
    }

    public void getSymptoms() {
        symptomPresenter.getSymptoms();
    }


    @Override
    public void setDiseases(List<Disease> diseases) {
        progressBar.setVisibility(View.GONE);
        diseaseAdapter.setDiseases(diseases);
        diseaseAdapter.setClickListener(this);
    }

    public void clearData() {
        // Clearing both the adapter and the scroll listener keeps pages fetched under the old
        // filter out of the reloaded list.
        diseaseAdapter.clearData();
        scrollListener.reset();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), DiseaseDetailsActivity.class);
        // The disease is passed as a JSON string under "disease", so the details screen has to
        // parse it back into the same model.
        intent.putExtra("disease", new Gson().toJson(diseaseAdapter.getItem(position)));
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

    }

    @Override
    public void success() {

    }

    @Override
    public void error(String reason) {
        progressBar.setVisibility(View.GONE);
        // Tells the scroll listener that the page did not load.
        scrollListener.loadFailed();
        Toast.makeText(progressBar.getContext(), reason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setSymptoms(List<Symptom> symptoms) {
        // The reply can arrive after the fragment has left its activity, when getActivity()
        // returns null and no adapter can be built.
        if (getActivity() != null) {
            ArrayAdapter symptomsList = new ArrayAdapter<Symptom>(getActivity(), android.R.layout.simple_list_item_1, symptoms);
            simpleMultiAutoCompleteTextView.setAdapter(symptomsList);
            // A threshold of 1 shows suggestions after the first typed character.
            simpleMultiAutoCompleteTextView.setThreshold(1);
            // The comma tokenizer completes only the text after the last comma, so several
            // symptoms can be typed into one field.
            simpleMultiAutoCompleteTextView.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
            simpleMultiAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A symptom picked twice is appended twice, for example "3,3,". The position
                    // indexes the adapter's current filtered items, which getItem returns.
                    symptomIds += ((Symptom) symptomsList.getItem(position)).getId() + ",";
                    clearData();
                    // A new filter always restarts at page 1, whatever page the scroll had
                    // reached.
                    getDiseases(symptomIds, 1);
                }
            });
            simpleMultiAutoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                    Log.e("here", view.getText().toString());
                    // keyEvent is null when the action comes from an IME action button
                    if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        Log.e("here", view.getText().toString());
                        // Returning true consumes the Enter key; every other action returns false
                        // so the default handling still runs.
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
