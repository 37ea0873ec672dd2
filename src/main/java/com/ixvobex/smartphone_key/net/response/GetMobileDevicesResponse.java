/*
 * Adds the list of devices from the mobileDevices key; a response built through the constructor
 * has no error code and therefore reports success.
 */
package com.ixvobex.smartphone_key.net.response;

import androidx.annotation.Keep;

import com.ixvobex.smartphone_key.net.model.MobileDevice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class GetMobileDevicesResponse extends BaseResponse {

    @SerializedName("mobileDevices")
    private List<MobileDevice> devices;

    public GetMobileDevicesResponse(List<MobileDevice> devices) {
        this.devices = devices;
    }

    public List<MobileDevice> getDevices() {
        return devices;
    }
}
