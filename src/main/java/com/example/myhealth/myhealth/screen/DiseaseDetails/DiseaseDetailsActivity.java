/*
 * Hosts the detail screen for one disease. It reads the disease from the "disease" intent extra,
 * sets the header to its name and passes only its id to DiseaseDetailsFragment, which loads the
 * full record itself. The header's search controls are hidden, and the back arrow leads to
 * SymptomsActivity.
 */
package com.example.myhealth.myhealth.screen.DiseaseDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Disease;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.Symptoms.SymptomsActivity;
import com.google.gson.Gson;

public class DiseaseDetailsActivity extends BaseActivity {
    private TextView title;
    private ImageView back;
    private ImageView search;
    private View searchView;
    private DiseaseDetailsFragment diseaseDetailsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disease_details_activity);

        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);

        String json = getIntent().getExtras().getString("disease");
        Disease disease = new Gson().fromJson(json, Disease.class);
        diseaseDetailsFragment = new DiseaseDetailsFragment();
        Bundle bundle = new Bundle();
        // Only the id reaches the fragment. The rest of the passed-in record is used just for the
        // header title.
        bundle.putInt("id", disease.getId());
        diseaseDetailsFragment.setArguments(bundle);
        // On recreation the fragment manager already restores the fragment, so it is added only on
        // a first start.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.diseaseDetailsActivity, diseaseDetailsFragment,
                            DiseaseDetailsFragment.class.getSimpleName())
                    .commit();

        // isArabic comes from BaseActivity, and the header shows the Arabic or the default name
        // according to it.
        if(isArabic()) {
            title.setText(disease.getNameArabic());
        }else{
            title.setText(disease.getName());
        }

        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);

        setBackClickListener();
    }

    private void setBackClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default back handling finishes this screen, and then a new SymptomsActivity
                // is started. No intent flag is set, so a new instance is pushed even if one is
                // already on the stack.
                DiseaseDetailsActivity.super.onBackPressed();
                Intent i = new Intent(DiseaseDetailsActivity.this, SymptomsActivity.class);
                DiseaseDetailsActivity.this.startActivity(i);
                DiseaseDetailsActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setBackClickListener();
    }

}
