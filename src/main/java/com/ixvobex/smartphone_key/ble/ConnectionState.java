/*
 * Lists the stages a connection can be in, with no values or behavior attached.
 */
package com.ixvobex.smartphone_key.ble;

/**
 * States a connection can adopt during its lifetime.
 */

enum ConnectionState {

    NOT_CONNECTED,
    CONNECT,
    CHECK_BYTE,
    AUTHENTICATE,
    OPEN
}
