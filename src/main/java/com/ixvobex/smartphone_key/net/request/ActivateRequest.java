package com.ixvobex.smartphone_key.net.request;

import d.b.b.x.c_2;

public class ActivateRequest extends BaseRequest {

    @c_2("pin")
    private String pin;

    @c_2("newPassword")
    private String newPassword;

    /**
     * The uuid goes to BaseRequest; pin and newPassword are stored as given.
     */
    public ActivateRequest(String uuid, String pin, String newPassword) {
        super(uuid);
        this.pin = pin;
        this.newPassword = newPassword;
    }
}
