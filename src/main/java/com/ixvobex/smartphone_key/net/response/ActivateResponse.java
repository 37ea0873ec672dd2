/*
 * Adds the token string from the JSON token key to the common error fields of BaseResponse.
 */
package com.ixvobex.smartphone_key.net.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ActivateResponse extends BaseResponse{

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
