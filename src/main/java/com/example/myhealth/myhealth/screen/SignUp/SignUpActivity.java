/*
 * Hosts the final sign-up form. It reads the account type, an optional serialized User and an
 * optional image path from the launching intent and hands them to a single SignUpFragment. The
 * header shows the sign-up title with search hidden, and the back button returns to the sign-in
 * screen.
 */
package com.example.myhealth.myhealth.screen.SignUp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.SignIn.SignInActivity;
import com.google.gson.Gson;

public class SignUpActivity extends BaseActivity {

    private TextView title;
    private ImageView back;
    private View backView;
    private ImageView search;
    private View searchView;

    /**
     * Account type from the type extra; getInt yields 0 when that key is absent.
     */
    private int type;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        backView = findViewById(R.id.backview);
        searchView = findViewById(R.id.searchView);

        Bundle extras = getIntent().getExtras();
        type = extras.getInt("type");
        String file = extras.getString("file");
        String serilizeduser = extras.getString("user");

        // Without a user extra an empty User is used, so the fragment always receives a JSON
        // string it can parse.
        if (serilizeduser != null) {
            user = new Gson().fromJson(serilizeduser, User.class);
        } else {
            user = new User();
        }

        SignUpFragment signUpFragment = SignUpFragment.newInstance(type, new Gson().toJson(user), file);

        // Added only on first creation. On recreation the fragment manager restores the fragment
        // together with its arguments.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.signupActivity,
                    signUpFragment, SignUpFragment.class.getSimpleName()).commit();
        }

        search.setVisibility(View.GONE);
        title.setText(R.string.sign_up);
        searchView.setVisibility(View.GONE);

        setBackClickListener();
    }

    private void setBackClickListener() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default back handling runs first, then the sign-in screen is started with a
                // left-to-right transition.
                SignUpActivity.super.onBackPressed();
                Intent intent = new Intent(SignUpActivity.this, SignInActivity.class);
                startActivity(intent);
                SignUpActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }
}
