/*
 * Robolectric tests that drive AToZActivity and the disease, article and article-details screens,
 * using AppTestBase helpers to start activities, wait for lists to lay out a given row count and
 * catch the intents each screen starts. They check row names and sticky letter headers, paging by
 * scroll and by search, a late search reply, Arabic grouping, medical names for doctors, offline
 * failures, recreation, recycled rows and favourites for members. MyHealthApp.isArabic is static
 * and shared by every test, so english() clears it after each one.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.Article;
import com.example.myhealth.myhealth.screen.AToZ.AToZActivity;
import com.example.myhealth.myhealth.screen.AToZ.DiseaseAdapter;
import com.example.myhealth.myhealth.screen.Article.ArticleActivity;
import com.example.myhealth.myhealth.screen.Article.ArticleAdapter;
import com.example.myhealth.myhealth.screen.ArticleDetails.ArticleDetailsActivity;
import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.Disease.DiseaseActivity;
import com.google.gson.Gson;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** The A-Z list with letter headers, paging and search, child lists, articles and details. */
public class AToZTest extends AppTestBase {

    /**
     * Reads the diseaseName text of the row at that adapter position.
     */
    private static String name(RecyclerView list, int position) {
        return text(row(list, position), R.id.diseaseName);
    }

    private static String header(RecyclerView list, int position) {
        // Expects the sticky headers to be the list's first item decoration; the cast fails if
        // another decoration is added before it.
        StickyRecyclerHeadersDecoration headers = (StickyRecyclerHeadersDecoration) list.getItemDecorationAt(0);
        // getHeaderView gives the header drawn for that row's position, here a TextView holding
        // the letter.
        return ((TextView) headers.getHeaderView(list, position)).getText().toString();
    }

    @After
    public void english() {
        // Without this reset, the Arabic test would leave later tests, started after it, building
        // Arabic names and headers.
        MyHealthApp.isArabic = false;
    }

    /** Waits, without running them, until the replies of all API calls are posted; then runs them, till no call is left. */
    static void repliesRun() throws Exception {
        // The client is a private static field, so it is read by reflection and get takes null for
        // the instance.
        Field client = Network.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        // The inner wait sleeps until OkHttp has no call running, which means every reply has come
        // in and its callback is queued on the paused main looper. idle() then runs those
        // callbacks. They may start new calls, for example a next page, so the loop repeats until
        // a whole round leaves none running.
        do {
            while (calls.runningCallsCount() > 0) Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() > 0);
    }

    /** Opens the disease at the given row of the A-Z list and returns the started intent. */
    private static Intent openFromAToZ(int position) {
        // The A-Z list is read once it shows its first five rows.
        AToZActivity activity = start(AToZActivity.class);
        // Row 0, Asthma, opens ArticleActivity and row 2, Diabetes, opens DiseaseActivity, as
        // parentOpensItsChildrenAndLeavesOpenTheirArticles checks.
        row(laidOut(activity, R.id.diseases, 5), position).performClick();
        return nextStarted(activity);
    }

