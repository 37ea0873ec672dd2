package de.renrivan.smartphone_key.dao

import androidx.lifecycle.LiveData
import de.renrivan.smartphone_key.messages.IgnoredReservation
import de.renrivan.smartphone_key.messages.ReservationItem

interface ReservationDao {

    fun insertReservation(reservation: ReservationItem)

    fun insertIgnoredReservation(ignoredReservation: IgnoredReservation)

    fun observeIgnoredReservations(): LiveData<List<IgnoredReservation>>

    fun getReservation(id: Int): ReservationItem?

    // Clears all stored reservations, then inserts the given ones one by one.
    fun insertAll(list: List<ReservationItem>) {
        clear();
        // An empty list leaves no reservations stored.
        for (reservation in list) {
            this.insertReservation(reservation)
        }
    }

    fun observeReservations(): LiveData<List<ReservationItem>>

    /**
     * Reservations whose check-out date is not before now, in milliseconds since the epoch.
     */
    fun observeNonExpiredReservations(now: Long): LiveData<List<ReservationItem>>

    fun clear()
}
