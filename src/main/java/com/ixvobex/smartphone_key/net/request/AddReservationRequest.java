package com.ixvobex.smartphone_key.net.request;

import d.b.b.x.c_2;

import java.util.Date;

public class AddReservationRequest {

    @c_2("externalReservationId")
    private String reservationId;

    @c_2("startDate")
    private long startDate;

    public AddReservationRequest(String reservationId, Date startDate) {
        this.reservationId = reservationId;
        // Stored as epoch milliseconds, so one second after the epoch becomes 1000. A null
        // startDate throws NullPointerException here.
        this.startDate = startDate.getTime();
    }
}
