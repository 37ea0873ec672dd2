package com.ixvobex.smartphone_key.net.request;

import d.b.b.x.c_2;

/**
 * Model class for refresh token request.
 */
public class RefreshTokenRequest {

    @c_2("token")
    private String token;

    /**
     * Holds only the token, with no uuid; null is stored as given.
     */
    public RefreshTokenRequest(String token) {
        this.token = token;
    }
}
