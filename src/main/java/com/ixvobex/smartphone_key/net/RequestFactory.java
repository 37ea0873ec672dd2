/*
 * Builds the request bodies for the auth and mobile-user endpoints as static helpers that keep no
 * state of their own. Several builders stamp the device identifier from SDKDataStore's
 * getOrCreateAppUuid into the body, and the two resend builders also add the stored mobile user
 * id. Those builders therefore need SDKDataStore.getInstance() to return a usable store. The other
 * builders wrap only the caller's arguments. None of them sends anything.
 */
package com.ixvobex.smartphone_key.net;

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

import java.util.Date;

class RequestFactory {

    // Auth
    // ------------------------------------------------------------

    static LoginRequest buildLoginRequest(String email, String password) {
        // The identifier is read through getOrCreateAppUuid on every call rather than cached here,
        // so each request carries whatever the store currently holds.
        String deviceUid = SDKDataStore.getInstance().getOrCreateAppUuid();
        return new LoginRequest.Builder()
                .email(email)
                .uuid(deviceUid)
                .password(password)
                .build();
    }

    /**
     * Registration by email carries the UUID and names but no password, unlike login.
     */
    static RegisterRequest buildRegisterRequest(String email, String firstname, String lastname) {
        String deviceUid = SDKDataStore.getInstance().getOrCreateAppUuid();
        return new RegisterRequest.Builder()
                .email(email)
                .uuid(deviceUid)
                .firstName(firstname)
                .lastName(lastname)
                .build();
    }

    /**
     * Works like buildRegisterRequest but sets phoneNumber in place of email, so the builder
     * receives only one of the two.
     */
    @Deprecated
    static RegisterRequest buildPhoneRegisterRequest(String phone, String firstname, String lastname) {
        String deviceUid = SDKDataStore.getInstance().getOrCreateAppUuid();
        return new RegisterRequest.Builder()
                .phoneNumber(phone)
                .uuid(deviceUid)
                .firstName(firstname)
                .lastName(lastname)
                .build();
    }


    /**
     * The constructor order is device UUID, then code, then password; keep that order if
     * ActivateRequest's parameters change.
     */
    static ActivateRequest buildActivateRequest(String code, String password) {
        String deviceUid = SDKDataStore.getInstance().getOrCreateAppUuid();
        return new ActivateRequest(deviceUid, code, password);
    }


    /**
     * Pairs the app UUID with getMobileUserId from the same store; buildResendEmailRequest below
     * builds its body from the same two values.
     */
    static ResendSMSRequest buildResendSmsRequest() {
        return new ResendSMSRequest(
                SDKDataStore.getInstance().getOrCreateAppUuid(),
                SDKDataStore.getInstance().getMobileUserId());
    }

    static ResendEmailRequest buildResendEmailRequest() {
        return new ResendEmailRequest(
                SDKDataStore.getInstance().getOrCreateAppUuid(),
                SDKDataStore.getInstance().getMobileUserId());
    }

    /**
     * Takes only the email and adds no device UUID, unlike the sign-in builders above.
     */
    static PasswordLostRequest buildPasswordLostRequest(String email) {
        return new PasswordLostRequest(email);
    }

    /**
     * Also adds no device UUID; the three strings reach the constructor unchanged and in the same
     * order.
     */
    static ConfirmPasswordLostRequest buildConfirmPasswordLostRequest(String email, String password, String newPassword) {
        return new ConfirmPasswordLostRequest(email, password,newPassword);
    }

    // Mobile user
    // ------------------------------------------------------------

    static AddReservationRequest buildAddReservationRequest(String qrcode, Date startTimestamp) {
        return new AddReservationRequest(qrcode, startTimestamp);
    }

    /**
     * Maps currentPassword to oldPassword and newPassword to password on the builder, so swapping
     * the two arguments at a call site would send the new password as the old one.
     */
    static ChangePasswordRequest buildChangePasswordRequest(String currentPassword, String newPassword) {
        String uid = SDKDataStore.getInstance().getOrCreateAppUuid();
        return new ChangePasswordRequest.Builder()
                .uuid(uid)
                .password(newPassword)
                .oldPassword(currentPassword)
                .build();
    }

    /**
     * The push token comes first and the UUID second in UpdatePushTokenRequest's constructor.
     */
    static UpdatePushTokenRequest buildUpdatePushTokenRequest(String apid) {
        String uid = SDKDataStore.getInstance().getOrCreateAppUuid();
        return new UpdatePushTokenRequest(apid, uid);
    }

    static VerifyPasswordRequest buildVerifyPasswordRequest(String password) {
        String uid = SDKDataStore.getInstance().getOrCreateAppUuid();
        return new VerifyPasswordRequest.Builder()
                .password(password)
                .build();
    }

    static UpdateEmailRequest buildUpdateEmailRequest(String email) {
        return new UpdateEmailRequest(email);
    }

    /**
     * Sets phoneNumber only, while buildEmailShareKeyRequest below sets email instead, so each
     * share request names the recipient one way.
     */
    static ShareKeyRequest buildPhoneShareKeyRequest(int reservationId, String phone) {
        return new ShareKeyRequest.Builder()
                .reservationId(reservationId)
                .phoneNumber(phone)
                .build();
    }

    static ShareKeyRequest buildEmailShareKeyRequest(int reservationId, String email) {
        return new ShareKeyRequest.Builder()
                .reservationId(reservationId)
                .email(email)
                .build();
    }

    /**
     * Passes firstname then lastname, with no device UUID.
     */
    static UpdateNameRequest buildUpdateNameRequest(String firstname, String lastname) {
        return new UpdateNameRequest(firstname, lastname);
    }


}
