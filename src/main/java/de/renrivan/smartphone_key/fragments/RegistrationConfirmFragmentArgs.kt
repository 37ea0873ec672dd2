package de.renrivan.smartphone_key.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * pin may be null, but the "pin" key must exist in the bundle. A missing key throws instead of
 * defaulting to null.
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
        throw IllegalArgumentException("Required argument \"pin\" is missing and does not have an android:defaultValue")
      }
      return RegistrationConfirmFragmentArgs(__pin)
    }
  }
}
