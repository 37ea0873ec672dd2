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
            // The key must be present, though its value may be null.
            if (bundle.containsKey("pin")) {
                val pin: String?
                pin = bundle.getString("pin")
                return SettingsFragmentArgs(pin)
            } else {
                throw IllegalArgumentException("Required argument \"pin\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
