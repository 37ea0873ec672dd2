/*
 * Rebuilds the message-details arguments from a navigation Bundle. senderName has no default, so
 * the Bundle must carry it.
 */
package de.renrivan.smartphone_key.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessageDetailsFragmentArgs(
  val senderName: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MessageDetailsFragmentArgs {
      bundle.setClassLoader(MessageDetailsFragmentArgs::class.java.classLoader)
      val __senderName : String?
      if (bundle.containsKey("senderName")) {
        __senderName = bundle.getString("senderName")
        // A key present with a null value is rejected just like a missing key, which keeps
        // senderName non-null.
        if(__senderName == null) {
          throw IllegalArgumentException("Argument \"senderName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"senderName\" is missing and does not have an android:defaultValue")
      }
      return MessageDetailsFragmentArgs(__senderName)
    }
  }
}
