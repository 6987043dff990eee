/*
 * Shows a doctor's video or article statistics in one RecyclerView that both tabs share. Selecting
 * a tab calls showList, which records the chosen list in the articles field, empties the adapter,
 * attaches a new endless-scroll listener and asks StatisticsPresenter for page 1. Later pages are
 * asked for by that listener. Each page comes back through setStatistics, which appends it to the
 * adapter.
 */
package com.example.myhealth.myhealth.screen.statistics;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.StatisticsVideo;
import com.example.myhealth.myhealth.screen.AToZ.DiseaseAdapter;
import com.example.myhealth.myhealth.screen.BaseActivity;

import java.util.List;

/**
 * A doctor's statistics under two tabs, videos (0) and articles (1), each a paged list.
 */
public class StatisticsActivity extends BaseActivity implements StatisticsView, TabLayout.OnTabSelectedListener {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayoutManager layoutManager;
    private StatisticsAdapter statisticsAdapter;
    private StatisticsPresenter statisticsPresenter;
    /**
     * Read by every getStatistics call, so scroll loads that follow a tab switch fetch the newly
     * chosen list.
     */
    private boolean articles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_activity);

        ((TextView) findViewById(R.id.headerTtitle)).setText(R.string.statistics);

        recyclerView = findViewById(R.id.statistics);
        progressBar = findViewById(R.id.progressBar);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        statisticsAdapter = new StatisticsAdapter(this);
        recyclerView.setAdapter(statisticsAdapter);
        statisticsPresenter = new StatisticsPresenter(this);

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.videos));
        tabs.addTab(tabs.newTab().setText(R.string.articles));
        // Added only after both tabs exist. Adding the first tab selects it, and a listener
        // already attached would then run showList as well as the explicit call below.
        tabs.addOnTabSelectedListener(this);

        showList(false);
        setBackToHome();
    }

    /**
     * Starts the chosen list again from page 1, with a fresh page counter for scrolling.
     */
    private void showList(boolean articles) {
        this.articles = articles;
        statisticsAdapter.clear();
        // Drops the previous listener and its page count, so scrolling the new list does not carry
        // on from the old list's page.
        recyclerView.clearOnScrollListeners();
        // The new listener requests page 2 and beyond; page 1 is fetched directly just below.
        recyclerView.addOnScrollListener(new DiseaseAdapter.EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                getStatistics(current_page);
            }
        });
        getStatistics(1);
    }

    private void getStatistics(int page) {
        progressBar.setVisibility(View.VISIBLE);
        // Takes the articles flag as it is at the moment of the call, not as it was when the
        // listener was made.
        statisticsPresenter.getStatistics(articles, page, getApplicationContext());
    }

    @Override
    public void setStatistics(List<StatisticsVideo> statistics) {
        progressBar.setVisibility(View.GONE);
        statisticsAdapter.setStatistics(statistics);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 1 selects articles; position 0, the only other tab, selects videos.
        showList(tab.getPosition() == 1);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
