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

import i.e_2;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Same paths and bodies as AuthApi, returning e_2 instead of Call. When a path changes in either
 * interface, change it in the other too.
 */
interface AuthRxApi {

    @POST("register")
    e_2<RegisterUserResponse> register(@Body RegisterRequest request);

    @POST("login")
    e_2<ActivateResponse> login(@Body LoginRequest request);

    @POST("confirm-phone")
    e_2<ActivateResponse> activate(@Body ActivateRequest request);

    @POST("confirm-email")
    e_2<ActivateResponse> confirmEmail(@Body ActivateRequest request);

    @POST("resend-sms")
    e_2<ResendResponse> resendSms(@Body ResendSMSRequest request);

    @POST("resend-email")
    e_2<ResendResponse> resendEmail(@Body ResendEmailRequest request);

    @POST("password-lost")
    e_2<ResendResponse> passwordLost(@Body PasswordLostRequest request);

    @POST("password-lost/resend-email")
    e_2<ResendResponse> resendPasswordLostEmail(@Body ResendEmailRequest request);

    /**
     * confirm-password-lost yields only BaseResponse, so callers get nothing beyond the base
     * fields.
     */
    @POST("confirm-password-lost")
    e_2<BaseResponse> confirmPasswordLost(@Body ConfirmPasswordLostRequest request);


}
