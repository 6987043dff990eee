package com.example.myhealth.myhealth.screen.Doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.home.HomeActivity;

/**
 * Hosts DoctorFragment under the shared header; the search icon opens the search field, whose
 * search action lists the matching doctors from page 1.
 */
public class DoctorActivity extends BaseActivity {

    private TextView title;
    private ImageView back;
    private ImageView search;
    private EditText searchView;
    private DoctorFragment doctorFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_activity);

        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);

        doctorFragment = DoctorFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.doctorActivity, doctorFragment, DoctorFragment.class.getSimpleName())
                .commit();

        title.setText(R.string.doctors);
        setSearchListener();
        setBackClickListener();
    }

    private void setSearchListener() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setVisibility(View.VISIBLE);
                searchView.requestFocus();
            }
        });
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                hideKeyboardIfShown();
                doctorFragment.clearData();
                doctorFragment.getDoctors(v.getText().toString(), 1);
                return true;
            }
        });
    }

    private void setBackClickListener() {
        final AppCompatActivity activity = this;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorActivity.super.onBackPressed();
                Intent intent = new Intent(activity, HomeActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }
}
