package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.myhealth.myhealth.screen.Doctor.DoctorActivity;
import com.example.myhealth.myhealth.screen.Doctor.DoctorAdapter;
import com.example.myhealth.myhealth.screen.DoctorDetails.DoctorDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 15: doctors list, search, favourite state, details and reserving. */
public class DoctorTest extends AppTestBase {

    private static View row(DoctorActivity activity, int position) {
        return row(laidOut(activity, R.id.doctors, 0), position);
    }

    private static DoctorActivity open() {
        DoctorActivity activity = start(DoctorActivity.class);
        waitUntil(() -> count(activity) > 0);
        return activity;
    }

    private static int count(DoctorActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.doctors)).getAdapter().getItemCount();
    }

    private static int heart(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.favourite)).getDrawable()).getCreatedFromResId();
    }

    /** A user opens the list (further pages load), searches it, opens a doctor and reserves. */
    @Test
    public void userSearchesOpensDetailsAndReserves() throws Exception {
        for (int i = 0; i < 3; i++) {
            signUp("Sam", "secret1", 3);
        }
        for (int i = 0; i < 5; i++) {
            signUp("Dr. Test", "secret1", 3);
        }
        signedIn(4);
        DoctorActivity activity = open();
        assertEquals("Dr. Ahmed Hassan", text(row(activity, 0), R.id.doctorName));
        waitUntil(() -> laidOut(activity, R.id.doctors, 0) != null
                && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertTrue(count(activity) > 5);

        click(activity, R.id.search);
        EditText search = activity.findViewById(R.id.searchView);
        search.setText("dr");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        laidOut(activity, R.id.doctors, 5);
        laidOut(activity, R.id.doctors, 8);
        DoctorAdapter adapter = (DoctorAdapter) ((RecyclerView) activity.findViewById(R.id.doctors)).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            assertTrue(adapter.getItem(i).getName().startsWith("Dr. "));
        }

        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("sara");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> count(activity) == 1 && "Dr. Sara Ali".equals(text(row(activity, 0), R.id.doctorName)));

        row(activity, 0).performClick();
        Intent details = nextStarted(activity);
        assertEquals(DoctorDetailsActivity.class.getName(), details.getComponent().getClassName());
        DoctorDetailsActivity detailsActivity = start(DoctorDetailsActivity.class, details);
        assertEquals("Dr. Sara Ali", text(detailsActivity, R.id.doctorName));
        click(detailsActivity, R.id.reserve);
        waitUntil(() -> "Reservation Done ".equals(lastToast()));
    }

    /** A heart tapped on the list turns red, is kept by the server for the next visit, and can be undone. */
    @Test
    public void favouriteStateShownWhenSignedIn() throws Exception {
        signedIn(4);
        DoctorActivity activity = open();
        assertEquals(R.drawable.un_favourite, heart(row(activity, 1)));
        row(activity, 1).findViewById(R.id.favourite).performClick();
        waitUntil(() -> "Added to favourite".equals(lastToast()));
        assertEquals(R.drawable.like_red, heart(row(activity, 1)));

        DoctorActivity again = open();
        assertEquals(R.drawable.like_red, heart(row(again, 1)));
        assertEquals(R.drawable.un_favourite, heart(row(again, 0)));
        row(again, 1).findViewById(R.id.favourite).performClick();
        waitUntil(() -> "Removed From favourite".equals(lastToast()));
        assertEquals(R.drawable.un_favourite, heart(row(again, 1)));
        assertEquals(R.drawable.un_favourite, heart(row(open(), 1)));
    }

    /** Guests can neither favourite nor reserve; doctors cannot reserve. */
    @Test
    public void guestsAndDoctorsAreRefused() throws Exception {
        DoctorActivity activity = open();
        row(activity, 0).findViewById(R.id.favourite).performClick();
        assertEquals(context().getString(R.string.you_must_be_member), lastToast());

        row(activity, 0).performClick();
        DoctorDetailsActivity details = start(DoctorDetailsActivity.class, nextStarted(activity));
        click(details, R.id.reserve);
        assertEquals(context().getString(R.string.you_must_be_member), lastToast());

        signedIn(3);
        ShadowToast.reset();
        click(details, R.id.reserve);
        assertEquals(context().getString(R.string.you_must_be_member), lastToast());
    }
}
