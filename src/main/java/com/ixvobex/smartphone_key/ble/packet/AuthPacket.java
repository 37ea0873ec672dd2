/*
 * Reads the authentication fields of a control frame whose bytes it shares with the source packet.
 * Two header checks tell an auth request (bytes 0 to 2 equal 0, 1, 2) from an auth reply (0, 2,
 * 0), and getAuthKey copies a 16-byte key out of the frame.
 */
package com.ixvobex.smartphone_key.ble.packet;

import com.ixvobex.smartphone_key.util.ByteUtils;

public final class AuthPacket extends ControlPacket {

    public AuthPacket(ControlPacket packet) {
        super(packet);
    }

    public byte getByteAt5() {
        return getBytes()[5];
    }

    public byte getByteAt6() {
        return getBytes()[6];
    }

    public byte[] getAuthKey() {
        byte[] authKey = new byte[16];
        // Copies bytes 3 through 18, so the array must hold at least 19 bytes or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(bytes, 3, authKey, 0, authKey.length);
        return authKey;
    }

    public boolean isAuthRequest() {
        return bytes.length >= 8 &&
                bytes[0] == 0 &&
                ByteUtils.toUnsigned(bytes[1]) == 1 &&
                ByteUtils.toUnsigned(bytes[2]) == 2;
    }

    public boolean isAuthReply() {
        return bytes.length >= 8 &&
                bytes[0] == 0 &&
                ByteUtils.toUnsigned(bytes[1]) == 2 &&
                ByteUtils.toUnsigned(bytes[2]) == 0;
    }

}
