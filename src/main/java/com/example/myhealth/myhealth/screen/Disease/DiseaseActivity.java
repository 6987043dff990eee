/*
 * Shows one disease's children as a tappable list under a header titled with the disease's name.
 * The disease arrives as JSON in the "disease" intent extra. Its children are serialized back to
 * JSON and handed to DiseaseFragment, which parses them into the list rows. The header's search
 * controls are hidden, and the back arrow returns to AToZActivity.
 */
package com.example.myhealth.myhealth.screen.Disease;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Disease;
import com.example.myhealth.myhealth.screen.AToZ.AToZActivity;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.google.gson.Gson;

public class DiseaseActivity extends BaseActivity {
    private TextView title;
    private ImageView back;
    private ImageView search;
    private View searchView;
    private Disease disease;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disease_activity);

        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);

        // The launching intent must carry a "disease" extra, because getExtras() is null when the
        // intent has no extras at all.
        String json = getIntent().getExtras().getString("disease");
        disease = new Gson().fromJson(json, Disease.class);
        DiseaseFragment diseaseFragment = DiseaseFragment.newInstance(new Gson().toJson(disease.getChilds()));
        // After recreation the fragment manager restores the fragment by itself, so adding it
        // again would stack a second copy in diseaseActivity. In that case the new instance built
        // above is simply not used.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.diseaseActivity, diseaseFragment,
                            DiseaseFragment.class.getSimpleName())
                    .commit();

        UserHelper userHelper = new UserHelper(DiseaseActivity.this);
        // Logged-in doctors see the Arabic name; everyone else, including logged-out
        // users, sees getName().
        if(userHelper.isUserLoggedIn() && userHelper.getUserType()==Constants.DOCTOR) {
            title.setText(disease.getNameArabic());
        }else{
            title.setText(disease.getName());
        }

        setBackClickListener();
    }

    private void setBackClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default back handling finishes this screen first, and then AToZActivity is
                // opened. CLEAR_TOP reuses an AToZActivity already on the back stack and drops
                // everything above it, instead of pushing another one.
                DiseaseActivity.super.onBackPressed();
                Intent i = new Intent(DiseaseActivity.this, AToZActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                DiseaseActivity.this.startActivity(i);
                DiseaseActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setBackClickListener();
    }
}
