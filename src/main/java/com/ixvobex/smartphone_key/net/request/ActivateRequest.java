/*
 * Carries a device uuid, a pin and a new password as the JSON keys pin and newPassword, with uuid
 * inherited from BaseRequest.
 */
package com.ixvobex.smartphone_key.net.request;

import com.google.gson.annotations.SerializedName;

public class ActivateRequest extends BaseRequest {

    @SerializedName("pin")
    private String pin;

    @SerializedName("newPassword")
    private String newPassword;

    public ActivateRequest(String uuid, String pin, String newPassword) {
        super(uuid);
        this.pin = pin;
        this.newPassword = newPassword;
    }
}
