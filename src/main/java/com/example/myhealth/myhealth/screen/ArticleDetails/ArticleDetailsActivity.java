/*
 * Shows a single article. It reads the article JSON from the intent's "article" extra, hides the
 * search icon, and sets the header title in Arabic or the default language according to isArabic.
 * It then hosts ArticleDetailsFragment, passing the article to it serialized back to JSON. The
 * back icon routes through onBackPressed.
 */
package com.example.myhealth.myhealth.screen.ArticleDetails;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Article;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.google.gson.Gson;

public class ArticleDetailsActivity extends BaseActivity {
    TextView title;
    ImageView back,search;
    private Article article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_details_activity);

        title=findViewById(R.id.headerTtitle);
        back=findViewById(R.id.back);
        search=findViewById(R.id.search);
        search.setVisibility(View.GONE);

        // The launching intent must carry an "article" extra holding Article JSON.
        String articleJ = getIntent().getExtras().getString("article");
        article = new Gson().fromJson(articleJ, Article.class);


        ArticleDetailsFragment fragment = ArticleDetailsFragment.newInstance(new Gson().toJson(article));
        // The fragment is added only on first creation. After a recreate, the fragment manager
        // restores the one already added under this tag, so adding again would stack a second
        // copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.articleDetailsActivity, fragment, ArticleDetailsFragment.class.getSimpleName())
                    .commit();

        if (isArabic()){
            title.setText(article.getTitleAr());
        }else {
            title.setText(article.getTitle());
        }
        setBackClickListener();

    }
    private void setBackClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header's back icon acts like the system back button.
                ArticleDetailsActivity.this.onBackPressed();
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setBackClickListener();

        
    }
}
