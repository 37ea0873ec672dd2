/*
 * Builds the navigation action to the sender screen, passing the sender name as its only bundle
 * argument, "senderName".
 */
package de.renrivan.smartphone_key

import android.os.Bundle
import androidx.navigation.NavDirections

class SenderDirections private constructor() {
    /**
     * Private, so callers reach it only through create, which returns it typed as NavDirections.
     */
    private data class ActionGlobalSender(private val senderName: String) : NavDirections {
        override fun getActionId() = R.id.action_global_sender

        @Suppress("CascadeIf")
        override fun getArguments(): Bundle {
            return Bundle().apply {
                putString("senderName", senderName)
            }
        }
    }

    companion object {
        fun create(senderName: String): NavDirections {
            return ActionGlobalSender(senderName)
        }
    }
}
