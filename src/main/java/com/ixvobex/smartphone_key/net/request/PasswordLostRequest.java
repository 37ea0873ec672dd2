/*
 * Carries only the email address, serialized under the email key, for a lost-password request.
 */
package com.ixvobex.smartphone_key.net.request;

import com.google.gson.annotations.SerializedName;

public class PasswordLostRequest {

    @SerializedName("email")
    private String email;

    public PasswordLostRequest(String email) {
        this.email = email;
    }
}
