/*
 * Hosts the password-reset screen. It inflates the layout, hides the header's search icon and
 * search view, and sets the header title. It adds ForgetPasswordFragment to the container only on
 * a fresh start. The back arrow returns to HomeActivity with a slide transition.
 */
package com.example.myhealth.myhealth.screen.forgetPassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Disease;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.home.HomeActivity;

public class ForgetPasswordActivity extends BaseActivity {

    private ImageView back;
    private ImageView search;
    private View searchView;
    private TextView title;
    private Disease disease;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_activity);
        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);

        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        title.setText(R.string.forget_password);
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a second copy in the container.
        if (savedInstanceState == null) {
            ForgetPasswordFragment forgetPasswordFragment = new ForgetPasswordFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.forget_password_screen,forgetPasswordFragment).commit();
        }
        setBackClickListener();
    }

    /**
     * The back arrow does not pop this activity; it starts HomeActivity explicitly.
     */
    private void setBackClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ForgetPasswordActivity.this, HomeActivity.class);
                // With CLEAR_TOP, if HomeActivity is already in the task, the activities above it,
                // including this one, are finished and the user returns to that existing home
                // screen.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                ForgetPasswordActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }
}
