/*
 * Builds the navigation action to the reservation details destination, carrying a reservation id
 * and a header flag as its arguments.
 */
package de.renrivan.smartphone_key.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import de.renrivan.smartphone_key.R

/**
 * Both keys are always written, so the destination never relies on its own defaults. A call with
 * no arguments still sends -1 and true.
 */
class ReservationListFragmentDirections {
  /**
   * Because this is a data class, two actions with the same arguments are equal.
   */
  private data class ActionToReservationDetails(
    val reservationid: Int = -1,
    val showheader: Boolean = true
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      // These keys must match the argument names that the destination reads.
      result.putInt("reservationid", this.reservationid)
      result.putBoolean("showheader", this.showheader)
      return result
    }

    override fun getActionId(): Int = R.id.action_to_reservation_details
  }

  companion object {
    fun actionToReservationDetails(reservationId: Int = -1, showHeader: Boolean = true):
        NavDirections = ActionToReservationDetails(reservationId, showHeader)
  }
}
