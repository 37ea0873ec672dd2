/*
 * Shows another fixed introduction page from its binding layout, with no variables set.
 * attachToRoot is false because the fragment manager adds the view itself.
 */
package de.renrivan.smartphone_key.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.renrivan.smartphone_key.binding.FragmentIntroduction2Binding

class Introduction2Fragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentIntroduction2Binding.inflate(inflater, container, false).root
    }
}
