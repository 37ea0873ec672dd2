/*
 * Gives the SDK calls as rx Observables that the caller subscribes to, in place of listeners. The
 * two API fields are filled by Api's client callbacks, each through a Retrofit built with the Rx
 * call adapter. Side effects ride on each chain. doOnNext stores the token after login and
 * confirmation, or the register data after registration, before the value reaches the subscriber.
 * For login and registration, onErrorResumeNext turns a UUID_DUPLICATE error into resetUUID
 * followed by a fresh call of the same method, and passes any other error on.
 */
package com.ixvobex.smartphone_key.net;

import androidx.annotation.Keep;

import com.ixvobex.smartphone_key.net.model.ErrorCode;
import com.ixvobex.smartphone_key.net.model.LogEvent;
import com.ixvobex.smartphone_key.net.request.ActivateRequest;
import com.ixvobex.smartphone_key.net.request.AddReservationRequest;
import com.ixvobex.smartphone_key.net.request.ChangePasswordRequest;
import com.ixvobex.smartphone_key.net.request.ConfirmPasswordLostRequest;
import com.ixvobex.smartphone_key.net.request.LoginRequest;
import com.ixvobex.smartphone_key.net.request.PasswordLostRequest;
import com.ixvobex.smartphone_key.net.request.RegisterRequest;
import com.ixvobex.smartphone_key.net.request.ResendEmailRequest;
import com.ixvobex.smartphone_key.net.request.ResendSMSRequest;
import com.ixvobex.smartphone_key.net.request.ShareKeyRequest;
import com.ixvobex.smartphone_key.net.request.UpdateEmailRequest;
import com.ixvobex.smartphone_key.net.request.UpdateNameRequest;
import com.ixvobex.smartphone_key.net.request.UpdatePushTokenRequest;
import com.ixvobex.smartphone_key.net.request.VerifyPasswordRequest;
import com.ixvobex.smartphone_key.net.response.ActivateResponse;
import com.ixvobex.smartphone_key.net.response.AddReservationResponse;
import com.ixvobex.smartphone_key.net.response.BaseResponse;
import com.ixvobex.smartphone_key.net.response.GetMessagesResponse;
import com.ixvobex.smartphone_key.net.response.GetMobileDevicesResponse;
import com.ixvobex.smartphone_key.net.response.GetMobileUserResponse;
import com.ixvobex.smartphone_key.net.response.GetReservationsResponse;
import com.ixvobex.smartphone_key.net.response.ReadMessageResponse;
import com.ixvobex.smartphone_key.net.response.RegisterUserResponse;
import com.ixvobex.smartphone_key.net.response.ResendResponse;
import com.ixvobex.smartphone_key.net.response.SendLogResponse;
import com.ixvobex.smartphone_key.net.response.ShareKeyResponse;

import rx.Observable;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.OkHttpClient;

/**
 * Same operations as IxvobexRestApi, but each method returns the Observable from MobileRxApi or AuthRxApi
 * instead of taking a listener. The only Retrofit objects are the local ones in the two client
 * callbacks.
 */
public final class IxvobexRestRxApi extends Api {
	@Keep
	public static final IxvobexRestRxApi Instance = new IxvobexRestRxApi();

	/**
	 * Both fields are null until the matching client callback runs. The public methods dereference
	 * them without a check, so isInitialized must be true first.
	 */
	private MobileRxApi mobileApi;
	private AuthRxApi authApi;

	private IxvobexRestRxApi() { }

	public boolean isInitialized() {
		return mobileApi != null && authApi != null;
	}

	@Keep
	public Observable<AddReservationResponse> addReservation(final String lockUuid, final Date date) {
		// The body is built from the lock UUID and the date, and the Observable comes straight
		// from MobileRxApi's createMapping.
		final AddReservationRequest request = RequestFactory.buildAddReservationRequest(lockUuid, date);

		return mobileApi.createMapping(request);
	}

