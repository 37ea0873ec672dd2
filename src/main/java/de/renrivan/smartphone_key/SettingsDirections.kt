/*
 * Builds the navigation action to the settings screen, carrying an optional pin as the "pin"
 * argument.
 */
package de.renrivan.smartphone_key

import android.os.Bundle
import androidx.navigation.NavDirections

class SettingsDirections private constructor() {
    private data class ActionGlobalSettings(private val pin: String?) : NavDirections {
        override fun getActionId() = R.id.action_global_settings

        @Suppress("CascadeIf")
        override fun getArguments(): Bundle {
            return Bundle().apply {
                // A null pin is kept as a null entry under "pin".
                putString("pin", pin)
            }
        }
    }

    companion object {
        fun create(pin: String?): NavDirections {
            return ActionGlobalSettings(pin)
        }
    }
}
