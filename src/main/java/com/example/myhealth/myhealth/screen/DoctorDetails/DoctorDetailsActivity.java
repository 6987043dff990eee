/*
 * Shows one doctor's details by reading a User JSON from the intent extra "doctor", parsing it and
 * handing it, serialised again, to a DoctorDetailsFragment. The fragment is added into the
 * doctorDetailsActivity container only on first creation. The header shows the doctor title with
 * its search icon hidden, and the back arrow is routed through onBackPressed.
 */
package com.example.myhealth.myhealth.screen.DoctorDetails;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.google.gson.Gson;

public class DoctorDetailsActivity extends BaseActivity {

    private TextView title;
    private ImageView back;
    private ImageView search;
    private User doctor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_details_activity);

        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        search.setVisibility(View.GONE);

        // The starting intent must carry extras, and the "doctor" entry is the JSON of a User.
        String mDoctorJson = getIntent().getExtras().getString("doctor");
        doctor = new Gson().fromJson(mDoctorJson, User.class);

        DoctorDetailsFragment doctorDetailsFragment;

        // The round trip through User passes the fragment only the fields User declares, because
        // Gson ignores the others when parsing.
        doctorDetailsFragment = DoctorDetailsFragment.newInstance(new Gson().toJson(doctor));

        // A recreated activity keeps the fragment restored with it.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.doctorDetailsActivity,doctorDetailsFragment,DoctorDetailsFragment.class.getSimpleName()).commit();
        title.setText(R.string.doctor);

        setBackClickListener();

    }

    private void setBackClickListener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow takes the same path as the system back key, so both leave the screen
                // the same way.
                DoctorDetailsActivity.this.onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setBackClickListener();
    }
}
