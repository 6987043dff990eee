/*
 * Covers the favourites screen, whose four tabs list a member's favourite news, articles, videos
 * and doctors. The tests seed favourites straight through FavouriteService as whoever is signed
 * in, then drive the tabs: select switches tab and waits for that tab's list view, tab also waits
 * for an exact row count, open taps row 0 and returns the intent it started, and removeLast taps
 * row 0's like button and waits for the empty state. TYPES, LISTS and LIKES are parallel arrays
 * indexed by tab position, so loops can run the same steps over every tab. After UI removals, the
 * server's own lists are read back to check them.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.User;
import com.example.myhealth.myhealth.api.services.FavouriteService;
import com.example.myhealth.myhealth.screen.ArticleDetails.ArticleDetailsActivity;
import com.example.myhealth.myhealth.screen.DoctorDetails.DoctorDetailsActivity;
import com.example.myhealth.myhealth.screen.NewsDetails.NewsDetailsActivity;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.example.myhealth.myhealth.screen.favourit.FavouriteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Each favourites tab lists the member's favourites, opens one and removes it. */
public class FavouriteTest extends AppTestBase {

    /**
     * Index i is tab i: the server's type name, the tab's list view id, and the id of the button
     * that removes a row (doctor rows use favourite rather than like).
     */
    private static final String[] TYPES = {"news", "article", "video", "doctor"};
    private static final int[] LISTS = {R.id.news, R.id.article, R.id.videos, R.id.doctors};
    private static final int[] LIKES = {R.id.like, R.id.like, R.id.like, R.id.favourite};

    private static FavouriteService service() {
        // A new FavouriteService is built for each call, with a UserHelper over the test context,
        // so seeded favourites and checks go to whichever member signed in last, as the per-member
        // test relies on.
        return Network.getInstanceWithHelper(new UserHelper(context())).createService(FavouriteService.class);
    }

    private static void favourite(String type, int... ids) throws Exception {
        for (int id : ids) {
            // Each id is sent as its own blocking call; the response is not checked.
            service().favourite(String.valueOf(id), type).execute();
        }
    }

    /** Selects the tab and returns its list once the tab's fragment has made it. */
    private static RecyclerView select(FavouriteActivity favourites, int index, int listId) {
        ((TabLayout) favourites.findViewById(R.id.tabs)).getTabAt(index).select();
        // The list view id only resolves once the selected tab's fragment has made its view, so
        // waiting for it avoids a null list.
        waitUntil(() -> favourites.findViewById(listId) != null);
        return favourites.findViewById(listId);
    }

    private static RecyclerView tab(FavouriteActivity favourites, int index, int listId, int rows) {
        RecyclerView list = select(favourites, index, listId);
        // The last row having a view holder means every expected row is laid out, not just counted
        // in the adapter.
        waitUntil(() -> list.getAdapter().getItemCount() == rows
                && list.findViewHolderForAdapterPosition(rows - 1) != null);
        return list;
    }

    /** Opens row 0 and returns what it started. */
    private static Intent open(FavouriteActivity favourites, RecyclerView list, int id) {
        View row = row(list, 0);
        (id == 0 ? row : row.findViewById(id)).performClick();
        return nextStarted(favourites);
    }

