/*
 * Exercises the symptom checker. Symptoms are picked from the drop-down of the
 * MultiAutoCompleteTextView, and each pick reloads the paged disease list with fewer diseases.
 * Tapping a disease opens its details with symptoms and related articles, and tapping an article
 * opens it. Other tests cover a late reply for an older list, replies after the screen is gone,
 * and failures that must hide the progress bar and show a toast. Recreated screens must keep one
 * fragment, and a recycled article row must drop its picture.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;

import com.example.myhealth.myhealth.api.models.Article;
import com.example.myhealth.myhealth.screen.ArticleDetails.ArticleDetailsActivity;
import com.example.myhealth.myhealth.screen.DiseaseDetails.DiseaseDetailsActivity;
import com.example.myhealth.myhealth.screen.DiseaseDetails.RelatedArticleAdapter;
import com.example.myhealth.myhealth.screen.Symptoms.SymptomsActivity;
import com.example.myhealth.myhealth.screen.Symptoms.SymptomsFragment;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** The symptom checker, its disease list narrowed by picked symptoms, and disease details. */
public class SymptomsTest extends AppTestBase {

    /** Types into the symptom field and taps the single suggestion of the drop-down. */
    private static void pick(MultiAutoCompleteTextView field, String typed, String suggestion) {
        suggest(field, typed, suggestion);
        tapSuggestion(field);
    }

    private static void suggest(MultiAutoCompleteTextView field, String typed, String suggestion) {
        // Focus and a cursor at the end make the appended text a new token after the symptoms
        // already picked.
        field.requestFocus();
        field.setSelection(field.length());
        field.append(typed);
        // Waits until filtering has left exactly the one expected suggestion, so the tap on
        // position 0 picks that symptom.
        waitUntil(() -> field.getAdapter().getCount() == 1
                && suggestion.equals(field.getAdapter().getItem(0).toString()));
    }

    private static void tapSuggestion(MultiAutoCompleteTextView field) {
        field.showDropDown();
        // The drop-down is the latest popup window, and its content is the ListView of
        // suggestions.
        ListView dropDown = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        dropDown.performItemClick(dropDown, 0, 0);
    }

