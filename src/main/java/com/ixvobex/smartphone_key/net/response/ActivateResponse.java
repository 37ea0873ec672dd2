package com.ixvobex.smartphone_key.net.response;

import androidx.annotation.Keep;

import d.b.b.x.c_2;

@Keep
public class ActivateResponse extends BaseResponse{

    @c_2("token")
    private String token;

    /**
     * Inherits the error fields, so check isSuccess() before relying on the token.
     */
    public String getToken() {
        return token;
    }
}
