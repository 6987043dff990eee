/*
 * Hosts the news list. It hides the header's search icon and search view, titles the header and
 * adds a NewsFragment into the newsActivity container on first creation. The header back arrow
 * leaves through the base back handling and then explicitly opens HomeActivity with a slide
 * animation.
 */
package com.example.myhealth.myhealth.screen.News;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.home.HomeActivity;

public class NewsActivity extends BaseActivity {

    private TextView title;
    private ImageView back;
    private ImageView search;
    private View searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity);


        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);

        // Built on every creation but used only when no saved state exists.
        NewsFragment newsFragment = new NewsFragment();
        // A recreated activity keeps the fragment the system restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.newsActivity,newsFragment, NewsFragment.class.getSimpleName()).commit();
        }
        title.setText(R.string.news);

        setBackClickListener();

    }

    private void setBackClickListener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling super skips this class's onBackPressed, so the listener is not set
                // again. HomeActivity is then started explicitly, whereas the system back key only
                // returns to the previous screen.
                NewsActivity.super.onBackPressed();
                Intent intent = new Intent(NewsActivity.this, HomeActivity.class);
                startActivity(intent);
                // Applies to the startActivity just made, replacing its default transition.
                NewsActivity.this.overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setBackClickListener();
    }
}
