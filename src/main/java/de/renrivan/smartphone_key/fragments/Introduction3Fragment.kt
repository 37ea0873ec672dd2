/*
 * Shows a fixed introduction page. Its binding inflates the layout without attaching it to
 * container, and the root is returned with no variables set.
 */
package de.renrivan.smartphone_key.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.renrivan.smartphone_key.binding.IntroductionThreeBinding

class Introduction3Fragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return IntroductionThreeBinding.inflate(inflater, container, false).root
    }
}
