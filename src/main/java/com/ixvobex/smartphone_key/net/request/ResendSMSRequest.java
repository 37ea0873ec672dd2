package com.ixvobex.smartphone_key.net.request;

import d.b.b.x.c_2;

public class ResendSMSRequest extends BaseRequest {

    @c_2("phone")
    private String phone;

    /**
     * Arguments come in the order uuid, then phone; BaseRequest holds the uuid.
     */
    public ResendSMSRequest(String uuid, String phone) {
        super(uuid);
        this.phone = phone;
    }
}
