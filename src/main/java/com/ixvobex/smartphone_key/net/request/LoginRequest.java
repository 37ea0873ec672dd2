/*
 * Builds the JSON login body from a uuid, email and password set by the caller, plus OS details
 * that are filled in automatically. The Builder collects values through chained setters, and build
 * copies them into a new request, so one builder can produce several requests. Getters expose
 * every field except the password.
 */
package com.ixvobex.smartphone_key.net.request;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("email")
    private String email;

    @SerializedName("osType")
    private String osType;

    @SerializedName("osVersion")
    private String osVersion;

    @SerializedName("password")
    private String password;

    private LoginRequest(Builder builder) {
        uuid = builder.uuid;
        email = builder.email;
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

    public String getUuid() {
        return uuid;
    }

    public static final class Builder {

        private String uuid;
        private String email;
        private String osType;
        private String osVersion;
        private String password;

        public Builder() {
        }

        public LoginRequest build() {
            // build always overwrites these two fields, since the Builder has no setters for them;
            // osVersion is the API level as text, so SDK_INT 33 gives "33".
            osType = "Android";
            osVersion = String.valueOf(Build.VERSION.SDK_INT);
            return new LoginRequest(this);
        }

        public Builder email(String email) {
            this.email = email;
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
