package com.example.myhealth.myhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.myhealth.myhealth.api.Network;
import com.example.myhealth.myhealth.api.services.ReservationService;
import com.example.myhealth.myhealth.screen.UserHelper;
import com.example.myhealth.myhealth.screen.appointment.AppointmentActivity;

import org.junit.Test;

/** Jobs 20 (a user's appointments) and 21 (a doctor's incoming reservations). */
public class AppointmentTest extends AppTestBase {

    private static AppointmentActivity open(int rows) {
        AppointmentActivity activity = start(AppointmentActivity.class);
        waitUntil(() -> laidOut(activity, R.id.recycle_view, 0).getAdapter().getItemCount() == rows);
        return activity;
    }

    private static View row(AppointmentActivity activity, int position) {
        return row(laidOut(activity, R.id.recycle_view, 0), position);
    }

    /** The signed-in user reserves the given doctor through the app's service. */
    private static void reserve(int doctorId) throws Exception {
        Network.getInstanceWithHelper(new UserHelper(context())).createService(ReservationService.class)
                .reserveAppointment(doctorId).execute();
    }

    /** A user sees the reservation made with its doctor, speciality, date and status. */
    @Test
    public void userSeesAppointmentsWithDoctorAndStatus() throws Exception {
        signedIn(4);
        reserve(1);
        AppointmentActivity activity = open(1);
        assertEquals(context().getString(R.string.appointment), text(activity, R.id.headerTtitle));
        View row = row(activity, 0);
        assertEquals("Dr. Ahmed Hassan", text(row, R.id.name));
        assertEquals("Cardiology", text(row, R.id.speciality));
        assertEquals("pending", text(row, R.id.status));
        assertTrue(text(row, R.id.appointmentData).matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    /** A doctor accepts one reservation and declines another; the patients see the outcome. */
    @Test
    public void doctorAcceptsAndDeclinesReservations() throws Exception {
        String doctor = signUp("Dr. Nour", "secret1", 3);
        int doctorId = signIn(doctor, "secret1").getId();
        String first = signUp("Laila", "secret1", 4);
        signIn(first, "secret1");
        reserve(doctorId);
        signIn(signUp("Karim", "secret1", 4), "secret1");
        reserve(doctorId);

        signIn(doctor, "secret1");
        AppointmentActivity activity = open(2);
        assertEquals(context().getString(R.string.reservation), text(activity, R.id.headerTtitle));
        View laila = row(activity, 0);
        assertEquals("Patient: Laila", text(laila, R.id.name));
        assertEquals(View.VISIBLE, laila.findViewById(R.id.button_layout).getVisibility());
        assertEquals(View.GONE, laila.findViewById(R.id.status).getVisibility());

        laila.findViewById(R.id.confirm).performClick();
        waitUntil(() -> "appointment accepted".equals(lastToast()));
        laila = row(activity, 0);
        assertEquals(View.GONE, laila.findViewById(R.id.button_layout).getVisibility());
        assertEquals("accepted", text(laila, R.id.status));

        row(activity, 1).findViewById(R.id.decline).performClick();
        waitUntil(() -> "appointment rejected".equals(lastToast()));
        assertEquals("rejected", text(row(activity, 1), R.id.status));
        assertEquals("accepted", text(row(open(2), 0), R.id.status));

        signIn(first, "secret1");
        assertEquals("accepted", text(row(open(1), 0), R.id.status));
    }
}
