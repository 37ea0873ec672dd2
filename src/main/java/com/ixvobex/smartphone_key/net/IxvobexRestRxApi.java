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

import i.e_2;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.OkHttpClient;

/**
 * Same operations as IxvobexRestApi, but each method returns the e_2 from MobileRxApi or AuthRxApi
 * instead of taking a listener. The only Retrofit objects are the local ones in the two client
 * callbacks.
 */
public final class IxvobexRestRxApi extends Api {
	@Keep
	public static final IxvobexRestRxApi Instance = new IxvobexRestRxApi();

	/**
	 * Both stay null until the client callbacks have run, and no method checks for that.
	 */
	private MobileRxApi mobileApi;
	private AuthRxApi authApi;

	private IxvobexRestRxApi() { }

	/**
	 * True only after both onPlainClient and onAuthenticatedClient have run.
	 */
	public boolean isInitialized() {
		return mobileApi != null && authApi != null;
	}

	@Keep
	public e_2<AddReservationResponse> addReservation(final String lockUuid, final Date date) {
		final AddReservationRequest request = RequestFactory.buildAddReservationRequest(lockUuid, date);

		return mobileApi.createMapping(request);
	}

	@Override
	protected void onAuthenticatedClient(OkHttpClient authenticatedClient) {
		// RxCallAdapterFactory is added so the interface methods may return e_2 rather than Call.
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
	public e_2<BaseResponse> changePassword(final String oldPassword,
											final String newPassword) {
		final ChangePasswordRequest request = RequestFactory.buildChangePasswordRequest(oldPassword, newPassword);
		return mobileApi.changePassword(request);
	}

	@Keep
	public e_2<ActivateResponse> confirmEmail(final String activationCode) {
		// Overload without a PIN: passes null as activationPin.
		return confirmEmail(activationCode, null);
	}

	@Keep
	public e_2<BaseResponse> confirmPasswordLost(final String email,
												 final String activationPin,
												 final String newPassword) {
		final ConfirmPasswordLostRequest request = RequestFactory.buildConfirmPasswordLostRequest(email, activationPin, newPassword);
		return authApi.confirmPasswordLost(request);
	}

	@Keep
	public e_2<ActivateResponse> confirmPhone(String activationCode) {
		final ActivateRequest request = RequestFactory.buildActivateRequest(activationCode, null);

		// handleConfirmPhoneSuccess stores the token from the response.
		return authApi.activate(request).a(this::handleConfirmPhoneSuccess);
	}

	@Keep
	public e_2<BaseResponse> deleteMobileDevices(final UUID uuid) {
		return mobileApi.deleteMobileDevice(uuid.toString());
	}

	@Keep
	public e_2<BaseResponse> deleteMobileUser() {
		return mobileApi.deleteMobileUser();
	}

	@Keep
	public e_2<GetMessagesResponse> getMessages() {
		return mobileApi.getMessages();
	}

	@Keep
	public e_2<GetMobileDevicesResponse> getMobileDevices() {
		return mobileApi.getMobileDevices();
	}

	@Keep
	public e_2<GetMobileUserResponse> getMobileUser() {
		return mobileApi.getMobileUser();
	}

	@Keep
	public e_2<GetReservationsResponse> getReservations() {
		return mobileApi.getReservations();
	}

	@Keep
	public e_2<ResendResponse> passwordLost(final String email) {
		final PasswordLostRequest request = RequestFactory.buildPasswordLostRequest(email);
		return authApi.passwordLost(request);
	}

	@Keep
	public e_2<ReadMessageResponse> readMessage(int messageId) {
		return mobileApi.markMessageRead(messageId);
	}

	@Keep
	public e_2<ActivateResponse> registerExistingUser(final String email, final String password) {
		final LoginRequest request = RequestFactory.buildLoginRequest(email, password);

		// handleLoginError turns UUID_DUPLICATE into a fresh registerExistingUser call. That call
		// carries its own error and success handlers.
		return authApi.login(request)
				.d(error -> handleLoginError(email, password, error))
				.a(this::handleLoginSuccess);
	}

	@Keep
	public e_2<RegisterUserResponse> registerUserByEmail(final String name, final String email, final String password, final String phone) {
		final RegisterRequest request = RequestFactory.buildRegisterRequest(name, password, phone);

		// The duplicate-UUID retry calls this same four-argument overload. The name is saved
		// through saveRegisterData.
		return authApi.register(request)
				.d(error -> handleRegisterEmailError(name, email, password, phone, error))
				.a(response -> saveRegisterData(name, response));
	}

	@Deprecated
	@Keep
	public e_2<RegisterUserResponse> registerUserByPhone(final String name, final String phone, final String password) {
		final RegisterRequest request = RequestFactory.buildPhoneRegisterRequest(name, phone, password);

		return authApi.register(request)
				.a(response -> savePhoneRegisterData(name, response))
				.d(error -> handlePhoneRegisterError(name, phone, password, error));
	}

	@Keep
	public e_2<ResendResponse> resendPasswordLostEmail() {
		final ResendEmailRequest request = RequestFactory.buildResendEmailRequest();
		return authApi.resendPasswordLostEmail(request);
	}

	@Keep
	public e_2<ResendResponse> resendPinForEmail() {
		final ResendEmailRequest request = RequestFactory.buildResendEmailRequest();
		return authApi.resendEmail(request);
	}

	@Keep
	public e_2<ResendResponse> resendPinForNumber() {
		final ResendSMSRequest request = RequestFactory.buildResendSmsRequest();

		return authApi.resendSms(request);
	}

	@Keep
	public e_2<ShareKeyResponse> shareKeyByEmail(final int deviceId, final String email) {
		final ShareKeyRequest request = RequestFactory.buildEmailShareKeyRequest(deviceId, email);

		return mobileApi.shareKey(request);
	}

	@Keep
	public e_2<ShareKeyResponse> shareKeyByPhone(final int deviceId, final String phone) {
		final ShareKeyRequest request = RequestFactory.buildPhoneShareKeyRequest(deviceId, phone);

		return mobileApi.shareKey(request);
	}

	@Keep
	public e_2<BaseResponse> updatePushToken(final String newPushToken) {
		final UpdatePushTokenRequest request = RequestFactory.buildUpdatePushTokenRequest(newPushToken);
		return mobileApi.updatePushToken(request);
	}

	@Keep
	public e_2<BaseResponse> updateUserEmail(final String newEmail) {
		final UpdateEmailRequest request = RequestFactory.buildUpdateEmailRequest(newEmail);
		return mobileApi.updateEmail(request);
	}

	@Keep
	public e_2<BaseResponse> updateUserName(final String firstName, final String lastName) {
		final UpdateNameRequest request = RequestFactory.buildUpdateNameRequest(firstName, lastName);
		return mobileApi.updateName(request);
	}

	@Keep
	public e_2<BaseResponse> verifyPassword(final String currentPassword) {
		final VerifyPasswordRequest request = RequestFactory.buildVerifyPasswordRequest(currentPassword);
		return mobileApi.verifyPassword(request);
	}

	// On a duplicate device UUID, reset it and repeat the registration; otherwise pass the error on
	private e_2 handleRegisterEmailError(final String name,
										 final String email,
										 final String password,
										 final String phone,
										 Throwable error) {
		if (((IxvobexApiException)error).getErrorCode() == ErrorCode.UUID_DUPLICATE) {
			SDKDataStore.getInstance().resetUUID();
			return registerUserByEmail(name, email, password, phone);
		}

		// Errors other than UUID_DUPLICATE are handed to e_2.a unchanged.
		return e_2.a(error);
	}

	/**
	 * Package-private. Returns the e_2 from mobileApi as it is.
	 */
	e_2<SendLogResponse> sendLogs(List<LogEvent> events) {
		return mobileApi.sendLogs(events);
	}

	@Keep
	public e_2<ActivateResponse> confirmEmail(final String activationCode, final String activationPin) {
		final ActivateRequest request = RequestFactory.buildActivateRequest(activationCode, activationPin);

		return authApi.confirmEmail(request)
				.a(this::handleConfirmEmailSuccess);
	}

	/**
	 * The response is not used. Only the name is stored, which is what isRegistered() reads.
	 */
	private static void savePhoneRegisterData(String name, RegisterUserResponse response) {
		SDKDataStore.getInstance().setRegisterData(name);
	}

	/**
	 * Stores the token from a successful login.
	 */
	private void handleLoginSuccess(ActivateResponse response) {
		storeToken(response.getToken());
	}

	@Keep
	public e_2<RegisterUserResponse> registerUserByEmail(final String name, final String email, final String password) {
		final RegisterRequest request = RequestFactory.buildRegisterRequest(name, email, password);

		return authApi.register(request)
				.d(error -> handleRegisterEmailError(name, email, password, error))
				.a(response -> saveEmailRegisterData(name, response));
	}

	/**
	 * Same duplicate-UUID rule as the email variant, retrying registerUserByPhone with the same
	 * arguments.
	 */
	private e_2 handlePhoneRegisterError(String name, String phone, String password, Throwable error) {
		if (((IxvobexApiException)error).getErrorCode() == ErrorCode.UUID_DUPLICATE) {
			SDKDataStore.getInstance().resetUUID();
			return registerUserByPhone(name, phone, password);
		}

		return e_2.a(error);
	}

	private static void saveEmailRegisterData(String name, RegisterUserResponse response) {
		SDKDataStore.getInstance().setRegisterData(name);
	}

	private static void saveRegisterData(String name, RegisterUserResponse response) {
		SDKDataStore.getInstance().setRegisterData(name);
	}

	/**
	 * On UUID_DUPLICATE the login is repeated after resetUUID. Any other error goes to e_2.a.
	 */
	private e_2 handleLoginError(final String email, final String password, Throwable error) {
		if (((IxvobexApiException)error).getErrorCode() == ErrorCode.UUID_DUPLICATE) {
			SDKDataStore.getInstance().resetUUID();
			return registerExistingUser(email, password);
		}

		return e_2.a(error);
	}

	private void handleConfirmPhoneSuccess(ActivateResponse response) {
		storeToken(response.getToken());
	}

	/**
	 * The three-argument variant retries the three-argument registerUserByEmail, never the
	 * overload with a phone.
	 */
	private e_2 handleRegisterEmailError(final String name, final String email, final String password, Throwable error) {
		if (((IxvobexApiException)error).getErrorCode() == ErrorCode.UUID_DUPLICATE) {
			SDKDataStore.getInstance().resetUUID();
			return registerUserByEmail(name, email, password);
		}

		return e_2.a(error);
	}

	private void handleConfirmEmailSuccess(ActivateResponse response) {
		storeToken(response.getToken());
	}
}
