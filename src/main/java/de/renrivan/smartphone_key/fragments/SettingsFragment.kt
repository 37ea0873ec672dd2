/*
 * Shows the settings screen and offers dialogs to change the password or email address, delete the
 * account and reset the device. onAttach fetches three activity-scoped view models and starts the
 * device and user loads. onCreateView then binds those view models into the data-bound layout, so
 * the lateinit fields are already set by that point. When the navigation arguments carry a pin,
 * the fragment waits for the login email from the user refresh and then opens the email-change
 * confirmation. Account deletion runs from the dialog through password validation and a
 * reservation check before the view model deletes the user.
 */
package de.renrivan.smartphone_key.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import com.ixvobex.smartphone_key.net.SDKDataStore
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.activity.ConfirmEmailChangeActivity
import de.renrivan.smartphone_key.binding.SettingsBinding
import de.renrivan.smartphone_key.utils.FingerprintUtils
import de.renrivan.smartphone_key.viewmodel.ReservationsViewModel
import de.renrivan.smartphone_key.viewmodel.SettingsViewModel
import de.renrivan.smartphone_key.viewmodel.UserViewModel

/**
 * Fragment for application settings.
 */
class SettingsFragment() : Fragment() {
    private lateinit var viewModel: SettingsViewModel
    private lateinit var reservationsViewModel: ReservationsViewModel
    private lateinit var userViewModel: UserViewModel
  /**
   * Created lazily on first menu use, which comes after onAttach has set userViewModel; touching
   * it earlier would throw because the lateinit field is not yet initialised.
   */
  private val debugMenu by lazy { DebugMenu(this, userViewModel) }
  val args by navArgs<SettingsFragmentArgs>()

  /**
   * initialises the view. Binds to our [layout file][SettingsBinding]
   */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Without this call the fragment never receives onCreateOptionsMenu, so the debug menu
        // would not appear.
        setHasOptionsMenu(true)

        val binding = SettingsBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@SettingsFragment
            fragment = this@SettingsFragment

            settingsViewModel = this@SettingsFragment.viewModel
            reservationsViewModel = this@SettingsFragment.reservationsViewModel
            userViewModel = this@SettingsFragment.userViewModel


