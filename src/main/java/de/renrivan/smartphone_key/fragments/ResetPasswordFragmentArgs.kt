package de.renrivan.smartphone_key.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * pin may be null, but the "pin" key must be present. Leaving the key out throws
 * IllegalArgumentException.
 */
data class ResetPasswordFragmentArgs(
  val pin: String?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ResetPasswordFragmentArgs {
      bundle.setClassLoader(ResetPasswordFragmentArgs::class.java.classLoader)
      val __pin : String?
      if (bundle.containsKey("pin")) {
        __pin = bundle.getString("pin")
      } else {
        throw IllegalArgumentException("Required argument \"pin\" is missing and does not have an android:defaultValue")
      }
      return ResetPasswordFragmentArgs(__pin)
    }
  }
}
