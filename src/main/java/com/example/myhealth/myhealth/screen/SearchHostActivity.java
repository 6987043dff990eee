package com.example.myhealth.myhealth.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;

/**
 * Hosts a list fragment under the shared header; the search icon opens the search field, whose
 * search action hands the typed word to search().
 */
public abstract class SearchHostActivity extends BaseActivity {

    protected abstract void search(String text);

    /**
     * Shows the fragment in the container, or, in a recreated activity, keeps the restored one;
     * returns the fragment the container holds.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T show(int layout, int titleRes, int containerId, T fragment) {
        setContentView(layout);
        final EditText searchView = findViewById(R.id.searchView);
        ((TextView) findViewById(R.id.headerTtitle)).setText(titleRes);
        Fragment restored = getSupportFragmentManager().findFragmentById(containerId);
        if (restored == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, fragment, fragment.getClass().getSimpleName()).commit();
        }

        View search = findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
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
                search(v.getText().toString());
                return true;
            }
        });
        setBackToHome();
        return restored == null ? fragment : (T) restored;
    }
}
