/*
 * Carries the outcome of one lock-opening attempt to the client: a LockResult plus optional
 * battery level, battery status and room number. It is Parcelable so it can be placed in intents
 * and bundles. writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.ixvobex.smartphone_key;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.ixvobex.smartphone_key.ble.BatteryStatus;
import com.ixvobex.smartphone_key.receiver.LockResult;

/**
 * Class under communication between LockManager with callback to client
 * LockManager creates the object, adds the results, and sends to client
 */
@Keep
public class OpenResult implements Parcelable {
    /**
     * Parcelable requires this CREATOR to rebuild instances; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<OpenResult> CREATOR = new Creator<OpenResult>() {
        @Override
        public OpenResult createFromParcel(Parcel in) {
            return new OpenResult(in);
        }

        @Override
        public OpenResult[] newArray(int size) {
            return new OpenResult[size];
        }
    };

    private LockResult result;
    private int batteryLevel;
    /**
     * This default applies with the one-argument constructor, where batteryLevel stays 0 and
     * roomNumber stays null.
     */
    private BatteryStatus batteryStatus = BatteryStatus.BATTERY_UNKNOWN;
    private String roomNumber;

    public OpenResult(LockResult result) {
        this.result = result;
    }

    public OpenResult(LockResult result, int batteryLevel, BatteryStatus batteryStatus, String roomNumber) {
        this.result = result;
        this.batteryLevel = batteryLevel;
        this.batteryStatus = batteryStatus;
        this.roomNumber = roomNumber;
    }

    protected OpenResult(Parcel in) {
        int tmpResult = in.readInt();
        // Enums are stored by ordinal with -1 for null; a null result is written as -1 and read
        // back as null, and reordering LockResult or BatteryStatus constants changes what a stored
        // ordinal decodes to.
        this.result = tmpResult == -1 ? null : LockResult.values()[tmpResult];
        this.batteryLevel = in.readInt();
        int tmpBatteryStatus = in.readInt();
        this.batteryStatus = tmpBatteryStatus == -1 ? null : BatteryStatus.values()[tmpBatteryStatus];
        this.roomNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is result, battery level, battery status, then room number, matching the
        // reads in the Parcel constructor exactly.
        dest.writeInt(this.result == null ? -1 : this.result.ordinal());
        dest.writeInt(this.batteryLevel);
        dest.writeInt(this.batteryStatus == null ? -1 : this.batteryStatus.ordinal());
        dest.writeString(this.roomNumber);
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public BatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    public LockResult getResult() {
        return result;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    @Override
    public String toString() {
        return "OpenResult{" +
                "result=" + result +
                ", batteryLevel=" + batteryLevel +
                ", batteryStatus=" + batteryStatus +
                ", roomNumber='" + roomNumber + '\'' +
                '}';
    }
}
