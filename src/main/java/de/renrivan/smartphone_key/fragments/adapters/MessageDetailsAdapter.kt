/*
 * Lists the messages of one conversation and keeps them in step with a LiveData list, observed for
 * the fragment's lifecycle. Each update is sorted with the message comparator, drawn in full and
 * scrolled to its last row. Every unread message in the update is then passed to the fragment's
 * selectMessage. A row hides its send date when the message above it falls in the same hour.
 */
package de.renrivan.smartphone_key.fragments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import de.renrivan.smartphone_key.binding.MessageDetailsBinding
import de.renrivan.smartphone_key.fragments.MessageDetailsFragment
import de.renrivan.smartphone_key.messages.MessageItem
import java.util.Date
import java.util.concurrent.TimeUnit

class MessageDetailsAdapter(
        private val fragment: MessageDetailsFragment,
        private val list: RecyclerView,
        allMessage: LiveData<List<MessageItem>>) : RecyclerView.Adapter<MessageDetailsAdapter.MessageDetailsViewHolder>() {

    /**
     * Starts as the LiveData's current value, which is not sorted. Only lists that arrive through
     * the observer are sorted.
     */
    private var messages : List<MessageItem>?

    init {
        messages = allMessage.value
        allMessage.observe(fragment, Observer { messages ->
            this.messages = messages?.sortedWith(MessageItem.MessageFactory.MessageComparator())
            this.notifyDataSetChanged()

            this.messages?.let {
                if(it.any()) {
                    // Jumps to the last row of the sorted list after every update that has at
                    // least one message. An empty or null update does not scroll.
                    list.scrollToPosition(it.size - 1)
                }
            }

            this.messages?.let {
                // Calls selectMessage once for each unread message, in sorted order.
                it.forEach {
                    if(!it.isRead){
                        fragment.selectMessage(it)
                    }
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return messages?.size ?: 0
    }

    override fun onBindViewHolder(holder: MessageDetailsViewHolder, position: Int) {
        // Position 0 has no previous message, so the first row always shows its send date.
        val previousMessage = if (position < 1) null else messages?.get(position - 1)
        messages?.get(position)?.let { holder.bind(it, previousMessage) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageDetailsViewHolder {
        val binding = MessageDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageDetailsViewHolder(binding)
    }

    class MessageDetailsViewHolder(private val binding: MessageDetailsBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(message: MessageItem, previousMessage: MessageItem?) {
            binding.item = message

            binding.sendDate.visibility =
                if(previousMessage != null && isSameHour(previousMessage.sendDate, message.sendDate)) View.GONE
                else View.VISIBLE
        }

        companion object {
            private val ONE_HOUR_MILLIS = TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS)

            private fun isSameHour(first: Date?, second: Date?): Boolean {
                // Compares whole hours counted since the epoch, not clock readings. For example,
                // 18,300,000 ms and 21,000,000 ms both divide by 3,600,000 to 5, so they count as
                // the same hour. If either date is null the result is false, so the date stays
                // visible.
                return first != null && second != null && first.time / ONE_HOUR_MILLIS == second.time / ONE_HOUR_MILLIS
            }
        }
    }
}
