/*
 * Holds per-session data for a secure channel. The key's block count and the lock's API version
 * are fixed at construction. The chunk list and the lock's auth packet are set later through
 * setChunks and storeAuthPacket, and getSessionId needs the auth packet to be stored first. The
 * static helpers reuse RawPacket's CRC by wrapping bytes in a frame layout it reads.
 */
package com.ixvobex.smartphone_key.ble;

import com.ixvobex.smartphone_key.ApiVersion;
import com.ixvobex.smartphone_key.ble.packet.AuthPacket;
import com.ixvobex.smartphone_key.ble.packet.RawPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What a secure channel keeps about the key it sends: the lock's API version, the nonce, the lock's
 * authentication frame and the chunks the key is cut into.
 */
class KeyPayload {

    /**
     * Final and package-visible, so users fill the two bytes in place.
     */
    final byte[] nonce = new byte[2];

    private final ApiVersion apiVersion;
    private final int partCount;
    private List<byte[]> chunks = new ArrayList<>();
    private AuthPacket authPacket;

    /**
     * For a 33-byte key the part count is (33 + 15) / 16 = 3, and a 32-byte key gives 2.
     */
    KeyPayload(byte[] key, ApiVersion apiVersion) {
        this.apiVersion = apiVersion;
        // The number of 16-byte blocks of the key. It seeds the CRC of the lock's Info frame.
        this.partCount = (key.length + 15) / 16;
    }

    /**
     * The CRC of Packet.computeCrc: over the bytes between the first byte and the two trailing CRC
     * bytes.
     */
    static int computeFrameCrc(int seed, byte[] frame) {
        return new RawPacket(frame).computeCrc(seed);
    }

    /**
     * The same CRC over len bytes of data from off.
     */
    static int computeFrameCrc(int seed, byte[] data, int off, int len) {
        // Framed as Packet.computeCrc reads it: one leading byte and two CRC bytes around the data.
        byte[] frame = new byte[len + 3];
        // frame[0] and the last two bytes stay zero. For len 4 the frame is 7 bytes long, with the
        // data at positions 1 to 4.
        System.arraycopy(data, off, frame, 1, len);
        return computeFrameCrc(seed, frame);
    }

    int getPartCount() {
        return partCount;
    }

    ApiVersion getApiVersion() {
        return apiVersion;
    }

    void setChunks(List<byte[]> chunks) {
        this.chunks = chunks;
    }

    /**
     * The stored array itself, since write confirmations are matched by array identity.
     */
    byte[] chunkAt(int index) {
        return chunks.get(index);
    }

    int getChunkCount() {
        return chunks.size();
    }

    void storeAuthPacket(AuthPacket packet) {
        this.authPacket = packet;
    }

    /**
     * The four bytes after the header of the lock's authentication frame.
     */
    byte[] getSessionId() {
        // Throws NullPointerException before storeAuthPacket has run. An auth key shorter than
        // four bytes is padded with zeros to four bytes.
        return Arrays.copyOf(authPacket.getAuthKey(), 4);
    }
}
