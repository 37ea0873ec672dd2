/*
 * Concrete Packet over any byte array, exposing only the base CRC, hex and byte checks without
 * control-frame parsing.
 */
package com.ixvobex.smartphone_key.ble.packet;

public class RawPacket extends Packet {
    public RawPacket(byte[] bytes) {
        super(bytes);
    }
}