    @Test
    public void pickedSymptomsNarrowThePagedDiseases() {
        SymptomsActivity activity = start(SymptomsActivity.class);
        // The first page shows 5 rows; scrolling to its last row loads page 2, for 10 rows.
        RecyclerView list = laidOut(activity, R.id.diseases, 5);
        list.scrollToPosition(4);
        laidOut(activity, R.id.diseases, 10);
        MultiAutoCompleteTextView field = activity.findViewById(R.id.simpleMultiAutoCompleteTextView);
        waitUntil(() -> field.getAdapter() != null);

        pick(field, "Fat", "Fatigue");
        // The Fatigue list first shows its first page of 5 rows, then grows to all 7 with its
        // second page.
        laidOut(activity, R.id.diseases, 5);
        laidOut(activity, R.id.diseases, 7);
        pick(field, "Ches", "Chest pain");
        // Adding Chest pain narrows the list to 3 diseases.
        laidOut(activity, R.id.diseases, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Angina", text(row(list, 0), R.id.diseaseName));
        assertEquals("Heart disease", text(row(list, 2), R.id.diseaseName));
        // The comma tokenizer ends each picked symptom with ", ", so the field keeps both picks in
        // order.
        assertEquals("Fatigue, Chest pain, ", field.getText().toString());
        pick(field, "Nau", "Nausea");
        // The third symptom leaves Angina alone.
        laidOut(activity, R.id.diseases, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Angina", text(row(list, 0), R.id.diseaseName));
    }

    @Test
    public void pickOverTheSameRowsLoadsItsNextPage() {
        SymptomsActivity activity = start(SymptomsActivity.class);
        MultiAutoCompleteTextView field = activity.findViewById(R.id.simpleMultiAutoCompleteTextView);
        waitUntil(() -> field.getAdapter() != null);
        // The screen's own layout shows the first rows of the whole list, and of the picked one.
        RecyclerView list = activity.findViewById(R.id.diseases);
        // The test does no scrolling itself; page 2 still arrives and gives 10 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        pick(field, "Fat", "Fatigue");
        // After the pick, the Fatigue list also reaches its full 7 rows on its own.
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
    }

    private static Intent details(int id) {
        // The disease extra is JSON holding only the id, which is enough for the details screen to
        // fetch the rest.
        return new Intent(context(), DiseaseDetailsActivity.class).putExtra("disease", "{\"id\":" + id + "}");
    }

    @Test
    public void pickDropsTheLateReplyOfTheEarlierList() throws Exception {
        SymptomsActivity activity = start(SymptomsActivity.class);
        MultiAutoCompleteTextView field = activity.findViewById(R.id.simpleMultiAutoCompleteTextView);
        waitUntil(() -> field.getAdapter() != null);
        // Only the suggestion is waited for, so a request for the whole list can be started before
        // the tap.
        suggest(field, "Fat", "Fatigue");
        RecyclerView list = laidOut(activity, R.id.diseases, 5);
        // The next page of the whole list is on its way, as a scroll to its end asks it.
        ((SymptomsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.symptomsActivity)).getDiseases("", 2);
        tapSuggestion(field);
        AToZTest.repliesRun();
        // After the replies run, only the Fatigue list's 7 rows may remain; rows from the older
        // whole-list page would change the count.
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void failuresStopTheProgressAndSaySo() {
        failedSecondPageComesAtTheNextScroll(SymptomsActivity.class, R.id.diseases, "diseases/symptoms/2", 10);
        failApi(-1);
        SymptomsActivity activity = start(SymptomsActivity.class);
        waitUntil(() -> lastToast() != null);
        // A failed load must hide the progress bar as well as show a toast.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // Clears old toasts so each wait below sees a toast from the newest screen.
        ShadowToast.reset();
        start(DiseaseDetailsActivity.class, details(1));
        waitUntil(() -> lastToast() != null);
        ShadowToast.reset();
        // A 500 reply must also end in a toast.
        failApi(500);
        start(DiseaseDetailsActivity.class, details(1));
        waitUntil(() -> lastToast() != null);
    }

    @Test
    public void detailsReplyAfterLeavingDoesNotCrash() throws Exception {
        // The screen is gone before its request is answered, so the reply arrives at a destroyed
        // activity and must not throw.
        Robolectric.buildActivity(DiseaseDetailsActivity.class, details(1)).create().start().stop().destroy();
        AToZTest.repliesRun();
    }

    @Test
    public void screensKeepOneFragmentWhenRecreated() {
        recreatedWithOneFragment(SymptomsActivity.class, new Intent(context(), SymptomsActivity.class), R.id.symptomsActivity);
        recreatedWithOneFragment(DiseaseDetailsActivity.class, details(1), R.id.diseaseDetailsActivity);
    }

    @Test
    public void recycledRelatedArticleDropsThePicture() {
        RecyclerView list = laidOut(start(DiseaseDetailsActivity.class, details(1)), R.id.articles, 2);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        ImageView image = holder.itemView.findViewById(R.id.article_image);
        image.setImageResource(R.drawable.like_red); // the picture of the article shown before
        RelatedArticleAdapter adapter = (RelatedArticleAdapter) list.getAdapter();
        // This article has an empty images list, so binding must clear the picture left over from
        // the earlier row.
        adapter.setArticles(new ArrayList<>(Collections.singletonList(new Gson().fromJson("{\"images\":[]}", Article.class))));
        adapter.onBindViewHolder(holder, 2);
        assertNull(image.getDrawable());
    }

    @Test
    public void diseaseDetailsShowDescriptionSymptomsAndRelatedArticles() {
        SymptomsActivity activity = start(SymptomsActivity.class);
        // Row 1 of the first page is Asthma, as the details screen then shows.
        row(laidOut(activity, R.id.diseases, 5), 1).performClick();
        Intent open = nextStarted(activity);
        assertEquals(DiseaseDetailsActivity.class.getName(), open.getComponent().getClassName());
        DiseaseDetailsActivity details = start(DiseaseDetailsActivity.class, open);
        waitUntil(() -> text(details, R.id.name).equals("Asthma"));
        assertEquals("A long-term illness of the airways that makes breathing hard.", text(details, R.id.description));
        // Each symptom row shows its name after a leading "- ".
        RecyclerView symptoms = laidOut(details, R.id.sypmtom, 3);
        assertEquals("- Cough", text(row(symptoms, 0), R.id.sypmtom_name));
        assertEquals("- Chest pain", text(row(symptoms, 2), R.id.sypmtom_name));
        RecyclerView articles = laidOut(details, R.id.articles, 2);
        assertEquals("Asthma attacks: what to do", text(row(articles, 1), R.id.article_name));

        // Tapping a related article must open ArticleDetailsActivity with that article's title.
        row(articles, 1).performClick();
        ArticleDetailsActivity article = start(ArticleDetailsActivity.class, nextStarted(details));
        assertEquals("Asthma attacks: what to do", text(article, R.id.articleTitle));
    }
}
