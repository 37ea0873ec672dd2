/*
 * Declares storage for chat messages. Callers replace the whole set, mark single messages read,
 * and observe per-conversation lists, latest messages, unread counts and unread messages as
 * LiveData. insertAll is the only method with a body, and it is built from clear and
 * insertMessage.
 */
package de.renrivan.smartphone_key.dao

import androidx.lifecycle.LiveData
import de.renrivan.smartphone_key.messages.MessageItem

interface MessageDao {

    data class UnreadCount(
        val unreadCount: Int,
        val senderName: String
    )

    data class LatestMessage(
        val conversation: String,
        val senderName: String,
        val date: Long
    )

    fun insertMessage(message: MessageItem)

    // Clears all stored messages, then inserts the given ones one by one.
    fun insertAll(list: List<MessageItem>) {
        /**
         * Runs before any insert, so an empty list leaves the store empty.
         */
        clear();

        for (message in list) {
            this.insertMessage(message);
        }
    }

    fun observeMessages(conversation: String): LiveData<List<MessageItem>>

    fun markRead(messageId: Int)

    fun observeLatestMessages(): LiveData<List<LatestMessage>>

    fun observeUnreadCounts(): LiveData<List<UnreadCount>>

    fun observeUnreadMessages(): LiveData<List<MessageItem>>

    fun clear()
}
