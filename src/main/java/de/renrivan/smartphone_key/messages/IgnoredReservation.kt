/*
 * Holds one reservation id that can travel in a Parcel and sorts in descending id order. CREATOR
 * rebuilds it through the Parcel constructor, which reads exactly the one int that writeToParcel
 * writes.
 */
package de.renrivan.smartphone_key.messages

import android.os.Parcel
import android.os.Parcelable

class IgnoredReservation() : Parcelable, Comparable<IgnoredReservation> {

	/**
	 * Stays -1 when built with the no-argument constructor.
	 */
	var reservationId = -1

	/**
	 * Reads the single int that writeToParcel writes; the two must stay in step.
	 */
	constructor(source: Parcel) : this(source.readInt())

	constructor(reservationId: Int) : this() {
		this.reservationId = reservationId;
	}

	// Higher reservation ids sort first.
	override fun compareTo(other: IgnoredReservation): Int {
		// Example: for ids 7 and 3, comparing 7 with 3 evaluates 3.compareTo(7), which is
		// negative, so 7 comes first.
		return other.reservationId.compareTo(reservationId);
	}

	override fun describeContents(): Int {
		// Zero means no file descriptors are written.
		return 0;
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(reservationId);
	}

	companion object IgnoredReservationCompanion {
		@JvmField
		val CREATOR: Parcelable.Creator<IgnoredReservation> = object : Parcelable.Creator<IgnoredReservation> {
			override fun createFromParcel(source: Parcel): IgnoredReservation {
				return IgnoredReservation(source);
			}

			override fun newArray(size: Int): Array<IgnoredReservation?> {
				return arrayOfNulls(size);
			}
		}
	}
}
