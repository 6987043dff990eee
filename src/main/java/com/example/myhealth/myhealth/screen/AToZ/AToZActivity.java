package com.example.myhealth.myhealth.screen.AToZ;

import android.os.Bundle;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.SearchHostActivity;

/**
 * Hosts AToZFragment under the shared header; a searched word lists the matching diseases from page 1.
 */
public class AToZActivity extends SearchHostActivity {

    private AToZFragment aToZFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aToZFragment = AToZFragment.newInstance();
        aToZFragment = show(R.layout.a_to_z_activity, R.string.a_to_z, R.id.aToZActivity, aToZFragment);
    }

    @Override
    protected void search(String text) {
        aToZFragment.clearData();
        aToZFragment.getDiseases(text, 1);
    }
}
