package de.renrivan.smartphone_key.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.renrivan.smartphone_key.R

/**
 * This view is shown when no sender is selected on the right
 * side/part of the screen/master-detail view
 */
class MessagesNoneSelectedFragment : Fragment() {

  /**
   * Creates view for this fragment
   * @param inflater The layout inflater to inflate our fragment should we wish to
   * @param container parent view of the fragment's view
   * @param savedInstance not used
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself. Attaching it here as well would add it twice.
    return inflater.inflate(R.layout.fragment_messages_none, container, false)
  }

  /**
   * Called when the view of this fragment is destroyed
   */
  override fun onDestroyView() {
    super.onDestroyView()
  }
}
