/*
 * Shows the articles for one disease. It reads the disease from JSON in the launching intent and
 * hosts an ArticleFragment that lists that disease's articles by id. It also fills the header
 * title from the disease. The header back button returns to AToZActivity with a slide transition.
 */
package com.example.myhealth.myhealth.screen.Article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.MyHealthApp;
import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Disease;
import com.example.myhealth.myhealth.screen.AToZ.AToZActivity;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.google.gson.Gson;

public class ArticleActivity extends BaseActivity {

    private ImageView back;
    private ImageView search;
    private TextView title;
    private View searchView;
    private Disease disease;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_activity);

        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);
        // The shared header's search button and search field are hidden on this screen.
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);

        // The caller must put the disease under the key disease as Gson JSON. A missing extras
        // bundle or key ends in a NullPointerException before the fragment is built. Of the parsed
        // disease, only the id, the names and the Arabic names are used here.
        String diseaseJson = this.getIntent().getExtras().getString("disease");
        disease = new Gson().fromJson(diseaseJson, Disease.class);

        ArticleFragment fragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        // The fragment reads this id back under the same key, diseaseId, in onCreateView and loads
        // its articles with it.
        bundle.putInt("diseaseId", disease.getId());
        fragment.setArguments(bundle);
        // The fragment is only added on first creation. After recreation, the fragment manager
        // restores the one it already holds under this tag, so no second copy is stacked.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.articleActivity, fragment, ArticleFragment.class.getSimpleName())
                    .commit();

        UserHelper helper = new UserHelper(this);
        // Logged-in doctors see the medical name; everyone else sees the common name.
        // Either way, the Arabic variant is used when the app is set to Arabic.
        if(helper.isUserLoggedIn() && helper.getUserType()==Constants.DOCTOR){
            if (((MyHealthApp)this.getApplication()).isIsArabic())
                title.setText(disease.getMedicalNameArabic());
            else
                title.setText(disease.getMedicalName());
        }
        else{
            if (((MyHealthApp)this.getApplication()).isIsArabic())
                title.setText(disease.getNameArabic());
            else
                title.setText(disease.getName());
        }
        setBackClickListener();

    }

    private void setBackClickListener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With CLEAR_TOP, if an AToZActivity is already in the task, the activities above
                // it are finished rather than kept on the stack, and this one is among them.
                Intent intent = new Intent(ArticleActivity.this, AToZActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The slide animation replaces the default transition for this start.
                ArticleActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        setBackClickListener();
    }
}
