/*
 * Describes the phone to the server. A builder collects the identifier, OS type, OS version and
 * creation date, and build() copies them into a new device that exposes them only through getters.
 * The verified flag has no builder setter, so a built device reports false unless the field is
 * filled from JSON.
 */
package com.ixvobex.smartphone_key.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

@SuppressWarnings("unused")
public class MobileDevice {
    @SerializedName("createdAt")
    private Date createdAt;
    @SerializedName("osType")
    private String osType;
    @SerializedName("osVersion")
    private String osVersion;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("verified")
    private boolean verified;

    /**
     * Copies each builder field once; fields the builder never set stay null, and verified keeps
     * its default of false.
     */
    private MobileDevice(Builder builder) {
        uuid = builder.uuid;
        osType = builder.osType;
        osVersion = builder.osVersion;
        createdAt = builder.createdAt;
    }

    public Date getCreatedAt() {
        return createdAt;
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

    public boolean isVerified() {
        return verified;
    }

    /**
     * Each setter returns the same builder so calls can be chained before build(). One builder can
     * build several devices with the values it holds at each build.
     */
    public static final class Builder {
        private Date createdAt;
        private String osType;
        private String osVersion;
        private String uuid;

        public Builder() {
        }

        public MobileDevice build() {
            return new MobileDevice(this);
        }

        public Builder createdAt(Date val) {
            createdAt = val;
            return this;
        }

        public Builder osType(String val) {
            osType = val;
            return this;
        }

        public Builder osVersion(String val) {
            osVersion = val;
            return this;
        }

        public Builder uuid(String val) {
            uuid = val;
            return this;
        }
    }
}
