/*
 * Checks the language choice made from Home's drawer dialog. choose opens the dialog, clicks an
 * entry and returns the intent that restarts Home. The tests then check the stored preference, the
 * default Locale, the static MyHealthApp flags, and the header and first row of the lists. The
 * Locale and those flags are process-wide, so restoreLanguage puts them back after every test.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.example.myhealth.myhealth.screen.AToZ.AToZActivity;
import com.example.myhealth.myhealth.screen.News.NewsActivity;
import com.example.myhealth.myhealth.screen.home.HomeActivity;
import com.example.myhealth.myhealth.utils.SharedPrefHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** The language dialog stores the choice, applies it and lists show the matching fields. */
public class LanguageTest extends AppTestBase {

    /**
     * Captured when the test instance is built, before choose changes the default.
     */
    private final Locale mLocale = Locale.getDefault();

    @After
    public void restoreLanguage() {
        // Without this reset, later tests in the same JVM would start in Arabic with
        // languageChanged still true.
        Locale.setDefault(mLocale);
        MyHealthApp.isArabic = false;
        MyHealthApp.languageChanged = false;
    }

    /**
     * which is the dialog row: 0 stores "en" and 1 stores "ar", as the two tests show.
     */
    private static Intent choose(int which) {
        HomeActivity home = start(HomeActivity.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.language, 0);
        // The dialog is awaited rather than read at once, and the check requires an AlertDialog
        // rather than any other dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getListView().getCount());
        // No view is passed; the position and id are both which.
        dialog.getListView().performItemClick(null, which, which);
        // Choosing a language finishes Home, and the next started intent is Home again.
        assertTrue(home.isFinishing());
        return nextStarted(home);
    }

    /**
     * The adapter is set and filled later than start returns, so the wait requires an adapter, at
     * least one item and a bound holder at position 0 before the title is read.
     */
    private static String firstRow(RecyclerView list, int titleId) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null);
        return text(row(list, 0), titleId);
    }

    /** Choosing Arabic stores "ar", sets the locale, restarts Home; screens show Arabic texts and titles. */
    @Test
    public void arabicShowsArabicFields() {
        Intent restart = choose(1);
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("ar", SharedPrefHelper.getSharedString(context(), "language"));
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertTrue(MyHealthApp.isArabic);
        assertTrue(MyHealthApp.languageChanged);

        NewsActivity news = start(NewsActivity.class);
        assertEquals("الأخبار", text(news, R.id.headerTtitle));
        assertEquals("افتتاح عيادة قلب جديدة", firstRow(news.findViewById(R.id.news), R.id.newsTitle));
        AToZActivity diseases = start(AToZActivity.class);
        assertEquals("الربو", firstRow(diseases.findViewById(R.id.diseases), R.id.diseaseName));
    }

    /** The saved choice comes back when the app starts again; English brings the English fields back. */
    @Test
    public void choiceSurvivesRestartAndEnglishSwitchesBack() {
        choose(1);
        // The flag is cleared by hand before onCreate runs again, so only the stored "ar"
        // preference can set it back to true.
        MyHealthApp.isArabic = false;
        ((MyHealthApp) context()).onCreate();
        assertTrue(MyHealthApp.isArabic);

        // Switching back from Arabic to English must clear the flag and reset the default locale,
        // not only store "en".
        choose(0);
        assertEquals("en", SharedPrefHelper.getSharedString(context(), "language"));
        assertFalse(MyHealthApp.isArabic);
        assertEquals("en", Locale.getDefault().getLanguage());
        NewsActivity news = start(NewsActivity.class);
        assertEquals("News", text(news, R.id.headerTtitle));
        assertEquals("New heart clinic opens", firstRow(news.findViewById(R.id.news), R.id.newsTitle));
    }
}
