/*
 * Shows the reservation list in a RecyclerView bound to the activity-wide ReservationsViewModel,
 * and routes taps, swipes and pull-to-refresh back into that view model. A tap goes through
 * selectReservation, which skips expired reservations and IDs with no matching loaded key. It then
 * navigates either inside a child NavHostFragment or to a separate detail screen. A swipe asks
 * SwipeDeleteCallback whether the row may go and, if so, records its ID as ignored. The view model
 * is fetched in onAttach, so it is set before onCreateView reads it.
 */
package de.renrivan.smartphone_key.fragments

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.ReservationDirections
import de.renrivan.smartphone_key.binding.ReservationListBinding
import de.renrivan.smartphone_key.messages.IgnoredReservation
import de.renrivan.smartphone_key.messages.ReservationItem
import de.renrivan.smartphone_key.fragments.adapters.ReservationListAdapter
import de.renrivan.smartphone_key.fragments.widgets.MasterDetailLayout
import de.renrivan.smartphone_key.fragments.widgets.SwipeDeleteCallback
import de.renrivan.smartphone_key.fragments.widgets.ToolbarTitleHolder
import de.renrivan.smartphone_key.viewmodel.ReservationsViewModel
import de.renrivan.smartphone_key.viewmodel.UserViewModel

class ReservationListFragment : Fragment(), ToolbarTitleHolder {
    /**
     * Created only when the smallest screen width is at least 600dp, and set back to null in
     * onDestroyView; whether it exists decides where setToolbarTitle writes the title.
     */
    private var detailPane: MasterDetailLayout? = null

    lateinit var viewModel: ReservationsViewModel

    /**
     * -1 means nothing has been selected yet; updateSelection compares this ID against the visible
     * list after a refresh.
     */
    private var selectedReservationId = -1

