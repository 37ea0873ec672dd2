package com.ixvobex.smartphone_key.net.request;

import d.b.b.x.c_2;

public class PasswordLostRequest {

    @c_2("email")
    private String email;

    /**
     * Holds only the email, with no uuid, unlike the BaseRequest subclasses.
     */
    public PasswordLostRequest(String email) {
        this.email = email;
    }
}
