/*
 * Shows the reset-password screen bound to the activity-wide UserViewModel. onCreateView decides
 * whether fingerprint use is offered and passes that flag to the binding. A pin passed in the
 * navigation arguments is copied into the view model's code before the view is returned.
 */
package de.renrivan.smartphone_key.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import de.renrivan.smartphone_key.binding.ResetPasswordBinding
import de.renrivan.smartphone_key.utils.FingerprintUtils
import de.renrivan.smartphone_key.viewmodel.UserViewModel

class ResetPasswordFragment : Fragment() {

    /**
     * navArgs reads the fragment's arguments lazily on first access, which is why onCreateView
     * checks arguments for null before touching args.
     */
    val args: ResetPasswordFragmentArgs by navArgs()

    private lateinit var viewModel: UserViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Activity-scoped, so the code set below is the same value other fragments of that
        // activity read and write.
        viewModel = ViewModelProviders.of(activity!!).get(UserViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ResetPasswordBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.fragment = this

        var fingerprintEnabled = false
        // The device checks run only where the fingerprint API is supported; otherwise the flag
        // stays false. All three must hold, and && stops at the first one that fails.
        if(FingerprintUtils.supportsFingerprintApi()) {
            val context = inflater.context
            fingerprintEnabled = FingerprintUtils.isHardwareDetected(context) &&
                FingerprintUtils.hasEnrolledFingerprints(context) &&
                FingerprintUtils.hasFingerprintPermission(context)
        }
        binding.fingerprintEnabled = fingerprintEnabled

        // A null or empty pin leaves the code untouched.
        if(arguments != null && !args.pin.isNullOrEmpty()) {
            // This replaces any code the shared view model already held.
            viewModel.code.value = args.pin
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
