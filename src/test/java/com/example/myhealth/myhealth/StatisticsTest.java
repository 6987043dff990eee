package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.services.FavouriteService;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.example.myhealth.myhealth.screen.statistics.StatisticsActivity;

import org.junit.Test;

/** Job 22: a doctor's statistics of videos and articles with their favourite counts. */
public class StatisticsTest extends AppTestBase {

    private static RecyclerView list(StatisticsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.statistics);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(StatisticsActivity activity, int position, int id) {
        RecyclerView.ViewHolder holder = list(activity).findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static int count(StatisticsActivity activity, int position) {
        return Integer.parseInt(text(activity, position, R.id.statistics_count));
    }

    private static StatisticsActivity open(boolean articles) throws Exception {
        signIn("ahmed@myhealth.test", "doctor123");
        StatisticsActivity activity = start(StatisticsActivity.class);
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 3);
        if (articles) {
            ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
            waitUntil(() -> list(activity).getAdapter().getItemCount() == 4);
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

        signedIn(4);
        FavouriteService favourites = Network.getInstanceWithHelper(new UserHelper(context()))
                .createService(FavouriteService.class);
        favourites.favourite("2", "video").execute();
        favourites.favourite("8", "article").execute();

        assertEquals(videoCount + 1, count(open(false), 1));
        assertEquals(articleCount + 1, count(open(true), 3));
    }
}
