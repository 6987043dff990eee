/*
 * Exercises the doctor list, its paging and name search, favourite hearts, the details screen's
 * reserve button, failure handling and recreation. Tests fill the shared server with extra
 * accounts through signUp, pick who is signed in with signedIn, and switch the network to offline
 * (-1), refused (500) or working (0) with failApi. The local helpers build on each other: open
 * starts the list and waits for a first row, row fetches a laid-out row, count reads the adapter
 * size, and heart reports which drawable resource a row's heart was made from. Favourite state is
 * checked across fresh DoctorActivity instances, so it has to come from the server, not from a
 * single screen.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.myhealth.myhealth.api.models.User;

import com.example.myhealth.myhealth.screen.Doctor.DoctorActivity;
import com.example.myhealth.myhealth.screen.Doctor.DoctorAdapter;
import com.example.myhealth.myhealth.screen.DoctorDetails.DoctorDetailsActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Doctors list, search, favourite state, details and reserving. */
public class DoctorTest extends AppTestBase {

    private static View row(DoctorActivity activity, int position) {
        // Passing 0 as the row count only waits for the list itself; callers rely on open or a
        // waitUntil for there being rows at all.
        return row(laidOut(activity, R.id.doctors, 0), position);
    }

    private static DoctorActivity open() {
        DoctorActivity activity = start(DoctorActivity.class);
        // Returns as soon as the adapter holds any doctor, which can be before later pages or the
        // progress bar finish.
        waitUntil(() -> count(activity) > 0);
        return activity;
    }

