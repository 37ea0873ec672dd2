/*
 * Holds one digital room key and moves it between three forms. fromSmartphoneKey builds it from a
 * network SmartphoneKey, it travels between Android components as a Parcelable, and toIxvobexKey
 * turns it into an IxvobexKey once the matching reservation is known. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order.
 */
package de.renrivan.smartphone_key.messages

import android.os.Parcel
import android.os.Parcelable
import com.ixvobex.smartphone_key.net.model.IxvobexKey
import com.ixvobex.smartphone_key.net.model.SmartphoneKey
import java.util.Date

class DigitalKey : Parcelable {

    /**
     * -1 marks a key that has not been filled in, which is what the no-argument constructor
     * leaves.
     */
    var keyId: Int = -1;
    var payload: String = ""
    var specialAreas = ""
    /**
     * Milliseconds since the epoch. The Parcel form does not carry it, so a key read back from a
     * Parcel has 0 here.
     */
    var generationTime: Long = 0;

    var communicationKey: String? = null;
    var communicationKeyNumber: Int = 0;
    var reservationId: Int = 0;

    constructor()

    constructor(
        keyId: Int,
        payload: String,
        communicationKey: String?,
        communicationKeyNumber: Int,
        reservationId: Int,
        specialAreas: String
    ) : this() {
        this.keyId = keyId;
        this.payload = payload;

        this.communicationKey = communicationKey;
        this.communicationKeyNumber = communicationKeyNumber;
        this.reservationId = reservationId;
        this.specialAreas = specialAreas;
    }

    /**
     * A null string read back becomes an empty string, so communicationKey is never null after a
     * Parcel round trip.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readString() ?: ""
    )


    /**
     * Room number and reservation ID come from the given reservation, not from this key's own
     * reservationId, and generationTime becomes a Date.
     */
    fun toIxvobexKey(reservation: ReservationItem): IxvobexKey {
        return IxvobexKey(
            keyId,
            reservation.roomNumber,
            payload,
            specialAreas,
            reservation.reservationId,
            Date(generationTime),
            communicationKey,
            communicationKeyNumber
        );
    }

    /**
     * Order here must match the Parcel constructor: keyId, payload, communicationKey,
     * communicationKeyNumber, reservationId, specialAreas.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(keyId);
        dest.writeString(payload);
        dest.writeString(communicationKey);
        dest.writeInt(communicationKeyNumber);
        dest.writeInt(reservationId);
        dest.writeString(specialAreas);
    }

    companion object DigitalKeyCompanion {
        @JvmField
        val CREATOR: Parcelable.Creator<DigitalKey> = object : Parcelable.Creator<DigitalKey> {
            override fun createFromParcel(source: Parcel): DigitalKey {
                return DigitalKey(source);
            }

            override fun newArray(size: Int): Array<DigitalKey?> {
                return arrayOfNulls(size);
            }
        }

        /**
         * reservationId comes from the caller, not from mobileKeyData.
         */
        fun fromSmartphoneKey(mobileKeyData: SmartphoneKey, reservationId: Int): DigitalKey {
            return DigitalKey().apply {
                keyId = mobileKeyData.id;
                payload = mobileKeyData.payload ?: "";
                specialAreas = mobileKeyData.specialAreas ?: "";
                generationTime = mobileKeyData.keyGenerationDate.time;
                this.reservationId = reservationId;
                communicationKey = mobileKeyData.communicationKey;
                communicationKeyNumber = mobileKeyData.communicationKeyNumber;
            }
        }
    }

    override fun describeContents(): Int {
        return 0;
    }
}
