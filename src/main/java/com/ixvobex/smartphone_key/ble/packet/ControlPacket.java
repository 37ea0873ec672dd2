/*
 * Base for typed control frames: it classifies the shared byte array as a setup frame or an error
 * frame.
 */
package com.ixvobex.smartphone_key.ble.packet;

import com.ixvobex.smartphone_key.util.ByteUtils;

public class ControlPacket extends Packet {

    public ControlPacket(byte[] bytes) {
        super(bytes);
    }

    /**
     * Reads bytes 0 and 1 with no length check, so the frame needs at least two bytes.
     */
    public boolean isSetupFrame() {
        return ByteUtils.toUnsigned(bytes[0]) == 0 &&
                ByteUtils.toUnsigned(bytes[1]) == 0x03;
    }

    public boolean isErrorFrame() {
        return ByteUtils.toUnsigned(bytes[0]) == 0xFF;
    }

    ControlPacket(ControlPacket sourceControlPacket) {
        super(sourceControlPacket);
    }

}
