/*
 * Gson model of a reservation: its id, the user id, a status text, a creation time, and the doctor
 * and reserving user records. setStatus lets a screen change the status locally after acting on
 * it.
 */
package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * A reservation: getDoctor for the patient's appointments, getUserReserve for the doctor's
 * incoming ones. Equality is by id.
 */
public class Reserve {

    @SerializedName("id")
    private Integer mId;
    @SerializedName("user_id")
    private Integer mUserId;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("doctor")
    private Doctor mDoctor;
    @SerializedName("user_reserve")
    private User mUserReserve;

    public Integer getId() {
        return mId;
    }

    public Integer getUserId() {
        return mUserId;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public Doctor getDoctor() {
        return mDoctor;
    }

    public User getUserReserve() {
        return mUserReserve;
    }

    @Override
    public boolean equals(Object o) {
        // A reservation with a null id equals nothing, not even itself; otherwise two objects
        // match when their ids are equal, whatever the other fields hold.
        return o instanceof Reserve && mId != null && mId.equals(((Reserve) o).mId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps hashCode consistent with equals.
        return mId != null ? mId : 0;
    }
}
