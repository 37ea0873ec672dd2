/*
 * Shows FAQ entries as an accordion in which at most one entry is open at a time. The adapter
 * keeps the open position in selectedPosition. A tap on a row updates that position, starts a
 * delayed transition on the RecyclerView on KitKat and later, and rebinds every row. Binding then
 * shows the body and the expand-less chevron only on the row at that position and hides the body
 * on all the others.
 */
package de.renrivan.smartphone_key.fragments.adapters

import android.os.Build
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.ViewIds
import de.renrivan.smartphone_key.binding.FaqItemBinding
import de.renrivan.smartphone_key.messages.FaqEntry

class FaqAdapter(private val recyclerView: RecyclerView, private val entries: List<FaqEntry>)
    : RecyclerView.Adapter<FaqAdapter.FaqViewHolder>() {

    /**
     * NO_POSITION means every entry is collapsed. Each view holder reads this value in bind and
     * writes it in its click listener.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int = entries.size

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) = holder.bind(entries[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        val binding = FaqItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FaqViewHolder(binding, recyclerView, this)
    }

    class FaqViewHolder(private val binding: FaqItemBinding,
                        private val recyclerView: RecyclerView,
                        private val adapter: FaqAdapter)
        : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Collapse the entry if it is already expanded, otherwise expand it
                adapter.selectedPosition = if (adapter.selectedPosition == this.adapterPosition) {
                    RecyclerView.NO_POSITION
                } else this.adapterPosition

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    TransitionManager.beginDelayedTransition(recyclerView);
                }

                // Every row is rebound, not just the tapped one, because the position of the row
                // that was open before is not kept anywhere else.
                adapter.notifyDataSetChanged()
            }
        }

        fun bind(entry: FaqEntry){
            binding.viewModel = entry
            // Only the row whose position equals selectedPosition gets a visible body and the
            // ic_expand_less chevron. Every other row hides its body with GONE, so it takes no
            // space and the list closes up.
            if (adapter.selectedPosition == this.adapterPosition){
                binding.root.findViewById<TextView>(ViewIds.body).visibility = View.VISIBLE
                binding.root.findViewById<ImageView>(ViewIds.chevron).setImageDrawable(
                        ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_expand_less)
                )
            } else {
                binding.root.findViewById<TextView>(ViewIds.body).visibility = View.GONE
                binding.root.findViewById<ImageView>(ViewIds.chevron).setImageDrawable(
                        ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_expand_more)
                )
            }
        }
    }
}
