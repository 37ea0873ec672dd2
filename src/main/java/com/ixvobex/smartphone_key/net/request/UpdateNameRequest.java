package com.ixvobex.smartphone_key.net.request;

import d.b.b.x.c_2;

/**
 * Model class for update name request.
 */
public class UpdateNameRequest {

    @c_2("firstName")
    private String firstName;

    @c_2("lastName")
    private String lastName;

    /**
     * Both names are stored as given, and either may be null or empty.
     */
    public UpdateNameRequest(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
