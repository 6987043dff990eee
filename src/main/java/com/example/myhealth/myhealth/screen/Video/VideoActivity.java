/*
 * Shows the videos of one category. The activity reads a Gson-encoded Category from the "category"
 * intent extra and puts its name in the header. It hosts a VideoFragment that receives only the
 * category id. The header's search icon and search view are hidden on this screen. The back arrow
 * runs the base back handling and then opens ClinicActivity with a slide animation.
 */
package com.example.myhealth.myhealth.screen.Video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Category;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.Clinic.ClinicActivity;
import com.google.gson.Gson;

public class VideoActivity extends BaseActivity {
    private TextView title;
    private ImageView back, search;
    private View searchView;
    private Category category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_activity);
        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        search.setVisibility(View.GONE);

        searchView = findViewById(R.id.searchView);
        searchView.setVisibility(View.GONE);

        // The launching intent must carry a "category" extra holding a Category as JSON.
        String categoryJson = getIntent().getExtras().getString("category");

        this.category = new Gson().fromJson(categoryJson, Category.class);
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        // Only the id crosses into the fragment; the name stays here for the header title.
        bundle.putInt("categoryId", this.category.getId());
        videoFragment.setArguments(bundle);

        // The fragment is tagged with its simple class name. It reads "categoryId" from these
        // arguments in onCreateView. A recreated activity keeps the fragment the system restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.videoActivity, videoFragment, VideoFragment.class.getSimpleName())
                    .commit();
        }


        title.setText(this.category.getName());

        setBackClickListener();
    }

    private void setBackClickListener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs BaseActivity's back handling, then starts ClinicActivity;
                // overridePendingTransition comes after startActivity so the slide applies to that
                // launch.
                VideoActivity.super.onBackPressed();
                Intent intent = new Intent(VideoActivity.this, ClinicActivity.class);
                startActivity(intent);
                VideoActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }
}
