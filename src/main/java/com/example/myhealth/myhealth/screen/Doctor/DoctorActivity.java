package com.example.myhealth.myhealth.screen.Doctor;

import android.os.Bundle;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.SearchHostActivity;

/**
 * Hosts DoctorFragment under the shared header; a searched word lists the matching doctors from page 1.
 */
public class DoctorActivity extends SearchHostActivity {

    private DoctorFragment doctorFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doctorFragment = DoctorFragment.newInstance();
        doctorFragment = show(R.layout.doctor_activity, R.string.doctors, R.id.doctorActivity, doctorFragment);
    }

    @Override
    protected void search(String text) {
        doctorFragment.clearData();
        doctorFragment.getDoctors(text, 1);
    }
}
