/*
 * Results of a reservation status change: the updated id and action, or a failure.
 */
package com.example.myhealth.myhealth.screen.appointment;

public interface ReservationView {
    void onSuccess(int reservation_id, String action);
    void onError();
}
