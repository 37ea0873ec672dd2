/*
 * Exposes the auth endpoints as RxJava streams. Each Observable from Retrofit's RxJava adapter
 * sends its request when subscribed, then either emits the decoded response and completes or
 * signals an error. When RxCallAdapterFactory is installed on the Retrofit instance, those errors
 * arrive as IxvobexApiException. Subscribing twice sends the request twice.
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

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Same paths and bodies as AuthApi, returning Observable instead of Call. When a path changes in either
 * interface, change it in the other too.
 */
interface AuthRxApi {

    @POST("register")
    Observable<RegisterUserResponse> register(@Body RegisterRequest request);

    @POST("login")
    Observable<ActivateResponse> login(@Body LoginRequest request);

    @POST("confirm-phone")
    Observable<ActivateResponse> activate(@Body ActivateRequest request);

    /**
     * Emits the same ActivateResponse type as login and confirm-phone, so one subscriber type can
     * handle all three.
     */
    @POST("confirm-email")
    Observable<ActivateResponse> confirmEmail(@Body ActivateRequest request);

    @POST("resend-sms")
    Observable<ResendResponse> resendSms(@Body ResendSMSRequest request);

    @POST("resend-email")
    Observable<ResendResponse> resendEmail(@Body ResendEmailRequest request);

    @POST("password-lost")
    Observable<ResendResponse> passwordLost(@Body PasswordLostRequest request);

    @POST("password-lost/resend-email")
    Observable<ResendResponse> resendPasswordLostEmail(@Body ResendEmailRequest request);

    /**
     * Typed as plain BaseResponse, unlike the other calls in this interface, so subscribers get no
     * endpoint-specific response type.
     */
    @POST("confirm-password-lost")
    Observable<BaseResponse> confirmPasswordLost(@Body ConfirmPasswordLostRequest request);


}
