/*
 * Adds the numeric mobileUserId from the registration reply, read as an int, to the common error
 * fields.
 */
package com.ixvobex.smartphone_key.net.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for register user response.
 */
@Keep
public class RegisterUserResponse extends BaseResponse {

    @SerializedName("mobileUserId")
    private int mobileUserId;

    public int getMobileUserId() {
        return mobileUserId;
    }
}
