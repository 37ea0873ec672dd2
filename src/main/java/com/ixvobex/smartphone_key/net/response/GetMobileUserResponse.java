/*
 * Gson model of a user reply that adds first name, last name and email to BaseResponse. Each
 * getter returns null when its key is absent.
 */
package com.ixvobex.smartphone_key.net.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class GetMobileUserResponse extends BaseResponse {

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("email")
    private String email;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }
}
