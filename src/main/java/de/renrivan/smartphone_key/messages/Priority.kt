package de.renrivan.smartphone_key.messages

import android.os.Parcel
import android.os.Parcelable

class Priority() : Parcelable, Comparable<Priority> {

	/**
	 * Stays -1 when built with the no-argument constructor.
	 */
	var order = -1

	/**
	 * Reads the single int that writeToParcel writes; the two must stay in step.
	 */
	constructor(source: Parcel) : this(source.readInt())

	constructor(order: Int) : this() {
		this.order = order;
	}

	// Higher order values sort first.
	override fun compareTo(other: Priority): Int {
		return other.order.compareTo(order);
	}

	override fun describeContents(): Int {
		return 0;
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(order);
	}

	companion object PriorityCompanion {
		@JvmField
		val CREATOR: Parcelable.Creator<Priority> = object : Parcelable.Creator<Priority> {
			override fun createFromParcel(source: Parcel): Priority {
				return Priority(source);
			}

			override fun newArray(size: Int): Array<Priority?> {
				return arrayOfNulls(size);
			}
		}
	}
}
