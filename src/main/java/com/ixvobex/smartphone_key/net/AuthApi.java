/*
 * Declares the authentication endpoints as Retrofit methods. Each method POSTs one request object
 * as the body and returns an unexecuted Call, so nothing is sent until the caller executes or
 * enqueues it, for example with a RequestCallback. Paths have no leading slash, so they resolve
 * relative to the Retrofit base URL.
 */
package com.ixvobex.smartphone_key.net;

import com.ixvobex.smartphone_key.net.request.ActivateRequest;
import com.ixvobex.smartphone_key.net.request.ConfirmPasswordLostRequest;
import com.ixvobex.smartphone_key.net.request.LoginRequest;
import com.ixvobex.smartphone_key.net.request.PasswordLostRequest;
import com.ixvobex.smartphone_key.net.request.RegisterRequest;
import com.ixvobex.smartphone_key.net.request.ResendEmailRequest;
import com.ixvobex.smartphone_key.net.request.ResendSMSRequest;
import com.ixvobex.smartphone_key.net.response.ActivateResponse;
import com.ixvobex.smartphone_key.net.response.BaseResponse;
import com.ixvobex.smartphone_key.net.response.RegisterUserResponse;
import com.ixvobex.smartphone_key.net.response.ResendResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

interface AuthApi {

    @POST("register")
    Call<RegisterUserResponse> register(@Body RegisterRequest request);

    @POST("login")
    Call<ActivateResponse> login(@Body LoginRequest request);

    /**
     * Phone and email confirmation share ActivateRequest and ActivateResponse, so only the path
     * tells them apart.
     */
    @POST("confirm-phone")
    Call<ActivateResponse> activate(@Body ActivateRequest request);

    @POST("confirm-email")
    Call<ActivateResponse> confirmEmail(@Body ActivateRequest request);

    @POST("resend-sms")
    Call<ResendResponse> resendSms(@Body ResendSMSRequest request);

    @POST("resend-email")
    Call<ResendResponse> resendEmail(@Body ResendEmailRequest request);

    @POST("password-lost")
    Call<ResendResponse> passwordLost(@Body PasswordLostRequest request);

    /**
     * Reuses ResendEmailRequest, the same body as resend-email, under the password-lost path.
     */
    @POST("password-lost/resend-email")
    Call<ResendResponse> resendPasswordLostEmail(@Body ResendEmailRequest request);

    @POST("confirm-password-lost")
    Call<BaseResponse> confirmPasswordLost(@Body ConfirmPasswordLostRequest request);


}
