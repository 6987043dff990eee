/*
 * Tests the appointments screen for ordinary users (type 4) and the reservations list it shows
 * doctors (type 3), against the backend AppTestBase starts. Accounts are made and signed in
 * through the app's own services. Reservations go through ReservationService with a UserHelper
 * over the application context, so each is made as whoever signed in last; the order of signIn and
 * reserve calls decides who reserved whom. open starts the activity and idles until the list holds
 * an exact row count. row lays the list out full screen so view holders exist before a row is
 * read. The adapter test binds rows directly, with no activity or backend.
 */
package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.models.Reserve;
import com.example.myhealth.myhealth.api.services.ReservationService;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.example.myhealth.myhealth.screen.appointment.AppointmentActivity;
import com.example.myhealth.myhealth.screen.appointment.AppointmentAdapter;
import com.example.myhealth.myhealth.screen.appointment.ReservationFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 20 (a user's appointments) and 21 (a doctor's incoming reservations). */
public class AppointmentTest extends AppTestBase {

    /**
     * The condition lays the list out again on every check, and the count must equal rows exactly;
     * more rows keep the wait going until waitUntil's ten-second limit fails the test.
     */
    private static AppointmentActivity open(int rows) {
        AppointmentActivity activity = start(AppointmentActivity.class);
        waitUntil(() -> laidOut(activity, R.id.recycle_view, 0).getAdapter().getItemCount() == rows);
        return activity;
    }

    /**
     * Laying out on each call means rows rebound after a data change, such as an accept, are read
     * from fresh holders.
     */
    private static View row(AppointmentActivity activity, int position) {
        return row(laidOut(activity, R.id.recycle_view, 0), position);
    }

    /** The signed-in user reserves the given doctor through the app's service. */
    private static void reserve(int doctorId) throws Exception {
        // getInstanceWithHelper is used so the request carries the stored session, not the bare
        // instance that signUp and signIn use.
        Network.getInstanceWithHelper(new UserHelper(context())).createService(ReservationService.class)
                .reserveAppointment(doctorId).execute();
    }

