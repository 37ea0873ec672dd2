/*
 * Shows the first introduction page. It binds the activity's UserViewModel and an accepted flag
 * that says whether fingerprint unlock can be offered. The model is fetched in onAttach, so it
 * already exists when onCreateView binds it.
 */
package de.renrivan.smartphone_key.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import de.renrivan.smartphone_key.binding.IntroductionBinding
import de.renrivan.smartphone_key.utils.FingerprintUtils
import de.renrivan.smartphone_key.viewmodel.UserViewModel

/**
 * First introduction page: the "require unlock" and "allow fingerprint" options, stored through
 * the UserViewModel's preferences.
 */
class Introduction0Fragment : Fragment() {

    lateinit var viewModel: UserViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to the activity, so every fragment of the same activity gets the same
        // UserViewModel instance.
        viewModel = ViewModelProviders.of(activity!!).get(UserViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = IntroductionBinding.inflate(inflater, container, false)
        // With a lifecycle owner set, the layout follows LiveData values in the model while this
        // fragment is started.
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)

        // The fingerprint option can only be chosen where a fingerprint can be used.
        binding.setAccepted(FingerprintUtils.instance.supportsFingerprintApi()
                && FingerprintUtils.instance.hasEnrolledFingerprints(inflater.context)
                && FingerprintUtils.instance.isHardwareDetected(inflater.context))
        return binding.root
    }
}
