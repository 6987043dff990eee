package com.example.myhealth.myhealth.screen.DoctorDetails;

import com.example.myhealth.myhealth.api.responses.ReserveAppointmentResponse;

/**
 * Callbacks the presenter uses to hand a reservation's outcome back to the screen.
 */
public interface DoctorDetailsView {

    public void getReservationResponse(ReserveAppointmentResponse reserveAppointmentResponse);
    public void error(String error);
}