	@Override
	protected void onAuthenticatedClient(OkHttpClient authenticatedClient) {
		// RxCallAdapterFactory is added so the interface methods may return Observable rather than Call.
		// Without it, Retrofit rejects those methods.
		this.authApi = createRetrofitBuilder(authenticatedClient)
				.addCallAdapterFactory(RxCallAdapterFactory.create())
				.build()
				.create(AuthRxApi.class);
	}

	@Override
	protected void onPlainClient(OkHttpClient plainClient) {
		this.mobileApi = createRetrofitBuilder(plainClient)
				.addCallAdapterFactory(RxCallAdapterFactory.create())
				.build()
				.create(MobileRxApi.class);
	}

	@Keep
	public Observable<BaseResponse> changePassword(final String oldPassword,
											final String newPassword) {
		// Both passwords go into one body that is sent through MobileRxApi.
		final ChangePasswordRequest request = RequestFactory.buildChangePasswordRequest(oldPassword, newPassword);
		return mobileApi.changePassword(request);
	}

	@Keep
	public Observable<ActivateResponse> confirmEmail(final String activationCode) {
		// Delegates to the two-argument overload with a null pin.
		return confirmEmail(activationCode, null);
	}

	@Keep
	public Observable<BaseResponse> confirmPasswordLost(final String email,
												 final String activationPin,
												 final String newPassword) {
		// The e-mail, the recovery pin and the new password go to AuthRxApi in one request.
		final ConfirmPasswordLostRequest request = RequestFactory.buildConfirmPasswordLostRequest(email, activationPin, newPassword);
		return authApi.confirmPasswordLost(request);
	}

	@Keep
	public Observable<ActivateResponse> confirmPhone(String activationCode) {
		// The request is built as in confirmEmail with a null pin, but it goes to the activate
		// endpoint.
		final ActivateRequest request = RequestFactory.buildActivateRequest(activationCode, null);

		// handleConfirmPhoneSuccess runs on each emitted response before the subscriber gets it.
		// An error skips it.
		return authApi.activate(request).doOnNext(this::handleConfirmPhoneSuccess);
	}

	@Keep
	public Observable<BaseResponse> deleteMobileDevices(final UUID uuid) {
		// uuid must be non-null, because it is sent in its canonical string form.
		return mobileApi.deleteMobileDevice(uuid.toString());
	}

	@Keep
	public Observable<BaseResponse> deleteMobileUser() {
		return mobileApi.deleteMobileUser();
	}

	@Keep
	public Observable<GetMessagesResponse> getMessages() {
		return mobileApi.getMessages();
	}

	@Keep
	public Observable<GetMobileDevicesResponse> getMobileDevices() {
		return mobileApi.getMobileDevices();
	}

	@Keep
	public Observable<GetMobileUserResponse> getMobileUser() {
		return mobileApi.getMobileUser();
	}

	@Keep
	public Observable<GetReservationsResponse> getReservations() {
		return mobileApi.getReservations();
	}

	@Keep
	public Observable<ResendResponse> passwordLost(final String email) {
		final PasswordLostRequest request = RequestFactory.buildPasswordLostRequest(email);
		// The e-mail goes to AuthRxApi's password-lost endpoint, and the result type is
		// ResendResponse.
		return authApi.passwordLost(request);
	}

	@Keep
	public Observable<ReadMessageResponse> readMessage(int messageId) {
		return mobileApi.markMessageRead(messageId);
	}

	@Keep
	public Observable<ActivateResponse> registerExistingUser(final String email, final String password) {
		final LoginRequest request = RequestFactory.buildLoginRequest(email, password);

		// onErrorResumeNext comes before doOnNext, so after a retry the inner call's doOnNext
		// stores the token and this outer one stores the same token again.
		return authApi.login(request)
				.onErrorResumeNext(error -> handleLoginError(email, password, error))
				.doOnNext(this::handleLoginSuccess);
	}

