/*
 * Fills the detail area when no reservation is selected; it only inflates the
 * fragment_reservation_none layout and keeps no state or behavior of its own.
 */
package de.renrivan.smartphone_key.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.renrivan.smartphone_key.R

class ReservationNoneSelectedFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reservation_none, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
