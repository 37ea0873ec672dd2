package com.ixvobex.smartphone_key.net.response;

import androidx.annotation.Keep;

import d.b.b.x.c_2;

/**
 * Model class for register user response.
 */
@Keep
public class RegisterUserResponse extends BaseResponse {

    @c_2("mobileUserId")
    private int mobileUserId;

    /**
     * This is a primitive int, so an id that was never set reads as 0, not null.
     */
    public int getMobileUserId() {
        return mobileUserId;
    }
}
