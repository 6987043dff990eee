/*
 * Hosts the doctor ID step. It shows its layout with the soft keyboard hidden and places one
 * DoctorIdFragment in the doctorIdActivity container.
 */
package com.example.myhealth.myhealth.screen.SignUp;

import android.os.Bundle;
import android.view.WindowManager;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.BaseActivity;

public class DoctorIdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_id_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        DoctorIdFragment doctorIdFragment = new DoctorIdFragment();

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.doctorIdActivity,
                    doctorIdFragment, DoctorIdFragment.class.getSimpleName()).commit();
        }
    }
}
