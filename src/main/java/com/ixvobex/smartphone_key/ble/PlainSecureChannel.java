/*
 * Sends a stored key to a lock without encryption, over the same frame sequence the interface
 * defines. A check-byte frame that passes its CRC triggers a 17-byte authentication request with a
 * fresh nonce. A verified auth frame triggers building CRC-prefixed key chunks, and each matching
 * confirmation sends the next chunk. CRCs chain through checkCrc and responseCrc, the shared
 * KeyPayload holds the nonce and chunks, and every step and timeout runs on the TaskScheduler.
 */
package com.ixvobex.smartphone_key.ble;

import android.util.Log;

import com.ixvobex.smartphone_key.OpenResult;
import com.ixvobex.smartphone_key.ble.packet.AuthPacket;
import com.ixvobex.smartphone_key.ble.packet.ControlPacket;
import com.ixvobex.smartphone_key.ble.packet.InfoPacket;
import com.ixvobex.smartphone_key.ble.packet.RawPacket;
import com.ixvobex.smartphone_key.util.ByteUtils;
import com.ixvobex.smartphone_key.util.TaskScheduler;
import com.ixvobex.smartphone_key.net.model.IxvobexKey;
import com.ixvobex.smartphone_key.receiver.LockResult;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Secure channel that sends the key unencrypted, split into 16-byte chunks.
 */

public class PlainSecureChannel implements SecureChannel {

    private static final String TAG = PlainSecureChannel.class.getName();

    private final LockSession session;
    private final IxvobexKey key;
    private final TaskScheduler scheduler;
    private final KeyPayload keyPayload;
    private final FrameSink sink;

    /**
     * Index of the chunk currently in flight. It is reset to 0 after the auth frame and advanced
     * only on a matching confirmation.
     */
    private int keyPartIndex;
    private byte[] lastFrame = null;
    private int checkCrc, responseCrc;
    private int totalParts;

    PlainSecureChannel(LockSession session, IxvobexKey key, TaskScheduler scheduler, KeyPayload keyPayload, FrameSink sink) {
        this.session = session;
        this.key = key;
        this.scheduler = scheduler;
        this.keyPayload = keyPayload;
        this.sink = sink;
        totalParts = keyPayload.getPartCount();
    }

    /**
     * Chunk i holds i followed by data bytes from i*16, so offsets always step by 16 and only the
     * final part may be short.
     */
    private static byte[] makeChunk(byte[] data, int index, int size) {
        byte[] chunk = new byte[size + 1];
        chunk[0] = (byte) index;
        System.arraycopy(data, index * 16, chunk, 1, size);
        return chunk;
    }

    /**
     * Adds parts from the last index down to 0, so list position and chunk index run opposite
     * ways. For 40 bytes there are 3 parts, and the list holds chunk 2 (8 bytes), then 1, then 0,
     * so chunk 2 is sent first.
     */
    private static List<byte[]> splitIntoChunks(byte[] data) {
        List<byte[]> result = new ArrayList<>();
        int partCount = data.length / 16;
        int lastChunkSize = data.length % 16;
        if (lastChunkSize != 0)
            partCount++;
        int lastPartIndex = partCount - 1;
        for (int i = lastPartIndex; i >= 0; i--) {
            int len = i == lastPartIndex && lastChunkSize != 0 ? lastChunkSize : 16;
            result.add(makeChunk(data, i, len));
        }
        return result;
    }

    /**
     * Reads keyPartIndex when the task runs, so it sends whatever index is current then.
     */
    private void resendPart() {
        sendKeyPartAt(keyPartIndex);
    }

    /**
     * Runs when the request was confirmed but no auth frame cancelled this task within 600 ms.
     */
    private void onResponseTimeout() {
        session.reportError(LockResult.DEVICE_RESPONSE_ERROR);
    }

    private void resendPartAfterDelay() {
        sendKeyPartAt(keyPartIndex);
    }

    /**
     * Runs when the last chunk was confirmed and 6000 ms passed without cancellation. It fails
     * through the callback and closes the session.
     */
    private void onKeyResultError() {
        Log.d(TAG, "Error key result");
        session.callback.onFailure(new OpenResult(LockResult.KEY_RESULT_ERROR));
        session.close();
    }

    private void sendAuthRequest() {
        SecureRandom random = new SecureRandom();
        byte[] nonce = new byte[2];
        random.nextBytes(nonce);
        keyPayload.nonce[0] = nonce[0];
        keyPayload.nonce[1] = nonce[1];
        // Layout: 7 header bytes, six bytes of 1, the nonce at 13 and 14, then a CRC at 15 and 16
        // seeded with checkCrc and stored low byte first.
        byte[] authRequest = new byte[17];
        // framePayload header
        authRequest[0] = 0;
        authRequest[1] = 1;
        authRequest[2] = 2;
        authRequest[3] = 0;
        authRequest[4] = 1;
        authRequest[5] = 0;
        authRequest[6] = (byte) keyPayload.getApiVersion().getVersion();       // API version
        // framePayload
        authRequest[7] = 1;
        authRequest[8] = 1;
        authRequest[9] = 1;
        authRequest[10] = 1;
        authRequest[11] = 1;
        authRequest[12] = 1;
        authRequest[13] = keyPayload.nonce[0];    // nonce
        authRequest[14] = keyPayload.nonce[1];    // nonce
        // CRC
        int crc = KeyPayload.computeFrameCrc(checkCrc, authRequest);
        authRequest[15] = ByteUtils.lowByte(crc);
        authRequest[16] = ByteUtils.highByte(crc);
        lastFrame = authRequest;
        // The request's own CRC, read back from its last two bytes, seeds the check of the auth
        // frame.
        setResponseCrc(readCrc(lastFrame));
        // write
        sink.send(lastFrame);
    }

