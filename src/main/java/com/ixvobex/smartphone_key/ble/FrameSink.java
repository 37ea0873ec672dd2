/*
 * Separates a channel's frame output from the transport that writes it.
 */
package com.ixvobex.smartphone_key.ble;

/**
 * Takes the frames that a secure channel writes to the lock.
 */
interface FrameSink {

    void send(byte[] frame);
}
