/*
 * Gives TabsActivity a layout, a title, four tab titles and a fragment for each tab position.
 * TabsActivity shows fragment 0 at start and replaces the fragment whenever another tab is
 * selected.
 */
package com.example.myhealth.myhealth.screen.favourit;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.example.myhealth.myhealth.R;
import com.example.myhealth.myhealth.screen.TabsActivity;

/**
 * The member's favourites under four tabs: news, articles, videos and doctors, one list at a time.
 */
public class FavouriteActivity extends TabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.favourite_activity, R.string.favourite, R.id.favouriteActivity,
                R.string.news, R.string.articles, R.string.videos, R.string.doctors);
    }

    @Override
    protected Fragment fragmentAt(int position) {
        // Each call makes a new fragment, so a tab selected again never reuses the one shown
        // before.
        if (position == 0) {
            return NewsFavouriteNewsFragment.newInstance();
        } else if (position == 1) {
            return ArticleFavouriteFragment.newInstance();
        } else if (position == 2) {
            return VideoFavouriteFragment.newInstance();
        }
        // Every position other than 0, 1 and 2 lands here; of the four tabs passed above, that is
        // only position 3, doctors.
        return DoctorFavouriteFragment.newInstance();
    }
}
