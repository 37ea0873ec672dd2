/*
 * Hosts the code-confirmation step of registration, sharing the host activity's UserViewModel with
 * the other registration screens. onAttach obtains the view model, and onCreateView then hands it
 * to the binding, so that order is required. Codes go to the view model through confirmEmail,
 * either from the binding through confirmEmailCallback or at once when the navigation arguments
 * carry a non-empty pin. Asking for a resend first asks for confirmation only when the code field
 * already holds text.
 */
package de.renrivan.smartphone_key.fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.binding.RegistrationConfirmBinding
import de.renrivan.smartphone_key.utils.FingerprintUtils
import de.renrivan.smartphone_key.utils.PinEditText
import de.renrivan.smartphone_key.viewmodel.UserViewModel

open class RegistrationConfirmFragment : Fragment() {

    /**
     * Assigned in onAttach. Reading it earlier throws UninitializedPropertyAccessException.
     */
    open lateinit var viewModel: UserViewModel

    /**
     * navArgs reads the fragment arguments lazily on first access and throws if there are none,
     * which is why onCreateView checks arguments before reading pin.
     */
    open val args: RegistrationConfirmFragmentArgs  by navArgs()

    // Callback form of confirmEmail
    open val confirmEmailCallback: (String) -> Unit = ::confirmEmail

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = obtainViewModel()
    }

    /**
     * Scoped to the activity, so every fragment of the same activity gets one shared instance.
     * Open so subclasses can supply their own.
     */
    protected open fun obtainViewModel(): UserViewModel = ViewModelProviders.of(activity!!).get(UserViewModel::class.java)

    open fun confirmEmail(code: String) {
        viewModel.confirmEmailCode(code)
    }

    open fun showResendDialog() {
        val pinEditText = view?.findViewById<PinEditText>(R.id.confirmationCodeInputText)
        val text = pinEditText?.text
        // A typed code would be lost, so the user must confirm. For example, "12" opens the
        // dialog, where "yes" resends and "no" does nothing. An empty or missing field resends
        // directly.
        if (text != null && text.length > 0) {
            AlertDialog.Builder(context!!)
                    .setTitle(R.string.registration_confirm_resend_title)
                    .setMessage(R.string.registration_confirm_resend_text)
                    .setIcon(R.drawable.ic_alert)
                    .setPositiveButton(android.R.string.yes) { dialog, _ ->
                        viewModel.resendConfirmation()
                    }
                    .setNegativeButton(android.R.string.no, null)
                    .show()
        } else {
            viewModel.resendConfirmation()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = RegistrationConfirmBinding.inflate(inflater, container, false)
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        binding.setFragment(this)

        // Short-circuit && means later checks are skipped once one fails. All four must pass for
        // the flag to be true.
        val shouldInitFingerprint = FingerprintUtils.instance.supportsFingerprintApi()
                && FingerprintUtils.instance.hasEnrolledFingerprints(inflater.context)
                && FingerprintUtils.instance.isHardwareDetected(inflater.context)
                && FingerprintUtils.instance.hasFingerprintPermission(inflater.context)
        binding.setLoading(shouldInitFingerprint)

        if (arguments != null) {
            val prefilledPin = args.pin
            if (!prefilledPin.isNullOrEmpty()) {
                // Runs during view creation, so it is sent again whenever onCreateView runs while
                // the arguments still carry a non-empty pin.
                confirmEmail(prefilledPin)
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
