/*
 * Adds a pushToken field to the inherited uuid; the constructor takes the token first and the uuid
 * second.
 */
package com.ixvobex.smartphone_key.net.request;

import com.google.gson.annotations.SerializedName;

public class UpdatePushTokenRequest extends BaseRequest {

    @SerializedName("pushToken")
    private String pushToken;

    public UpdatePushTokenRequest(String pushToken, String uuid) {
        super(uuid);
        this.pushToken = pushToken;
    }
}
