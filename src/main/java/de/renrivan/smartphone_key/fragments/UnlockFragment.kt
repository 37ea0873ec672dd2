/*
 * Runs a lock screen that unlocks with a fingerprint or, failing that, with a typed password.
 * While the fragment is resumed a fingerprint scan runs, and a successful scan posts true to the
 * shared passwordAccepted LiveData. On the password path, the keyboard's send action goes to
 * UserViewModel.validatePassword. The observer set in onAttach reacts to true by cancelling the
 * scan and restarting MainActivity in a fresh task. showResetDialog offers deleting this device's
 * registration through SettingsViewModel.
 */
package de.renrivan.smartphone_key.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixvobex.smartphone_key.net.SDKDataStore
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.ViewIds
import de.renrivan.smartphone_key.activity.MainActivity
import de.renrivan.smartphone_key.binding.UnlockFragmentBinding
import de.renrivan.smartphone_key.utils.FingerprintUtils
import de.renrivan.smartphone_key.viewmodel.SettingsViewModel
import de.renrivan.smartphone_key.viewmodel.UserViewModel

class UnlockFragment : Fragment() {
    /**
     * Shared by onPause and the unlock observer, so either one can stop a pending fingerprint
     * scan. A cancelled signal stays cancelled, so onResume starts each scan with a new one.
     */
    private var cancellationSignal = CancellationSignal()
    private lateinit var viewModel: UserViewModel
    private lateinit var settingsViewModel: SettingsViewModel

    override fun onPause() {
        // Cancelling here means no scan keeps running while the fragment is paused.
        cancellationSignal.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        cancellationSignal = CancellationSignal()
        // Only success is handled, so a failed scan leaves the screen as it is. postValue may be
        // called from any thread and applies the value on the main thread.
        FingerprintManagerCompat.from(context!!).authenticate(null, 0, cancellationSignal, object : FingerprintManagerCompat.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                // Fingerprint accepted, unlock
                viewModel.passwordAccepted.postValue(true)
            }
        }, null)
    }

    fun showResetDialog() {
        val context = context!!
        AlertDialog.Builder(context)
            .setTitle("Reset")
            .setMessage("This will delete all reservations and  keys on this phone. You can login again using username and password to regain access.")
            .setIcon(R.drawable.ic_alert)
            .setPositiveButton(android.R.string.yes, object : DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    // This deletes the device registered under the UUID saved in SDKDataStore,
                    // while the No button only closes the dialog.
                    settingsViewModel.deleteDevice(SDKDataStore.getInstance().savedUUID)
                }
            })
            .setNegativeButton(android.R.string.no, null).show()

    }

    /**
     * The fingerprint prompt is swapped for the password field, the unlock button and the
     * password-lost button. Nothing changes if the view does not exist yet.
     */
    fun showPasswordInput() {
        // Hide fingerprint screen, show password input
        val root = view ?: return
        root.findViewById<ImageView>(ViewIds.fingerprint_icon)?.visibility = View.GONE
        root.findViewById<TextView>(ViewIds.fingerprint_text)?.visibility = View.GONE
        root.findViewById<TextView>(ViewIds.usePasswordBtn)?.visibility = View.GONE
        root.findViewById<TextView>(ViewIds.passwordLostBtn)?.visibility = View.VISIBLE
        root.findViewById<Button>(ViewIds.unlockBtn)?.visibility = View.VISIBLE
        root.findViewById<TextInputLayout>(ViewIds.passwordInputLayout)?.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Both view models come from the activity's store, so they are shared with anything else
        // that requests them from that activity.
        settingsViewModel = ViewModelProviders.of(activity!!).get(SettingsViewModel::class.java)

        viewModel = ViewModelProviders.of(activity!!).get(UserViewModel::class.java)
        // These values are reset before observing, so a true left on the shared view model by an
        // earlier unlock does not fire the observer at once.
        viewModel.password.setValue(null)
        viewModel.passwordAccepted.setValue(false)
        viewModel.passwordAccepted.observe(this, object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                if (t!!) {
                    // The flag is set back to false first, so the same true value is not handled
                    // again.
                    viewModel.passwordAccepted.setValue(false)
                    cancellationSignal.cancel()
                    val intent = MainActivity.createIntent(context!!, null)
                    // Clearing the task removes this lock screen from the back stack, so pressing
                    // Back from MainActivity cannot return to it.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    activity?.finish()
                }
            }
        })
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val binding = UnlockFragmentBinding.inflate(layoutInflater, viewGroup, false)
        binding.lifecycleOwner = this
        binding.fragment = this
        binding.viewModel = viewModel

        // Fingerprint unlock is offered only when the API is supported, a fingerprint is enrolled,
        // the hardware is detected and permission is granted; if any check fails, enabled becomes
        // false.
        binding.enabled = FingerprintUtils.supportsFingerprintApi() && FingerprintUtils.hasEnrolledFingerprints(layoutInflater.context) && FingerprintUtils.isHardwareDetected(layoutInflater.context) && FingerprintUtils.hasFingerprintPermission(layoutInflater.context)

        if (binding.enabled != true) {
            // Show password input screen
            binding.root.postDelayed(object: Runnable {
                override fun run() {
                    showPasswordInput()
                }
            }, 50)
        }

        val view = binding.root

        view.findViewById<TextInputEditText>(ViewIds.passwordInputText).setOnEditorActionListener(object: OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the send action triggers validation and is consumed; any other action
                // returns false, so the editor handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    viewModel.validatePassword()
                    return true
                }
                return false
            }
        })

        return binding.getRoot()
    }
}
