/*
 * Builds navigation actions for the reservation screen. One carries a reservation id and a header
 * flag as bundle arguments. The other has no arguments and leads to the view shown when nothing is
 * selected.
 */
package de.renrivan.smartphone_key

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ReservationDirections private constructor() {
    /**
     * The defaults of -1 and true matter only for direct construction; create always passes both
     * values explicitly.
     */
    private data class ActionGlobalReservation(private val reservationid: Int = -1, private val showheader: Boolean = true) : NavDirections {
        override fun getActionId() = R.id.action_global_reservation

        @Suppress("CascadeIf")
        override fun getArguments(): Bundle {
            return Bundle().apply {
                putInt("reservationid", reservationid)
                putBoolean("showheader", showheader)
            }
        }
    }

    companion object {
        fun create(reservationId: Int, showHeader: Boolean): NavDirections {
            return ActionGlobalReservation(reservationId, showHeader)
        }

        fun createNoneSelectedView(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_global_noneselectedview)
        }
    }
}
