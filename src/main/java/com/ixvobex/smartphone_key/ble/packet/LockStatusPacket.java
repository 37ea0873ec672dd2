/*
 * Decodes a lock status reply that shares its bytes with the source control packet: a counter at
 * byte 2, battery state at byte 3 and a result code at byte 7. isLockStatus checks the header, and
 * hasValidLength accepts only 8- or 16-byte frames.
 */
package com.ixvobex.smartphone_key.ble.packet;

import com.ixvobex.smartphone_key.ble.BatteryStatus;
import com.ixvobex.smartphone_key.receiver.LockResult;
import com.ixvobex.smartphone_key.util.ByteUtils;

public final class LockStatusPacket extends ControlPacket {

    public LockStatusPacket(ControlPacket packet) {
        super(packet);
    }

    public int getCounter() {
        // A frame too short to hold the counter yields 0 rather than throwing.
        if (bytes.length < 3) {
            return 0;
        }
        return ByteUtils.toUnsigned(bytes[2]);
    }

    public BatteryStatus getBatteryStatus() {
        if (bytes.length < 4) {
            return BatteryStatus.BATTERY_UNKNOWN;
        }
        return BatteryStatus.getFromValue(ByteUtils.toUnsigned(bytes[3]));
    }

    public LockResult getLockResult() {
        // Unlike isSuccess this has no length guard, so byte 7 must exist, for example after
        // hasValidLength returned true.
        return LockResult.getLockResult(ByteUtils.toUnsigned(bytes[7]));
    }

    public boolean hasValidLength() {
        return (bytes.length == 8 || bytes.length == 16);
    }

    public boolean isLockStatus() {
        return bytes[0] == 0 &&
                ByteUtils.toUnsigned(bytes[1]) == 2;
    }

    public boolean isSuccess() {
        if (bytes.length < 8) {
            return false;
        }
        // Result code 0 means success; comparing signed bytes is enough because zero has the same
        // value either way.
        return bytes[7] == (byte) 0;
    }
}
