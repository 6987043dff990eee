package com.example.myhealth.myhealth.screen.Clinic;

import android.os.Bundle;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.SearchHostActivity;

/**
 * Hosts ClinicFragment under the shared header; a searched word lists the matching video
 * categories from page 1.
 */
public class ClinicActivity extends SearchHostActivity {

    private ClinicFragment clinicFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clinicFragment = ClinicFragment.newInstance();
        clinicFragment = show(R.layout.clinic_activity, R.string.clinic, R.id.clinicActivity, clinicFragment);
    }

    @Override
    protected void search(String text) {
        clinicFragment.clearData();
        clinicFragment.getCategories(text, 1);
    }
}