    /** A user sees the reservation made with its doctor, speciality, date and status. */
    @Test
    public void userSeesAppointmentsWithDoctorAndStatus() throws Exception {
        // Doctor id 1 is the backend's own doctor, whose name and speciality the row must show.
        signedIn(4);
        reserve(1);
        AppointmentActivity activity = open(1);
        assertEquals(context().getString(R.string.appointment), text(activity, R.id.headerTtitle));
        View row = row(activity, 0);
        assertEquals("Dr. Ahmed Hassan", text(row, R.id.name));
        assertEquals("Cardiology", text(row, R.id.speciality));
        assertEquals("pending", text(row, R.id.status));
        // Only the date's shape, four, two and two digits, is checked, not a fixed value.
        assertTrue(text(row, R.id.appointmentData).matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    /** A doctor accepts one reservation and declines another; the patients see the outcome. */
    @Test
    public void doctorAcceptsAndDeclinesReservations() throws Exception {
        // The doctor signs up with type 3, for which signUp also sends its extra "123" field. Each
        // patient signs in just before reserving, so the two reservations come from different
        // patients.
        String doctor = signUp("Dr. Nour", "secret1", 3);
        int doctorId = signIn(doctor, "secret1").getId();
        String first = signUp("Laila", "secret1", 4);
        signIn(first, "secret1");
        reserve(doctorId);
        signIn(signUp("Karim", "secret1", 4), "secret1");
        reserve(doctorId);

        // Signing back in as the doctor switches the stored session, so the same screen now lists
        // incoming reservations.
        signIn(doctor, "secret1");
        AppointmentActivity activity = open(2);
        assertEquals(context().getString(R.string.reservation), text(activity, R.id.headerTtitle));
        View laila = row(activity, 0);
        assertEquals("Patient: Laila", text(laila, R.id.name));
        // A pending reservation shows the accept and decline buttons and hides the status text.
        assertEquals(View.VISIBLE, laila.findViewById(R.id.button_layout).getVisibility());
        assertEquals(View.GONE, laila.findViewById(R.id.status).getVisibility());

        laila.findViewById(R.id.confirm).performClick();
        // The accept reply arrives on the main looper, so the test waits on its toast before
        // reading the row.
        waitUntil(() -> "appointment accepted".equals(lastToast()));
        // A tap between a data change and the next layout comes with no position; it is ignored.
        ReservationFragment fragment = (ReservationFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.appointmentActivity);
        // The view is null here, so neither handler may touch it; the row checks that follow show
        // that Laila's row is still accepted.
        fragment.onDeclineAppointment(null, RecyclerView.NO_POSITION);
        fragment.onAcceptAppointment(null, RecyclerView.NO_POSITION);
        laila = row(activity, 0);
        assertEquals(View.GONE, laila.findViewById(R.id.button_layout).getVisibility());
        assertEquals("accepted", text(laila, R.id.status));

        // Karim's reservation is second, at adapter position 1.
        row(activity, 1).findViewById(R.id.decline).performClick();
        waitUntil(() -> "appointment rejected".equals(lastToast()));
        assertEquals("rejected", text(row(activity, 1), R.id.status));
        // open(2) starts a new screen that loads again from the backend, so the accepted status
        // was stored, not only drawn.
        assertEquals("accepted", text(row(open(2), 0), R.id.status));

        signIn(first, "secret1");
        // Back as Laila, her one appointment carries the doctor's answer.
        assertEquals("accepted", text(row(open(1), 0), R.id.status));
    }

    /** A recycled row drops the previous speciality and date, and a tap on a row reaches the listener. */
    @Test
    public void appointmentRowsRecycleAndClick() {
        // Two reservations are parsed by Gson: the first has a speciality and created_at, the
        // second has neither.
        AppointmentAdapter adapter = new AppointmentAdapter(context());
        adapter.setAppointment(new ArrayList<>(Arrays.asList(new Gson().fromJson("[{'status':'pending',"
                + "'created_at':'2024-01-02 10:00','doctor':{'name':'A','speciality':{'name':'Cardiology'}}},"
                + "{'status':'pending','doctor':{'name':'B'}}]", Reserve[].class))));
        // One holder is made with view type 0 and bound to both positions in turn, as a recycled
        // row would be.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context()), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // Binding the second reservation must clear the first one's speciality and date, not leave
        // them showing.
        assertEquals("", text(holder.itemView, R.id.speciality));
        assertEquals("", text(holder.itemView, R.id.appointmentData));
        // A one-element array lets the anonymous listener set a flag; OnShareClick stays empty
        // because only the row tap is checked.
        boolean[] clicked = {false};
        adapter.setClickListener(new AppointmentAdapter.ItemClickListener() {
            public void onItemClick(View view, int position) {
                clicked[0] = true;
            }

            public void OnShareClick(View view, int position) {
            }
        });
        holder.itemView.performClick();
        assertTrue(clicked[0]);
    }

    /** A recreated screen keeps its one list. */
    @Test
    public void recreatedScreenKeepsOneList() throws Exception {
        signedIn(4);
        // The container R.id.appointmentActivity must hold exactly one fragment after recreation,
        // not a second list.
        recreatedWithOneFragment(AppointmentActivity.class, new Intent(context(), AppointmentActivity.class), R.id.appointmentActivity);
    }

    /** A doctor with no reservations sees no list. */
    @Test
    public void doctorWithoutReservationsSeesNoList() throws Exception {
        signedIn(3);
        AppointmentActivity activity = start(AppointmentActivity.class);
        // With no reservations there is no row count to wait for, so the hidden progress bar marks
        // the end of the load.
        waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.recycle_view).getVisibility());
    }

    /** A page that failed offline comes at the next scroll, to users and doctors. */
    @Test
    public void failedPageComesAtTheNextScroll() throws Exception {
        String doctor = signUp("Dr. Hala", "secret1", 3);
        int doctorId = signIn(doctor, "secret1").getId();
        signedIn(4);
        // Six reservations are made by one user to the new doctor, enough for the reservations/2
        // page the helper fails.
        for (int i = 0; i < 6; i++) reserve(doctorId);
        failedSecondPageComesAtTheNextScroll(AppointmentActivity.class, R.id.recycle_view, "reservations/2", 6);
        // The same flow runs again from the doctor's side; the helper resets the toast and
        // restores the backend itself.
        signIn(doctor, "secret1");
        failedSecondPageComesAtTheNextScroll(AppointmentActivity.class, R.id.recycle_view, "reservations/2", 6);
    }

    /** An offline load hides the progress bar and says why, to users and doctors. */
    @Test
    public void failedLoadIsShown() throws Exception {
        // Each round signs up a fresh account before going offline, and restores the backend at
        // the end so the next round's sign-up reaches it.
        for (int type : new int[] {4, 3}) {
            signedIn(type);
            failApi(-1);
            // Resetting the toast keeps the previous round's message from ending the wait early.
            ShadowToast.reset();
            AppointmentActivity activity = start(AppointmentActivity.class);
            waitUntil(() -> lastToast() != null);
            assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
            failApi(0);
        }
    }
}