    private static int count(DoctorActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.doctors)).getAdapter().getItemCount();
    }

    private static int heart(View row) {
        // Robolectric's shadow reports the resource id the heart's drawable was created from, so
        // tests compare it against R.drawable.un_favourite or R.drawable.like_red.
        return shadowOf(((ImageView) row.findViewById(R.id.favourite)).getDrawable()).getCreatedFromResId();
    }

    /** A user opens the list (further pages load), searches it, opens a doctor and reserves. */
    @Test
    public void userSearchesOpensDetailsAndReserves() throws Exception {
        // Three "Sam" accounts and five "Dr. Test" accounts are added first, so the list grows
        // past five and the "dr" search later has names that must be filtered out.
        for (int i = 0; i < 3; i++) {
            signUp("Sam", "secret1", 3);
        }
        for (int i = 0; i < 5; i++) {
            signUp("Dr. Test", "secret1", 3);
        }
        signedIn(4);
        DoctorActivity activity = open();
        assertEquals("Dr. Ahmed Hassan", text(row(activity, 0), R.id.doctorName));
        // The wait ends once the list is laid out and the spinner is gone, by which point more
        // than five doctors must be listed, so a page beyond the first has arrived.
        waitUntil(() -> laidOut(activity, R.id.doctors, 0) != null
                && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertTrue(count(activity) > 5);

        click(activity, R.id.search);
        EditText search = activity.findViewById(R.id.searchView);
        search.setText("dr");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "dr" shows five matches first, then eight once the next page comes, and every listed
        // name must begin with "Dr. ", so none of the Sam accounts slips through.
        laidOut(activity, R.id.doctors, 5);
        laidOut(activity, R.id.doctors, 8);
        DoctorAdapter adapter = (DoctorAdapter) ((RecyclerView) activity.findViewById(R.id.doctors)).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            assertTrue(adapter.getItem(i).getName().startsWith("Dr. "));
        }

        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("sara");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A narrower search, "sara", replaces the list with the single "Dr. Sara Ali" row.
        waitUntil(() -> count(activity) == 1 && "Dr. Sara Ali".equals(text(row(activity, 0), R.id.doctorName)));

        row(activity, 0).performClick();
        Intent details = nextStarted(activity);
        assertEquals(DoctorDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The intent from the row tap is started as-is, so the details screen reads the doctor the
        // row carried.
        DoctorDetailsActivity detailsActivity = start(DoctorDetailsActivity.class, details);
        assertEquals("Dr. Sara Ali", text(detailsActivity, R.id.doctorName));
        click(detailsActivity, R.id.reserve);
        // The expected toast text ends in a space, and the comparison is exact.
        waitUntil(() -> "Reservation Done ".equals(lastToast()));
    }

    /** A heart tapped on the list turns red, is kept by the server for the next visit, and can be undone. */
    @Test
    public void favouriteStateShownWhenSignedIn() throws Exception {
        signedIn(4);
        DoctorActivity activity = open();
        // Row 1 starts un-favourited for this member.
        assertEquals(R.drawable.un_favourite, heart(row(activity, 1)));
        View stale = row(activity, 0);
        row(activity, 1).findViewById(R.id.favourite).performClick();
        waitUntil(() -> "Added to favourite".equals(lastToast()));
        stale.performClick(); // before the next layout its position is unknown: ignored
        assertEquals(R.drawable.like_red, heart(row(activity, 1)));

        // A fresh list screen must already show row 1 red and row 0 unchanged, so the heart state
        // comes back from the server, not from the first screen.
        DoctorActivity again = open();
        assertEquals(R.drawable.like_red, heart(row(again, 1)));
        assertEquals(R.drawable.un_favourite, heart(row(again, 0)));
        row(again, 1).findViewById(R.id.favourite).performClick();
        waitUntil(() -> "Removed From favourite".equals(lastToast()));
        assertEquals(R.drawable.un_favourite, heart(row(again, 1)));
        // A third fresh screen shows the removal was kept as well.
        assertEquals(R.drawable.un_favourite, heart(row(open(), 1)));
    }

    /** Guests can neither favourite nor reserve; doctors cannot reserve. */
    @Test
    public void guestsAndDoctorsAreRefused() throws Exception {
        DoctorActivity activity = open();
        // As a guest, both the heart and, on the details screen, reserve stop at the
        // member-required toast.
        row(activity, 0).findViewById(R.id.favourite).performClick();
        assertEquals(context().getString(R.string.you_must_be_member), lastToast());

        row(activity, 0).performClick();
        DoctorDetailsActivity details = start(DoctorDetailsActivity.class, nextStarted(activity));
        click(details, R.id.reserve);
        assertEquals(context().getString(R.string.you_must_be_member), lastToast());

        // Signed in with 3 rather than the 4 the other tests use, reserve is still refused with
        // the same message; the reset makes sure this toast is a new one.
        signedIn(3);
        ShadowToast.reset();
        click(details, R.id.reserve);
        assertEquals(context().getString(R.string.you_must_be_member), lastToast());
    }

    /** A list whose view is made again starts from page 1, and its hearts still follow taps. */
    @Test
    public void recreatedListStartsAgainFromPageOne() throws Exception {
        for (int i = 0; i < 3; i++) {
            signUp("Sam", "secret1", 3);
        }
        signedIn(4);
        DoctorActivity activity = open();
        waitUntil(() -> laidOut(activity, R.id.doctors, 0) != null && count(activity) > 5
                && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.doctorActivity);
        // Detaching drops the fragment's view and attaching builds it again; commitNow runs each
        // at once, so the wait after sees the remade list start from its first doctor.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        waitUntil(() -> count(activity) > 0);
        assertEquals("Dr. Ahmed Hassan", text(row(activity, 0), R.id.doctorName));
        row(activity, 1).findViewById(R.id.favourite).performClick();
        waitUntil(() -> "Added to favourite".equals(lastToast()));
        assertEquals(R.drawable.like_red, heart(row(activity, 1)));
    }

    /** An offline list load hides the progress bar and says why; a search once back online lists its doctors. */
    @Test
    public void failedLoadIsShownAndALaterSearchLists() {
        // Offline from the start, the first load must end in a toast with the spinner hidden.
        failApi(-1);
        DoctorActivity activity = start(DoctorActivity.class);
        waitUntil(() -> lastToast() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        failApi(0);
        click(activity, R.id.search);
        EditText search = activity.findViewById(R.id.searchView);
        search.setText("sara");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> count(activity) == 1 && "Dr. Sara Ali".equals(text(row(activity, 0), R.id.doctorName)));
    }

    /** A recycled row shows no speciality or picture of the doctor it showed before. */
    @Test
    public void recycledRowDropsThePreviousDoctorsSpecialityAndPicture() {
        DoctorAdapter adapter = new DoctorAdapter(context());
        // Gson's fromJson reads the single-quoted JSON leniently; doctor A has a picture and a
        // speciality, doctor B has neither.
        adapter.setDoctors(Arrays.asList(new Gson().fromJson("[{'name':'A','profile_image':'a.png',"
                + "'speciality':{'name':'Cardiology'}},{'name':'B'}]", User[].class)));
        // The adapter is built and bound directly, with a bare FrameLayout as parent, so no screen
        // or network is involved.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context()), 0);
        adapter.onBindViewHolder(holder, 0);
        // Binding B into the holder that showed A must empty the speciality and fall back to the
        // doctor_f placeholder image.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("", text(holder.itemView, R.id.speciality));
        ImageView image = holder.itemView.findViewById(R.id.doctorImage);
        assertEquals(R.drawable.doctor_f, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /** A recreated details screen holds one fragment; a failed reservation says so; a late reply is dropped. */
    @Test
    public void reservationFailureShownAndLateReplyDropped() throws Exception {
        signedIn(4);
        DoctorActivity activity = open();
        row(activity, 0).performClick();
        ActivityController<DoctorDetailsActivity> details =
                Robolectric.buildActivity(DoctorDetailsActivity.class, nextStarted(activity)).setup();
        // Recreating the details screen must not stack a second fragment on the restored one.
        details.recreate();
        assertEquals(1, details.get().getSupportFragmentManager().getFragments().size());
        failApi(-1);
        click(details.get(), R.id.reserve);
        // Offline, a reserve tap must end in a failure toast.
        waitUntil(() -> lastToast() != null);
        failApi(0);
        details.get().findViewById(R.id.reserve).performClick();
        // Back online, reserve is tapped and the screen is torn down straight away, so its reply
        // comes in after destroy.
        details.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1000;
        // No assertion follows: the second of waiting gives that late reply time to arrive, and
        // the test fails only if handling it throws.
        waitUntil(() -> System.currentTimeMillis() > end);
    }
}
