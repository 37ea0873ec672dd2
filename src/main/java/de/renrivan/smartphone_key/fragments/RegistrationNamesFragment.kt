/*
 * Drives the names, email and password step of registration on the activity-shared UserViewModel.
 * onCreateView binds the layout, sets the accepted flag from three fingerprint checks, and wires
 * two input behaviours. The keyboard action on the email field presses the next-page button if it
 * is enabled and otherwise hides the keyboard. One TextWatcher is attached to both password
 * fields, so editing either one revalidates the pair through validatePasswords.
 */
package de.renrivan.smartphone_key.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.ViewIds
import de.renrivan.smartphone_key.binding.RegistrationNamesBinding
import de.renrivan.smartphone_key.utils.FingerprintUtils
import de.renrivan.smartphone_key.viewmodel.UserViewModel

class RegistrationNamesFragment : Fragment() {

    lateinit var viewModel: UserViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProviders.of(activity!!).get(UserViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = RegistrationNamesBinding.inflate(inflater, container, false)
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        binding.setFragment(this)

        val fingerprintAvailable = FingerprintUtils.instance.supportsFingerprintApi()
                && FingerprintUtils.instance.hasEnrolledFingerprints(inflater.context)
                && FingerprintUtils.instance.isHardwareDetected(inflater.context)
        binding.setAccepted(fingerprintAvailable)

        // findViewById returns a platform type here, so a missing email field throws a
        // NullPointerException when the listener is set.
        binding.root.findViewById<TextInputEditText>(ViewIds.emailInputText).setOnEditorActionListener(EditorActionListener(binding))
        // The same instance serves both fields. Only afterTextChanged does work, and it reads both
        // fields fresh each time.
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validatePasswords(binding.root)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        binding.root.findViewById<TextInputEditText>(ViewIds.passwordInputText)!!.addTextChangedListener(textWatcher)
        binding.root.findViewById<TextInputEditText>(ViewIds.password2InputText)!!.addTextChangedListener(textWatcher)

        return binding.root
    }

    /**
     * The error is shown only on the first password field and is cleared unless both are non-empty
     * and differ. For example, "abc" and "abd" set the error, "abc" and "" clear it, and "Abc" and
     * "abc" set it because the comparison is exact.
     */
    fun validatePasswords(view: View) {
        val passwordField = view.findViewById<TextInputEditText>(ViewIds.passwordInputText)
        val password = passwordField?.text?.toString()
        val password2 = view.findViewById<TextInputEditText>(ViewIds.password2InputText)?.text?.toString()
        if (password.isNullOrEmpty()) {
            passwordField?.error = null
        } else if (password2.isNullOrEmpty()) {
            passwordField?.error = null
        } else if (password == password2) {
            passwordField?.error = null
        } else {
            // If the fragment is detached, context is null, so the error is set to null instead of
            // a message.
            passwordField?.error = context?.getString(R.string.error_passwords_do_not_match)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeps the binding so the next-page button is looked up when the action fires, which reflects
     * its current enabled state.
     */
    class EditorActionListener(private val binding: RegistrationNamesBinding
    ) : TextView.OnEditorActionListener {
        override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
            var handled = false
            val nextPageBtn = binding.root.findViewById<Button>(ViewIds.nextPageBtn)
            // callOnClick returns true only if a click listener is attached. Returning false lets
            // the editor fall back to its default action handling.
            if (nextPageBtn.isEnabled) {
                handled = nextPageBtn.callOnClick()
            } else {
                val imm = textView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                handled = imm.hideSoftInputFromWindow(textView.windowToken, 0)
            }
            return handled
        }
    }

}