    /**
     * Example: a frame ending in 0xCD 0xAB gives 0xABCD.
     */
    private int readCrc(byte[] data) {
        int length = data.length;
        return (ByteUtils.toUnsigned(data[length - 1]) << 8) + ByteUtils.toUnsigned(data[length - 2]);
    }

    private void setResponseCrc(int responseCrc) {
        this.responseCrc = responseCrc;
    }

    private void setCheckCrc(int checkCrc) {
        this.checkCrc = checkCrc;
    }

    @Override
    public void onCheckByteFrame(InfoPacket packet) {
        scheduler.cancelTask();
        // The part count feeds packet.computeCrc. A mismatch reports INVALID_AUTHENTICATED_1_CRC
        // and sends nothing.
        setTotalParts(keyPayload.getPartCount());
        // Cleared so no earlier request is matched by onConfirmFrame until the new one is sent.
        lastFrame = null;
        int expectedCrc = packet.computeCrc(getTotalParts());
        boolean isExpectedCrc = packet.verifyCrc(expectedCrc);
        if (!isExpectedCrc) {
            session.reportError(LockResult.INVALID_AUTHENTICATED_1_CRC);
            return;
        }
        setCheckCrc(expectedCrc);
        scheduler.scheduleTask(this::sendAuthRequest, 20, TimeUnit.MILLISECONDS);
    }

    private void setTotalParts(int totalParts) {
        this.totalParts = totalParts;
    }

    private int getResponseCrc() {
        return responseCrc;
    }

    /**
     * Computes crc1, seeded with checkCrc, over a 9-byte header followed by the key. The header is
     * a zero byte, responseCrc, the 4-byte session id and ackCrc, each CRC low byte first. Only
     * crc1 and the key are sent, then split into chunks. A 30-byte key gives a 32-byte payload and
     * two full chunks.
     */
    private void prepareKeyChunks(byte[] keyData, int checkCrc, int responseCrc, int ackCrc) {
        byte[] payloadWithLength = new byte[9 + keyData.length];
        payloadWithLength[0] = 0;
        payloadWithLength[1] = ByteUtils.lowByte(responseCrc);
        payloadWithLength[2] = ByteUtils.highByte(responseCrc);
        System.arraycopy(keyPayload.getSessionId(), 0, payloadWithLength, 3, 4);
        payloadWithLength[7] = ByteUtils.lowByte(ackCrc);
        payloadWithLength[8] = ByteUtils.highByte(ackCrc);
        // body
        System.arraycopy(keyData, 0, payloadWithLength, 9, keyData.length);
        // CRC1
        int crc1 = KeyPayload.computeFrameCrc(checkCrc, payloadWithLength);
        byte[] payload = new byte[keyData.length + 2];
        payload[0] = ByteUtils.lowByte(crc1);
        payload[1] = ByteUtils.highByte(crc1);
        System.arraycopy(keyData, 0, payload, 2, keyData.length);
        keyPayload.setChunks(splitIntoChunks(payload));
    }

    @Override
    public void onAuthenticateFrame(AuthPacket packet) {
        // Other frames return before cancelTask, so the pending timeout keeps running.
        if (!packet.isAuthRequest()) {
            return;
        }
        scheduler.cancelTask();
        // Seeded with the request's own CRC. The same value is passed on as ackCrc into the key
        // header.
        int expected = packet.computeCrc(getResponseCrc());
        if (!packet.verifyCrc(expected)) {
            session.reportError(LockResult.INVALID_AUTHENTICATED_2_CRC);
            return;
        }
        noteAck(expected);
        keyPayload.storeAuthPacket(packet);
        prepareKeyChunks(key.getDecodedKey(), checkCrc, responseCrc, expected);
        keyPartIndex = 0;
        // The first chunk goes out after 100 ms, and later chunks follow confirmations.
        scheduler.scheduleTask(this::resendPart, 100, TimeUnit.MILLISECONDS);
    }

    private void noteAck(int expected) {
    }

    /**
     * Any failure reading or sending the chunk aborts the session.
     */
    private void sendKeyPartAt(int index) {
        try {
            sink.send(keyPayload.chunkAt(index));
        } catch (Exception e) {
            session.abort();
        }
    }

    @Override
    public void onConfirmFrame(RawPacket packet) {
        // A confirmation equal to the last request starts the 600 ms wait for the auth frame.
        if (packet.isSameBytes(lastFrame)) {
            scheduler.scheduleTask(this::onResponseTimeout, 600, TimeUnit.MILLISECONDS);
        } else if (keyPayload.getChunkCount() <= 0 || !packet.isSameBytes(keyPayload.chunkAt(keyPartIndex))) {
            Log.d(TAG, "Something is wrong");
        } else {
            // Each matched chunk advances the index and sends the next after 10 ms. After the last
            // chunk, the 6000 ms result timeout starts.
            if (keyPartIndex < keyPayload.getChunkCount() - 1) {
                keyPartIndex++;
                scheduler.scheduleTask(this::resendPartAfterDelay, 10, TimeUnit.MILLISECONDS);
            } else {
                // Report an error if no key result arrives within 6 seconds.
                scheduler.scheduleTask(this::onKeyResultError, 6000, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Override
    public ControlPacket decodeFrame(byte[] data) {
        // Every frame is wrapped as it arrives, with no decryption step.
        return new ControlPacket(data);
    }

    private int getTotalParts() {
        return totalParts;
    }

}
