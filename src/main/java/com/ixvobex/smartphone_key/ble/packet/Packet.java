/*
 * Wraps a BLE frame's byte array with checks shared by every packet type. computeCrc and verifyCrc
 * work as a pair: compute over the payload, then compare against the trailing stored value.
 * Subclasses read fields straight from the protected array.
 */
package com.ixvobex.smartphone_key.ble.packet;

import com.ixvobex.smartphone_key.util.ByteUtils;

public abstract class Packet {

    /**
     * Shared, not copied: the copy constructor hands this same array to each wrapper, so all views
     * of one frame see the same bytes.
     */
    final byte[] bytes;

    Packet(byte[] bytes) {
        this.bytes = bytes;
    }

    byte[] getBytes() {
        return bytes;
    }

    // Compares against the CRC stored little-endian in the last two bytes.
    public boolean verifyCrc(int expectedCRC) {
        int crcPosition = bytes.length;
        // Example: last two bytes 0x34 then 0x12 give 0x12 << 8 + 0x34 = 0x1234.
        int highByte = ByteUtils.toUnsigned(bytes[crcPosition - 1]);
        int lowByte = ByteUtils.toUnsigned(bytes[crcPosition - 2]);
        int calculatedCrc = highByte << 8;
        calculatedCrc += lowByte;
        return expectedCRC == calculatedCrc;
    }

    public boolean hasBytes() {
        return bytes != null && bytes.length > 0;
    }

    public boolean isSameBytes(byte[] otherBytes) {
        // Reference identity, not content equality: two distinct arrays with equal contents return
        // false.
        return bytes == otherBytes;
    }

    Packet(ControlPacket sourcePacket) {
        bytes = sourcePacket.getBytes();
    }

    // Reflected CRC-16 (polynomial 0x8408) over the bytes between the first byte and the trailing CRC.
    public int computeCrc(int basis) {
        // Starts at index 1 and stops before the last two bytes, so a frame of three bytes or
        // fewer runs no iterations and returns the inverted basis.
        for (int j = 1; j < bytes.length - 2; j++) {
            basis = basis ^ (ByteUtils.toUnsigned(bytes[j]));
            for (int i = 0; i < 8; i++) {
                if ((basis & 1) == 1) {
                    basis = basis >> 1;
                    basis = basis ^ 0x8408;
                } else {
                    basis = basis >> 1;
                }
            }
        }
        // The final inversion and mask keep the result within 16 bits, matching the two-byte value
        // verifyCrc rebuilds.
        return 0xFFFF & (basis ^ 0xFFFF);
    }

    public String toHexString() {
        return ByteUtils.toHex(bytes);
    }

}
