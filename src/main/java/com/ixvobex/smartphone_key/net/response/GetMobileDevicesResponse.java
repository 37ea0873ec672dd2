package com.ixvobex.smartphone_key.net.response;

import androidx.annotation.Keep;

import com.ixvobex.smartphone_key.net.model.MobileDevice;

import d.b.b.x.c_2;

import java.util.List;

@Keep
public class GetMobileDevicesResponse extends BaseResponse {

    @c_2("mobileDevices")
    private List<MobileDevice> devices;

    /**
     * Stores the list reference as given; getDevices() returns that same list, which may be null.
     */
    public GetMobileDevicesResponse(List<MobileDevice> devices) {
        this.devices = devices;
    }

    public List<MobileDevice> getDevices() {
        return devices;
    }
}
