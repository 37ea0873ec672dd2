package de.renrivan.smartphone_key.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.SenderDirections
import de.renrivan.smartphone_key.ViewIds
import de.renrivan.smartphone_key.binding.MessageListFragmentBinding
import de.renrivan.smartphone_key.fragments.adapters.MessageListAdapter
import de.renrivan.smartphone_key.fragments.widgets.MasterDetailLayout
import de.renrivan.smartphone_key.fragments.widgets.ToolbarTitleHolder
import de.renrivan.smartphone_key.viewmodel.MessagesViewModel
import de.renrivan.smartphone_key.viewmodel.UserViewModel

/**
 * Fragment showing the list of all messages received
 */
class MessageListFragment : Fragment(), ToolbarTitleHolder {

  /**
   * View model shared with other fragments and the main activity
   */
  private lateinit var viewModel: MessagesViewModel

  /**
   * Adapter to handle the message list
   */
  private lateinit var adapter: MessageListAdapter

  /**
   * Used for master-detail view
   */
  private var detailWidget: MasterDetailLayout? = null

  /**
   * Called when the fragments view is destroyed
   */
  override fun onDestroyView() {
    // Detach the widget and clear the field. After that, setToolbarTitle writes to the fragment
    // toolbar again, and a recreated view builds a new widget.
    val currentDetailWidget = detailWidget
    if (currentDetailWidget != null) {
      currentDetailWidget.removeFromParent()
      detailWidget = null
    }

    super.onDestroyView()
  }

  /**
   * Sets the toolbar title
   * @param value The title to set
   */
  override fun setToolbarTitle(value: CharSequence) {
    // Without the widget, the title goes to the fragment toolbar. With it, the title goes into the
    // detail title and the toolbar title is blanked so it does not show twice. If detailTitle is
    // null, the value is dropped.
    val currentDetailWidget = detailWidget
    if (currentDetailWidget == null) {
      ToolbarTitleHolder.setFragmentToolbarTitle(this, value)
    } else {
      currentDetailWidget.detailTitle?.title = value
      ToolbarTitleHolder.setFragmentToolbarTitle(this, "")
    }
  }

  /**
   * Called when this fragment is associated with an activity
   * @param context The activity to which we are associated
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)

    // bind to the view model shared with the activity
    viewModel = ViewModelProviders.of(activity!!).get(MessagesViewModel::class.java)
  }

  /**
   * Creates view for this fragment
   * @param inflater The layout inflater to inflate our fragment should we wish to
   * @param container parent view of the fragment's view
   * @param savedInstance not used
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View {
    val binding = MessageListFragmentBinding.inflate(inflater, container, false)
    // The lifecycle owner lets LiveData expressions in the layout update the bound views.
    binding.lifecycleOwner = this
    binding.viewModel = viewModel
    binding.fragment = this

    binding.root.findViewById<RecyclerView>(ViewIds.messagesList).layoutManager =
        LinearLayoutManager(inflater.context)

    // list of conversations shown by the adapter
    val messageList = viewModel.conversations

    adapter = MessageListAdapter(
        this,
        messageList,
        binding.root.findViewById(ViewIds.noMessagesLayout))

    binding.root.findViewById<RecyclerView>(ViewIds.messagesList).adapter =
        adapter

    // Each pull starts a new sync and registers a fresh observer. The observer removes itself once
    // the request is over, so observers do not pile up across refreshes.
    binding.root.findViewById<SwipeRefreshLayout>(ViewIds.pullToRefreshMessagesLayout).setOnRefreshListener {
      val loadData = viewModel.syncMessages()
      loadData.observe(this, object : Observer<UserViewModel.NetworkRequest> {
        override fun onChanged(s: UserViewModel.NetworkRequest?) {
          // A null state counts as finished, so the spinner cannot stay on forever.
          if (s?.isInProgress != true) {
            binding.root.findViewById<SwipeRefreshLayout>(ViewIds.pullToRefreshMessagesLayout)
                .isRefreshing = false
            loadData.removeObserver(this)
          }
        }
      })
    }

    // smallestScreenWidthDp does not change with rotation. Screens 600dp or wider get the
    // master-detail widget. Without a context the width is 0, which means single pane.
    val widthDp = this.context?.resources?.configuration?.smallestScreenWidthDp ?: 0
    if (widthDp >= 600) {
      detailWidget = MasterDetailLayout(activity!!, getString(R.string.messages_title))
    }

    return binding.root
  }

  /**
   * Select a message from the list and navigate to the message detail fragment for it
   * @param view in the current view
   * @param senderName the message was selected
   */
  fun navigateToSender(view: View, senderName: String) {
    // The nested nav host exists only in the two-pane layout, so its presence picks the navigation
    // path.
    val messagesNavHost = childFragmentManager.findFragmentById(R.id.messages_nav_host_fragment)
        as NavHostFragment? // get the nav host
    if (messagesNavHost == null) {
      // if no host fragment found we are only in portrait (single pane) mode
      val action = SenderDetailsDirections.actionToSenderDetails(senderName)
      Navigation.findNavController(view).navigate(action)
    } else {
      // we are in landscape (double pane) mode so there is another pane on the right
      messagesNavHost.navController.navigate(SenderDirections.create(senderName))

      //
      // another fragment will popup on the right
      // the chosen sender in this list should be highlighted
      //
      adapter.highlightSender(senderName)
    }
  }

}
