package com.ixvobex.smartphone_key.net.request;

import d.b.b.x.c_2;

/**
 * Package-private, so only request classes in this package can extend it and share uuid.
 */
class BaseRequest {

    @c_2("uuid")
    protected String uuid;

    BaseRequest(String uuid) {
        this.uuid = uuid;
    }
}
