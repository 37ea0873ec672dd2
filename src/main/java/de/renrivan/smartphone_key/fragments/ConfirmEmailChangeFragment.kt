/*
 * Confirms a change of e-mail address with a code, either entered through the bound layout or
 * passed in as a pin navigation argument. onAttach fetches the activity-scoped UserViewModel,
 * which has to exist before onCreateView binds it. confirmEmailChange posts the code to the model,
 * then starts the request through confirmCode. It watches the returned LiveData until a status
 * reports idle, then finishes the hosting activity.
 */
package de.renrivan.smartphone_key.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import de.renrivan.smartphone_key.ViewIds
import de.renrivan.smartphone_key.binding.ConfirmEmailChangeBinding
import de.renrivan.smartphone_key.utils.FingerprintUtils
import de.renrivan.smartphone_key.utils.PinEditText
import de.renrivan.smartphone_key.viewmodel.UserViewModel
import de.renrivan.smartphone_key.viewmodel.UserViewModel.NetworkRequest

class ConfirmEmailChangeFragment : Fragment() {

    private val args: ConfirmEmailChangeFragmentArgs by navArgs()

    private lateinit var viewModel: UserViewModel

    companion object {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Looking the model up from the activity gives the instance other screens of that activity
        // share, including any code already posted there.
        activity!!.apply {
            viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        }
    }

    /**
     * A function-typed property that points to confirmEmailChange, for callers that take a
     * (String) -> Unit.
     */
    val confirmCallback: (String) -> Unit = ::confirmEmailChange

    fun confirmEmailChange(code: String) {
        viewModel.code.postValue(code)
        var liveData = viewModel.confirmCode(code)
        // Null and non-idle statuses are ignored; the observer removes itself on the first idle
        // status, so later updates cannot finish the activity again.
        liveData.observe(this, object : Observer<NetworkRequest?> {
            override fun onChanged(status: NetworkRequest?) {
                when {
                    status != null && status.isIdle -> {
                        Log.d("ConfirmFragment", "confirmEmailChange() request finished" )
                        liveData.removeObserver(this)
                        activity?.finish()
                    }
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        val binding = ConfirmEmailChangeBinding.inflate(inflater, container, false)
        binding.setLifecycleOwner(this)
        binding.viewModel = viewModel
        binding.email = args.newemail
        binding.fragment = this

        // busy is true only when all four fingerprint checks pass; the first false check skips the
        // rest.
        binding.busy = with(FingerprintUtils) {
            return@with supportsFingerprintApi() &&
                    hasEnrolledFingerprints(inflater.context) &&
                    isHardwareDetected(inflater.context) &&
                    hasFingerprintPermission(inflater.context)
        }

        val pin = args.pin
        // A pin passed as an argument fills the field and submits at once, and is taken out of the
        // arguments, so a recreated view does not send it again; a null or empty pin leaves the
        // field for manual entry.
        if( arguments?.remove("pin") != null && !pin.isNullOrEmpty())
        {
            viewModel.code.postValue(pin)
            binding.root.findViewById<PinEditText>(ViewIds.confirmationCodeInputText).setText(pin)
            confirmEmailChange(pin)
        }

        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
