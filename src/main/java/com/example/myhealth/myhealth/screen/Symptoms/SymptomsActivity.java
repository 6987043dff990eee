/*
 * Hosts SymptomsFragment under a header titled with the symptoms string. It hides the search icon
 * and search view and keeps the soft keyboard hidden on entry. The fragment is added only on first
 * creation; after recreation the fragment manager restores the one already added. The back icon
 * runs the base back handling and then starts HomeActivity with a left-to-right transition.
 */
package com.example.myhealth.myhealth.screen.Symptoms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.home.HomeActivity;

public class SymptomsActivity extends BaseActivity{

    private TextView title;
    private ImageView back;
    private ImageView search;
    private View searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.symptoms_activtiy);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);

        // The instance is built on every create but used only when savedInstanceState is null.
        SymptomsFragment fragment = new SymptomsFragment();
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.symptomsActivity, fragment, SymptomsFragment.class.getSimpleName())
                    .commit();

        title.setText(getString(R.string.symptoms));
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);

        setBackClickListener();
    }

    private void setBackClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the superclass back behaviour first, so this screen is popped before
                // HomeActivity is started.
                SymptomsActivity.super.onBackPressed();
                Intent intent = new Intent(SymptomsActivity.this, HomeActivity.class);
                startActivity(intent);
                SymptomsActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }
}
