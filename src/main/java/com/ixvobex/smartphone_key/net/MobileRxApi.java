/*
 * Exposes the mobile-user endpoints as RxJava Observables. Each request is sent when the
 * Observable is subscribed, not when the method is called. The caller must therefore subscribe,
 * and must choose a scheduler such as Schedulers.io(), as LogEventManager does, for the work to
 * run off the calling thread. When RxCallAdapterFactory is installed on the Retrofit instance,
 * failures reach onError as IxvobexApiException.
 */
package com.ixvobex.smartphone_key.net;

import com.ixvobex.smartphone_key.net.model.LogEvent;
import com.ixvobex.smartphone_key.net.request.AddReservationRequest;
import com.ixvobex.smartphone_key.net.request.ChangePasswordRequest;
import com.ixvobex.smartphone_key.net.request.ShareKeyRequest;
import com.ixvobex.smartphone_key.net.request.UpdateEmailRequest;
import com.ixvobex.smartphone_key.net.request.UpdateNameRequest;
import com.ixvobex.smartphone_key.net.request.UpdatePushTokenRequest;
import com.ixvobex.smartphone_key.net.request.VerifyPasswordRequest;
import com.ixvobex.smartphone_key.net.response.AddReservationResponse;
import com.ixvobex.smartphone_key.net.response.BaseResponse;
import com.ixvobex.smartphone_key.net.response.GetMessagesResponse;
import com.ixvobex.smartphone_key.net.response.GetMobileDevicesResponse;
import com.ixvobex.smartphone_key.net.response.GetMobileUserResponse;
import com.ixvobex.smartphone_key.net.response.GetReservationsResponse;
import com.ixvobex.smartphone_key.net.response.ReadMessageResponse;
import com.ixvobex.smartphone_key.net.response.SendLogResponse;
import com.ixvobex.smartphone_key.net.response.ShareKeyResponse;

import rx.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Observable-returning counterpart of MobileApi, using the same paths and request bodies.
 */
interface MobileRxApi {

    @GET("mobile-device")
    Observable<GetMobileDevicesResponse> getMobileDevices();

    @POST("create-mapping")
    Observable<AddReservationResponse> createMapping(@Body AddReservationRequest request);

    /**
     * changePassword, updateEmail, updateName and updatePushToken all POST to mobile-user, and the
     * request body type is what separates them.
     */
    @POST("mobile-user")
    Observable<BaseResponse> changePassword(@Body ChangePasswordRequest request);

    @POST("share")
    Observable<ShareKeyResponse> shareKey(@Body ShareKeyRequest request);

    @POST("mobile-user")
    Observable<BaseResponse> updateEmail(@Body UpdateEmailRequest request);

    @POST("mobile-user")
    Observable<BaseResponse> updateName(@Body UpdateNameRequest request);

    @POST("mobile-user")
    Observable<BaseResponse> updatePushToken(@Body UpdatePushTokenRequest request);

    @POST("mobile-user/verify-password")
    Observable<BaseResponse> verifyPassword(@Body VerifyPasswordRequest request);

    /**
     * uuid is substituted into the path and URL-encoded by default.
     */
    @DELETE("mobile-device/{uuid}")
    Observable<BaseResponse> deleteMobileDevice(@Path("uuid") String uuid);

    /**
     * The whole list travels in one request, so a single error fails every event in it.
     */
    @POST("transactions")
    Observable<SendLogResponse> sendLogs(@Body List<LogEvent> logEvents);

    @GET("reservations")
    Observable<GetReservationsResponse> getReservations();

    @GET("mobile-user")
    Observable<GetMobileUserResponse> getMobileUser();

    @GET("messages")
    Observable<GetMessagesResponse> getMessages();

    /**
     * messageId is an int written straight into the path.
     */
    @POST("messages/{message_id}/read")
    Observable<ReadMessageResponse> markMessageRead(@Path("message_id") int messageId);

    /**
     * Shares the mobile-user path with the GET and POST calls; only the HTTP method differs.
     */
    @DELETE("mobile-user")
    Observable<BaseResponse> deleteMobileUser();

}
