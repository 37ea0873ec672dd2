/*
 * Shows the final introduction page and gives its binding this fragment, so that expressions in
 * the layout can call back into it.
 */
package de.renrivan.smartphone_key.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.renrivan.smartphone_key.binding.Introduction5Binding

/**
 * Last introduction page; its button closes the IntroductionActivity.
 */
class Introduction5Fragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = Introduction5Binding.inflate(inflater, container, false)
        // Without this call, layout expressions that use the fragment would see null.
        binding.setFragment(this)
        return binding.root
    }
}
