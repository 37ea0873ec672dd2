/*
 * Logs every new unread message list that MainActivity observes: a null list at debug level,
 * otherwise its size at info level. It keeps no state of its own.
 */
package de.renrivan.smartphone_key.activity

import android.util.Log
import androidx.lifecycle.Observer
import de.renrivan.smartphone_key.messages.MessageItem

internal object MessageListObserver : Observer<List<MessageItem>?> {

    override fun onChanged(data: List<MessageItem>?) {
        logMessages(data)
    }

    fun logMessages(data: List<MessageItem>?) {
        when {
            data == null -> Log.d("MainActivity", "new (null) message list")
            else -> Log.i("MainActivity", "new message list of ${data.size} messages")
        }
    }

}
