/*
 * Hosts the profile editor. It sets up the shared header with search hidden and the profile title,
 * and adds a ProfileFragment that loads and edits the user. The back arrow does not finish this
 * activity; it starts HomeActivity with a slide transition.
 */
package com.example.myhealth.myhealth.screen.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.home.HomeActivity;

public class ProfileActivity extends BaseActivity {

    private TextView title;
    private ImageView back;
    private ImageView search;
    private View searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);
        // Keeps the keyboard closed when the screen opens, even though the fragment's form has
        // text fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        ProfileFragment profileFragment = new ProfileFragment();

        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a second copy; the instance built above then goes unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.profileActivity, profileFragment, ProfileFragment.class.getSimpleName())
                    .commit();
        }
        title.setText(R.string.profile);
        setBackClickListener();


    }

    private void setBackClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a new HomeActivity instead of finishing this one.
                Intent intent = new Intent(ProfileActivity.this, HomeActivity.class);
                startActivity(intent);
                ProfileActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }
}
