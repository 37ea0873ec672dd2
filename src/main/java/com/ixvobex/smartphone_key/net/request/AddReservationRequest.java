/*
 * Serializes a reservation reference under externalReservationId and sends its start date as a
 * plain number.
 */
package com.ixvobex.smartphone_key.net.request;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AddReservationRequest {

    @SerializedName("externalReservationId")
    private String reservationId;

    @SerializedName("startDate")
    private long startDate;

    public AddReservationRequest(String reservationId, Date startDate) {
        this.reservationId = reservationId;
        // Converted to epoch milliseconds; a null date throws here.
        this.startDate = startDate.getTime();
    }
}
