/*
 * Builds the JSON body for a password change, carrying uuid, new password and old password.
 * Callers chain the Builder setters in any order and then call build, which copies the current
 * values into a new request that has no setters. Any setter that is not called leaves its field
 * null.
 */
package com.ixvobex.smartphone_key.net.request;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for change password request.
 */
public class ChangePasswordRequest {

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("password")
    private String password;

    @SerializedName("oldPassword")
    private String oldPassword;

    /**
     * Private, so instances only come from Builder.build.
     */
    private ChangePasswordRequest(Builder builder) {
        uuid = builder.uuid;
        password = builder.password;
        oldPassword = builder.oldPassword;
    }

    public String getUuid() {
        return uuid;
    }

    public static final class Builder {
        private String uuid;
        private String password;
        private String oldPassword;

        public Builder() {
        }

        public ChangePasswordRequest build() {
            return new ChangePasswordRequest(this);
        }

        public Builder oldPassword(String oldPassword) {
            this.oldPassword = oldPassword;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }
    }
}
