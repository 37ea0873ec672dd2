/*
 * Wraps a single password for serialization under the password key, built through a Builder with
 * one setter.
 */
package com.ixvobex.smartphone_key.net.request;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for verify password request.
 */
public class VerifyPasswordRequest {

    @SerializedName("password")
    private String password;

    private VerifyPasswordRequest(Builder builder) {
        password = builder.password;
    }

    public static final class Builder {
        private String password;

        public Builder() {
        }

        /**
         * Each call creates a new request from the builder's current password, which is null if
         * password was never called.
         */
        public VerifyPasswordRequest build() {
            return new VerifyPasswordRequest(this);
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }
    }
}
