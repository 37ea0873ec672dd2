/*
 * Reply holding a parsed reservation list. getReservations returns that list itself, or null when
 * the JSON has no reservations key.
 */
package com.ixvobex.smartphone_key.net.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ixvobex.smartphone_key.net.model.Reservation;

import java.util.List;

@Keep
public class GetReservationsResponse extends BaseResponse {

    @SerializedName("reservations")
    private List<Reservation> reservations;

    public List<Reservation> getReservations() {
        return reservations;
    }
}
