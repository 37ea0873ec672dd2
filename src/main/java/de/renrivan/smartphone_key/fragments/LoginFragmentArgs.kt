/*
 * Reads the login screen's single flag from a navigation Bundle. An absent key falls back to
 * false, matching the constructor default, so an empty Bundle gives showPasswordInEmailNote =
 * false.
 */
package de.renrivan.smartphone_key.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoginFragmentArgs(
  val showPasswordInEmailNote: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoginFragmentArgs {
      bundle.setClassLoader(LoginFragmentArgs::class.java.classLoader)
      val __showPasswordInEmailNote : Boolean
      if (bundle.containsKey("showPasswordInEmailNote")) {
        __showPasswordInEmailNote = bundle.getBoolean("showPasswordInEmailNote")
      } else {
        __showPasswordInEmailNote = false
      }
      return LoginFragmentArgs(__showPasswordInEmailNote)
    }
  }
}
