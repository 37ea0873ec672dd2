/*
 * Lists the API versions, each holding its integer number, with INVALID mapped to -1.
 */
package com.ixvobex.smartphone_key;

public enum ApiVersion {
    INVALID(-1),
    VERSION_1(1),
    VERSION_2(2),
    VERSION_3(3);

    private int version;

    ApiVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
