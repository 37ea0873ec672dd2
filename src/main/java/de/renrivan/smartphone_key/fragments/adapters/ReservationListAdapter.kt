/*
 * Shows reservations as rows with stable IDs, kept sorted from a LiveData, and can mark one
 * reservation as selected. Each observed update is sorted first. It is then posted to the
 * empty-state TextView, where the list is swapped, the empty text is toggled and every row is
 * redrawn. A tap on a row passes the adapter and the reservation ID to the onItemClick callback.
 * selectReservation records the selected ID and rebinds only the old and new selected rows, and
 * binding colors each row from that flag.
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
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.util.FixedPreloadSizeProvider
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.ViewIds
import de.renrivan.smartphone_key.binding.ReservationListItemBinding
import de.renrivan.smartphone_key.fragments.ReservationListFragment
import de.renrivan.smartphone_key.messages.ReservationItem

class ReservationListAdapter(
            private val fragment: ReservationListFragment,
            private val recyclerView: RecyclerView,
            allReservations: LiveData<List<ReservationItem>>,
            private val noReservationsLayout: TextView,
            private val onItemClick: (ReservationListAdapter, Int) -> Unit)
        : RecyclerView.Adapter<ReservationListAdapter.ReservationViewHolder>() {
    private var reservations: List<ReservationItem>? = null

    init {
        this.reservations = allReservations.value
        // Stable IDs come from getItemId, which returns the reservation ID. This lets RecyclerView
        // match views to reservations across full redraws.
        setHasStableIds(true)

        allReservations.observe(fragment.viewLifecycleOwner, Observer { reservations ->
            val sortedReservations = reservations?.sortedWith(ReservationItem.ReservationFactory.ReservationComparator())
            noReservationsLayout.post {
                this.reservations = sortedReservations

                // Checks the unsorted update, which holds the same items as the sorted one. A null
                // or empty update shows the no-reservations text.
                noReservationsLayout.visibility = if (reservations?.any() != true)
                    View.VISIBLE
                else
                    View.GONE

                this.notifyDataSetChanged()
            }
        })
    }

    override fun getItemCount(): Int {
        return this.reservations?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        // With no list loaded the result is NO_ID. Otherwise it is the reservation's Int ID
        // widened to Long, so 42 becomes 42L.
        return this.reservations?.get(position)?.reservationId?.toLong() ?: RecyclerView.NO_ID
    }

    /**
     * -1 means no reservation is selected. A reservation whose ID is -1 would therefore be drawn
     * as selected.
     */
    private var selectedReservationId = -1

    private val glide: RequestManager by lazy { Glide.with(fragment) }

    private val imageSize: Int by lazy {
        recyclerView.context.resources.getDimensionPixelSize(R.dimen.key_row_image_size)
    }

    private val sizeProvider: FixedPreloadSizeProvider<String> by lazy {
        FixedPreloadSizeProvider<String>(imageSize, imageSize)
    }

    fun selectReservation(reservationId: Int) {
        reservations?.forEachIndexed { i, res ->
            if (res.reservationId == selectedReservationId) {
                notifyItemChanged(i)
            } else if (res.reservationId == reservationId) {
                notifyItemChanged(i)
            }
        }
        selectedReservationId = reservationId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationViewHolder {
        val binding = ReservationListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReservationViewHolder(binding, this, onItemClick)
    }

    override fun onBindViewHolder(holder: ReservationViewHolder, position: Int) {
        val reservation = reservations?.get(position)

        if (reservation != null) {
            holder.bind(reservation, reservation.reservationId == selectedReservationId, fragment)
        }
    }



    class ReservationViewHolder(
            private val binding: ReservationListItemBinding,
            private val adapter: ReservationListAdapter,
            private val onItemClick: (ReservationListAdapter, Int) -> Unit)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(reservation: ReservationItem, isSelected: Boolean, fragment: ReservationListFragment) {
            // The listener is set again on every bind so it captures the reservation this recycled
            // view currently shows.
            binding.root.setOnClickListener {
                onItemClick(adapter, reservation.reservationId)
            }

            binding.item = reservation
            binding.fragment = fragment

            val context = binding.root.context

            val accentColor = ResourcesCompat.getColor(context.resources, R.color.colorAccent, context.theme)
            val foregroundColor = ResourcesCompat.getColor(context.resources, R.color.secondaryTextColor, context.theme)
            val backgroundColor = Color.WHITE
            val foregroundColorSelected = Color.WHITE

            binding.root.setBackgroundColor(if (isSelected) accentColor else backgroundColor)
            // When not selected, the room number uses the accent color and the site name uses the
            // secondary text color. When selected, both are white.
            binding.root.findViewById<TextView>(ViewIds.roomNumber).setTextColor(if (isSelected) foregroundColorSelected else accentColor)
            binding.root.findViewById<TextView>(ViewIds.siteName).setTextColor(if (isSelected) foregroundColorSelected else foregroundColor)
            // Show the first letter of the title instead of an image
            binding.rowAlternativeImage.text = reservation.siteName.substring(0, 1)
            binding.rowAlternativeImage.visibility = View.VISIBLE
            // INVISIBLE rather than GONE, so the hidden image still keeps its space in the row.
            binding.rowImage.visibility = View.INVISIBLE
        }
    }

    companion object {
    }
}
