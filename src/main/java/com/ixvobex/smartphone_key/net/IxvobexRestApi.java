/*
 * Exposes the SDK's account, device, message, reservation and key-sharing calls as callback-style
 * methods on one singleton. Api hands this class two OkHttp clients. onPlainClient builds the
 * Retrofit and MobileApi used by most calls, and onAuthenticatedClient builds the Retrofit and
 * AuthApi used for login, registration, confirmation, password recovery and resends. Each request
 * method builds a body with RequestFactory, enqueues the Retrofit Call and passes the result to a
 * RequestCallback that wraps the caller's listener. Login and confirmation hand the returned token
 * to storeToken. Registration saves register data in SDKDataStore, and on a duplicate device UUID
 * it resets the UUID and sends the same request again.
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

import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class IxvobexRestApi extends Api {
	@Keep
	public static final IxvobexRestApi Instance = new IxvobexRestApi();

	/**
	 * Both API fields stay null until the matching client callback from Api has run.
	 */
	private MobileApi mobileApi;
	private AuthApi authApi;

	/**
	 * Each request passes one of these Retrofit objects to its RequestCallback along with the
	 * listener.
	 */
	private Retrofit mobileRetrofit;
	private Retrofit authRetrofit;

	private IxvobexRestApi() { }

	/**
	 * Request methods need this to be true, because they dereference mobileApi or authApi without
	 * a check.
	 */
	public boolean isInitialized() {
		return mobileApi != null && authApi != null;
	}

	@Keep
	public void addReservation(final String lockUuid, final Date date, final RequestListener<AddReservationResponse> listener) {
		// The body is built from the lock UUID and the date, then sent through MobileApi's
		// createMapping call.
		final AddReservationRequest request = RequestFactory.buildAddReservationRequest(lockUuid, date);
		final Call<AddReservationResponse> call = mobileApi.createMapping(request);
		call.enqueue(new RequestCallback<>(listener, mobileRetrofit));
	}

	@Override
	protected void onAuthenticatedClient(OkHttpClient authenticatedClient) {
		// Each call replaces the Retrofit and the AuthApi, so requests made after a new
		// authenticated client arrives use that client.
		authRetrofit = createRetrofitBuilder(authenticatedClient).build();
		authApi = authRetrofit.create(AuthApi.class);
	}

	@Override
	protected void onPlainClient(OkHttpClient plainClient) {
		// Each call replaces the Retrofit and the MobileApi, so requests made afterwards use the
		// latest plain client.
		mobileRetrofit = createRetrofitBuilder(plainClient).build();
		mobileApi = mobileRetrofit.create(MobileApi.class);
	}

	@Keep
	public void changePassword(final String oldPassword,
							   final String newPassword,
							   final RequestListener<BaseResponse> listener) {
		// The body carries the old and new password and is sent through MobileApi.
		final ChangePasswordRequest request = RequestFactory.buildChangePasswordRequest(oldPassword, newPassword);
		final Call<BaseResponse> call = mobileApi.changePassword(request);
		call.enqueue(new RequestCallback<>(listener, authRetrofit));
	}

	@Keep
	public void confirmEmail(final String activationCode, final RequestListener<ActivateResponse> listener) {
		// The one-argument form delegates to the two-argument overload with a null activation pin.
		confirmEmail(activationCode, null, listener);
	}

	@Keep
	public void confirmPasswordLost(final String email,
									final String activationPin,
									final String newPassword,
									final RequestListener<BaseResponse> listener) {
		// The e-mail, the pin received for recovery and the new password go to AuthApi in one
		// request.
		final ConfirmPasswordLostRequest request = RequestFactory.buildConfirmPasswordLostRequest(email, activationPin, newPassword);
		final Call<BaseResponse> call = authApi.confirmPasswordLost(request);
		call.enqueue(new RequestCallback<BaseResponse>(listener, authRetrofit) {
			@Override
			public void handleSuccess(BaseResponse response) {
				super.handleSuccess(response);
			}
		});
	}

	@Deprecated
	@Keep
	public void confirmPhone(String activationCode, final RequestListener<ActivateResponse> listener) {
		// The request is built the same way as confirmEmail's with a null pin, but it goes to
		// AuthApi's activate endpoint.
		final ActivateRequest request = RequestFactory.buildActivateRequest(activationCode, null);
		final Call<ActivateResponse> call = authApi.activate(request);

		call.enqueue(new RequestCallback<ActivateResponse>(listener, authRetrofit) {
			@Override
			public void handleSuccess(ActivateResponse response) {
				// storeToken runs before super.handleSuccess passes the response on, so the token
				// is handled before the listener hears of success.
				storeToken(response.getToken());
				super.handleSuccess(response);
			}
		});
	}

	@Keep
	public void deleteMobileDevices(final UUID uuid, final RequestListener<BaseResponse> listener) {
		// uuid must be non-null, because it is sent in its canonical string form.
		final Call<BaseResponse> call = mobileApi.deleteMobileDevice(uuid.toString());
		call.enqueue(new RequestCallback<>(listener, mobileRetrofit));
	}

	@Keep
	public void deleteMobileUser(final RequestListener<BaseResponse> listener) {
		final Call<BaseResponse> call = mobileApi.deleteMobileUser();
		call.enqueue(new RequestCallback<>(listener, mobileRetrofit));
	}

	@Keep
	public void getMessages(final RequestListener<GetMessagesResponse> listener) {
		final Call<GetMessagesResponse> call = mobileApi.getMessages();
		call.enqueue(new RequestCallback<>(listener, mobileRetrofit));
	}

	@Keep
	public void getMobileDevices(final RequestListener<GetMobileDevicesResponse> listener) {
		final Call<GetMobileDevicesResponse> call = mobileApi.getMobileDevices();
		call.enqueue(new RequestCallback<>(listener, mobileRetrofit));
	}

	@Keep
	public void getMobileUser(final RequestListener<GetMobileUserResponse> listener) {
		final Call<GetMobileUserResponse> call = mobileApi.getMobileUser();
		call.enqueue(new RequestCallback<>(listener, mobileRetrofit));
	}

	@Keep
	public String getRegisterData(){
		// Returns "" when nothing is stored. SDKDataStore.init must have run first, since
		// getInstance returns null until it does.
		return SDKDataStore.getInstance().getRegisterData();
	}

	@Keep
	public void getReservations(final RequestListener<GetReservationsResponse> listener) {
		final Call<GetReservationsResponse> call = mobileApi.getReservations();
		call.enqueue(new RequestCallback<>(listener, mobileRetrofit));
	}

	@Keep
	public boolean isConfirmed() {
		// Confirmed means a non-empty auth token is stored. The store's default for a missing
		// token is "", so a fresh install reports false.
		return !SDKDataStore.getInstance().getAuthToken().isEmpty();
	}

	@Keep
	public boolean isRegistered() {
		// Registered means register data is stored. clearData sets it back to "", after which this
		// returns false again.
		return !SDKDataStore.getInstance().getRegisterData().isEmpty();
	}

	@Keep
	public void passwordLost(final String email, final RequestListener<ResendResponse> listener) {
		final PasswordLostRequest request = RequestFactory.buildPasswordLostRequest(email);
		// The e-mail goes to AuthApi's password-lost endpoint, and the answer is a ResendResponse,
		// like the one the resend calls return.
		final Call<ResendResponse> call = authApi.passwordLost(request);
		call.enqueue(new RequestCallback<>(listener, mobileRetrofit));
	}

	@Keep
	public void readMessage(int messageId, final RequestListener<ReadMessageResponse> listener) {
		// The id is passed unchanged to MobileApi's markMessageRead call.
		final Call<ReadMessageResponse> call = mobileApi.markMessageRead(messageId);
		call.enqueue(new RequestCallback<>(listener, mobileRetrofit));
	}

	@Keep
	public void registerExistingUser(final String email, final String password, final RequestListener<ActivateResponse> listener) {
		// The login body holds only the e-mail and the password.
		final LoginRequest request = RequestFactory.buildLoginRequest(email, password);
		final Call<ActivateResponse> call = authApi.login(request);

		call.enqueue(new RequestCallback<ActivateResponse>(listener, authRetrofit) {
			@Override
			public void handleFailure(IxvobexApiException error) {
				// The device UUID is already taken: drop it and retry with a fresh one
				if (error.getErrorCode() == ErrorCode.UUID_DUPLICATE) {
					// resetUUID empties the saved app UUID, so the next getOrCreateAppUuid call
					// creates a new one. The listener is not told about the duplicate and hears
					// only from the retried call.
					SDKDataStore.getInstance().resetUUID();
					registerExistingUser(email, password, listener);
				} else {
					super.handleFailure(error);
				}
			}

			@Override
			public void handleSuccess(ActivateResponse response) {
				// The token goes to storeToken before the base handler passes the response on.
				storeToken(response.getToken());
				super.handleSuccess(response);
			}
		});
	}

	@Keep
	public void registerUserByEmail(final String email, final String password, final String firstName, final String lastName, final RequestListener<RegisterUserResponse> listener) {
		// The body is built from the e-mail and both names.
		final RegisterRequest request = RequestFactory.buildRegisterRequest(email, firstName, lastName);
		final Call<RegisterUserResponse> call = authApi.register(request);

		call.enqueue(new RequestCallback<RegisterUserResponse>(listener, authRetrofit) {
			@Override
			public void handleSuccess(RegisterUserResponse response) {
				super.handleSuccess(response);

				// The e-mail is stored only on success. A failure, including one that ends a retry
				// chain, leaves the register data unchanged.
				SDKDataStore.getInstance().setRegisterData(email);
			}

			@Override
			public void handleFailure(IxvobexApiException error) {
				if (error.getErrorCode() == ErrorCode.UUID_DUPLICATE) {
					// The retry calls this same five-argument overload with the same listener.
					// Each further duplicate therefore triggers one more reset and one more
					// attempt.
					SDKDataStore.getInstance().resetUUID();
					registerUserByEmail(email, password, firstName, lastName, listener);
				} else {
					super.handleFailure(error);
				}
			}
		});
	}

	@Deprecated
	@Keep
	public void registerUserByPhone(final String name, final String phone, final String password, final RequestListener<RegisterUserResponse> listener) {
		// The phone number goes first and the name second into the phone request builder, and the
		// third value is null.
		final RegisterRequest request = RequestFactory.buildPhoneRegisterRequest(phone, name, null);
		final Call<RegisterUserResponse> call = authApi.register(request);

		call.enqueue(new RequestCallback<RegisterUserResponse>(listener, authRetrofit) {
			@Override
			public void handleSuccess(RegisterUserResponse response) {
				super.handleSuccess(response);

				// The name, not the phone number, becomes the register data that isRegistered and
				// getMobileUserId read.
				SDKDataStore.getInstance().setRegisterData(name);
			}

			@Override
			public void handleFailure(IxvobexApiException error) {
				if (error.getErrorCode() == ErrorCode.UUID_DUPLICATE) {
					// On a duplicate, the UUID is reset and the phone registration is sent again
					// with the same arguments and listener.
					SDKDataStore.getInstance().resetUUID();
					registerUserByPhone(name, phone, password, listener);
				} else {
					super.handleFailure(error);
				}
			}
		});
	}

	@Keep
	public void resendEmail(final RequestListener<ResendResponse> listener) {
		// The resend body takes no arguments, so RequestFactory alone decides its content.
		final ResendEmailRequest request = RequestFactory.buildResendEmailRequest();
		final Call<ResendResponse> call = authApi.resendEmail(request);
		call.enqueue(new RequestCallback<>(listener, mobileRetrofit));
	}

	@Keep
	public void resendPasswordLostEmail(final RequestListener<ResendResponse> listener) {
		final ResendEmailRequest request = RequestFactory.buildResendEmailRequest();
		// Uses the same body as resendEmail but calls AuthApi's password-lost resend endpoint.
		final Call<ResendResponse> call = authApi.resendPasswordLostEmail(request);
		call.enqueue(new RequestCallback<>(listener, mobileRetrofit));
	}

	@Keep
	public void resendPin(final RequestListener<ResendResponse> listener) {
		// Asks AuthApi to send the SMS pin again, using a body built without arguments.
		final ResendSMSRequest request = RequestFactory.buildResendSmsRequest();
		final Call<ResendResponse> call = authApi.resendSms(request);
		call.enqueue(new RequestCallback<>(listener, mobileRetrofit));
	}

	@Keep
	public void shareKeyByEmail(final int deviceId, final String email, final RequestListener<ShareKeyResponse> listener) {
		// deviceId selects the key to share. The recipient here is an e-mail address, while
		// shareKeyByPhone sends a phone number to the same shareKey endpoint.
		final ShareKeyRequest request = RequestFactory.buildEmailShareKeyRequest(deviceId, email);
		final Call<ShareKeyResponse> call = mobileApi.shareKey(request);
		call.enqueue(new RequestCallback<>(listener, authRetrofit));
	}

	@Keep
	public void shareKeyByPhone(final int deviceId, final String phone, final RequestListener<ShareKeyResponse> listener) {
		final ShareKeyRequest request = RequestFactory.buildPhoneShareKeyRequest(deviceId, phone);
		final Call<ShareKeyResponse> call = mobileApi.shareKey(request);
		call.enqueue(new RequestCallback<>(listener, authRetrofit));
	}

	@Keep
	public void updatePushToken(final String newPushToken, final RequestListener<BaseResponse> listener) {
		// The new push token is wrapped in a body and sent through MobileApi.
		final UpdatePushTokenRequest request = RequestFactory.buildUpdatePushTokenRequest(newPushToken);
		final Call<BaseResponse> call = mobileApi.updatePushToken(request);
		call.enqueue(new RequestCallback<>(listener, mobileRetrofit));
	}

	@Keep
	public void updateUserEmail(final String newEmail, final RequestListener<BaseResponse> listener) {
		// The new e-mail address is wrapped in a body and sent through MobileApi.
		final UpdateEmailRequest request = RequestFactory.buildUpdateEmailRequest(newEmail);
		final Call<BaseResponse> call = mobileApi.updateEmail(request);
		call.enqueue(new RequestCallback<>(listener, mobileRetrofit));
	}

	@Keep
	public void updateUserName(final String firstName, final String lastName, final RequestListener<BaseResponse> listener) {
		// Both names go into one update body.
		final UpdateNameRequest request = RequestFactory.buildUpdateNameRequest(firstName, lastName);
		final Call<BaseResponse> call = mobileApi.updateName(request);
		call.enqueue(new RequestCallback<>(listener, mobileRetrofit));
	}

	@Keep
	public void verifyPassword(final String currentPassword, final RequestListener<BaseResponse> listener) {
		// Only the current password is sent. The answer is a plain BaseResponse.
		final VerifyPasswordRequest request = RequestFactory.buildVerifyPasswordRequest(currentPassword);
		final Call<BaseResponse> call = mobileApi.verifyPassword(request);
		call.enqueue(new RequestCallback<>(listener, authRetrofit));
	}

	Call<SendLogResponse> sendLogs(List<LogEvent> events) {
		// Returns the Call without sending it, so the caller must enqueue or execute it.
		return mobileApi.sendLogs(events);
	}

	@Keep
	public void confirmEmail(final String activationCode, final String activationPin, final RequestListener<ActivateResponse> listener) {
		// The one-argument confirmEmail arrives here with a null pin. Both values go to AuthApi's
		// confirmEmail endpoint.
		final ActivateRequest request = RequestFactory.buildActivateRequest(activationCode, activationPin);
		final Call<ActivateResponse> call = authApi.confirmEmail(request);
		call.enqueue(new RequestCallback<ActivateResponse>(listener, authRetrofit) {
			@Override
			public void handleSuccess(ActivateResponse response) {
				// The token is stored before the listener is notified, the same order used in
				// confirmPhone and registerExistingUser.
				storeToken(response.getToken());
				super.handleSuccess(response);
			}
		});
	}

	@Keep
	public void registerUserByEmail(final String name, final String email, final String password, final RequestListener<RegisterUserResponse> listener) {
		// This overload is told apart from the five-argument one by arity. The name is sent as the
		// first name with no last name, and on success the name, not the e-mail, is stored as
		// register data.
		final RegisterRequest request = RequestFactory.buildRegisterRequest(email, name, null);
		final Call<RegisterUserResponse> call = authApi.register(request);

		call.enqueue(new RequestCallback<RegisterUserResponse>(listener, authRetrofit) {
			@Override
			public void handleSuccess(RegisterUserResponse response) {
				super.handleSuccess(response);

				SDKDataStore.getInstance().setRegisterData(name);
			}

			@Override
			public void handleFailure(IxvobexApiException error) {
				if (error.getErrorCode() == ErrorCode.UUID_DUPLICATE) {
					// The retry goes through this same four-argument overload, so the name and
					// e-mail keep their positions.
					SDKDataStore.getInstance().resetUUID();
					registerUserByEmail(name, email, password, listener);
				} else {
					super.handleFailure(error);
				}
			}
		});
	}
}
