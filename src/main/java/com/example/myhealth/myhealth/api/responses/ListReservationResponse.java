/*
 * Holds one page of reservations read from the "Results" array. getAppointment and setAppointment
 * read and replace that same list, which is null when the key is missing.
 */
package com.example.myhealth.myhealth.api.responses;

import com.example.myhealth.myhealth.api.models.Reserve;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListReservationResponse {
    @SerializedName("Results")
    @Expose
    public List<Reserve> reserves = null;

    public List<Reserve> getAppointment() {
        return reserves;
    }

    public void setAppointment(List<Reserve> appointment) {
        this.reserves = appointment;
    }
}
