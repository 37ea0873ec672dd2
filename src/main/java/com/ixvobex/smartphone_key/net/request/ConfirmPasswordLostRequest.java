/*
 * Request body that Gson writes with the email, the pin and the new password under these JSON
 * keys. It has no getters and is built only through the constructor.
 */
package com.ixvobex.smartphone_key.net.request;

import com.google.gson.annotations.SerializedName;

public class ConfirmPasswordLostRequest {

    @SerializedName("email")
    private String email;

    @SerializedName("pin")
    private String pin;

    @SerializedName("newPassword")
    private String newPassword;

    public ConfirmPasswordLostRequest(String email, String pin, String newPassword) {
        this.email = email;
        this.pin = pin;
        this.newPassword = newPassword;
    }
}
