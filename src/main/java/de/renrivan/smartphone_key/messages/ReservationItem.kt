/*
 * Holds one reservation in plain fields and derives its state by comparing the check-in and
 * check-out times with the current clock. fromReservation copies a network Reservation, turning
 * missing texts into empty strings and missing dates into zero. The derived properties read the
 * clock on every access, so two reads can give different values.
 */
package de.renrivan.smartphone_key.messages

import com.ixvobex.smartphone_key.net.model.Reservation
import java.util.Date

/**
 * One row of the reservations table. The dates are milliseconds since the epoch.
 */
class ReservationItem {

    var reservationId: Int = -1
    var phone: String? = null
    var address: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var logoImageUrl: String? = null
    var siteName: String = ""
    var roomNumber: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var bedNumber: String = ""
    var checkInDate: Long = 0L
    var checkOutDate: Long = 0L

    val pendingDate: Date
        get() = Date(checkInDate)

    val validUntil: Date
        get() = Date(checkOutDate)

    // Expired once the check-out date has passed, as in ReservationDao.observeNonExpiredReservations.
    val isExpired: Boolean
        get() = checkOutDate < System.currentTimeMillis()

    /**
     * Example: with check-in 1000 and check-out 2000, the item is active at now 1500 and also at
     * now 2000, because expiry needs the check-out to be strictly earlier. It is inactive at now
     * 2001 and at now 999.
     */
    val isActive: Boolean
        get() = checkInDate <= System.currentTimeMillis() && !isExpired

    // The door opens only during the stay.
    val isCheckInPossible: Boolean
        get() = isActive

    // The account cannot be deleted while a reservation is active.
    val isDeletable: Boolean
        get() = !isActive

    companion object ReservationFactory {
        fun fromReservation(data: Reservation): ReservationItem {
            return ReservationItem().apply {
                this.reservationId = data.id
                this.phone = data.usercontactPhone
                this.address = data.usercontactAddress
                this.latitude = data.usercontactLatitude
                this.longitude = data.usercontactLongitude
                this.logoImageUrl = data.logoImageUrl
                // A null text becomes an empty string, since these columns are NOT NULL.
                this.siteName = data.siteName ?: ""
                this.roomNumber = data.roomNumber ?: ""
                this.firstName = data.firstName ?: ""
                this.lastName = data.lastName ?: ""
                this.bedNumber = data.bedNumber ?: ""
                // A missing date becomes 0, the epoch. A missing check-in therefore counts as
                // begun, and a missing check-out as expired.
                this.checkInDate = data.checkinDate?.time ?: 0L
                this.checkOutDate = data.checkoutDate?.time ?: 0L
            }
        }

        /**
         * Earliest check-in first, the order of ReservationDao.observeReservations.
         */
        class ReservationComparator : Comparator<ReservationItem> {
            override fun compare(o1: ReservationItem, o2: ReservationItem): Int {
                // Equal check-in times compare as 0, so their relative order is left to the
                // sorting routine.
                return o1.checkInDate.compareTo(o2.checkInDate)
            }
        }
    }
}
