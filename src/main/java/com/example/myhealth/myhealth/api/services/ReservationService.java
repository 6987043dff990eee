/*
 * Retrofit interface for reservations. It lists a page of reservations, books an appointment with
 * a doctor by id, and changes a reservation's status.
 */
package com.example.myhealth.myhealth.api.services;

import com.example.myhealth.myhealth.api.responses.ListReservationResponse;
import com.example.myhealth.myhealth.api.responses.ReserveAppointmentResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ReservationService {
    @GET("reservations/{page}")
    Call<ListReservationResponse> getReservation(@Path("page") int pageNumber);

    @POST("reservations")
    @FormUrlEncoded
    Call<ReserveAppointmentResponse> reserveAppointment(@Field("doctor_id") int id);

    /**
     * The reservation id goes into the path, while status and user_id travel as form fields. The
     * reply body is decoded as a bare Integer.
     */
    @PUT("reservations/{id}")
    @FormUrlEncoded
    Call<Integer> mangeReservation(@Path("id") int reservationId
            ,@Field("status") String status
            ,@Field("user_id") int userId);
}
