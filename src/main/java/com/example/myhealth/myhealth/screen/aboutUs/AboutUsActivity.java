/*
 * Shows a static about-us screen in the shared header layout. onCreate inflates the layout, sets
 * the header title, hides the search controls the header also carries, and wires the back arrow to
 * return home.
 */
package com.example.myhealth.myhealth.screen.aboutUs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.home.HomeActivity;

public class AboutUsActivity extends AppCompatActivity{

    private TextView title;
    private ImageView back;
    private ImageView search;
    private View searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);
        // Keeps the soft keyboard closed on entry. The search view it could serve is hidden below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);

        title.setText(getString(R.string.about_us));
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);

        setBackClickListener();
    }

    private void setBackClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutUsActivity.this, HomeActivity.class);
                // CLEAR_TOP finishes the activities above an existing HomeActivity, this one
                // included, instead of stacking another home screen. Without SINGLE_TOP, that
                // HomeActivity is also recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Applies the slide animations to this transition. It has to follow startActivity
                // to take effect.
                AboutUsActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }
}