    @Test
    public void lettersHeadPagedListAndHeaderSearchFilters() {
        AToZActivity activity = start(AToZActivity.class);
        RecyclerView list = laidOut(activity, R.id.diseases, 5);
        // The first page gives five rows; rows 0 and 1 have different initials, so each gets its
        // own header, A and C.
        assertEquals("Asthma", name(list, 0));
        assertEquals("Common cold", name(list, 1));
        assertEquals("A", header(list, 0));
        assertEquals("C", header(list, 1));
        // Bringing row 4, the last of page 1, into view lets the scroll listener fetch page 2,
        // which brings the list to seven rows with Migraine at row 6.
        list.scrollToPosition(4);
        laidOut(activity, R.id.diseases, 7);
        assertEquals("Migraine", name(list, 6));

        // The search field stays hidden until the search icon is clicked.
        click(activity, R.id.search);
        EditText search = activity.findViewById(R.id.searchView);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("diab");
        // Sends the search editor action that SearchHostActivity listens for; it hides the
        // keyboard and passes "diab" to search().
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search replaces the list with three matches, each headed by its own initial, so Type
        // 2 diabetes at row 2 sits under T.
        laidOut(activity, R.id.diseases, 3);
        assertEquals("Diabetes", name(list, 0));
        assertEquals("Type 2 diabetes", name(list, 2));
        assertEquals("T", header(list, 2));

        search.setText("a");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A broad search is paged like the full list: five rows first, then nine.
        laidOut(activity, R.id.diseases, 5);
        laidOut(activity, R.id.diseases, 9);
        search.setText("zzz");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match, the no-result view shows and the list itself is hidden.
        waitUntil(() -> activity.findViewById(R.id.noResult).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void arabicHeadersGroupByTheArabicInitial() {
        // Set before the activity starts, so it builds Arabic names and headers from the start.
        MyHealthApp.isArabic = true;
        RecyclerView list = laidOut(start(AToZActivity.class), R.id.diseases, 5);
        // Diabetes and Eczema both begin with the same letter in Arabic.
        assertEquals("\u0627", header(list, 3));
        DiseaseAdapter adapter = (DiseaseAdapter) list.getAdapter();
        // Equal header ids make the sticky decoration draw one shared header over rows 2 and 3.
        assertEquals(adapter.getHeaderId(2), adapter.getHeaderId(3));
    }

    @Test
    public void searchDropsTheLateReplyOfTheEarlierList() throws Exception {
        AToZActivity activity = start(AToZActivity.class);
        RecyclerView list = laidOut(activity, R.id.diseases, 5);
        EditText search = activity.findViewById(R.id.searchView);
        search.setText("a");
        // Two searches are sent back to back, so the reply to "a" may come in after the "diab"
        // search has begun.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.setText("diab");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets every reply in, in whatever order; three rows means only the "diab" result was
        // kept.
        repliesRun();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineListsStopTheirProgressAndSaySo() {
        failedSecondPageComesAtTheNextScroll(AToZActivity.class, R.id.diseases, "diseases/2", 7);
        // The Asthma intent is captured while the API still answers, because every screen started
        // after failApi must fail.
        Intent leaf = openFromAToZ(0);
        failApi(-1);
        AToZActivity diseases = start(AToZActivity.class);
        // A failed first page must stop the progress bar and show a toast.
        waitUntil(() -> lastToast() != null);
        assertEquals(View.GONE, diseases.findViewById(R.id.progressBar).getVisibility());
        // A search before any page has arrived has no list to clear.
        EditText search = diseases.findViewById(R.id.searchView);
        search.setText("a");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Clears the toasts, so the next wait only passes on the article screen's own toast.
        ShadowToast.reset();
        ArticleActivity asthma = start(ArticleActivity.class, leaf);
        waitUntil(() -> lastToast() != null);
        assertEquals(View.GONE, asthma.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void screensKeepOneFragmentWhenRecreated() {
        // Each screen is started with the intent it needs, and its fragment container id is passed
        // for the check.
        recreatedWithOneFragment(ArticleActivity.class, openFromAToZ(0), R.id.articleActivity);
        recreatedWithOneFragment(DiseaseActivity.class, openFromAToZ(2), R.id.diseaseActivity);
        recreatedWithOneFragment(ArticleDetailsActivity.class, new Intent(context(), ArticleDetailsActivity.class)
                .putExtra("article", "{\"id\":1,\"images\":[]}"), R.id.articleDetailsActivity);
    }

    @Test
    public void recycledArticleRowDropsThePictureAndDate() {
        RecyclerView list = laidOut(start(ArticleActivity.class, openFromAToZ(0)), R.id.article, 2);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        ImageView image = holder.itemView.findViewById(R.id.articleImage);
        image.setImageResource(R.drawable.like_red); // the picture of the article shown before
        ArticleAdapter adapter = (ArticleAdapter) list.getAdapter();
        // setArticles appends, so this article without images or date becomes position 2 and is
        // bound into row 0's holder the way a recycled view would be.
        adapter.setArticles(new ArrayList<>(Collections.singletonList(new Gson().fromJson("{\"images\":[]}", Article.class))));
        adapter.onBindViewHolder(holder, 2);
        // The bind must clear the picture and the date rather than keep the previous row's.
        assertNull(image.getDrawable());
        assertEquals("", text(holder.itemView, R.id.date));
    }

    @Test
    public void favouriteRepliesAfterLeavingDoNotCrash() throws Exception {
        // Signed in as a member, so a like sends a favourite request instead of only showing a
        // toast.
        signedIn(Constants.USER);
        ActivityController<ArticleActivity> list = Robolectric.buildActivity(ArticleActivity.class, openFromAToZ(0)).setup();
        row(laidOut(list.get(), R.id.article, 2), 0).findViewById(R.id.like).performClick();
        // The activity is destroyed before its reply arrives; repliesRun then delivers it, and the
        // test passes only if nothing throws.
        list.pause().stop().destroy();
        repliesRun();
        ActivityController<ArticleDetailsActivity> details = Robolectric.buildActivity(ArticleDetailsActivity.class,
                new Intent(context(), ArticleDetailsActivity.class).putExtra("article", "{\"id\":2,\"images\":[]}")).setup();
        details.get().findViewById(R.id.like).performClick();
        details.pause().stop().destroy();
        repliesRun();
    }

    @Test
    public void parentOpensItsChildrenAndLeavesOpenTheirArticles() {
        Intent leaf = openFromAToZ(0);
        // A leaf disease opens ArticleActivity, titled with the disease's name.
        assertEquals(ArticleActivity.class.getName(), leaf.getComponent().getClassName());
        ArticleActivity asthma = start(ArticleActivity.class, leaf);
        assertEquals("Asthma", text(asthma, R.id.headerTtitle));
        laidOut(asthma, R.id.article, 2);

        Intent parent = openFromAToZ(2);
        assertEquals(DiseaseActivity.class.getName(), parent.getComponent().getClassName());
        DiseaseActivity diabetes = start(DiseaseActivity.class, parent);
        assertEquals("Diabetes", text(diabetes, R.id.headerTtitle));
        RecyclerView children = laidOut(diabetes, R.id.diseases, 2);
        assertEquals("Type 1 diabetes", name(children, 0));
        // Row 1, Type 2 diabetes, is a leaf, so it opens its articles.
        row(children, 1).performClick();
        ArticleActivity type2 = start(ArticleActivity.class, nextStarted(diabetes));
        assertEquals("Type 2 diabetes", text(type2, R.id.headerTtitle));
        RecyclerView articles = laidOut(type2, R.id.article, 1);
        assertEquals("Food and type 2 diabetes", text(row(articles, 0), R.id.articleTitle));
    }

    @Test
    public void doctorsSeeMedicalNames() throws Exception {
        // The same rows as in the member tests show their medical names once a doctor is signed
        // in.
        signedIn(Constants.DOCTOR);
        ArticleActivity asthma = start(ArticleActivity.class, openFromAToZ(0));
        assertEquals("Bronchial asthma", text(asthma, R.id.headerTtitle));
        DiseaseActivity diabetes = start(DiseaseActivity.class, openFromAToZ(2));
        assertEquals("Non-insulin-dependent diabetes", name(laidOut(diabetes, R.id.diseases, 2), 1));
    }

    @Test
    public void articleDetailsShowCarouselShareAndFavouriteForMembersOnly() throws Exception {
        ArticleActivity asthma = start(ArticleActivity.class, openFromAToZ(0));
        RecyclerView list = laidOut(asthma, R.id.article, 2);
        row(list, 0).findViewById(R.id.articleImage).performClick();
        Intent open = nextStarted(asthma);
        ArticleDetailsActivity details = start(ArticleDetailsActivity.class, open);
        assertEquals("Living with asthma", text(details, R.id.articleTitle));
        assertEquals("Keep your inhaler close and avoid smoke and dust.", text(details, R.id.article_body));
        // The carousel's first child is its ViewPager, which has a page for each of the article's
        // two images.
        ViewPager pager = (ViewPager) ((ViewGroup) details.findViewById(R.id.carouselView)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Share starts a chooser, so the text sits in the intent carried under EXTRA_INTENT.
        click(details, R.id.share);
        assertEquals("Keep your inhaler close and avoid smoke and dust. From MyHealth",
                ((Intent) nextStarted(details).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Nobody is signed in yet, so the like only shows the members-only toast.
        click(details, R.id.like);
        assertEquals(context().getString(R.string.you_must_be_member), lastToast());
        signedIn(Constants.USER);
        click(details, R.id.like);
        waitUntil(() -> context().getString(R.string.add_to_favourite).equals(lastToast()));
        // Hands the details screen's result back to the list, as if returning to it, so row 0 is
        // marked as a favourite.
        shadowOf(asthma).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertTrue(((ArticleAdapter) list.getAdapter()).getItem(0).isFavourite);

        // Each further click toggles the favourite: the first removes it and the next adds it
        // again.
        click(details, R.id.like);
        waitUntil(() -> context().getString(R.string.removed_from_favourite).equals(lastToast()));
        click(details, R.id.like);
        waitUntil(() -> context().getString(R.string.add_to_favourite).equals(lastToast()));
    }
}
