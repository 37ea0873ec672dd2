/*
 * Builds the JSON body for sharing a reservation's key with a recipient given by email, phone
 * number or both. Builder setters chain in any order, and build copies their values into a new
 * request.
 */
package com.ixvobex.smartphone_key.net.request;

import com.google.gson.annotations.SerializedName;

public class ShareKeyRequest {

    @SerializedName("reservationId")
    private int reservationId;

    @SerializedName("email")
    private String email;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    private ShareKeyRequest(Builder builder) {
        reservationId = builder.reservationId;
        email = builder.email;
        phoneNumber = builder.phoneNumber;
    }

    public static final class Builder {
        /**
         * Stays 0 if reservationId is never set, and 0 is then sent, since an int cannot be null.
         */
        private int reservationId;
        private String email;
        private String phoneNumber;

        public Builder() {
        }

        public ShareKeyRequest build() {
            return new ShareKeyRequest(this);
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder reservationId(int reservationId) {
            this.reservationId = reservationId;
            return this;
        }
    }
}
