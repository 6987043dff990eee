/*
 * Hosts a single TypeFragment in the typeActivity container and wires the header back button to
 * the normal back handling.
 */
package com.example.myhealth.myhealth.screen.SignUp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.BaseActivity;

public class TypeActivity extends BaseActivity {

    /**
     * Header back button; a click on it behaves like the system back key.
     */
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.type_activity);
        TypeFragment typeFragment = new TypeFragment();

        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.typeActivity,
                    typeFragment, TypeFragment.class.getSimpleName()).commit();
        }

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
