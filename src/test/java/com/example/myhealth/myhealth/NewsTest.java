/*
 * Exercises the news list and the details screen it opens. laidOut waits for the list to show a
 * given number of rows, and row gives the holder at a position. Favourite changes made in details
 * reach the list only through the activity result, which the tests hand back with receiveResult.
 * Member tests sign in before the activity starts, and failure tests call failApi before the
 * request they target. The last test builds an adapter by hand to check what a rebound row clears.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.myhealth.myhealth.api.models.News;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.News.NewsActivity;
import com.example.myhealth.myhealth.screen.News.NewsAdapter;
import com.example.myhealth.myhealth.screen.NewsDetails.NewsDetailsActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The news list, its paging, the details screen, share and favourites. */
public class NewsTest extends AppTestBase {

    @Test
    public void newsPageOnScrollAndDetailsWithCarouselAndShare() {
        NewsActivity activity = start(NewsActivity.class);
        // The count is the expected number of rows: 5 for the first page.
        RecyclerView list = laidOut(activity, R.id.news, 5);
        assertEquals("New heart clinic opens", text(row(list, 0), R.id.newsTitle));
        // Scrolling to the last of the five rows loads the next page, and the list grows to 7, so
        // the second page adds 2.
        list.scrollToPosition(4);
        laidOut(activity, R.id.news, 7);
        // The spinner is hidden once the page has loaded, and only then is the item count read.
        waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());

        row(list, 0).findViewById(R.id.newsImage).performClick();
        Intent open = nextStarted(activity);
        assertEquals(NewsDetailsActivity.class.getName(), open.getComponent().getClassName());
        NewsDetailsActivity details = start(NewsDetailsActivity.class, open);
        assertEquals("New heart clinic opens", text(details, R.id.newsTitle));
        assertEquals("A new heart clinic opened its doors this week.", text(details, R.id.news_body));
        // The carousel's first child is its ViewPager; the first news item has two images.
        ViewPager pager = (ViewPager) ((ViewGroup) details.findViewById(R.id.carouselView)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());

