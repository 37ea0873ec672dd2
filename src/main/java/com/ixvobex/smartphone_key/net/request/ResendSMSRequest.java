/*
 * Adds a phone field to the inherited uuid, so the JSON body carries uuid and phone keys.
 */
package com.ixvobex.smartphone_key.net.request;

import com.google.gson.annotations.SerializedName;

public class ResendSMSRequest extends BaseRequest {

    @SerializedName("phone")
    private String phone;

    public ResendSMSRequest(String uuid, String phone) {
        super(uuid);
        this.phone = phone;
    }
}
