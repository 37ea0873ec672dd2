package de.renrivan.smartphone_key.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class SettingsFragmentArgs(
        val pin: String?
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsFragmentArgs {
            // Set before reading so parcelled values in the bundle resolve with this app's class
            // loader.
            bundle.setClassLoader(SettingsFragmentArgs::class.java.classLoader)
            // A missing key gives the graph's default, null, as the bottom navigation opens
            // settings without arguments.
            if (bundle.containsKey("pin")) {
                val pin: String?
                pin = bundle.getString("pin")
                return SettingsFragmentArgs(pin)
            } else {
                return SettingsFragmentArgs(null)
            }
        }
    }
}
