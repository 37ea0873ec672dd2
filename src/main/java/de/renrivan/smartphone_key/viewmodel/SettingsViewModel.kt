/*
 * Backs the settings screens. Each public method starts a request through IxvobexRestApi.Instance,
 * reports progress and outcome through the one shared requestState, and returns that same object.
 * isLoading and errorMessage are mapped from requestState, while devices holds the list fetched by
 * loadDevices. Because every operation writes the same requestState, starting one while another
 * runs lets whichever posts last decide what observers see. Deleting this device clears
 * preferences and database tables and restarts into LoginRegistrationActivity; deleting the user
 * resets the API client and ends the process.
 */
package de.renrivan.smartphone_key.viewmodel

import android.app.Application
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.navigation.Navigation
import com.ixvobex.smartphone_key.net.IxvobexApiException
import com.ixvobex.smartphone_key.net.IxvobexRestApi
import com.ixvobex.smartphone_key.net.RequestListener
import com.ixvobex.smartphone_key.net.SDKDataStore
import com.ixvobex.smartphone_key.net.model.MobileDevice
import com.ixvobex.smartphone_key.net.response.BaseResponse
import com.ixvobex.smartphone_key.net.response.GetMobileDevicesResponse
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.SmartphoneKeyApplication
import de.renrivan.smartphone_key.activity.IntroductionActivity
import de.renrivan.smartphone_key.activity.LoginRegistrationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.system.exitProcess

