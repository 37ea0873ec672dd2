/*
 * Shows the conversation list from a LiveData and can highlight one sender. Updates observed for
 * the fragment's view lifecycle are posted to the empty-state TextView. The list swap, the
 * empty-state visibility and the full redraw therefore run together in one posted block.
 * highlightSender records the highlighted name and rebinds only the rows of the old and the new
 * sender. Binding checks each row's sender against that name and picks the background and text
 * colors from the result.
 */
package de.renrivan.smartphone_key.fragments.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.ViewIds
import de.renrivan.smartphone_key.binding.MessageListItemBinding
import de.renrivan.smartphone_key.fragments.MessageListFragment
import de.renrivan.smartphone_key.viewmodel.MessagesViewModel

class MessageListAdapter(
        private val fragment: MessageListFragment,
        allMessage: LiveData<List<MessagesViewModel.Conversation>>,
        private val noMessagesLayout: TextView) : RecyclerView.Adapter<MessageListAdapter.MessageViewHolder>() {

    /**
     * Seeded from the LiveData's current value so rows can appear before the first observed
     * update. A null list counts as zero rows.
     */
    private var conversations : List<MessagesViewModel.Conversation>? = allMessage.value
    /**
     * Stays null until highlightSender is first called.
     */
    private var highlightedSender: String? = null

    init {
        allMessage.observe(fragment.viewLifecycleOwner, Observer { newConversations ->
            noMessagesLayout.post {
                conversations = newConversations
                // A null or empty update shows the no-messages text. An update with at least one
                // conversation hides it.
                noMessagesLayout.visibility = if(newConversations?.any() != true)
                    View.VISIBLE
                else
                    View.GONE
                this.notifyDataSetChanged()
            }
        })
    }

    override fun getItemCount(): Int = conversations?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = MessageListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = conversations?.get(position)
        // A row is drawn as selected when its sender equals the highlighted sender. If several
        // conversations share that sender, all of them are highlighted.
        message?.let { holder.bind(it, it.senderName == highlightedSender, fragment) }
    }

    class MessageViewHolder(private val binding: MessageListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(conversation: MessagesViewModel.Conversation, isSelected: Boolean, fragment: MessageListFragment) {
            binding.item = conversation
            binding.fragment = fragment

            val context = binding.root.context
            val accentColor = ResourcesCompat.getColor(context.resources, R.color.colorAccent, context.theme)
            val foregroundColor = ResourcesCompat.getColor(context.resources, R.color.secondaryTextColor, context.theme)
            val backgroundColor = Color.WHITE
            val foregroundColorSelected = Color.WHITE
            val senderNameColorSelected = Color.WHITE
            val senderNameColorUnSelected = Color.BLACK

            // Selected rows get the accent background with white sender and body text. All other
            // rows have a white background.
            binding.root.setBackgroundColor(if (isSelected) accentColor else backgroundColor)

            // Conversations without unread messages show the sender in black, others in the accent color
            binding.root.findViewById<TextView>(ViewIds.senderName).setTextColor(
                if (isSelected) senderNameColorSelected
                else {
                    // A null unreadCount is treated like a nonzero count, so the sender name takes
                    // the accent color.
                    if (conversation.unreadCount != null && conversation.unreadCount == 0) senderNameColorUnSelected
                    else accentColor
                }
            )
            binding.root.findViewById<TextView>(ViewIds.messageBody).setTextColor(if (isSelected) foregroundColorSelected else foregroundColor)
        }

    }

    fun highlightSender(senderToHighlight: String) {
        // Compares each row with the old sender before that value is replaced below. This way the
        // row losing the highlight and the row gaining it are both rebound, while all other rows
        // are left as they are.
        conversations?.forEachIndexed { i, conversation ->
            if(conversation.senderName == highlightedSender) {
                notifyItemChanged(i)
            } else if(conversation.senderName == senderToHighlight) {
                notifyItemChanged(i)
            }
        }

        highlightedSender = senderToHighlight
    }
}
