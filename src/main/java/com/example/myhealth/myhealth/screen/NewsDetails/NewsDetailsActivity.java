/*
 * Hosts the news detail screen. It reads a news item passed as JSON in the launching intent's
 * "news" extra and hands it to NewsDetailsFragment, which does the display and favourite handling.
 * The activity itself only sets up the shared header: it hides the search controls, titles the bar
 * "News" and makes the back arrow act like the system back button.
 */
package com.example.myhealth.myhealth.screen.NewsDetails;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.News;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.google.gson.Gson;

public class NewsDetailsActivity extends BaseActivity {

    private TextView title;
    private ImageView back;
    private ImageView search;
    private News news;
    private View searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_details_activity);
        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);

        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        // getExtras() returns null when the launcher put no extras, so the starting intent must
        // carry the "news" string.
        String newsJson  = getIntent().getExtras().getString("news");
        news = new Gson().fromJson(newsJson, News.class);
        // The item is parsed and then serialized again, so the fragment receives the JSON of the
        // parsed object; JSON fields that News does not map are dropped along the way.
        NewsDetailsFragment newsDetailsFragment = NewsDetailsFragment.newInstance(new Gson().toJson(news));

        // A recreated activity keeps the fragment the system restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.newsDetailsActivity, newsDetailsFragment, NewsDetailsFragment.class.getSimpleName())
                    .commit();
        }
        title.setText("News");
        setBackClickListener();

    }

    private void setBackClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through onBackPressed makes the arrow behave like the system back key, so
                // the activity finishes with any result the fragment has set.
                NewsDetailsActivity.this.onBackPressed();
            }
        });
    }

}
