/*
 * Rebuilds the confirm-email-change screen's arguments from a navigation Bundle. It reads an
 * optional pin and a required new e-mail address, and fails fast when the address cannot be read.
 */
package de.renrivan.smartphone_key.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * A missing "pin" key gives the graph's default, null. The "newemail" key must be present and
 * non-null, otherwise IllegalArgumentException is thrown.
 */
data class ConfirmEmailChangeFragmentArgs(
  val pin: String?,
  val newemail: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConfirmEmailChangeFragmentArgs {
      // Sets the class loader so that any parcelled values in the Bundle are read with this
      // class's loader.
      bundle.setClassLoader(ConfirmEmailChangeFragmentArgs::class.java.classLoader)
      val __pin : String?
      if (bundle.containsKey("pin")) {
        __pin = bundle.getString("pin")
      } else {
        __pin = null
      }
      val __newemail : String?
      if (bundle.containsKey("newemail")) {
        __newemail = bundle.getString("newemail")
        // getString can return null even when the key exists, so the key being present does not
        // yet satisfy the non-null newemail field.
        if(__newemail == null) {
          throw IllegalArgumentException("Argument \"newemail\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"newemail\" is missing and does not have an android:defaultValue")
      }
      return ConfirmEmailChangeFragmentArgs(__pin, __newemail)
    }
  }
}
