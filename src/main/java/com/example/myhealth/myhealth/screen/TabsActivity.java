package com.example.myhealth.myhealth.screen;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;

/**
 * Fragments under tabs below the shared header, one at a time: fragmentAt gives each tab's.
 */
public abstract class TabsActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private int mContainerId;

    protected abstract Fragment fragmentAt(int position);

    protected void show(int layout, int titleRes, int containerId, int... tabTitles) {
        setContentView(layout);
        mContainerId = containerId;
        ((TextView) findViewById(R.id.headerTtitle)).setText(titleRes);
        TabLayout tabs = findViewById(R.id.tabs);
        for (int tabTitle : tabTitles) {
            tabs.addTab(tabs.newTab().setText(tabTitle));
        }
        tabs.addOnTabSelectedListener(this);
        // Replaces the fragment a recreated activity restores, as the tabs start again at the first.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragmentAt(0)).commit();
        setBackToHome();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        getSupportFragmentManager().beginTransaction().replace(mContainerId, fragmentAt(tab.getPosition())).commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
