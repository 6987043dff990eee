/*
 * Hosts the ask-specialist screen in a shared header layout, showing this screen's title with the
 * search icon and search view hidden. The question list and input live in a fragment placed in the
 * ask_specialist container. The back button opens the home activity with a slide animation instead
 * of finishing this one.
 */
package com.example.myhealth.myhealth.screen.askSepcialist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.BaseActivity;
import com.example.myhealth.myhealth.screen.home.HomeActivity;

public class AskSpecialistActivity extends BaseActivity {
    private TextView title;
    private ImageView search;
    private RelativeLayout headerlayout;
    private ImageView back;
    private View searchView;
    private FrameLayout contentframe;
    private ViewPager viewpager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_specialist_activity);
        initUi();

    }

    /**
     * Looks up the header views, hides search, sets the title and wires back before adding the
     * fragment, so all of these views must exist in ask_specialist_activity.
     */
    private void initUi() {
        title = findViewById(R.id.headerTtitle);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.searchView);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        title.setText(R.string.ask_specialist);
        // Needs back to be assigned first, since the listener is attached to that view.
        setBackClickListener();
        contentframe = findViewById(R.id.content_frame);
        headerlayout = findViewById(R.id.header_layout);
        // The tag is the fragment's simple class name, so the fragment can be looked up with
        // findFragmentByTag; a recreated activity keeps the one restored with it.
        if (getSupportFragmentManager().findFragmentByTag(AskSpecialistFragment.class.getSimpleName()) == null) {
            AskSpecialistFragment askSecialistFragment = new AskSpecialistFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.ask_specialist,
                            askSecialistFragment,
                            AskSpecialistFragment.class.getSimpleName())
                    .commit();
        }
    }

    private void setBackClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home is started as a new activity; nothing here finishes this activity.
                Intent intent = new Intent(AskSpecialistActivity.this, HomeActivity.class);
                startActivity(intent);
                // Called straight after startActivity, so the animation pair applies to that
                // transition.
                AskSpecialistActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

            }
        });
    }


}
