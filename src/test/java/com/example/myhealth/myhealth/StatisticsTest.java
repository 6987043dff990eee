/*
 * Checks a doctor's statistics screen against the test backend. The videos tab and then the
 * articles tab list the doctor's own items, each row with a favourite count. Counts are read
 * before and after another account favourites one video and one article, and each must rise by
 * exactly one. The test therefore holds whatever the counts start at.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.services.FavouriteService;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.example.myhealth.myhealth.screen.statistics.StatisticsActivity;

import org.junit.Test;

/** A doctor's statistics of videos and articles with their favourite counts. */
public class StatisticsTest extends AppTestBase {

    /**
     * Reads a field of the row at the given position in the statistics list.
     */
    private static String text(StatisticsActivity activity, int position, int id) {
        return text(row(laidOut(activity, R.id.statistics, 0), position), id);
    }

    private static int count(StatisticsActivity activity, int position) {
        return Integer.parseInt(text(activity, position, R.id.statistics_count));
    }

    private static StatisticsActivity open(boolean articles) throws Exception {
        // Each open signs in again as the doctor, because the favourites below are made under
        // another session.
        signIn("ahmed@myhealth.test", "doctor123");
        StatisticsActivity activity = start(StatisticsActivity.class);
        // The videos tab is expected to list 3 rows once loaded.
        waitUntil(() -> laidOut(activity, R.id.statistics, 0).getAdapter().getItemCount() == 3);
        if (articles) {
            ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
            // Both tabs share the one R.id.statistics list, so waiting for 4 rows shows that the
            // articles have replaced the videos.
            waitUntil(() -> laidOut(activity, R.id.statistics, 0).getAdapter().getItemCount() == 4);
        }
        return activity;
    }

    /** The doctor's own videos and articles are listed, each counting the users who favourited it. */
    @Test
    public void countsFollowFavourites() throws Exception {
        StatisticsActivity videos = open(false);
        assertEquals("How your heart works", text(videos, 0, R.id.statistics_title));
        assertEquals("Checking your pulse", text(videos, 1, R.id.statistics_title));
        assertEquals("Stretching at home", text(videos, 2, R.id.statistics_title));
        int videoCount = count(videos, 1);
        StatisticsActivity articles = open(true);
        assertEquals("Living with asthma", text(articles, 0, R.id.statistics_title));
        assertEquals("Angina warning signs", text(articles, 3, R.id.statistics_title));
        int articleCount = count(articles, 3);

        // The favourites are made through the app's own FavouriteService, using the session that
        // UserHelper reads after signedIn(4).
        signedIn(4);
        FavouriteService favourites = Network.getInstanceWithHelper(new UserHelper(context()))
                .createService(FavouriteService.class);
        // Video 2 and article 8 are the items whose rows, at positions 1 and 3, are compared
        // below.
        favourites.favourite("2", "video").execute();
        favourites.favourite("8", "article").execute();

        // Opening the screen again reloads the counts from the server.
        assertEquals(videoCount + 1, count(open(false), 1));
        assertEquals(articleCount + 1, count(open(true), 3));
    }
}
