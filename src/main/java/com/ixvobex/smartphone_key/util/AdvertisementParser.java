package com.ixvobex.smartphone_key.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Walks BLE advertising data structures: a length byte, a type byte, then length minus 1 data
 * bytes.
 */
public final class AdvertisementParser {

    private static final String TAG = AdvertisementParser.class.getName();

    /**
     * Parses the AD structures of a scan record and returns the Complete Local Name field.
     *
     * @param scanRecord A byte array that contains the payload of a BLE AD Packet
     * @return the device local name, or an empty string if none was found
     */
    public static String parseLocalName(byte[] scanRecord) {
        String name = "";
        List<UUID> uuids = new ArrayList<>();

        // Multi-byte values in advertising data are little-endian.
        ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);

        // Needs more than two bytes left to read a length, a type and at least one data byte.
        while (buffer.remaining() > 2) {
            int length = ByteUtils.toUnsigned(buffer.get());
            // A zero length marks the padding at the end of the record.
            if (length == 0) {
                break;
            }

            byte type = buffer.get();
            // A structure that runs past the buffer ends parsing, and the name found so far is
            // returned.
            if (length - 1 > buffer.remaining()) {
                break;
            }
            switch (type) {
                // Complete Local Name
                case 0x9:
                    // The length counts the type byte, so the data is length minus 1 bytes. If
                    // several name fields appear, the last one wins.
                    byte[] nameBytes = new byte[length - 1];
                    buffer.get(nameBytes);
                    try {
                        name = new String(nameBytes, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, "UTF9 not unspported. This should be impossible.", e);
                    }
                    break;

                // Partial 16-bit UUID
                case 0x2:
                    // Complete 16-bit UUID
                case 0x3:
                    while (length >= 2) {
                        short uuid16 = buffer.getShort();
                        uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", uuid16)));
                        length -= 2;
                    }
                    break;

                // Partial 128-bit UUID
                case 0x6:
                    // Complete 128-bit UUID
                case 0x7:
                    while (length >= 16) {
                        // The 128-bit value is stored least significant half first.
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        uuids.add(new UUID(msb, lsb));
                        length -= 16;
                    }
                    break;

                default:
                    // Skips this structure's data so the next length byte is read.
                    int fieldDataPosition = buffer.position() + length - 1;
                    ((Buffer) buffer).position(fieldDataPosition);
                    break;
            }
        }

        return name;
    }
}
