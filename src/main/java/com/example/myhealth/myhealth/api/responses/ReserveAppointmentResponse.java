/*
 * Maps the server's reply to a new reservation, as returned by
 * ReservationService.reserveAppointment, into fields bound by @SerializedName with plain
 * accessors.
 */
package com.example.myhealth.myhealth.api.responses;

import com.google.gson.annotations.SerializedName;

public class ReserveAppointmentResponse {

    @SerializedName("created_at")
    private String mCreatedAt;
    /**
     * doctor_id is read as a String while user_id is a Long. Gson's String adapter also accepts a
     * bare JSON number, so a value of 7 arrives as "7".
     */
    @SerializedName("doctor_id")
    private String mDoctorId;
    @SerializedName("id")
    private Long mId;
    /**
     * status is kept as the raw string the server sends. ReservationService.mangeReservation sends
     * a status string of its own when a reservation is later changed.
     */
    @SerializedName("status")
    private String mStatus;
    @SerializedName("updated_at")
    private String mUpdatedAt;
    @SerializedName("user_id")
    private Long mUserId;

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public String getDoctorId() {
        return mDoctorId;
    }

    public void setDoctorId(String doctorId) {
        mDoctorId = doctorId;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public Long getUserId() {
        return mUserId;
    }

    public void setUserId(Long userId) {
        mUserId = userId;
    }

}