            // Enrolled needs only API support and enrolled fingerprints, while usable also needs
            // hardware and permission; for example, enrolled fingerprints without the permission
            // give enrolled true and usable false.
            fingerprintEnrolled = FingerprintUtils.supportsFingerprintApi() && FingerprintUtils.hasEnrolledFingerprints(inflater.context)
            fingerprintUsable = FingerprintUtils.supportsFingerprintApi() && FingerprintUtils.hasEnrolledFingerprints(inflater.context) &&
                FingerprintUtils.isHardwareDetected(inflater.context) && FingerprintUtils.hasFingerprintPermission(inflater.context)
          // without enrolled fingerprints the fingerprint preference is switched off
          if(fingerprintEnrolled == false) {
            this@SettingsFragment.userViewModel.fingerprintPref.postValue(false)
          }
        }

        return binding.root
    }



  /**
   * initialises the view models
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)


    // Taken from the activity's provider, so the same instances are shared with other fragments of
    // that activity and outlive this fragment.
    viewModel = this.obtainSettingsViewModel()
    viewModel.loadDevices()
    reservationsViewModel = ViewModelProviders.of(activity!!).get(ReservationsViewModel::class.java)

    userViewModel = this.obtainUserViewModel()
    userViewModel.refreshMobileUser()

    // args is read only when arguments exist, because navArgs throws when the fragment has no
    // argument bundle.
    if (arguments != null) {
          val pin = args.pin
          if (pin != null) {
            // The address arrives with the asynchronous refresh above.
            userViewModel.loginEmail.observe(this, Observer { email ->
            if (email == null) return@Observer
            // Once: later refreshes post the address again, and a re-attached fragment finds no pin.
            userViewModel.loginEmail.removeObservers(this)
            arguments?.remove("pin")
            startActivity(
              ConfirmEmailChangeActivity.createIntent(context,
                pin, email ?: ""))
            })
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * obtains the activity's instance of [UserViewModel]
   */
    protected fun obtainUserViewModel(): UserViewModel {
        return ViewModelProviders.of(activity!!).get(UserViewModel::class.java)
    }

  protected fun obtainSettingsViewModel(): SettingsViewModel {
    return ViewModelProviders.of(activity!!).get(SettingsViewModel::class.java)
  }
  //region Menu
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    debugMenu.inflateMenu(menu, inflater)
    super.onCreateOptionsMenu(menu, inflater)
  }
  /**
   * The debug menu gets the first chance at the item; when it returns true, the event is consumed
   * and the superclass never sees it.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (debugMenu.handleMenuItem(item)) {
      return true
    }
    return super.onOptionsItemSelected(item)
  }
  //endregion



  /**
   * Deletes the user, unless there are reservations that do not allow it.
   */
  private fun deleteUser() {
    try {
      // Collects the reservations that block deletion. When the reservations are not loaded yet,
      // the value is null and deletion goes ahead. With three reservations of which one is not
      // deletable, the list has one entry, so the toast shows and nothing is deleted.
      val list = reservationsViewModel.allReservations.value?.filterNot { it.isDeletable }
      if (list != null && list.isNotEmpty()) {
          Toast.makeText(context, R.string.settings_delete_account_denied, Toast.LENGTH_LONG).show()
          return
      }
      viewModel.deleteUser()
    } catch (e: Exception) {
      Log.e("SettingsFragment", "deleteUser failed", e)
    }
  }

  /**
   * Checks the entered password and deletes the user if the check succeeds.
   */
  private fun requestAccountDeletion(password: String) {
    try {

      // The password, passwordAccepted and request state are all set before validatePassword, which
      // is called after them.
      userViewModel.password.value = password
      userViewModel.passwordAccepted.value = false
      userViewModel.networkRequest.value = UserViewModel.NetworkRequest(true)
      // Returns a LiveData of request states that the observer below follows until the check
      // finishes.
      val data = userViewModel.validatePassword()

      data.observe(this, object:Observer<UserViewModel.NetworkRequest> {
        override fun onChanged(networkRequest: UserViewModel.NetworkRequest?) {
            // In-progress and null states are skipped. The observer removes itself at the first
            // finished state, so later emissions cannot trigger a second deletion. An idle result
            // counts as an accepted password, and any other finished state shows the mismatch
            // toast.
            if(networkRequest ==null || networkRequest.isInProgress) return
            data.removeObserver(this)
            if(networkRequest.isIdle){
                deleteUser()
            } else {
                Toast.makeText(context, R.string.error_passwords_do_not_match, Toast.LENGTH_LONG).show()
            }
        }
      })

    } catch (e: Exception) {
      Log.e("SettingsFragment", "deleteUser failed", e)
    }
  }

  /**
   * shows the [ChangePasswordFragment] dialog.
   */
  fun showChangePasswordDialog() {
    // The manager is null while the fragment is not attached, in which case no dialog is shown.
    val fragmentManager = fragmentManager
    if(fragmentManager !=null){
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Only one dialog tagged "dialog" exists at a time, because any earlier one is removed in
        // the same transaction that shows the new one.
        val prev = fragmentManager.findFragmentByTag("dialog")
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }
        // Putting the transaction on the back stack lets the back button dismiss the dialog.
        fragmentTransaction.addToBackStack(null);

        // Create and show the dialog.
        viewModel.requestState.postValue(UserViewModel.NetworkRequest(false))

        val dialogFragment = ChangePasswordFragment()

        dialogFragment.show(fragmentTransaction, "dialog");
    }
  }

  fun showDeleteAccountDialog() {
    val builder = AlertDialog.Builder(context!!)
    val passwordInput = EditText(context!!)
    // Combining the password variation with the text class gives a masked single-line text field.
    passwordInput.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
    passwordInput.hint = getString(R.string.input_password_hint)
    val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    val margin = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
    param.setMargins(margin, 0, margin, 0)
    passwordInput.layoutParams = param
    // The LinearLayout wrapper is needed because the LinearLayout.LayoutParams margins take effect
    // only inside a LinearLayout parent.
    val wrapper = LinearLayout(context!!)
    wrapper.addView(passwordInput)
    builder.setView(wrapper)
    builder
            .setTitle(R.string.settings_delete_account_title)
            .setMessage(R.string.settings_delete_account_explanation)
            .setIcon(R.drawable.ic_alert)
            .setPositiveButton(android.R.string.yes, object : DialogInterface.OnClickListener {
              override fun onClick(dialog: DialogInterface, which: Int) {
                // The text is read when the button is clicked, so it holds whatever the user typed
                // into the dialog.
                requestAccountDeletion(passwordInput.text.toString())
              }
            })
            .setNegativeButton(android.R.string.no, null)
            .show()
  }


    /**
     * shows the [EmailChangeFragment] dialog.
     */
    fun showConfirmationDialog() {
        val fragmentManager = fragmentManager
        if(fragmentManager !=null){
            val fragmentTransaction = fragmentManager.beginTransaction()
            // Same single-dialog rule as in showChangePasswordDialog.
            val prev = fragmentManager.findFragmentByTag("dialog")
            if (prev != null) {
                fragmentTransaction.remove(prev)
            }
            fragmentTransaction.addToBackStack(null);

            // Create and show the dialog.
            viewModel.requestState.postValue(UserViewModel.NetworkRequest(false))

            val dialogFragment = EmailChangeFragment()

            dialogFragment.show(fragmentTransaction, "dialog");
        }
    }

  fun showResetDialog() {
    AlertDialog.Builder(context!!)
      .setTitle(R.string.settings_reset_title)
      .setMessage(R.string.settings_reset_explanation)
      .setIcon(R.drawable.ic_alert)
      .setPositiveButton(android.R.string.yes, object : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
          // Deletes the device whose UUID SDKDataStore has saved, and does so only after the user
          // confirms.
          viewModel.deleteDevice(SDKDataStore.getInstance().getSavedUUID())
        }
      })
      .setNegativeButton(android.R.string.no, null)
      .show()
  }

  companion object
}
