package com.ixvobex.smartphone_key.net.request;

import d.b.b.x.c_2;

public class ResendEmailRequest extends BaseRequest {

    @c_2("email")
    private String email;

    /**
     * Arguments come in the order uuid, then email; BaseRequest holds the uuid.
     */
    public ResendEmailRequest(String uuid, String email) {
        super(uuid);
        this.email = email;
    }
}
