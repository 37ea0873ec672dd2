package com.ixvobex.smartphone_key.net.request;

import d.b.b.x.c_2;

/**
 * Model class for update email request.
 */
public class UpdateEmailRequest {

    @c_2("email")
    private String email;

    /**
     * Holds only the new email and carries no uuid.
     */
    public UpdateEmailRequest(String email) {
        this.email = email;
    }
}
