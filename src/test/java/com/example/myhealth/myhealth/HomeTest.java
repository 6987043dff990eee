/*
 * Checks the home screen's navigation drawer and section buttons. The drawer is checked for a
 * user, a doctor and a guest, each set up before Home starts so the screen reads that state at
 * creation. pick fires a drawer item and returns the intent it started, opened names the target
 * class, and assertVisible compares item visibility position by position. The logout test ends by
 * starting a fresh Home to see that the session it cleared stays cleared.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.example.myhealth.myhealth.screen.AToZ.AToZActivity;
import com.example.myhealth.myhealth.screen.Clinic.ClinicActivity;
import com.example.myhealth.myhealth.screen.Doctor.DoctorActivity;
import com.example.myhealth.myhealth.screen.News.NewsActivity;
import com.example.myhealth.myhealth.screen.Profile.ProfileActivity;
import com.example.myhealth.myhealth.screen.SignIn.SignInActivity;
import com.example.myhealth.myhealth.screen.Symptoms.SymptomsActivity;
import com.example.myhealth.myhealth.screen.aboutUs.AboutUsActivity;
import com.example.myhealth.myhealth.screen.appointment.AppointmentActivity;
import com.example.myhealth.myhealth.screen.askSepcialist.AskSpecialistActivity;
import com.example.myhealth.myhealth.screen.favourit.FavouriteActivity;
import com.example.myhealth.myhealth.screen.foodCalories.FoodCaloriesActivity;
import com.example.myhealth.myhealth.screen.home.HomeActivity;
import com.example.myhealth.myhealth.screen.statistics.StatisticsActivity;

import org.junit.Test;

/** The home screen, its drawer by login state and type, and its section menu. */
public class HomeTest extends AppTestBase {

    /**
     * Order matters: the booleans passed to assertVisible line up with these ids by index.
     */
    private static final int[] MEMBER_ITEMS = {R.id.favourite, R.id.statics, R.id.appointment,
            R.id.reservation, R.id.ask_specialist, R.id.logout};

    private static Menu menu(HomeActivity home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
    }

    /**
     * Drawer items are fired through the menu with flags 0, and the started intent is taken from
     * nextStarted. nextStarted can return null when nothing started, as the guest header check
     * relies on.
     */
    private static Intent pick(HomeActivity home, int item) {
        menu(home).performIdentifierAction(item, 0);
        return nextStarted(home);
    }

    /**
     * visible must have at least items.length entries. The failure message is the item's resource
     * entry name, so a failing check names the menu item.
     */
    private static void assertVisible(HomeActivity home, int[] items, boolean... visible) {
        for (int i = 0; i < items.length; i++) {
            assertEquals(home.getResources().getResourceEntryName(items[i]), visible[i],
                    menu(home).findItem(items[i]).isVisible());
        }
    }

    /**
     * Only for intents with an explicit component; a chooser intent has none, so its action is
     * read instead.
     */
    private static String opened(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** A signed-in user (type 4): member drawer, header opens the profile, logout ends the session. */
    @Test
    public void userDrawerHeaderAndLogout() throws Exception {
        signedIn(4);
        SharedPreferences prefs = context().getSharedPreferences("myHealth", Context.MODE_PRIVATE);
        // The picture path is stored before Home starts so that the check after logout shows
        // logout removes it.
        prefs.edit().putString("image", "pictures/1.png").apply();
        HomeActivity home = start(HomeActivity.class);
        assertFalse(menu(home).findItem(R.id.signIn).isVisible());
        // For type 4: favourite shown, statics hidden, appointment shown, reservation hidden,
        // ask_specialist shown, logout shown.
        assertVisible(home, MEMBER_ITEMS, true, false, true, false, true, true);
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Sam", ((TextView) header.findViewById(R.id.name)).getText().toString());
        header.findViewById(R.id.userProfile).performClick();
        assertEquals(ProfileActivity.class.getName(), opened(nextStarted(home)));
        assertEquals(FavouriteActivity.class.getName(), opened(pick(home, R.id.favourite)));
        assertEquals(AppointmentActivity.class.getName(), opened(pick(home, R.id.appointment)));
        assertEquals(AskSpecialistActivity.class.getName(), opened(pick(home, R.id.ask_specialist)));

        // Logout comes last because it ends the session. It removes token, name and image, resets
        // type to 0 and finishes Home.
        assertEquals(SignInActivity.class.getName(), opened(pick(home, R.id.logout)));
        assertNull(prefs.getString("token", null));
        assertNull(prefs.getString("name", null));
        assertNull(prefs.getString("image", null));
        assertEquals(0, prefs.getInt("type", -1));
        assertTrue(home.isFinishing());
        // A new Home started after logout shows sign-in again, so the drawer follows the cleared
        // preferences.
        assertTrue(menu(start(HomeActivity.class)).findItem(R.id.signIn).isVisible());
    }

    /** A doctor (type 3) gets statistics and reservations, not appointments or questions. */
    @Test
    public void doctorDrawer() throws Exception {
        signedIn(3);
        HomeActivity home = start(HomeActivity.class);
        // For type 3: favourite, statics, reservation and logout are shown; appointment and
        // ask_specialist are hidden.
        assertVisible(home, MEMBER_ITEMS, true, true, false, true, false, true);
        assertEquals(StatisticsActivity.class.getName(), opened(pick(home, R.id.statics)));
        // The reservation item opens the same appointment screen that members reach through the
        // appointment item.
        assertEquals(AppointmentActivity.class.getName(), opened(pick(home, R.id.reservation)));
    }

    /** A guest sees sign-in, language, invite and about only; the header opens nothing. */
    @Test
    public void guestDrawer() {
        HomeActivity home = start(HomeActivity.class);
        assertVisible(home, MEMBER_ITEMS, false, false, false, false, false, false);
        assertVisible(home, new int[]{R.id.signIn, R.id.language, R.id.invite, R.id.about},
                true, true, true, true);
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.userProfile).performClick();
        // For a guest the header click starts nothing.
        assertNull(nextStarted(home));

        // Invite gives an ACTION_CHOOSER intent that wraps an ACTION_SEND intent carrying the
        // share text in EXTRA_TEXT.
        Intent chooser = pick(home, R.id.invite);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("hello this is link", share.getStringExtra(Intent.EXTRA_TEXT));
        Intent about = pick(home, R.id.about);
        assertEquals(AboutUsActivity.class.getName(), opened(about));
        // The expected header comes from the string resource, so this check holds in whichever
        // locale is active.
        assertEquals(context().getString(R.string.about_us),
                text(start(AboutUsActivity.class, about), R.id.headerTtitle));
        assertEquals(SignInActivity.class.getName(), opened(pick(home, R.id.signIn)));
    }

    /** The home menu opens each section. */
    @Test
    public void homeMenuOpensSections() {
        HomeActivity home = start(HomeActivity.class);
        int[] items = {R.id.home_news, R.id.home_a_to_z, R.id.home_symptoms, R.id.home_clinic,
                R.id.home_doctors, R.id.home_food_calories};
        Class<?>[] screens = {NewsActivity.class, AToZActivity.class, SymptomsActivity.class,
                ClinicActivity.class, DoctorActivity.class, FoodCaloriesActivity.class};
        // items and screens are paired by index and must have equal lengths; each click must start
        // exactly the matching screen.
        for (int i = 0; i < items.length; i++) {
            click(home, items[i]);
            assertEquals(screens[i].getName(), opened(nextStarted(home)));
        }
    }
}
