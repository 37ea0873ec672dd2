package com.ixvobex.smartphone_key.net.request;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for update email request.
 */
public class UpdateEmailRequest {

    @SerializedName("email")
    private String email;

    /**
     * Holds only the new email and carries no uuid.
     */
    public UpdateEmailRequest(String email) {
        this.email = email;
    }
}