	@Keep
	public Observable<RegisterUserResponse> registerUserByEmail(final String email, final String password, final String firstName, final String lastName) {
		// The body holds the e-mail and both names.
		final RegisterRequest request = RequestFactory.buildRegisterRequest(email, firstName, lastName);

		// The duplicate-UUID retry calls this same four-argument overload. The e-mail is saved
		// through saveRegisterData.
		return authApi.register(request)
				.onErrorResumeNext(error -> handleRegisterEmailError(email, password, firstName, lastName, error))
				.doOnNext(response -> saveRegisterData(email, response));
	}

	@Deprecated
	@Keep
	public Observable<RegisterUserResponse> registerUserByPhone(final String name, final String phone, final String password) {
		// Here doOnNext comes before onErrorResumeNext. Each attempt therefore saves the name only
		// from its own success, and a retried success saves it once, through the inner chain.
		final RegisterRequest request = RequestFactory.buildPhoneRegisterRequest(phone, name, null);

		return authApi.register(request)
				.doOnNext(response -> savePhoneRegisterData(name, response))
				.onErrorResumeNext(error -> handlePhoneRegisterError(name, phone, password, error));
	}

	@Keep
	public Observable<ResendResponse> resendPasswordLostEmail() {
		final ResendEmailRequest request = RequestFactory.buildResendEmailRequest();
		// Uses the same argument-free body as resendPinForEmail but calls the password-lost resend
		// endpoint.
		return authApi.resendPasswordLostEmail(request);
	}

	@Keep
	public Observable<ResendResponse> resendPinForEmail() {
		final ResendEmailRequest request = RequestFactory.buildResendEmailRequest();
		// Asks AuthRxApi to resend the e-mail pin with a body built without arguments.
		return authApi.resendEmail(request);
	}

	@Keep
	public Observable<ResendResponse> resendPinForNumber() {
		// Asks AuthRxApi to resend the SMS pin with a body built without arguments.
		final ResendSMSRequest request = RequestFactory.buildResendSmsRequest();

		return authApi.resendSms(request);
	}

	@Keep
	public Observable<ShareKeyResponse> shareKeyByEmail(final int deviceId, final String email) {
		// deviceId selects the key to share, and the recipient is an e-mail address.
		final ShareKeyRequest request = RequestFactory.buildEmailShareKeyRequest(deviceId, email);

		return mobileApi.shareKey(request);
	}

	@Keep
	public Observable<ShareKeyResponse> shareKeyByPhone(final int deviceId, final String phone) {
		// Same shareKey endpoint as shareKeyByEmail, but the recipient is a phone number.
		final ShareKeyRequest request = RequestFactory.buildPhoneShareKeyRequest(deviceId, phone);

		return mobileApi.shareKey(request);
	}

	@Keep
	public Observable<BaseResponse> updatePushToken(final String newPushToken) {
		final UpdatePushTokenRequest request = RequestFactory.buildUpdatePushTokenRequest(newPushToken);
		// The new push token is wrapped in a body for MobileRxApi.
		return mobileApi.updatePushToken(request);
	}

	@Keep
	public Observable<BaseResponse> updateUserEmail(final String newEmail) {
		final UpdateEmailRequest request = RequestFactory.buildUpdateEmailRequest(newEmail);
		return mobileApi.updateEmail(request);
	}

	@Keep
	public Observable<BaseResponse> updateUserName(final String firstName, final String lastName) {
		final UpdateNameRequest request = RequestFactory.buildUpdateNameRequest(firstName, lastName);
		// Both names go into one update body.
		return mobileApi.updateName(request);
	}

	@Keep
	public Observable<BaseResponse> verifyPassword(final String currentPassword) {
		// Only the current password is sent.
		final VerifyPasswordRequest request = RequestFactory.buildVerifyPasswordRequest(currentPassword);
		return mobileApi.verifyPassword(request);
	}

	// On a duplicate device UUID, reset it and repeat the registration; otherwise pass the error on
	private Observable<RegisterUserResponse> handleRegisterEmailError(final String email,
										 final String password,
										 final String firstName,
										 final String lastName,
										 Throwable error) {
		// Reads the SDK error code from the error. On a match, the Observable returned here
		// replaces the failed one in the outer chain.
		if (((IxvobexApiException)error).getErrorCode() == ErrorCode.UUID_DUPLICATE) {
			SDKDataStore.getInstance().resetUUID();
			// The retry uses the four-argument registerUserByEmail, whose own chain repeats this
			// handling if the new UUID is also taken.
			return registerUserByEmail(email, password, firstName, lastName);
		}

		// Errors other than UUID_DUPLICATE are handed to Observable.error unchanged.
		return Observable.error(error);
	}