        click(details, R.id.share);
        Intent chooser = nextStarted(details);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the body followed by " From MyHealth".
        assertEquals("A new heart clinic opened its doors this week. From MyHealth",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void memberFavouritesInDetailsAndTheListGetsTheState() throws Exception {
        signedIn(Constants.USER);
        NewsActivity activity = start(NewsActivity.class);
        RecyclerView list = laidOut(activity, R.id.news, 5);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        row(list, 1).findViewById(R.id.newsImage).performClick();
        Intent open = nextStarted(activity);
        NewsDetailsActivity details = start(NewsDetailsActivity.class, open);

        click(details, R.id.like);
        waitUntil(() -> "added to favourite".equals(lastToast()));
        // Robolectric does not pass results back on its own, so the details screen's code and
        // intent are delivered here; this is what flips item 1 in the list's adapter.
        shadowOf(activity).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertTrue(adapter.getItem(1).isFavourite);
        // A newly started list also shows item 1 as favourite, so the state came from the server
        // and not only from the returned result.
        NewsActivity again = start(NewsActivity.class);
        RecyclerView fresh = laidOut(again, R.id.news, 5);
        assertTrue(((NewsAdapter) fresh.getAdapter()).getItem(1).isFavourite);

        // The list is laid out again so row 1 has a bound holder before it is clicked a second
        // time.
        laidOut(list, 5);
        row(list, 1).findViewById(R.id.newsImage).performClick();
        Intent reopen = nextStarted(activity);
        NewsDetailsActivity second = start(NewsDetailsActivity.class, reopen);
        click(second, R.id.like);
        // The details screen's toasts are lower case, while the list's toasts in the next test are
        // capitalised; the waits match the exact text.
        waitUntil(() -> "removed from favourite".equals(lastToast()));
        shadowOf(activity).receiveResult(reopen, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        assertFalse(adapter.getItem(1).isFavourite);
    }

    @Test
    public void memberFavouritesAndUnfavouritesFromTheList() throws Exception {
        signedIn(Constants.USER);
        NewsActivity activity = start(NewsActivity.class);
        RecyclerView list = laidOut(activity, R.id.news, 5);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        row(list, 2).findViewById(R.id.like).performClick();
        waitUntil(() -> "Added to favourite".equals(lastToast()));
        assertTrue(adapter.getItem(2).isFavourite);
        // The list is laid out again so row 2 is bound before the second click.
        laidOut(list, 5);
        row(list, 2).findViewById(R.id.like).performClick();
        waitUntil(() -> "Removed From favourite".equals(lastToast()));
        assertFalse(adapter.getItem(2).isFavourite);
    }

    @Test
    public void guestsGetTheMembersOnlyToastInListAndDetails() {
        String membersOnly = context().getString(R.string.you_must_be_member);
        NewsActivity activity = start(NewsActivity.class);
        RecyclerView list = laidOut(activity, R.id.news, 5);
        row(list, 0).findViewById(R.id.like).performClick();
        // A guest's like shows the members-only toast at once, with no wait, and leaves the item
        // unmarked.
        assertEquals(membersOnly, lastToast());
        assertFalse(((NewsAdapter) list.getAdapter()).getItem(0).isFavourite);

        row(list, 0).findViewById(R.id.newsImage).performClick();
        NewsDetailsActivity details = start(NewsDetailsActivity.class, nextStarted(activity));
        // The list toast is cleared so that the next assertion sees only the toast from the
        // details screen.
        ShadowToast.reset();
        click(details, R.id.like);
        assertEquals(membersOnly, lastToast());
        // No result intent is set, so the list would receive no favourite change.
        assertNull(shadowOf(details).getResultIntent());
    }

    /**
     * Minimal news JSON with id 9, an empty image list and no date. It opens details directly and
     * serves as the second row of the hand-built adapter.
     */
    private static final String DATELESS = "{\"id\":9,\"images\":[]}";

    @Test
    public void recreatedListAndDetailsHoldOneFragment() {
        recreatedWithOneFragment(NewsActivity.class, new Intent(context(), NewsActivity.class), R.id.newsActivity);
        Intent open = new Intent(context(), NewsDetailsActivity.class).putExtra("news", DATELESS);
        recreatedWithOneFragment(NewsDetailsActivity.class, open, R.id.newsDetailsActivity);
    }

    @Test
    public void failedListAndFavouriteRequestsHideTheSpinnerAndSaySo() throws Exception {
        signedIn(Constants.USER);
        // The failure is set before start so that the first page request fails; the spinner must
        // still hide and a toast must appear.
        failApi(-1);
        NewsActivity offline = start(NewsActivity.class);
        waitUntil(() -> offline.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertNotNull(lastToast());
        NewsDetailsActivity details = start(NewsDetailsActivity.class,
                new Intent(context(), NewsDetailsActivity.class).putExtra("news", DATELESS));
        // Each status is applied before its click, and the toasts are reset so that each wait sees
        // that click's toast; a 500 reply and status -1 must both produce a message.
        for (int status : new int[]{500, -1}) {
            failApi(status);
            ShadowToast.reset();
            click(details, R.id.like);
            waitUntil(() -> lastToast() != null);
        }
    }

    @Test
    public void aRecycledRowClearsThePictureAndDateAndALikeWithNoListenerIsIgnored() {
        NewsActivity activity = start(NewsActivity.class);
        RecyclerView list = laidOut(activity, R.id.news, 5);
        // This adapter is given no listener, so the like click on the bound row must do nothing
        // and not throw.
        NewsAdapter bare = new NewsAdapter(activity);
        bare.setNews(new ArrayList<>(Arrays.asList(((NewsAdapter) list.getAdapter()).getItem(0),
                new Gson().fromJson(DATELESS, News.class))));
        // The list serves as the parent and view type 0 is used; the single holder is bound twice
        // to mimic recycling.
        RecyclerView.ViewHolder holder = bare.onCreateViewHolder(list, 0);
        bare.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.like).performClick();
        ImageView image = holder.itemView.findViewById(R.id.newsImage);
        image.setImageResource(R.drawable.like_red); // the picture of the news shown before
        // Rebinding the holder with the dateless item must empty the date text and clear the image
        // that the earlier row set.
        bare.onBindViewHolder(holder, 1);
        assertEquals("", text(holder.itemView, R.id.date));
        assertNull(image.getDrawable());
    }
}
