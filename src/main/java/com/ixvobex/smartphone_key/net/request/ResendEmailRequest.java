/*
 * Adds an email field to the inherited uuid, giving a JSON body with uuid and email keys.
 */
package com.ixvobex.smartphone_key.net.request;

import com.google.gson.annotations.SerializedName;

public class ResendEmailRequest extends BaseRequest {

    @SerializedName("email")
    private String email;

    public ResendEmailRequest(String uuid, String email) {
        super(uuid);
        this.email = email;
    }
}
