/*
 * Reads a device info frame. isValidInfo checks the header (0, 1, 1) and length, and getVersion
 * decodes the API level from the flag bits of byte 9.
 */
package com.ixvobex.smartphone_key.ble.packet;

import com.ixvobex.smartphone_key.ApiVersion;
import com.ixvobex.smartphone_key.util.ByteUtils;

public final class InfoPacket extends ControlPacket {

    public InfoPacket(ControlPacket packet) {
        super(packet);
    }

    public ApiVersion getVersion() {
        int rawVersion = ByteUtils.toUnsigned(bytes[9]);
        // The highest set flag wins: for 0x06, bit 0x4 is set, so VERSION_3 is returned even
        // though bit 0x2 is also set; 0x00 gives INVALID.
        if ((rawVersion & 0x4) != 0) {
            return ApiVersion.VERSION_3;
        } else if ((rawVersion & 0x2) != 0) {
            return ApiVersion.VERSION_2;
        } else if ((rawVersion & 0x1) != 0) {
            return ApiVersion.VERSION_1;
        } else {
            return ApiVersion.INVALID;
        }
    }

    public boolean isValidInfo() {
        // More than 12 bytes are required, which also guarantees that byte 9, read by getVersion,
        // exists.
        return bytes.length > 12 &&
                bytes[0] == 0 &&
                ByteUtils.toUnsigned(bytes[1]) == 1 &&
                ByteUtils.toUnsigned(bytes[2]) == 1;
    }

}
