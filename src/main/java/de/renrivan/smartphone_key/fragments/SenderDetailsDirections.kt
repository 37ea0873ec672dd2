/*
 * Builds the navigation action to the sender-details screen, packing senderName into the Bundle
 * under the key "senderName".
 */
package de.renrivan.smartphone_key.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import de.renrivan.smartphone_key.R

class SenderDetailsDirections {
  /**
   * Private, so callers only get it as NavDirections through actionToSenderDetails. As a data
   * class it compares by value.
   */
  private data class ActionToSenderDetails(
    val senderName: String
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("senderName", this.senderName)
      return result
    }

    override fun getActionId(): Int = R.id.action_to_sender_details
  }

  companion object {
    fun actionToSenderDetails(senderName: String): NavDirections = ActionToSenderDetails(senderName)
  }
}
