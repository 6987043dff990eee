/*
 * Shared base for the app's activities. It reads the language flag from the application object,
 * which the disease adapter reaches by casting its context. It also gives back navigation a
 * reverse slide animation and hides the keyboard.
 */
package com.example.myhealth.myhealth.screen;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.myhealth.myhealth.MyHealthApp;
import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.home.HomeActivity;

public class BaseActivity extends AppCompatActivity {

    protected final int ACTION_WIFI_SETTINGS_FLAG = 0;
    private boolean isArabic = false;

    /**
     * Reads the flag held by MyHealthApp on each call.
     */
    public boolean isArabic() {
        return ((MyHealthApp) getApplication()).isIsArabic();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the keyboard is hidden and the reverse slide
        // replaces the default transition.
        super.onBackPressed();
        hideKeyboardIfShown();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * The header's back: the default back handling, then HomeActivity with the slide animation.
     */
    protected void setBackToHome() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                startActivity(new Intent(BaseActivity.this, HomeActivity.class));
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }

    protected void hideKeyboardIfShown() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // Only a focused view supplies the window token the hide call needs, so nothing happens
        // when no view has focus.
        if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected boolean isNetworkAvailable() {
        return true;
    }

    protected void showNotConnectedAlert() {
    }
}
