/*
 * Assembles the JSON registration body from identity fields supplied by the caller, with OS type
 * and version added at build time. Callers chain Builder setters, each returning the same builder,
 * then call build. build fills the OS fields and copies all eight values into a new request
 * through the private constructor. Values that are never set stay null. Getters expose email,
 * phone number, uuid and the OS fields, but not the names or the password.
 */
package com.ixvobex.smartphone_key.net.request;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for register request.
 */
public class RegisterRequest {

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("osType")
    private String osType;

    @SerializedName("osVersion")
    private String osVersion;

    @SerializedName("password")
    private String password;

    /**
     * Private, so a request can only come from Builder.build and always has its OS fields filled.
     */
    private RegisterRequest(Builder builder) {
        uuid = builder.uuid;
        firstName = builder.firstName;
        lastName = builder.lastName;
        email = builder.email;
        phoneNumber = builder.phoneNumber;
        osType = builder.osType;
        osVersion = builder.osVersion;
        password = builder.password;
    }

    public String getEmail() {
        return email;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUuid() {
        return uuid;
    }

    public static final class Builder {
        private String uuid;
        private String firstName;
        private String lastName;
        private String email;
        private String phoneNumber;
        private String osType;
        private String osVersion;
        private String password;

        public Builder() {
        }

        public RegisterRequest build() {
            // Set on every build, and no setter exists for these two fields; osVersion is the API
            // level as a decimal string, such as "34" for SDK_INT 34.
            osType = "Android";
            osVersion = String.valueOf(Build.VERSION.SDK_INT);
            return new RegisterRequest(this);
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }
    }
}