class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    private val TAG = "SetVM"

    /**
     * Cast once so the database and the Application context are reachable; construction fails with
     * ClassCastException if the app's Application is another class.
     */
    private val application: SmartphoneKeyApplication = application as SmartphoneKeyApplication

    /**
     * Contains the request state of the settings as a request base.
     */
    val requestState: MutableLiveData<UserViewModel.NetworkRequest> = MutableLiveData<UserViewModel.NetworkRequest>()

    /**
     * The string resource of the current error, or R.string.error_none.
     */
    val errorMessage: LiveData<Int>

    /**
     * The devices of the current user.
     */
    val devices: MutableLiveData<List<MobileDevice>>

    /**
     * Gets whether the settings are loading.
     */
    val isLoading = Transformations.map<UserViewModel.NetworkRequest, Boolean>(
        requestState, ProgressMapper
    )

    /**
     * Posts in progress, then posts not in progress on success, or not in progress with the
     * exception on failure. postValue is used so the listener may call it from any thread. The
     * returned object is requestState itself, so callers observing it also see later operations.
     */
    fun changePassword(oldPassword: String, newPassword: String): MutableLiveData<UserViewModel.NetworkRequest> {

        requestState.postValue(UserViewModel.NetworkRequest(true))
        IxvobexRestApi.Instance.changePassword(oldPassword, newPassword,
            object: RequestListener<BaseResponse> {
                override fun onSuccess(response: BaseResponse?) {
                    Log.i(TAG, "changePassword() success")
                    requestState.postValue(UserViewModel.NetworkRequest(false))
                }
                override fun onFailure(e: IxvobexApiException?) {
                    Log.w(TAG, "changePassword() failed", e)
                    requestState.postValue(UserViewModel.NetworkRequest(false, e))
                }
            })
        return requestState
    }

    /**
     * On success the state is never set back to finished: the API client is reset and the process
     * ends. Only a failure posts a finished state with the exception.
     */
    fun deleteUser() : LiveData<UserViewModel.NetworkRequest> {

        requestState.postValue(UserViewModel.NetworkRequest(true))

        IxvobexRestApi.Instance.deleteMobileUser(object : RequestListener<BaseResponse> {
            override fun onSuccess(response: BaseResponse?) {
                Log.i(TAG, "deleteUser() success")
                IxvobexRestApi.Instance.reset()
                System.exit(0);
            }

            override fun onFailure(e: IxvobexApiException?) {
                Log.w(TAG, "deleteUser() failed", e)
                requestState.postValue(UserViewModel.NetworkRequest(false, e))
            }
        })

        return requestState
    }

    /**
     * Gets all devices from the current user.
     */
    fun loadDevices() : LiveData<UserViewModel.NetworkRequest> {

        requestState.postValue(UserViewModel.NetworkRequest(true))
        IxvobexRestApi.Instance.getMobileDevices(object : RequestListener<GetMobileDevicesResponse> {
            override fun onSuccess(response: GetMobileDevicesResponse?) {
                Log.i(TAG, "getMobileDevices() success")
                // A null response posts null to devices, so observers must handle a null list as
                // well as an empty one. devices is written before requestState turns finished.
                devices.postValue(response?.devices)
                requestState.postValue(UserViewModel.NetworkRequest(false))
            }

            override fun onFailure(e: IxvobexApiException?) {
                Log.w(TAG, "getMobileDevices() failed", e)
                requestState.postValue(UserViewModel.NetworkRequest(false, e))
            }
        })
        return requestState
    }

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string, before any request is
     * sent or state is changed.
     */
    fun deleteDevice(uuid: String): LiveData<UserViewModel.NetworkRequest> {
        return deleteDevice(UUID.fromString(uuid))
    }

    /**
     * Issues the delete, then clears this device's preferences and database tables at once if the
     * uuid matches the stored one; the listener handles the restart. Example: deleting another
     * device posts in progress, returns early, and reloads the list on success. Deleting this
     * device also resets the client and opens LoginRegistrationActivity whether or not the server
     * call succeeds.
     */
    fun deleteDevice(uuid: UUID): LiveData<UserViewModel.NetworkRequest> {

        requestState.postValue(UserViewModel.NetworkRequest(true))
        IxvobexRestApi.Instance.deleteMobileDevices(uuid, object:RequestListener<BaseResponse> {
            override fun onSuccess(response: BaseResponse?) {
                // If the user deleted his current device, also reset the application and go to
                // the LoginRegistrationActivity.
                Log.i(TAG, "deleteDevice() success")
                if (uuid.toString() == SDKDataStore.getInstance().savedUUID) {
                    IxvobexRestApi.Instance.reset()
                    // The activity is started on the main dispatcher. NEW_TASK is required when
                    // starting from the Application context, and CLEAR_TASK drops the existing
                    // back stack. If starting fails, the process exits instead.
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            application.startActivity(Intent(application, LoginRegistrationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        } catch (err: Exception) {
                            exitProcess(0)
                        }
                    }
                }
                // Runs after every successful delete, including this device's. It posts in
                // progress again, so isLoading stays true until the refreshed list or its failure
                // arrives.
                loadDevices()
            }

            override fun onFailure(e: IxvobexApiException?) {
                // If the user deleted his current device, also reset the application and go to
                // the LoginRegistrationActivity, even if the devices was not deleted from the
                // server.
                Log.w(TAG, "deleteDevice(" + uuid.toString() + ") failed (we are " + SDKDataStore.getInstance().savedUUID + ")", e)
                requestState.postValue(UserViewModel.NetworkRequest(false, e))
                // Same reset and restart as the success path, done after the failure state is
                // posted.
                if (uuid.toString() == SDKDataStore.getInstance().savedUUID) {
                    IxvobexRestApi.Instance.reset()
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            application.startActivity(Intent(application, LoginRegistrationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        } catch (err: Exception) {
                            exitProcess(0)
                        }
                    }
                }
            }
        })

        // Another device's removal leaves this one's data
        if (uuid.toString() != SDKDataStore.getInstance().savedUUID) return requestState
        // Delete all locally stored user data and system settings
        UserViewModel.clearPreferences(application)
        // These resets of this device run right after the request is issued, without waiting for
        // the server's answer.
        IntroductionActivity.clearPreferences(application)
        ReservationsViewModel.clearPreferences(application)
        // Table clearing runs on the IO dispatcher so the caller is not blocked. Any Throwable is
        // logged, and the tables after the failing one are left as they were.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                application.database.messageDao().clear()
                application.database.reservationDao().clear()
                application.database.keyDao().clear()
            } catch (e: Throwable) {
                Log.e(TAG, "can clean out database", e)
            }
        }

        return requestState
    }

    /**
     * Passes no view and -1, so a successful update never navigates.
     */
    fun changeName( newFirstName: String, newLastName: String): LiveData<UserViewModel.NetworkRequest> {
        return updateName(null, newFirstName, newLastName, -1)
    }

    /**
     * Navigates to actionId through the view's NavController only after a non-null success
     * response, and only when a view was given. A null response still ends progress, with no error
     * and no navigation.
     */
    private fun updateName(view: View?, newFirstName: String, newLastName: String, @IdRes actionId: Int): LiveData<UserViewModel.NetworkRequest> {

        requestState.postValue(UserViewModel.NetworkRequest(true))
        IxvobexRestApi.Instance.updateUserName(newFirstName, newLastName, object : RequestListener<BaseResponse> {
            override fun onSuccess(response: BaseResponse?) {
                if (response == null) {
                    requestState.postValue(UserViewModel.NetworkRequest(false))
                    return
                }
                Log.i(TAG, "changeName() success")
                requestState.postValue(UserViewModel.NetworkRequest(false))
                if (view != null) {
                    Navigation.findNavController(view).navigate(actionId)
                }
            }
            override fun onFailure(e: IxvobexApiException?) {
                Log.w(TAG, "changeName() failed ", e)
                requestState.postValue(UserViewModel.NetworkRequest(false, e))
            }
        })

        return requestState
    }

    fun changeEmail(newEmail: String, newFirstName: String?, newLastName: String?): LiveData<UserViewModel.NetworkRequest> {
        return changeEmail(null, newEmail, newFirstName, newLastName, -1)
    }

    /**
     * setValue applies the in-progress state synchronously, so this overload must be called on the
     * main thread, unlike the others, which use postValue.
     */
    fun changeEmail(view: View?, newEmail: String, newFirstName: String?, newLastName: String?, @IdRes actionId: Int): LiveData<UserViewModel.NetworkRequest> {

        requestState.setValue(UserViewModel.NetworkRequest(true))

        val emailListener : RequestListener<BaseResponse> = object : RequestListener<BaseResponse> {
            override fun onSuccess(response: BaseResponse?) {
                if (response == null) {
                    requestState.postValue(UserViewModel.NetworkRequest(false))
                    return
                }
                Log.i(TAG, "changeEmail() success")
                requestState.postValue(UserViewModel.NetworkRequest(false))
                if (view != null) {
                    Navigation.findNavController(view).navigate(actionId)
                }
            }
            override fun onFailure(e: IxvobexApiException?) {
                Log.w(TAG, "changeEmail() failed ", e)
                // Unlike the other failures, R.string.error is passed as a third argument
                // alongside the exception.
                requestState.postValue(UserViewModel.NetworkRequest(false, e, R.string.error))
            }
        }

        if (newFirstName == null && newLastName == null) {
            IxvobexRestApi.Instance.updateUserEmail(newEmail, emailListener)
        } else {
            // The name update only logs its result; the request state follows the email update.
            IxvobexRestApi.Instance.updateUserName(newFirstName, newLastName, UpdateNameListener());
            IxvobexRestApi.Instance.updateUserEmail(newEmail, emailListener)
        }

        return requestState
    }



    init {
        // Assigned here because init runs after the property initializers above, so requestState
        // already exists when the mapping is built.
        errorMessage = Transformations.map<UserViewModel.NetworkRequest, Int>(
            requestState, ErrorMessageMapper
        )
        devices = MutableLiveData<List<MobileDevice>>()
    }

}
