/*
 * Hosts the sign-in fragment under a header whose back and search controls are hidden and whose
 * title is set to sign in. The activity rebuilds itself after a language change and passes
 * activity results on to the fragment.
 */
package com.example.myhealth.myhealth.screen.SignIn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.MyHealthApp;
import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.BaseActivity;

public class SignInActivity extends BaseActivity {

    private TextView title;
    private ImageView back;
    private ImageView search;
    private View backView;
    private View searchView;
    SignInFragment signInFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_activity);
        // Keeps the soft keyboard closed when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        backView = findViewById(R.id.backview);
        searchView = findViewById(R.id.searchView);
        // The fragment is looked up by tag first, so after recreation the field holds the fragment
        // the system restored rather than a second copy being added.
        signInFragment = (SignInFragment) getSupportFragmentManager()
                .findFragmentByTag(SignInFragment.class.getSimpleName());
        // Only a fresh start adds the fragment; on restore the lookup above has already found it.
        if (savedInstanceState == null) {
            signInFragment = new SignInFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.signInActivitz, signInFragment
                            , SignInFragment.class.getSimpleName()).commit();
        }
        search.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        title.setText(getString(R.string.sign_in));
        backView.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarting with the same intent rebuilds the screen in the new language; the shared flag
        // is then cleared so later restarts do not repeat this.
        if(MyHealthApp.languageChanged){
            Intent intent = getIntent();
            finish();
            startActivity(intent);
            MyHealthApp.languageChanged = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The fragment needs these results to finish Facebook and Google login; the null check
        // covers a restore in which the tag lookup found nothing.
        if(signInFragment != null) {
            signInFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
