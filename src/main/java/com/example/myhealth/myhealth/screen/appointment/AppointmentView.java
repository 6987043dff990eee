/*
 * Callbacks a screen implements to receive a page of reservations or a failure message.
 */
package com.example.myhealth.myhealth.screen.appointment;

import com.example.myhealth.myhealth.api.models.Reserve;

import java.util.List;

public interface AppointmentView {
    void setAppointment(List<Reserve> reservation_list);
    void error(String error);

}
