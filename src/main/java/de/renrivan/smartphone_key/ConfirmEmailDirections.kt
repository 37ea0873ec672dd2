/*
 * Builds the navigation action to the email confirmation screen, packing an optional pin and the
 * new address into its bundle under "pin" and "newemail".
 */
package de.renrivan.smartphone_key

import android.os.Bundle
import androidx.navigation.NavDirections

class ConfirmEmailDirections private constructor() {
    private data class ActionGlobalConfirm(private val pin: String?, private val newemail: String) : NavDirections {
        override fun getActionId() = R.id.action_global_confirm

        @Suppress("CascadeIf")
        override fun getArguments(): Bundle {
            return Bundle().apply {
                // A null pin is stored as a null entry under "pin" rather than left out.
                putString("pin", pin)
                putString("newemail", newemail)
            }
        }
    }

    companion object {
        fun create(pin: String?, newemail: String): NavDirections {
            return ActionGlobalConfirm(pin, newemail)
        }
    }
}
