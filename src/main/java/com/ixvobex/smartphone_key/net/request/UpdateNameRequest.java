/*
 * Holds a first and last name for serialization under firstName and lastName; the constructor
 * stores them as given, null included.
 */
package com.ixvobex.smartphone_key.net.request;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for update name request.
 */
public class UpdateNameRequest {

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    public UpdateNameRequest(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