	/**
	 * Package-private. Returns the Observable from mobileApi as it is.
	 */
	Observable<SendLogResponse> sendLogs(List<LogEvent> events) {
		return mobileApi.sendLogs(events);
	}

	@Keep
	public Observable<ActivateResponse> confirmEmail(final String activationCode, final String activationPin) {
		final ActivateRequest request = RequestFactory.buildActivateRequest(activationCode, activationPin);

		// handleConfirmEmailSuccess stores the token before the subscriber sees the response.
		return authApi.confirmEmail(request)
				.doOnNext(this::handleConfirmEmailSuccess);
	}

	private static void savePhoneRegisterData(String name, RegisterUserResponse response) {
		// The name becomes the register data. The response is not read.
		SDKDataStore.getInstance().setRegisterData(name);
	}

	private void handleLoginSuccess(ActivateResponse response) {
		// Stores the login token. On a retried login this runs twice with the same token, once per
		// chain.
		storeToken(response.getToken());
	}

	@Keep
	public Observable<RegisterUserResponse> registerUserByEmail(final String name, final String email, final String password) {
		// The name is sent as the first name with a null last name, and the name, not the e-mail,
		// is saved as register data.
		final RegisterRequest request = RequestFactory.buildRegisterRequest(email, name, null);

		return authApi.register(request)
				.onErrorResumeNext(error -> handleRegisterEmailError(name, email, password, error))
				.doOnNext(response -> saveEmailRegisterData(name, response));
	}

	private Observable<RegisterUserResponse> handlePhoneRegisterError(String name, String phone, String password, Throwable error) {
		if (((IxvobexApiException)error).getErrorCode() == ErrorCode.UUID_DUPLICATE) {
			// The UUID is reset and the phone registration is repeated with the same name, phone
			// and password.
			SDKDataStore.getInstance().resetUUID();
			return registerUserByPhone(name, phone, password);
		}

		return Observable.error(error);
	}

	private static void saveEmailRegisterData(String name, RegisterUserResponse response) {
		// The first argument becomes the register data, as in saveRegisterData and
		// savePhoneRegisterData.
		SDKDataStore.getInstance().setRegisterData(name);
	}

	private static void saveRegisterData(String name, RegisterUserResponse response) {
		SDKDataStore.getInstance().setRegisterData(name);
	}

	/**
	 * On UUID_DUPLICATE the login is repeated after resetUUID. Any other error goes to Observable.error.
	 */
	private Observable<ActivateResponse> handleLoginError(final String email, final String password, Throwable error) {
		if (((IxvobexApiException)error).getErrorCode() == ErrorCode.UUID_DUPLICATE) {
			SDKDataStore.getInstance().resetUUID();
			// The new login Observable carries its own error and success handlers, so a further
			// duplicate is retried again.
			return registerExistingUser(email, password);
		}

		return Observable.error(error);
	}

	private void handleConfirmPhoneSuccess(ActivateResponse response) {
		// The token from the activate response goes to storeToken.
		storeToken(response.getToken());
	}

	private Observable<RegisterUserResponse> handleRegisterEmailError(final String name, final String email, final String password, Throwable error) {
		if (((IxvobexApiException)error).getErrorCode() == ErrorCode.UUID_DUPLICATE) {
			// The retry keeps the name, e-mail and password order of the three-argument overload.
			SDKDataStore.getInstance().resetUUID();
			return registerUserByEmail(name, email, password);
		}

		return Observable.error(error);
	}

	private void handleConfirmEmailSuccess(ActivateResponse response) {
		// The token from the confirmEmail response goes to storeToken.
		storeToken(response.getToken());
	}
}
