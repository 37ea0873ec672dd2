/*
 * Shows a dialog for editing the user's name and e-mail address. Both view models are fetched from
 * the host activity in onAttach, which must run before onCreateView because the binding reads
 * userViewModel. Text watchers on both e-mail fields check that the two addresses match after
 * every edit. If the address still equals the login address, saving only sends a name change, or
 * just closes the dialog when the names are unchanged. A new address sends an e-mail change and,
 * once that succeeds, opens ConfirmEmailChangeActivity for that address.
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
import de.renrivan.smartphone_key.activity.ConfirmEmailChangeActivity
import de.renrivan.smartphone_key.binding.ChangePersonalDataDialogBinding
import de.renrivan.smartphone_key.viewmodel.SettingsViewModel
import de.renrivan.smartphone_key.viewmodel.UserViewModel

class EmailChangeFragment : DialogFragment() {
    
    private lateinit var changeEmailViewModel: SettingsViewModel
    private lateinit var userViewModel: UserViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // activity!! throws when the fragment has no host. View models taken from the activity are
        // the same instances that any other fragment of that activity gets.
        val activity = activity!!
        changeEmailViewModel = ViewModelProviders.of(activity).get(SettingsViewModel::class.java)

        // A value above -1 is read as a string resource id and shown only while the current
        // request holds an exception; any other value clears the error. Going through the nullable
        // view means nothing is set while no view exists.
        changeEmailViewModel.errorMessage.observe(
            this,
            Observer<Int> { message ->
                if (message > -1 && changeEmailViewModel.requestState.value?.exception != null)
                    view?.findViewById<TextInputLayout>(ViewIds.firstNameInputLayout)?.error = getString(message)
                else
                    view?.findViewById<TextInputLayout>(ViewIds.firstNameInputLayout)?.error = ""
            })

        userViewModel = ViewModelProviders.of(activity).get(UserViewModel::class.java)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Requested before the dialog receives its content, because a window feature cannot be
        // added afterwards.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = ChangePersonalDataDialogBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.fragment = this
        binding.viewModel = userViewModel
        
        val contentView = binding.root

        // One watcher serves both e-mail fields, and only afterTextChanged does any work.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {}

            override fun afterTextChanged(s: Editable?) {
                validateEmails(contentView)
            }
        }
        contentView.findViewById<TextInputEditText>(ViewIds.confirmEmailInputText).addTextChangedListener(textWatcher)
        contentView.findViewById<TextInputEditText>(ViewIds.emailInputText).addTextChangedListener(textWatcher)

        contentView.findViewById<TextView>(ViewIds.save).setOnClickListener {
            // A null in any of these six values ends the click without action. The copy fields are
            // what the edited names are compared against.
            val email = userViewModel.email.value ?: return@setOnClickListener
            val loginEmail = userViewModel.loginEmail.value ?: return@setOnClickListener
            val firstName = userViewModel.firstName.value ?: return@setOnClickListener
            val firstNameCopy = userViewModel.firstNameCopy.value ?: return@setOnClickListener
            val lastName = userViewModel.lastName.value ?: return@setOnClickListener
            val lastNameCopy = userViewModel.lastNameCopy.value ?: return@setOnClickListener
            if (email == loginEmail) {
                // Example: firstName "Anna" against firstNameCopy "Ann" sends changeName and
                // dismisses once that request is idle. Equal names dismiss at once.
                if (firstName != firstNameCopy || lastName != lastNameCopy) {
                    changeEmailViewModel.changeName(firstName, lastName).observe(this, Observer {
                        if (it?.isIdle == true) {
                            dismiss()
                        }
                    })
                } else
                    dismiss()
            } else {
                // With no parent fragment or parent view the click does nothing. The parent view's
                // context is used later to start the activity.
                val parent = parentFragment ?: return@setOnClickListener
                val parentView = parent.view ?: return@setOnClickListener
                val liveData = changeEmailViewModel.changeEmail(
                    email,
                    firstName,
                    lastName
                )
                val observer = object : Observer<UserViewModel.NetworkRequest> {
                    override fun onChanged(request: UserViewModel.NetworkRequest?) {
                        // A finished request without an exception starts the confirmation with the
                        // new address and closes the dialog. A finished failed request only
                        // detaches this observer, leaving the dialog open for another attempt.
                        if (request?.isInProgress == false && request.exception == null) {
                            val context = parentView.context
                            startActivity(
                                ConfirmEmailChangeActivity.createIntent(
                                    context,
                                    email
                                )
                            )
                            dismiss()
                        } else if (request?.isInProgress == false) {
                            liveData.removeObserver(this)
                        }
                    }

                }
                // Bound to this fragment's lifecycle, so the observer is dropped when the dialog
                // is destroyed.
                liveData.observe(
                    this@EmailChangeFragment,
                    observer
                )
            }
        }

        return contentView
    }



    private fun validateEmails(view: View) {
        val email = view.findViewById<TextInputEditText>(ViewIds.emailInputText)?.text?.toString()
        if (email.isNullOrEmpty())
            view.findViewById<TextInputLayout>(ViewIds.confirmEmailInputLayout)?.error = ""

        val confirmEmail = view.findViewById<TextInputEditText>(ViewIds.confirmEmailInputText)?.text?.toString()
        if (email == null || email != confirmEmail)
            view.findViewById<TextInputLayout>(ViewIds.confirmEmailInputLayout)?.error = context?.getString(R.string.error_emails_do_not_match)
        else
            view.findViewById<TextInputLayout>(ViewIds.confirmEmailInputLayout)?.error = ""
    }
}
