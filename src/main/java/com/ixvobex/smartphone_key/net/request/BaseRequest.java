/*
 * Package-private parent that gives its subclasses a uuid serialized under the uuid key.
 */
package com.ixvobex.smartphone_key.net.request;

import com.google.gson.annotations.SerializedName;

class BaseRequest {

    @SerializedName("uuid")
    protected String uuid;

    BaseRequest(String uuid) {
        this.uuid = uuid;
    }
}
