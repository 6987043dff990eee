package com.example.myhealth.myhealth.screen.favourit;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.home.HomeActivity;

/**
 * The member's favourites under four tabs: news, articles, videos and doctors, one list at a time.
 */
public class FavouriteActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private TextView title;
    private ImageView back;
    private ImageView search;
    private View searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite_activity);

        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        title.setText(R.string.favourite);

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.news));
        tabs.addTab(tabs.newTab().setText(R.string.articles));
        tabs.addTab(tabs.newTab().setText(R.string.videos));
        tabs.addTab(tabs.newTab().setText(R.string.doctors));
        tabs.addOnTabSelectedListener(this);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.favouriteActivity, NewsFavouriteNewsFragment.newInstance()).commit();

        setBackClickListener();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Fragment fragment;
        if (tab.getPosition() == 0) {
            fragment = NewsFavouriteNewsFragment.newInstance();
        } else if (tab.getPosition() == 1) {
            fragment = ArticleFavouriteFragment.newInstance();
        } else if (tab.getPosition() == 2) {
            fragment = VideoFavouriteFragment.newInstance();
        } else {
            fragment = DoctorFavouriteFragment.newInstance();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.favouriteActivity, fragment).commit();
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
                FavouriteActivity.super.onBackPressed();
                Intent intent = new Intent(activity, HomeActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }
}
