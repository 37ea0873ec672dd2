/*
 * Shows a dialog for changing the account password, where the user types the old password and the
 * new one twice. A text watcher on both new-password fields calls validatePasswords after every
 * edit, and that method toggles the save button and the mismatch error. Pressing save passes the
 * old and new password to this fragment's SettingsViewModel. The dialog is dismissed once the
 * returned request reports idle, and onAttach shows that view model's error messages on the old
 * password field.
 */
package de.renrivan.smartphone_key.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.ViewIds
import de.renrivan.smartphone_key.binding.ChangePasswordBinding
import de.renrivan.smartphone_key.viewmodel.SettingsViewModel
import de.renrivan.smartphone_key.viewmodel.UserViewModel

class ChangePasswordFragment : DialogFragment() {
    private lateinit var settingsViewModel: SettingsViewModel

    /**
     * Save is enabled only when the first field is non-empty and equals the repeat field. For
     * example, "abc" and "ab" disable save and show the mismatch error, while "abc" and "abc"
     * enable it. Two empty fields count as equal, so the error is cleared but save stays disabled.
     */
    fun validatePasswords(root: View) {
        val password1:String? = root.findViewById<TextInputEditText>(ViewIds.passwordInputText)?.text?.toString()
        val password2:String? = root.findViewById<TextInputEditText>(ViewIds.password2InputText)?.text?.toString()

        if (password1 == null || password1.isEmpty()) {
            root.findViewById<TextView>(ViewIds.save)?.setEnabled(false)
        }

        if (password1 == null || (!password1.equals(password2))) {
            // Invalid
            root.findViewById<TextView>(ViewIds.save)?.setEnabled(false)

            // The mismatch error is shown on the repeat layout.
            root.findViewById<TextInputLayout>(ViewIds.password2InputLayout)?.error = context?.getString(R.string.error_passwords_do_not_match)
        } else {
            // Valid, but an empty password may not be saved
            root.findViewById<TextView>(ViewIds.save)?.setEnabled(password1.isNotEmpty())

            // Clearing the error removes a mismatch message left by an earlier edit.
            root.findViewById<TextInputLayout>(ViewIds.password2InputLayout)?.error = ""
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The view model is scoped to this fragment rather than to the activity, so each dialog
        // instance gets its own.
        settingsViewModel = ViewModelProviders.of(this).get(SettingsViewModel::class.java)

        settingsViewModel.errorMessage.observe(this, object: Observer<Int> {
            override fun onChanged(errorMessageResId: Int) {
                // An error is shown only when the id is above -1 and the last request holds an
                // exception; any other value, such as -1, clears the old password error. The view
                // can be null when this fires, which is why both branches may return early.
                if (errorMessageResId > -1 && settingsViewModel.requestState.value?.exception != null) {
                    // Show error message
                    val root = view ?: return
                    root.findViewById<TextInputLayout>(ViewIds.oldPasswordLayout)?.error = getString(errorMessageResId)
                } else {
                    // Hide error message
                    val root = view ?: return
                    root.findViewById<TextInputLayout>(ViewIds.oldPasswordLayout)?.error = ""
                }
            }
        })
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // The title feature must be requested before the dialog's content is set, so this runs
        // before the layout is inflated and returned.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)

        val binding = ChangePasswordBinding.inflate(layoutInflater, viewGroup, false)
        // This lets LiveData bound in the layout update the views while the fragment is active.
        binding.lifecycleOwner = this
        binding.fragment = this

        val root = binding.getRoot()

        root.findViewById<TextView>(ViewIds.save).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                val oldPassword = root.findViewById<TextInputEditText>(ViewIds.oldPasswordInputText)?.text?.toString() ?: return
                val password = root.findViewById<TextInputEditText>(ViewIds.passwordInputText)?.text?.toString() ?: return

                // Every click registers another observer on the LiveData returned for that
                // request. The dialog is dismissed as soon as a non-null request reports isIdle.
                settingsViewModel.changePassword(oldPassword, password).observe(this@ChangePasswordFragment, object: Observer<UserViewModel.NetworkRequest> {
                    override fun onChanged(networkRequest: UserViewModel.NetworkRequest?) {
                        // Close the dialog once the password was changed
                        if (networkRequest != null && networkRequest.isIdle) {
                            dismiss()
                        }
                    }
                })
            }
        })

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Both new-password fields share this watcher, so an edit in either one re-checks
                // the pair.
                validatePasswords(root)
            }

        }

        root.findViewById<TextInputEditText>(ViewIds.passwordInputText).addTextChangedListener(textWatcher);
        root.findViewById<TextInputEditText>(ViewIds.password2InputText).addTextChangedListener(textWatcher);

        return root
    }
}
