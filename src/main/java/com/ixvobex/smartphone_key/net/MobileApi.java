/*
 * Declares the mobile-user endpoints for devices, reservations, key sharing, messages, profile
 * updates and log upload as Retrofit Call methods. Each Call is built unexecuted and fires only
 * when it is executed or enqueued. Paths resolve relative to the Retrofit base URL.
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

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

interface MobileApi {
    @GET("mobile-device")
    Call<GetMobileDevicesResponse> getMobileDevices();

    @POST("create-mapping")
    Call<AddReservationResponse> createMapping(@Body AddReservationRequest request);

    /**
     * Four methods POST to mobile-user with different bodies, and only the body type distinguishes
     * a password, email, name or push-token update.
     */
    @POST("mobile-user")
    Call<BaseResponse> changePassword(@Body ChangePasswordRequest request);

    @POST("share")
    Call<ShareKeyResponse> shareKey(@Body ShareKeyRequest request);

    @POST("mobile-user")
    Call<BaseResponse> updateEmail(@Body UpdateEmailRequest request);

    @POST("mobile-user")
    Call<BaseResponse> updateName(@Body UpdateNameRequest request);

    @POST("mobile-user")
    Call<BaseResponse> updatePushToken(@Body UpdatePushTokenRequest request);

    @POST("mobile-user/verify-password")
    Call<BaseResponse> verifyPassword(@Body VerifyPasswordRequest request);

    /**
     * Retrofit substitutes uuid into the path and URL-encodes it by default.
     */
    @DELETE("mobile-device/{uuid}")
    Call<BaseResponse> deleteMobileDevice(@Path("uuid") String uuid);

    /**
     * Sends the whole list as one request body.
     */
    @POST("transactions")
    Call<SendLogResponse> sendLogs(@Body List<LogEvent> logEvents);

    @GET("reservations")
    Call<GetReservationsResponse> getReservations();

    /**
     * Uses the same path as the updates above: GET reads the user, and DELETE below removes it.
     */
    @GET("mobile-user")
    Call<GetMobileUserResponse> getMobileUser();

    @GET("messages")
    Call<GetMessagesResponse> getMessages();

    /**
     * The int id is written into the path, so 42 gives messages/42/read.
     */
    @POST("messages/{message_id}/read")
    Call<ReadMessageResponse> markMessageRead(@Path("message_id") int messageId);

    @DELETE("mobile-user")
    Call<BaseResponse> deleteMobileUser();


}
