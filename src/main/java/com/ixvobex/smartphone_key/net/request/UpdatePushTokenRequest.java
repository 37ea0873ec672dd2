package com.ixvobex.smartphone_key.net.request;

import d.b.b.x.c_2;

public class UpdatePushTokenRequest extends BaseRequest {

    @c_2("pushToken")
    private String pushToken;

    /**
     * pushToken comes first, unlike the other BaseRequest subclasses, which take uuid first.
     */
    public UpdatePushTokenRequest(String pushToken, String uuid) {
        super(uuid);
        this.pushToken = pushToken;
    }
}
