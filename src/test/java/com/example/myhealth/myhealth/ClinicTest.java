/*
 * Drives the clinic screens through Robolectric with the AppTestBase helpers: the category list
 * with its paging and header search, one category's video rows with play, share and favourite
 * taps, and offline and recreation cases. heartHealthVideos is the usual way into the video
 * screen: it taps the first category and starts VideoActivity with the very intent that tap
 * produced. heartHealth builds the same category as a ready-made intent for tests that skip the
 * clinic list. Sign-in and network failure are set through base-class calls (signedIn, failApi)
 * before the screen that should see them is started.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.myhealth.myhealth.api.models.Video;
import com.example.myhealth.myhealth.screen.Clinic.ClinicActivity;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.Video.VideoActivity;
import com.example.myhealth.myhealth.screen.Video.VideoAdapter;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Clinic video categories with paging and search, a category's videos, play, share, favourite. */
public class ClinicTest extends AppTestBase {

    /** Opens the first category ("Heart health", two videos) and waits for its list to settle. */
    private static VideoActivity heartHealthVideos() {
        ClinicActivity clinic = start(ClinicActivity.class);
        row(laidOut(clinic, R.id.categories, 5), 0).performClick();
        // The tap's started intent is captured rather than launched, so its target class can be
        // checked and the same intent, with whatever category extra the tap put in it, then starts
        // VideoActivity.
        Intent open = nextStarted(clinic);
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        VideoActivity videos = start(VideoActivity.class, open);
        laidOut(videos, R.id.videos, 2);
        // Waiting for the spinner to go as well as for two rows hands callers a screen whose load
        // has finished, not just one with rows drawn.
        waitUntil(() -> videos.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return videos;
    }

    @Test
    public void categoriesPageAndHeaderSearchFilters() {
        ClinicActivity activity = start(ClinicActivity.class);
        RecyclerView list = laidOut(activity, R.id.categories, 5);
        assertEquals("Heart health", text(row(list, 0), R.id.categoryName));
        // Five categories show first; scrolling to the fifth row (position 4) is what the test
        // expects to bring in a sixth row from the next page.
        list.scrollToPosition(4);
        laidOut(activity, R.id.categories, 6);

        // The header search icon is tapped first, and the search field must then be visible.
        click(activity, R.id.search);
        EditText search = activity.findViewById(R.id.searchView);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("skin");
        // The query runs on the IME search action, not on typing; "skin" narrows the list to the
        // single "Skin care" row.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        laidOut(activity, R.id.categories, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Skin care", text(row(list, 0), R.id.categoryName));
        // An empty query submitted the same way brings back the full list: five rows, then six,
        // without another scroll.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        laidOut(activity, R.id.categories, 5);
        laidOut(activity, R.id.categories, 6);
    }

    @Test
    public void categoryVideosOpenTheirUrlAndShare() {
        VideoActivity activity = heartHealthVideos();
        assertEquals("Heart health", text(activity, R.id.headerTtitle));
        RecyclerView list = activity.findViewById(R.id.videos);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("How your heart works", text(row(list, 0), R.id.videoTitle));

        // Tapping the thumbnail starts a plain ACTION_VIEW intent on the video's URL rather than
        // an in-app player.
        row(list, 0).findViewById(R.id.videoImage).performClick();
        Intent play = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://www.example.com/videos/heart.mp4", play.getDataString());
        row(list, 0).findViewById(R.id.share).performClick();
        // The share tap starts a chooser, so the send intent carrying the text sits inside its
        // EXTRA_INTENT; the text is the URL followed by " From MyHealth".
        assertEquals("https://www.example.com/videos/heart.mp4 From MyHealth",
                ((Intent) nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void membersFavouriteAndUnfavouriteVideosGuestsGetAToast() throws Exception {
        VideoActivity activity = heartHealthVideos();
        RecyclerView list = activity.findViewById(R.id.videos);
        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        row(list, 1).findViewById(R.id.like).performClick();
        // As a guest, the like tap gets only the member-required toast and no favourite call.
        assertEquals(context().getString(R.string.you_must_be_member), lastToast());

        signedIn(Constants.USER);
        row(list, 1).findViewById(R.id.like).performClick();
        waitUntil(() -> "Added to favourite".equals(lastToast()));
        assertTrue(adapter.getItem(1).isFavourite);

        // Waiting for a two-row layout again means the second tap goes to the row as it stands
        // after the first favourite reply.
        laidOut(activity, R.id.videos, 2);
        row(list, 1).findViewById(R.id.like).performClick();
        waitUntil(() -> "Removed From favourite".equals(lastToast()));
        assertFalse(adapter.getItem(1).isFavourite);
    }

    private static Intent heartHealth() {
        // Builds the same category the first clinic row opens, id 1 "Heart health", as the JSON
        // "category" extra, so a test can start the video screen directly.
        return new Intent(context(), VideoActivity.class).putExtra("category", "{\"id\":1,\"name\":\"Heart health\"}");
    }

    @Test
    public void recreatedClinicHoldsOneFragmentThatTheSearchReaches() {
        // The clinic screen is made again with one fragment in its container, and a header search
        // afterwards must still filter the list that fragment shows.
        ClinicActivity activity = recreatedWithOneFragment(ClinicActivity.class, new Intent(context(), ClinicActivity.class), R.id.clinicActivity);
        laidOut(activity, R.id.categories, 5);
        waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        EditText search = activity.findViewById(R.id.searchView);
        search.setText("skin");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Skin care", text(row(laidOut(activity, R.id.categories, 1), 0), R.id.categoryName));
    }

    @Test
    public void offlineCategoriesAndVideosHideTheSpinnerAndSaySoAndALaterSearchLists() {
        // Shared check for a failed second page ("categories/2") that arrives at the next scroll,
        // with 6 matching the row count the clinic list reaches elsewhere in this class.
        failedSecondPageComesAtTheNextScroll(ClinicActivity.class, R.id.categories, "categories/2", 6);
        failApi(-1);
        ClinicActivity clinic = start(ClinicActivity.class);
        waitUntil(() -> clinic.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertNotNull(lastToast());
        // Clearing the toasts makes the next assertNotNull prove the video screen showed its own
        // failure, not the clinic's leftover toast.
        ShadowToast.reset();
        VideoActivity videos = start(VideoActivity.class, heartHealth());
        waitUntil(() -> videos.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertNotNull(lastToast());
        // Back online, a search on the clinic screen that was started offline must list all three
        // categories matching "health", "Mental health" third.
        failApi(0);
        EditText search = clinic.findViewById(R.id.searchView);
        search.setText("health");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = laidOut(clinic, R.id.categories, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Mental health", text(row(list, 2), R.id.categoryName));
    }

    @Test
    public void recreatedVideosHoldOneFragmentAndARecycledRowClearsTheDate() {
        VideoActivity activity = recreatedWithOneFragment(VideoActivity.class, heartHealth(), R.id.videoActivity);
        RecyclerView list = laidOut(activity, R.id.videos, 2);
        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        // The two-row list is replaced by a single video with an empty URL and no date.
        adapter.setVideos(Collections.singletonList(new Gson().fromJson("{\"id\":9,\"url\":\"\"}", Video.class)));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        // The same holder is bound again at position 2, past the single video, and the date text
        // must come out empty.
        adapter.onBindViewHolder(holder, 2);
        assertEquals("", text(holder.itemView, R.id.date));
    }
}
