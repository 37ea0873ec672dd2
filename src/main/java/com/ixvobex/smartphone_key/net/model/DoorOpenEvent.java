/*
 * Builds a log entry for one attempt to unlock a door. It adds reservation, key and lock readings
 * to the base log event, and Gson writes each field under its annotated JSON name.
 */
package com.ixvobex.smartphone_key.net.model;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

@SuppressWarnings("unused")
public class DoorOpenEvent extends LogEvent {
    @SerializedName("reservationId")
    private int mReservationId;
    @SerializedName("keyCreationDate")
    private Date mCreationDate;
    @SerializedName("osVersion")
    private String mOsVersion = String.valueOf(Build.VERSION.SDK_INT);
    @SerializedName("message")
    private String mMessage;
    @SerializedName("keyId")
    private int mKeyId;
    @SerializedName("doorlockErrorCode")
    private int mDoorlockErrorCode;
    @SerializedName("doorlockBatteryStatus")
    private int mDoorlockBatteryStatus;
    @SerializedName("doorlockBatteryLevel")
    private int mDoorlockBatteryLevel;
    @SerializedName("roomNumber")
    private String mRoomNumber;

    public DoorOpenEvent(int reservationId, Date creationDate, boolean isOpened, String roomNumber,
                         int doorlockErrorCode, int doorlockBatteryStatus, int doorlockBatteryLevel) {
        // Whether the door opened selects the event type; the superclass stores that type's value
        // and stamps the report time.
        super(isOpened ? LogEventType.DOORS_OPEN : LogEventType.DOORS_NOT_OPENED);
        mReservationId = reservationId;
        mCreationDate = creationDate;
        mDoorlockErrorCode = doorlockErrorCode;
        mDoorlockBatteryStatus = doorlockBatteryStatus;
        mDoorlockBatteryLevel = doorlockBatteryLevel;
        mRoomNumber = roomNumber;
        // Every event carries this same fixed text, whatever the outcome.
        mMessage = "Door lock...";
    }
}
