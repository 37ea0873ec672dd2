package de.renrivan.smartphone_key.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * pin may be null; a missing "pin" key gives the graph's default, null.
 */
data class RegistrationConfirmFragmentArgs(
  val pin: String?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RegistrationConfirmFragmentArgs {
      bundle.setClassLoader(RegistrationConfirmFragmentArgs::class.java.classLoader)
      val __pin : String?
      if (bundle.containsKey("pin")) {
        __pin = bundle.getString("pin")
      } else {
        __pin = null
      }
      return RegistrationConfirmFragmentArgs(__pin)
    }
  }
}
