/*
 * Rebuilds the reservation-detail arguments from a navigation Bundle, filling each absent key with
 * the constructor default.
 */
package de.renrivan.smartphone_key.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReservationDetailsFragmentArgs(
  val reservationid: Int = -1,
  val showheader: Boolean = true
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ReservationDetailsFragmentArgs {
      bundle.setClassLoader(ReservationDetailsFragmentArgs::class.java.classLoader)
      val __reservationId : Int
      // An empty Bundle yields reservationid -1 and showheader true. The fallbacks are written out
      // because getInt would otherwise give 0.
      if (bundle.containsKey("reservationid")) {
        __reservationId = bundle.getInt("reservationid")
      } else {
        __reservationId = -1
      }
      val __showHeader : Boolean
      if (bundle.containsKey("showheader")) {
        __showHeader = bundle.getBoolean("showheader")
      } else {
        __showHeader = true
      }
      return ReservationDetailsFragmentArgs(__reservationId, __showHeader)
    }
  }
}
