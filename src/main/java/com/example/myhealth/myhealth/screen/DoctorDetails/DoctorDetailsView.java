package com.example.myhealth.myhealth.screen.DoctorDetails;

import com.example.myhealth.myhealth.api.responses.ReserveAppointmentResponse;

/**
 * Callback the presenter uses to hand a successful reservation back to the screen.
 */
public interface DoctorDetailsView {

    public void getReservationResponse(ReserveAppointmentResponse reserveAppointmentResponse);
}
