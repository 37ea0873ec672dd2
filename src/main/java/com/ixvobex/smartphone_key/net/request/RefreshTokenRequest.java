package com.ixvobex.smartphone_key.net.request;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for refresh token request.
 */
public class RefreshTokenRequest {

    @SerializedName("token")
    private String token;

    /**
     * Holds only the token, with no uuid; null is stored as given.
     */
    public RefreshTokenRequest(String token) {
        this.token = token;
    }
}
