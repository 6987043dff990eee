package com.example.myhealth.myhealth.screen.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.Disease;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.example.myhealth.myhealth.screen.home.HomeActivity;

/**
 * Hosts AppointmentFragment, or ReservationFragment for a logged-in doctor. The choice is
 * made once here, and the header title follows the same check.
 */
public class AppointmentActivity extends BaseActivity {


    private TextView title;
    private ImageView back;
    private Disease disease;
    private ImageView search;
    private View searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_activity);

        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);

        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);

        Fragment fragment = new AppointmentFragment();
        // Built from the application context, so the helper does not keep a reference to this
        // activity.
        UserHelper helper = new UserHelper(getApplicationContext());

        // a doctor sees incoming reservations instead of own appointments
        if (helper.isUserLoggedIn() && helper.getUserType() == Constants.DOCTOR) {
            title.setText(R.string.reservation);
            fragment = new ReservationFragment();
        } else {
            title.setText(R.string.appointment);
        }

        // The fragment is added after the title is set, so the header and the list come from the
        // same user check. A recreated activity keeps the fragment restored with it.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.appointmentActivity, fragment)
                    .commit();
        }

        setBackClickListener();
    }

    private void setBackClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppointmentActivity.this, HomeActivity.class);
                // As on the other screens, CLEAR_TOP returns to an existing HomeActivity instead
                // of creating another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AppointmentActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }
}