    /**
     * A nested rather than inner class, so it carries the fragment and binding explicitly to reach
     * the view model and updateSelection.
     */
    class RefreshListener(
        private val fragment: ReservationListFragment,
        private val binding: ReservationListBinding
    )
        : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            // Each pull adds a fresh observer to the returned LiveData; that observer removes
            // itself once the request is over, so observers do not pile up across refreshes.
            val data = fragment.viewModel.observeServiceState()
            data.observe(fragment, RefreshObserver(this, data))
        }

        class RefreshObserver(
            private val listener: RefreshListener,
            private val data: LiveData<UserViewModel.NetworkRequest>
        )
            : Observer<UserViewModel.NetworkRequest> {

            override fun onChanged(networkRequest: UserViewModel.NetworkRequest?) {
                // A null value counts as finished too, so the spinner stops even when no request
                // state has been posted.
                if(networkRequest == null || !networkRequest.isInProgress) {
                    listener.fragment.updateSelection(listener.binding)
                    data.removeObserver(this)
                }
            }

        }
    }

    override fun onDestroyView() {
        // The pane is detached here; the next onCreateView builds a new one if the screen is still
        // wide enough.
        detailPane?.removeFromParent()
        detailPane = null

        super.onDestroyView()

    }

    override fun setToolbarTitle(value: CharSequence) {
        // With a detail pane the title goes to the pane's own title bar and the fragment toolbar
        // title is blanked, so the text is not shown twice.
        if (detailPane == null)
            ToolbarTitleHolder.setFragmentToolbarTitle(this, value)
        else
        {
            detailPane?.detailTitle?.title = value
            ToolbarTitleHolder.setFragmentToolbarTitle(this, "")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Scoped to the activity, so every fragment of that activity shares this view model;
        // activity!! throws if the fragment is not attached to an activity.
        viewModel = ViewModelProviders.of(activity!!).get(ReservationsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context

        // A null anywhere in the chain falls back to 0, which keeps the single-pane layout; a
        // 720dp screen gives 720 >= 600, so the detail pane is created.
        val smallestWidth = context?.resources?.configuration?.smallestScreenWidthDp ?: 0
        if(smallestWidth >= 600)
            detailPane = MasterDetailLayout(activity!!, getString(R.string.reservations_list_title))

        val binding = ReservationListBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.fragment = this

        binding.root.findViewById<RecyclerView>(R.id.reservationsList).layoutManager = LinearLayoutManager(context)
        // The click lambda gets the adapter and the row's reservation ID and passes both, with the
        // binding, to selectReservation.
        val adapter = ReservationListAdapter(
            this,
            binding.root.findViewById<RecyclerView>(R.id.reservationsList),
            viewModel.visibleReservations,
            binding.root.findViewById<TextView>(R.id.noReservationsLayout)
        ) { adapter, reservationId -> selectReservation(reservationId, binding, adapter) }

        binding.root.findViewById<RecyclerView>(R.id.reservationsList).adapter = adapter

        // The binding goes to the listener so it can later stop this layout's spinner through
        // updateSelection.
        binding.root.findViewById<SwipeRefreshLayout>(R.id.pullToRefreshReservationLayout).setOnRefreshListener(RefreshListener(this, binding))

        val onItemDeleteClick: (position: Int) -> Unit = { position: Int ->
            val reservationId = adapter.getItemId(position)
            deleteReservation(reservationId)
        }
        // An index past the end, or a list not yet loaded, counts as not deletable.
        // The position is the adapter's, so the list is sorted as the adapter sorts it.
        val isDeleteAllowed: (position: Int) -> Boolean =  {position: Int ->
            val reservation = viewModel.visibleReservations.value?.sortedWith(ReservationItem.ReservationFactory.ReservationComparator())?.getOrNull(position)
            reservation?.isDeletable ?: false
        }

        val colorAccent = ResourcesCompat.getColor(context.resources, R.color.colorAccent, context.theme)
        val icTrash = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_icon_trash, context.theme)
        // One callback both handles the swipe and draws the delete button, which the decoration
        // below asks it to paint.
        val deleteCallback = SwipeDeleteCallback(onItemDeleteClick, isDeleteAllowed, colorAccent, icTrash)
        val itemTouchHelper = ItemTouchHelper(deleteCallback)
        itemTouchHelper.attachToRecyclerView(binding.root.findViewById(R.id.reservationsList))

        // onDraw of the decoration runs whenever the list is drawn, giving the callback a canvas
        // beneath the items for its current button.
        binding.root
            .findViewById<RecyclerView>(R.id.reservationsList)
            .addItemDecoration(DeleteButtonDecoration(deleteCallback))

        return binding.root
    }

    class DeleteButtonDecoration(private val deleteCallback: SwipeDeleteCallback) : RecyclerView.ItemDecoration()
    {
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            deleteCallback.drawCurrentButton(c)
        }
    }

    private fun selectReservation(id: Int, binding: ReservationListBinding, adapter: ReservationListAdapter){

        // Stored before the checks below, so even a tap that is then rejected changes the ID
        // updateSelection compares against.
        this.selectedReservationId = id

        // Nothing to do for a known reservation that has expired
        val reservations = viewModel.allReservations.value
        // A reservation missing from allReservations, or a list not yet loaded, is not treated as
        // expired and passes on.
        val reservation = reservations?.firstOrNull { it.reservationId == selectedReservationId}
        if (reservation != null && reservation.isExpired) {
            return
        }

        val keys = viewModel.allKeys.value
        // When no keys are loaded, or the list is empty, the key check is skipped and navigation
        // goes ahead.
        if (keys != null && !keys.isEmpty()) {
            // Navigate only if one of the loaded keys belongs to this ID
            if(keys.firstOrNull { it.reservationId == id } == null)
                return
        }

        (childFragmentManager.findFragmentById(R.id.reservation_nav_host_fragment) as NavHostFragment?)?.also {

            // Reached when the layout contains the child NavHostFragment; the detail opens inside
            // it and the adapter marks the row as selected.
            it.navController.navigate(ReservationDirections.create(id, false))
            adapter.selectReservation(id)
        } ?: run {
            // Without the child host, the list's own nav controller moves to the detail screen and
            // no row is marked.
            navigateToDetail(binding.root, id )
        }
    }

    private fun updateSelection(binding: ReservationListBinding){
        val layout = binding.root.findViewById<SwipeRefreshLayout>(R.id.pullToRefreshReservationLayout)
        // The spinner is stopped first, whatever the outcome of the selection check.
        layout.isRefreshing = false

        (childFragmentManager.findFragmentById(R.id.reservation_nav_host_fragment) as NavHostFragment?)?.also {
            // If the selected ID, including -1, is not among the visible reservations, the child
            // host switches to the none-selected view; e.g. selected 5, and a refresh leaves only
            // 3 and 7, so createNoneSelectedView is shown.
            val selectedReservation = viewModel.visibleReservations.value?.firstOrNull { r -> r.reservationId == selectedReservationId }
            if(selectedReservation == null)
                it.navController.navigate(ReservationDirections.createNoneSelectedView())
        }
    }

    private fun deleteReservation(reservationId: Long) {
        Log.d("ReservationList", "onItemDeleteClicked reservationId=$reservationId")
        // Deleting only records the ID in the view model's ignored set; the row is not removed
        // here.
        viewModel.addIgnoredReservationId(IgnoredReservation(reservationId.toInt()))
    }

    fun navigateToDetail(view: View, id: Int) {
        val action = ReservationListFragmentDirections.actionToReservationDetails(id)

        // The controller is found from the given view, so the call must come with a view that sits
        // inside a navigation host.
        Navigation.findNavController(view).navigate(action)
    }

    companion object
}
