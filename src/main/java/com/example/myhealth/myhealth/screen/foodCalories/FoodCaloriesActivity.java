package com.example.myhealth.myhealth.screen.foodCalories;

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
 * Two tabs under the shared header: the food list (tab 0) and the BMI calculator (tab 1).
 */
public class FoodCaloriesActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private TextView title;
    private ImageView back;
    private ImageView search;
    private View searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_calories_activity);

        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        title.setText(R.string.food_calories);

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.food_calories));
        tabs.addTab(tabs.newTab().setText(R.string.bmi));
        tabs.addOnTabSelectedListener(this);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.foodCaloriesActivity, new CaloriesListFragment()).commit();

        setBackClickListener();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Fragment fragment = tab.getPosition() == 0 ? new CaloriesListFragment() : new BMICalculateFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.foodCaloriesActivity, fragment).commit();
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
                FoodCaloriesActivity.super.onBackPressed();
                Intent intent = new Intent(activity, HomeActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }
}
