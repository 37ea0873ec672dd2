package de.renrivan.smartphone_key.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.renrivan.smartphone_key.binding.MessageDetailsFragmentBinding
import de.renrivan.smartphone_key.fragments.adapters.MessageDetailsAdapter
import de.renrivan.smartphone_key.fragments.widgets.ToolbarTitleHolder
import de.renrivan.smartphone_key.messages.MessageItem
import de.renrivan.smartphone_key.viewmodel.MessagesViewModel
import de.renrivan.smartphone_key.ViewIds
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Fragment for displaying all conversations from one sender.
 */
class MessageDetailsFragment : Fragment(), CoroutineScope {

  /**
   * A SupervisorJob keeps one failed child coroutine from cancelling its siblings; cancelling this
   * job in onDestroy stops every coroutine launched from this fragment.
   */
  private val coroutineJob = SupervisorJob()

  /**
   * Override CoroutineScope
   * runs on the main thread and is bound to the job of this fragment
   */
  override val coroutineContext: CoroutineContext
    get() = Dispatchers.Main + coroutineJob

  /**
   * view model bound to the activity
   */
  private lateinit var viewModel: MessagesViewModel

  /**
   * navigation arguments of this fragment
   */
  private val args: MessageDetailsFragmentArgs by navArgs()

  /**
   * Called when this fragment is associated with an activity
   * @param context The activity to which we are associated
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)

    // bind view model to the activity, so that the state is shared between
    // fragments
    viewModel = ViewModelProviders.of(activity!!).get(MessagesViewModel::class.java)
  }

  /**
   * Creates view for this fragment
   * @param inflater The layout inflater to inflate our fragment should we wish to
   * @param container parent view of the fragment's view
   * @param savedInstance not used
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View {
    // inflate the binding of this fragment
    val binding = MessageDetailsFragmentBinding.inflate(inflater, container, false)

    // bind fragment
    binding.setFragment(this@MessageDetailsFragment)

    // get the requested sender name
    val senderName = args.senderName
    // the sender line above the messages names it
    binding.setViewModel(MessageItem().apply { this.senderName = senderName })

    // The sender lookup runs on the IO dispatcher to keep it off the main thread. View work
    // switches back to Main. The adapter set there replaces the early one set below.
    launch(Dispatchers.IO) {
      // start setting the toolbar title
      launch(Dispatchers.Main) {
        // This is started before the lookup, so the title does not wait for the message list to
        // load.
        ToolbarTitleHolder.setFragmentToolbarTitle(this@MessageDetailsFragment, senderName)
      }

      // get message list
      val messageList = viewModel.getMessagesBySender(senderName)

      // start setting adapter on the message list
      launch(Dispatchers.Main) {
        // get the message list view
        val recycleView = binding.root.findViewById<RecyclerView>(ViewIds.messagesList)

        // create adapter
        val adapter = MessageDetailsAdapter(
            this@MessageDetailsFragment,
            binding.root.findViewById(ViewIds.messagesList),
            messageList)

        // set adapter
        recycleView.adapter = adapter
      }
    }

    // set layout manager
    binding.root.findViewById<RecyclerView>(ViewIds.messagesList).layoutManager =
        LinearLayoutManager(inflater.context)

    // fill the message list once for early rendering
    binding.root.findViewById<RecyclerView>(ViewIds.messagesList).adapter =
        MessageDetailsAdapter(
            this,
            binding.root.findViewById(ViewIds.messagesList),
            viewModel.getMessagesBySender(senderName))

    // return the new view
    return binding.root
  }

  /**
   * Marks the message selected in the list as read
   * @param message the message was selected
   */
  fun selectMessage(message: MessageItem){
    // mark that the message is read
    viewModel.markMessageRead(message.messageId)
  }

  /**
   * Called when the fragment is destroyed
   */
  override fun onDestroy() {
    super.onDestroy()
    // This cancels coroutineJob, so lookups still running do not touch views after the fragment is
    // destroyed.
    coroutineContext.cancel()
  }

  /**
   * Called when the view is destroyed
   */
  override fun onDestroyView() {
    super.onDestroyView()
  }

}
