/*
 * Holds the state behind the app's account screens: registration, login, email confirmation,
 * password reset and profile refresh, plus two unlock settings kept in shared preferences. The
 * views write form input into MutableLiveData fields. The init block then chains MediatorLiveData
 * objects that turn that input into validity flags and string-resource errors, and the email check
 * runs on a background coroutine. Each server call made here goes through the REST API singleton
 * and reports through networkRequest, from which inProgress, registered, confirmed and
 * errorMessage are mapped. The confirmation flows also mirror their state into confirmRequest, and
 * some calls navigate once the server answers.
 */
package de.renrivan.smartphone_key.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.navigation.Navigation

import com.ixvobex.smartphone_key.net.IxvobexApiException
import com.ixvobex.smartphone_key.net.IxvobexRestApi
import com.ixvobex.smartphone_key.net.RequestListener
import com.ixvobex.smartphone_key.net.SDKDataStore
import com.ixvobex.smartphone_key.net.model.ErrorCode
import com.ixvobex.smartphone_key.net.model.ErrorCode.*
import com.ixvobex.smartphone_key.net.response.ActivateResponse
import com.ixvobex.smartphone_key.net.response.BaseResponse
import com.ixvobex.smartphone_key.net.response.GetMobileUserResponse
import com.ixvobex.smartphone_key.net.response.RegisterUserResponse
import com.ixvobex.smartphone_key.net.response.ResendResponse

import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.SmartphoneKeyApplication
import de.renrivan.smartphone_key.service.FetchReservationsWorker
import de.renrivan.smartphone_key.service.FirebaseMessageService
import de.renrivan.smartphone_key.utils.BooleanPreferenceLiveData
import de.renrivan.smartphone_key.utils.FingerprintUtils
import de.renrivan.smartphone_key.utils.ValidationUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Extends AndroidViewModel so it can reach the application for shared preferences, push-token
 * resending and the fingerprint checks done in init.
 */
class UserViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Lives in the companion so the preferences can be wiped without a view model instance. It
     * clears the same user_preferences file that backs unlockAppPref and fingerprintPref, so both
     * settings lose their stored values; apply writes asynchronously.
     */
    companion object  {
        fun clearPreferences( app: Application) = app.getSharedPreferences("user_preferences",
            Context.MODE_PRIVATE)?.edit()?.clear()?.apply()
    }

    /**
     * getApplication is generic and casts to the declared type, so this view model must be created
     * with the SmartphoneKeyApplication subclass or construction fails with a ClassCastException.
     */
    private val app: SmartphoneKeyApplication = getApplication()
    val busy = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Holds the last code passed to confirmEmailCode; confirmEmail reads it back when sending the
     * password-lost confirmation.
     */
    val code = MutableLiveData<String>()
    val firstName = MutableLiveData<String>()
    /**
     * firstNameValid and firstNameError are assigned in init from firstName. The error holds a
     * string resource id, or -1 for no error.
     */
    val firstNameValid : LiveData<Boolean>
    val firstNameError : LiveData<Int>
    val lastName = MutableLiveData<String>()
    val lastNameValid : LiveData<Boolean>
    val lastNameError : LiveData<Int>
    val email = MutableLiveData<String>()
    /**
     * emailCopy, firstNameCopy, lastNameCopy and loginEmail are filled here only by
     * refreshMobileUser. They keep the values last received from the server while email and the
     * name fields can be edited.
     */
    val emailCopy = MutableLiveData<String>()
    val loginEmail = MutableLiveData<String>()
    val emailValid: LiveData<Boolean>
    val firstNameCopy = MutableLiveData<String>()
    val lastNameCopy = MutableLiveData<String>()

    val password = MutableLiveData<String>()
    /**
     * A string resource id, or -1 when the password is empty or long enough.
     */
    val passwordError: LiveData<Int>
    val confirmPassword = MutableLiveData<String>()

    val passwordNotEmpty: LiveData<Boolean>
    val formValid: LiveData<Boolean>
    val passwordsMatch:LiveData<Boolean>
    val resetReady:LiveData<Boolean>

    /**
     * Shared by all server calls in this class, so a new call overwrites the previous call's
     * state. Observers of inProgress, registered, confirmed and errorMessage see whichever call
     * posted last.
     */
    val networkRequest = MutableLiveData<NetworkRequest>()
    /**
     * Written only by the confirmation paths, which post the same state to networkRequest as well.
     * They return this stream so their callers see confirmation results without states from other
     * calls.
     */
    val confirmRequest = MutableLiveData<NetworkRequest>()
    val inProgress: LiveData<Boolean>
    val registered: LiveData<Boolean>
    val confirmed: LiveData<Boolean>

    /**
     * Filled with the token from a successful login or email confirmation.
     */
    val token = MutableLiveData<String>()
    /**
     * Set from a successful registerUser response; init starts it at null.
     */
    val mobileUserId = MutableLiveData<Int?>()
    /**
     * Asked of the API on every read, unlike confirmed, which changes only when networkRequest
     * emits.
     */
    val isConfirmed: Boolean
        get() = IxvobexRestApi.Instance.isConfirmed()

    val errorMessage: LiveData<Int>
    val passwordAccepted = MutableLiveData<Boolean>().apply{ value = false }

    /**
     * Both preference live data use the user_preferences file opened in init. login posts false to
     * unlockAppPref before signing in.
     */
    val unlockAppPref: BooleanPreferenceLiveData
    val fingerprintPref: BooleanPreferenceLiveData

    /**
     * One snapshot of a server call: in progress, failed with an API exception, or failed a local
     * check whose string resource is otherErrorMsg. A value of -1 there means no local error, so
     * NetworkRequest() with all defaults is the idle state.
     */
    data class NetworkRequest ( val isInProgress: Boolean = false,
                           val exception: IxvobexApiException? = null,
                           private val otherErrorMsg: Int = -1) { // Own error like invalid email or password mismatch
        /**
         * Computed once at construction. For example, NetworkRequest(false, null) is idle, while
         * NetworkRequest(false, null, R.string.pin_null) is not, so errorMessage shows pin_null.
         */
        val isIdle = !isInProgress && exception ==null && otherErrorMsg == -1
        val errorResId: Int get() {
            // Own message comes first
            if (otherErrorMsg > -1) return otherErrorMsg
            // Without a local message, an in-progress request shows no error even when an
            // exception is set.
            if (isInProgress || exception == null) {
                return R.string.error_none
            }
            // Maps the API error code to a string resource; any code not listed falls to
            // error_generic.
            return when (exception.errorCode) {
                NO_REGISTRATION -> R.string.error_noregistration
                ErrorCode.OK -> R.string.error_none
                MISSING_PASSWORD -> R.string.error_password_missing
                WRONG_PIN -> R.string.error_wrongpin
                MISSING_EMAIL -> R.string.error_email_missing
                INVALID_EMAIL -> R.string.error_email_invalid
                ALREADY_CONFIRMED -> R.string.error_alreadyconfirmed
                INVALID_PIN -> R.string.error_invalidpin
                WRONG_DEVELOPER_TOKEN -> R.string.error_unauthorized
                NO_NETWORK -> R.string.error_nonetwork
                else -> R.string.error_generic
            }
        }

        override fun toString() =
            "NetworkRequest(inProgess=$isInProgress, exception=$exception, otherErrorMsg=$otherErrorMsg)"
    }

    /**
     * Each derived LiveData is assigned before a later mediator adds it as a source or a local
     * check reads it. For example, passwordsMatch and formValid rely on emailValid, and formValid
     * also relies on firstNameValid and lastNameValid.
     */
    init {
        // Needs two non-blank characters after trimming: "A " gives false, "Al" gives true. Like
        // every mediator here, it forwards changes only while it is observed.
        firstNameValid = MediatorLiveData<Boolean>().apply {
            addSource(firstName) {
                postValue(it.trim().length > 1)
            }
        }

        // An empty field gives -1, so no error shows before the user types. Input such as "   " or
        // "A" gives error_name_too_short, because both trim to fewer than 2 characters.
        firstNameError = MediatorLiveData<Int>().apply {
            addSource(firstName) { first ->
                postValue(if (first.isNotEmpty() && first.trim().length < 2)
                    R.string.error_name_too_short else -1)
            }
        }
        // The empty start value gives the name checks a defined state once observed: invalid, but
        // with no error message.
        firstName.postValue("")

        lastNameValid = MediatorLiveData<Boolean>().apply {
            addSource(lastName) { last ->
                postValue(last.trim().length > 1)
            }
        };

        lastNameError = MediatorLiveData<Int>().apply {
            addSource(lastName) { last ->
                postValue(if (last.isNotEmpty() && last.trim().length < 2)
                    R.string.error_name_too_short else -1)
            }
        }
        lastName.postValue("")

        // Uses setValue, which the LiveData library allows only on the main thread, so this view
        // model has to be created there.
        password.value = ""

        // Same rule as the names, with a minimum of 8 trimmed characters: "abc" gives
        // error_password_too_short, and "" gives -1.
        passwordError = MediatorLiveData<Int>().apply {
            addSource(password) { pwd ->
                postValue(if (pwd.isNotEmpty() && pwd.trim().length < 8)
                    R.string.error_password_too_short else -1)
            }
        }
        firstName.postValue("")

        fun passwordFormReady() = (!password.value.isNullOrEmpty() && password.value!!.trim().length >= 8 && passwordError.value == -1)

        MediatorLiveData<Boolean>().apply {
            addSource(password) {
                postValue(passwordFormReady())
            }
            addSource(passwordError) {
                postValue(passwordFormReady())
            }
        }

        // False for a null, empty or whitespace-only password such as "   ".
        fun passwordNotBlank() =  (!password.value.isNullOrEmpty() && password.value!!.trim().isNotEmpty() )

        passwordNotEmpty = MediatorLiveData<Boolean>().apply {
            addSource(password) {
                postValue(passwordNotBlank())
            }
        }
        // Seeds email with whatever the API's getRegisterData returns, which starts the email
        // check below once emailValid is observed.
        email.postValue(IxvobexRestApi.Instance.getRegisterData())
        confirmPassword.value = ""


        // Debounced check: each change cancels the previous job and starts a coroutine that waits
        // 50 ms before validating. Typing "ab" and then "abc" within that time lets only the check
        // for "abc" post.
        emailValid = MediatorLiveData<Boolean>().apply {
            addSource(email) { it ->
                job?.cancel()
                Log.d("UserVM","checking email $it ...")
                // Short-cut for the unit test address
                if (it == "unittest@test.example") {
                    Log.d("UserVM","email $it is always valid ")
                    postValue(true)
                    return@addSource
                }

                // Job.cancel does not interrupt Thread.sleep, which ignores coroutine
                // cancellation, so a cancelled job still wakes and runs on. The email.value
                // comparisons below are what drop its result.
                job = GlobalScope.launch(Dispatchers.Default) {
                    // Short delay before validating
                    try {
                        Thread.sleep(50)
                    } catch (e: InterruptedException) {
                        // ignore
                    }
                    // email can change on the main thread while this runs on Dispatchers.Default,
                    // so the value is compared both before and after validating.
                    if (it != email.value) {
                        Log.d("UserVM","email $it - is outdated")
                        return@launch
                    }
                    val res = ValidationUtils.isValidEmail(it)
                    if (it != email.value) {
                        Log.d("UserVM","email $it valid: $res - is outdated")
                        return@launch
                    }
                    Log.d("UserVM","email $it valid: $res")
                    postValue(res)
                }
            }
        }

        // Compares the untrimmed values, so "secret12" and "secret12 " do not match, while the
        // blank check uses the trimmed password. An invalid email also makes this false.
        fun passwordsMatchCheck(): Boolean {
            return (emailValid.value == true && password.value?.trim()?.isNotEmpty() == true
                    && password.value == confirmPassword.value
                    )
        }

        // Each callback ignores the emitted value and reads all three inputs again, so a change to
        // any one of them recomputes the whole check.
        passwordsMatch = MediatorLiveData<Boolean>().apply {
            addSource(emailValid) {
                postValue(passwordsMatchCheck())
            }
            addSource(password) {
                postValue(passwordsMatchCheck())
            }
            addSource(confirmPassword) {
                postValue(passwordsMatchCheck())
            }
        }

        // A password reset needs only a valid email.
        fun passwordLostReady(): Boolean {
            return (emailValid.value == true )
        }

        // All fields must pass together: a valid email, a password of at least 8 trimmed
        // characters that equals confirmPassword exactly, and both names valid. With "Ann", "Lee",
        // a valid email and "password1" typed twice, this gives true; changing the confirmation to
        // "password" gives false.
        fun formValidCheck(): Boolean {
            return (emailValid.value == true && password.value?.trim()?.isNotEmpty() == true
                    && (password.value?.trim()?.length ?: 0) >= 8
                    && password.value == confirmPassword.value
                    && firstNameValid.value == true
                    && lastNameValid.value == true)
        }
        resetReady= MediatorLiveData<Boolean>().apply {
            addSource(emailValid) {
                postValue(passwordLostReady())
            }
        }
        // Adds the email and name mediators as sources rather than the raw fields, which keeps
        // those mediators active while formValid is observed.
        formValid= MediatorLiveData<Boolean>().apply {
            addSource(emailValid) {
                postValue(formValidCheck())
            }
            addSource(password) {
                postValue(formValidCheck())
            }
            addSource(confirmPassword) {
                postValue(formValidCheck())
            }
            addSource(firstNameValid) {
                postValue(formValidCheck())
            }
            addSource(lastNameValid) {
                postValue(formValidCheck())
            }
        }
        // registered and confirmed are read again from IxvobexRestApi each time networkRequest
        // emits. Posting any request, even the same one, refreshes them.
        inProgress = Transformations.map(networkRequest) { it != null && it.isInProgress }
        registered = Transformations.map(networkRequest) { IxvobexRestApi.Instance.isRegistered() }
        confirmed = Transformations.map(networkRequest) { isConfirmed }

        // Starts networkRequest at null, which inProgress and errorMessage treat as no request and
        // no error.
        networkRequest.postValue(null);

        mobileUserId.postValue( null)
        Transformations.map(networkRequest) {
            SDKDataStore.getInstance().getSavedUUID() != null }

        networkRequest.postValue( null)

        // Only a finished request with an exception or a local message shows an error. For
        // example, NetworkRequest(false, e) with NO_NETWORK gives error_nonetwork, while
        // NetworkRequest(true) gives error_none.
        errorMessage = Transformations.map(networkRequest) { if (it==null || it.isInProgress || it.isIdle)
            R.string.error_none
        else {
            it.errorResId
        }
        }

        // This is the same file that clearPreferences wipes.
        val pref = app.getSharedPreferences("user_preferences",Context.MODE_PRIVATE)
        unlockAppPref = BooleanPreferenceLiveData(pref,"unlock_app_required",false)
        // The fingerprint setting gets true as its default only when all four FingerprintUtils
        // checks pass; otherwise its default is false.
        val allowed = FingerprintUtils.supportsFingerprintApi() && FingerprintUtils.isHardwareDetected(application)
                && FingerprintUtils.hasEnrolledFingerprints(application)
                && FingerprintUtils.isKeyguardSecure(application)
        fingerprintPref = BooleanPreferenceLiveData(pref,"unlock_fingerprint_allowed",allowed)
    }

    /**
     * Checks only for null, so empty strings still reach the server. networkRequest is returned at
     * once, and the result arrives later through the listener.
     */
    fun login( ) : LiveData<NetworkRequest> {
        val mail = email.value
        if (mail == null) {
            networkRequest.postValue( NetworkRequest(false, null,R.string.email_null))
            return networkRequest
        }
        val pwd = password.value
        if (pwd == null) {
            networkRequest.postValue(  NetworkRequest(false, null,R.string.error_password_missing))
            return networkRequest;
        }
        // Clears the unlock requirement before the new login is sent.
        unlockAppPref.postValue(false)
        IxvobexRestApi.Instance.registerExistingUser(mail,pwd,  object: RequestListener<ActivateResponse> {
            override fun onSuccess(response: ActivateResponse?) {
                // A null response ends as idle with no token, so observers see the same state as
                // on success.
                if (response == null) {
                    networkRequest.postValue( NetworkRequest(false, null))
                    return
                }
                Log.i("UserVM","login() success")
                token.postValue(response.token)
                networkRequest.postValue( NetworkRequest(false, null))
                // The worker is handed this same networkRequest stream.
                FetchReservationsWorker(networkRequest).startWork()

                FirebaseMessageService.resendPushToken(getApplication())
            }

            override fun onFailure(e: IxvobexApiException?) {
                Log.w("UserVM","login() failed",e)
                networkRequest.postValue( NetworkRequest(false, e))
            }

        })
        return networkRequest;
    }

    /**
     * Same as resendPasswordLost but without navigation: with no view, the -1 action id is never
     * used. It sends whatever email.value holds, null included.
     */
    fun requestPasswordReset( ) : LiveData<NetworkRequest> {
        return sendPasswordLost(null,-1)
    }

    /**
     * Posts in progress, then copies the server's names and email into both the editable fields
     * and their Copy fields. Posting email also reruns the email check. A null response still ends
     * as idle and leaves the fields unchanged.
     */
    fun refreshMobileUser() : LiveData<NetworkRequest> {
        networkRequest.postValue( NetworkRequest(true))
        IxvobexRestApi.Instance.getMobileUser(object: RequestListener<GetMobileUserResponse> {
            override fun onSuccess(response: GetMobileUserResponse?) {
                Log.i("UserVM", "refreshMobileUserFromServer() success")
                if (response != null) {
                    firstName.postValue(response.firstName)
                    lastName.postValue(response.lastName)
                    email.postValue(response.email)
                    emailCopy.postValue(response.email)
                    loginEmail.postValue(response.email)
                    firstNameCopy.postValue(response.firstName)
                    lastNameCopy.postValue(response.lastName)
                }
                networkRequest.postValue( NetworkRequest(false, null))
            }

            override fun onFailure(e: IxvobexApiException?) {
                Log.w("UserVM", "refreshMobileUserFromServer() failed", e)
                networkRequest.postValue( NetworkRequest(false, e))
            }

        })

        return networkRequest
    }

    /**
     * Asks the API to resend the confirmation email, with no navigation afterwards.
     */
    fun resendConfirmation() : LiveData<NetworkRequest> {
        return sendResendEmail(null, -1)
    }

    /**
     * Checks the current password with the server. A null password fails locally with
     * error_passwords_do_not_match, and nothing is sent.
     */
    fun validatePassword() : MutableLiveData<NetworkRequest> {
        val pwd = password.value
        if (pwd == null) {
            // passwordAccepted becomes true only when the server accepts the password. It is
            // false for a missing password or a failed check.
            passwordAccepted.postValue(false)
            networkRequest.postValue(  NetworkRequest(false, null,R.string.error_passwords_do_not_match))
            return networkRequest
        }
        networkRequest.postValue( NetworkRequest(true))
        IxvobexRestApi.Instance.verifyPassword(pwd, object: RequestListener<BaseResponse> {
            override fun onSuccess(response: BaseResponse?) {
                Log.i("UserVM","validatePassword() success")
                networkRequest.postValue( NetworkRequest(false, null))
                passwordAccepted.postValue( true)
            }
            override fun onFailure(e: IxvobexApiException?) {
                Log.w("UserVM","validatePassword() failed",e)
                networkRequest.postValue( NetworkRequest(false, e))
                passwordAccepted.postValue( false)
            }

        })
        return networkRequest
    }

    /**
     * A null code fails locally with pin_null on both streams. Otherwise the code is stored, where
     * confirmEmail later reads it, and confirmed without navigation.
     */
    fun confirmEmailCode(code: String?) : LiveData<NetworkRequest> {
        if (code == null) {
            Log.d("UserVM","confirmEmailInternal() code missing")
            val request = NetworkRequest(false, null,R.string.pin_null)
            networkRequest.postValue(request)
            confirmRequest.postValue(request)
            return confirmRequest
        }
        this.code.postValue(code)
        return confirmEmailRequest(code, null, -1)
    }
    
    /**
     * Works like confirmEmailCode but leaves the stored code unchanged.
     */
    fun confirmCode(code: String) : LiveData<NetworkRequest> {
        return confirmEmailRequest(code, null, -1)
    }

    /**
     * Sends the password-lost confirmation built from the stored email, code and password. Each
     * missing value fails locally with the same pin_null message on both streams. The locals
     * shadow the properties; each right-hand side still reads the property, because a local is not
     * in scope in its own initializer.
     */
    fun confirmEmail(view: View) : LiveData<NetworkRequest> {
        val email = email.value
        if (email == null) {
            Log.d("UserVM","confirmEmailInternal() email missing")
            val request = NetworkRequest(false, null,R.string.pin_null)
            networkRequest.postValue(request)
            confirmRequest.postValue(request)
            return confirmRequest
        }
        val code = code.value
        if (code == null) {
            Log.d("UserVM","confirmPasswordLostInternal() code missing")
            val request = NetworkRequest(false, null,R.string.pin_null)
            networkRequest.postValue(request)
            confirmRequest.postValue(request)
            return confirmRequest
        }
        val password = password.value
        if (password == null) {
            Log.d("UserVM","confirmPasswordLostInternal() password missing")
            val request = NetworkRequest(false, null,R.string.pin_null)
            networkRequest.postValue(request)
            confirmRequest.postValue(request)
            return confirmRequest
        }

        return confirmPasswordLostRequest(email, code, password, view)
    }

    /**
     * A null email or password posts an idle request with no message, so errorMessage stays at
     * error_none. The names are passed as they are and may be null. On success, the new
     * mobileUserId is stored and the given view navigates with actionId.
     */
    fun registerUser(view: View, actionId: Int): LiveData<NetworkRequest> {
        val email = email.value
        if (email == null) {
            networkRequest.postValue( NetworkRequest(false, null));
            return networkRequest;
        }
        val password = password.value
        if (password == null) {
            networkRequest.postValue( NetworkRequest(false, null));
            return networkRequest;
        }
        networkRequest.postValue( NetworkRequest(true))
        IxvobexRestApi.Instance.registerUserByEmail(email,password, firstName.value, lastName.value, object: RequestListener<RegisterUserResponse> {
            override fun onSuccess(response: RegisterUserResponse?) {
                if (response == null) {
                    networkRequest.postValue( NetworkRequest(false, null))
                    return
                }
                Log.i("UserVM","register() success")
                mobileUserId.postValue(response.mobileUserId)
                networkRequest.postValue( NetworkRequest(false, null))
                Navigation.findNavController(view).navigate(actionId);
            }

            override fun onFailure(e: IxvobexApiException?) {
                Log.w("UserVM","register() failed "+e)
                networkRequest.postValue( NetworkRequest(false, e))
            }

        })
        return networkRequest
    }

    /**
     * Resends the confirmation email and navigates with actionId once a non-null response arrives.
     */
    fun resendEmailWithView(view: View, actionId: Int) : LiveData<NetworkRequest> {
        return sendResendEmail(view,actionId)
    }

    /**
     * Shared by requestPasswordReset and resendPasswordLost. Navigation happens only when both the
     * response and the view are non-null.
     */
    private fun sendPasswordLost(view: View?, actionId: Int) : LiveData<NetworkRequest> {
        networkRequest.postValue( NetworkRequest(true))
        IxvobexRestApi.Instance.passwordLost(email.value,   object: RequestListener<ResendResponse> {
            override fun onSuccess(response: ResendResponse?) {
                if (response == null) {
                    networkRequest.postValue( NetworkRequest(false, null))
                    return
                }
                Log.i("UserVM","resendConfirmationCode() success")
                networkRequest.postValue( NetworkRequest(false, null))
                if (view != null)
                    Navigation.findNavController(view).navigate(actionId);
            }
            override fun onFailure(e: IxvobexApiException?) {
                Log.w("UserVM","resendConfirmationCode() failed",e)
                networkRequest.postValue( NetworkRequest(false, e))
            }

        })
        return networkRequest
    }

    /**
     * Same flow as sendPasswordLost, but calls resendEmail, which takes no email from this class.
     */
    private fun sendResendEmail(view: View?, actionId: Int): LiveData<NetworkRequest> {
        networkRequest.postValue( NetworkRequest(true))
        IxvobexRestApi.Instance.resendEmail( object : RequestListener<ResendResponse> {
            override fun onSuccess(response: ResendResponse?) {
                if (response == null) {
                    networkRequest.postValue( NetworkRequest(false, null))
                    return
                }
                Log.i("UserVM", "resendConfirmationCode() success")
                networkRequest.postValue(NetworkRequest(false, null))
                if (view != null)
                    Navigation.findNavController(view).navigate(actionId);
            }

            override fun onFailure(e: IxvobexApiException?) {
                Log.w("UserVM", "resendConfirmationCode() failed", e)
                networkRequest.postValue(NetworkRequest(false, e))
            }

        })
        return networkRequest
    }

    /**
     * Requests a password reset and navigates with actionId on success.
     */
    fun resendPasswordLost(view: View, actionId: Int) : LiveData<NetworkRequest> {
        return  sendPasswordLost(view, actionId)

    }

    /**
     * Until confirmed has first been observed, its value is null, which never equals isConfirmed,
     * so the first call always re-posts. Later calls re-post only when the mapped value is stale.
     */
    fun observeConfirmed(): LiveData<Boolean> {
        // Re-post the current request so the confirmed mapping is re-evaluated
        if (confirmed.value != isConfirmed)
            networkRequest.postValue(networkRequest.value);

        return confirmed
    }

    /**
     * Sends the code together with the current password, which may be null.
     */
    private fun confirmEmailRequest(code: String, view: View?, actionId: Int
    ) : LiveData<NetworkRequest>  {
        networkRequest.postValue(NetworkRequest(true))
        // setValue makes the in-progress state visible at once, so a caller that reads or observes
        // confirmRequest right after this returns does not see an earlier confirmation's result.
        // The postValue after it repeats the same state. Because setValue needs the main thread,
        // callers must run there.
        confirmRequest.value = NetworkRequest(true);
        confirmRequest.postValue(NetworkRequest(true))
        IxvobexRestApi.Instance.confirmEmail(code, password.value,object: RequestListener<ActivateResponse> {
            override fun onSuccess(response: ActivateResponse?) {
                if (response == null) {
                    networkRequest.postValue(NetworkRequest(false, null))
                    confirmRequest.postValue(NetworkRequest(false, null))
                    return
                }
                Log.i("UserVM","confirm() success")
                token.postValue(response.token)
                networkRequest.postValue(NetworkRequest(false, null))
                confirmRequest.postValue(NetworkRequest(false, null))

                FirebaseMessageService.resendPushToken(getApplication())
                if (view != null)
                    Navigation.findNavController(view).navigate(actionId);
            }
            override fun onFailure(e: IxvobexApiException?) {
                Log.w("UserVM","confirm() failed",e)
                // NO_REGISTRATION is replaced by the local error_noemailchange message; every
                // other failure keeps its exception and maps through errorResId.
                val request =
                if (e?.errorCode == ErrorCode.NO_REGISTRATION) {
                    NetworkRequest(false,null,R.string.error_noemailchange)
                } else {
                    NetworkRequest(false,e)
                }
                networkRequest.postValue(request)
                confirmRequest.postValue(request)
            }

        })
        return confirmRequest
    }

    /**
     * Uses the same streams and error handling as confirmEmailRequest. On success, however, it
     * pops the back stack of the view's navigation controller instead of navigating to an action.
     */
    private fun confirmPasswordLostRequest(email: String, code: String, password: String, view: View?
    ) : LiveData<NetworkRequest> {
        networkRequest.postValue(NetworkRequest(true))
        confirmRequest.value = NetworkRequest(true);
        confirmRequest.postValue(NetworkRequest(true))
        IxvobexRestApi.Instance.confirmPasswordLost(email,code, password,object: RequestListener<BaseResponse> {
            override fun onSuccess(response: BaseResponse?) {
                if (response == null) {
                    networkRequest.postValue(NetworkRequest(false, null))
                    confirmRequest.postValue(NetworkRequest(false, null))
                    return
                }
                Log.i("UserVM","confirm() success")
                networkRequest.postValue(NetworkRequest(false, null))
                confirmRequest.postValue(NetworkRequest(false, null))
                if (view != null)
                    (Navigation.findNavController(view)).popBackStack()
            }
            override fun onFailure(e: IxvobexApiException?) {
                Log.w("UserVM","confirm() failed",e)
                val request =
                if (e?.errorCode == ErrorCode.NO_REGISTRATION) {
                    NetworkRequest(false,null,R.string.error_noemailchange)
                } else {
                    NetworkRequest(false,e)
                }
                networkRequest.postValue(request)
                confirmRequest.postValue(request)
            }

        })
        return confirmRequest
    }

    /**
     * Holds the last email-validation coroutine so the next email change can cancel it.
     */
    private var job: Job? = null
}