    /** Removes row 0 and waits until the tab shows it has nothing left. */
    private static void removeLast(FavouriteActivity favourites, RecyclerView list, int likeId) {
        row(list, 0).findViewById(likeId).performClick();
        // Only valid when the tab held one row: the no-data container must show and the adapter
        // must be empty.
        waitUntil(() -> favourites.findViewById(R.id.no_data_container).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** A member's news, article, video and doctor favourites: listed, opened, removed on the server. */
    @Test
    public void fourTabsListOpenAndRemove() throws Exception {
        signedIn(4);
        favourite("news", 1);
        favourite("article", 1);
        favourite("video", 1);
        favourite("doctor", 1);
        FavouriteActivity favourites = start(FavouriteActivity.class);

        RecyclerView news = tab(favourites, 0, R.id.news, 1);
        // With one favourite per type, each tab shows one row; news, articles and doctors open
        // their details screen with the item as a JSON extra, and videos open their URL.
        assertEquals("New heart clinic opens", text(row(news, 0), R.id.newsTitle));
        Intent details = open(favourites, news, R.id.newsImage);
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getStringExtra("news").contains("New heart clinic opens"));
        removeLast(favourites, news, R.id.like);

        RecyclerView articles = tab(favourites, 1, R.id.article, 1);
        assertEquals("Living with asthma", text(row(articles, 0), R.id.articleTitle));
        details = open(favourites, articles, R.id.articleImage);
        assertEquals(ArticleDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getStringExtra("article").contains("Living with asthma"));
        removeLast(favourites, articles, R.id.like);

        RecyclerView videos = tab(favourites, 2, R.id.videos, 1);
        assertEquals("How your heart works", text(row(videos, 0), R.id.videoTitle));
        details = open(favourites, videos, R.id.videoImage);
        assertEquals(Intent.ACTION_VIEW, details.getAction());
        assertEquals("https://www.example.com/videos/heart.mp4", details.getDataString());
        removeLast(favourites, videos, R.id.like);

        RecyclerView doctors = tab(favourites, 3, R.id.doctors, 1);
        assertEquals("Dr. Ahmed Hassan", text(row(doctors, 0), R.id.doctorName));
        details = open(favourites, doctors, 0);
        assertEquals(DoctorDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getStringExtra("doctor").contains("Dr. Ahmed Hassan"));
        removeLast(favourites, doctors, R.id.favourite);

        // Page 1 of every type, read back from the server, must be empty, so each removal reached
        // the server and not just the list.
        assertTrue(service().getFavouriteNews("news", 1).execute().body().getFavouriteItem().isEmpty());
        assertTrue(service().getFavouriteArticle("article", 1).execute().body().getFavouriteItem().isEmpty());
        assertTrue(service().getFavouriteVideo("video", 1).execute().body().getVideos().isEmpty());
        assertTrue(service().getFavouritDoctor("doctor", 1).execute().body().getDoctors().isEmpty());
    }

    /** Six favourites of each kind fill a page and one more: each shows once, and a removed one leaves. */
    @Test
    public void favouritesPastOnePageShowOnceAndRemoveOne() throws Exception {
        signUp("Nour", "secret1", 3);
        signedIn(4);
        for (String type : TYPES) {
            favourite(type, 1, 2, 3, 4, 5, 6);
        }
        FavouriteActivity favourites = start(FavouriteActivity.class);
        for (int i = 0; i < TYPES.length; i++) {
            // Six favourites per type fill a first page of five and add one more, so each tab is
            // checked at five rows and then at six.
            RecyclerView list = laidOut(select(favourites, i, LISTS[i]), 5);
            laidOut(list, 6);
            // The type name is the assertion message, so a failure names the tab; exactly six rows
            // means no favourite shows up twice across the two pages.
            assertEquals(TYPES[i], 6, list.getAdapter().getItemCount());
            row(list, 0).findViewById(LIKES[i]).performClick();
            // Removing row 0 must leave five.
            waitUntil(() -> list.getAdapter().getItemCount() < 6);
            assertEquals(TYPES[i], 5, list.getAdapter().getItemCount());
        }
    }

    /** Favourites belong to their member; removing one keeps the others. */
    @Test
    public void favouritesArePerMemberAndRemovalKeepsTheRest() throws Exception {
        // The new account's email is kept so the test can switch between it and the member it
        // signs in with 4.
        String email = signUp("Nour", "secret1", 4);
        signIn(email, "secret1");
        favourite("doctor", 1, 2);

        signedIn(4);
        // The other member's doctors tab must show the empty state, as the two doctors were
        // favourited by the new account.
        FavouriteActivity other = start(FavouriteActivity.class);
        ((TabLayout) other.findViewById(R.id.tabs)).getTabAt(3).select();
        waitUntil(() -> other.findViewById(R.id.doctors) != null
                && other.findViewById(R.id.no_data_container).getVisibility() == View.VISIBLE);

        signIn(email, "secret1");
        FavouriteActivity favourites = start(FavouriteActivity.class);
        RecyclerView doctors = tab(favourites, 3, R.id.doctors, 2);
        row(doctors, 0).findViewById(R.id.favourite).performClick();
        waitUntil(() -> doctors.getAdapter().getItemCount() == 1);
        // With one doctor left, the list stays visible instead of switching to the empty state.
        assertEquals(View.VISIBLE, doctors.getVisibility());
        waitUntil(() -> doctors.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Dr. Sara Ali", text(row(doctors, 0), R.id.doctorName));
        // The server keeps only doctor 2, "Dr. Sara Ali", after row 0's doctor was removed.
        List<User> left = service().getFavouritDoctor("doctor", 1).execute().body().getDoctors();
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).getId());
    }

    /** A tab's list made again after an empty second page starts afresh from the first page. */
    @Test
    public void remadeTabLoadsPageOneAgain() throws Exception {
        signedIn(4);
        for (String type : TYPES) {
            // Five favourites fill the first page exactly, so the second page comes back empty.
            favourite(type, 1, 2, 3, 4, 5);
        }
        FavouriteActivity favourites = start(FavouriteActivity.class);
        FragmentManager manager = favourites.getSupportFragmentManager();
        for (int i = 0; i < TYPES.length; i++) {
            laidOut(select(favourites, i, LISTS[i]), 5);
            waitUntil(() -> favourites.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            // Favourite 5 is removed on the server behind the screen's back.
            service().Unfavourite("5", TYPES[i]).execute();
            Fragment tab = manager.findFragmentById(R.id.favouriteActivity);
            // Detaching and attaching in one transaction makes the tab's view again; four rows
            // afterwards show page 1 was fetched anew rather than the old five kept.
            manager.beginTransaction().detach(tab).attach(tab).commitNow();
            RecyclerView list = favourites.findViewById(LISTS[i]);
            waitUntil(() -> list.getAdapter().getItemCount() == 4);
        }
    }

    /** Offline or refused, each tab's load and removal hide the spinner and say so; the favourite stays. */
    @Test
    public void failuresAreShown() throws Exception {
        signedIn(4);
        for (String type : TYPES) {
            favourite(type, 1);
        }
        FavouriteActivity favourites = start(FavouriteActivity.class);
        for (int i = 0; i < TYPES.length; i++) {
            RecyclerView list = tab(favourites, i, LISTS[i], 1);
            // Offline (-1) and then refused (500), a removal tap must toast and leave the row in
            // place; each reset makes the toast a fresh one.
            for (int status : new int[] {-1, 500}) {
                failApi(status);
                ShadowToast.reset();
                row(list, 0).findViewById(LIKES[i]).performClick();
                waitUntil(() -> lastToast() != null);
                assertEquals(TYPES[i], 1, list.getAdapter().getItemCount());
            }
            // Working again before the next tab, so that tab's list can load.
            failApi(0);
        }
        // With loads failing, selecting each tab must still hide the spinner and show a toast.
        for (int status : new int[] {-1, 500}) {
            failApi(status);
            for (int i = 0; i < TYPES.length; i++) {
                ShadowToast.reset();
                select(favourites, i, LISTS[i]);
                waitUntil(() -> favourites.findViewById(R.id.progressBar).getVisibility() == View.GONE
                        && lastToast() != null);
            }
        }
    }
}
