package com.example.myhealth.myhealth.screen.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.StatisticsVideo;
import com.example.myhealth.myhealth.screen.AToZ.DiseaseAdapter;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.home.HomeActivity;

import java.util.List;

/**
 * A doctor's statistics under two tabs, videos (0) and articles (1), each a paged list.
 */
public class StatisticsActivity extends BaseActivity implements StatisticsView, TabLayout.OnTabSelectedListener {

    private TextView title;
    private ImageView back;
    private ImageView search;
    private View searchView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayoutManager layoutManager;
    private StatisticsAdapter statisticsAdapter;
    private StatisticsPresenter statisticsPresenter;
    private boolean articles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_activity);

        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        title.setText(R.string.statistics);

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
        tabs.addOnTabSelectedListener(this);

        showList(false);
        setBackClickListener();
    }

    /**
     * Starts the chosen list again from page 1, with a fresh page counter for scrolling.
     */
    private void showList(boolean articles) {
        this.articles = articles;
        statisticsAdapter.clear();
        recyclerView.clearOnScrollListeners();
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
        statisticsPresenter.getStatistics(articles, page, getApplicationContext());
    }

    @Override
    public void setStatistics(List<StatisticsVideo> statistics) {
        progressBar.setVisibility(View.GONE);
        statisticsAdapter.setStatistics(statistics);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showList(tab.getPosition() == 1);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void setBackClickListener() {
        final AppCompatActivity activity = this;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsActivity.super.onBackPressed();
                Intent intent = new Intent(activity, HomeActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }
}
