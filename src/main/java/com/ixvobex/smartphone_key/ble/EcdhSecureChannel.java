/*
 * Transfers a stored key to a lock over a chain of BLE frames, encrypting it with AES keys derived
 * from ECDH. After a check-byte frame passes its CRC, it sends an authentication request that
 * carries a fresh EC public key. It then decrypts the lock's auth reply with keys from ECDH
 * against an embedded public key, mixes that plaintext into a second key and IV, encrypts the key
 * and streams it in CRC-protected chunks. Each SecureChannel callback schedules the next step or a
 * timeout on the shared TaskScheduler. CRCs chain from check frame to request to reply, and chunks
 * live in the shared KeyPayload.
 */
package com.ixvobex.smartphone_key.ble;

import android.os.Build;
import android.util.Log;

import com.ixvobex.smartphone_key.OpenResult;
import com.ixvobex.smartphone_key.ble.packet.AuthPacket;
import com.ixvobex.smartphone_key.ble.packet.ControlPacket;
import com.ixvobex.smartphone_key.ble.packet.InfoPacket;
import com.ixvobex.smartphone_key.ble.packet.RawPacket;
import com.ixvobex.smartphone_key.ApiVersion;
import com.ixvobex.smartphone_key.util.ByteUtils;
import com.ixvobex.smartphone_key.util.TaskScheduler;
import com.ixvobex.smartphone_key.net.model.IxvobexKey;
import com.ixvobex.smartphone_key.receiver.LockResult;

import org.spongycastle.jce.provider.BouncyCastleProvider;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Secure channel that sends the key AES-encrypted with keys derived
 * from an ECDH key agreement.
 */

public class EcdhSecureChannel implements SecureChannel {

    private static final String TAG = EcdhSecureChannel.class.getName();

    static {
        // Registers the Bouncy Castle provider at top priority once, when the class loads, so
        // algorithm lookups without an explicit provider try it first.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    private final LockSession session;
    private final IxvobexKey key;
    private final TaskScheduler scheduler;
    /**
     * Shared with the session: this class writes the nonce, the auth packet and the chunk list
     * into it and reads chunks back when sending.
     */
    private final KeyPayload keyPayload;
    private final FrameSink sink;

    /**
     * Index of the chunk currently in flight. It is reset to 0 after the auth reply and advanced
     * only when the lock confirms exactly that chunk.
     */
    private int keyPartIndex;
    /**
     * ECDH result set by exchangeKeys and reused by deriveAesKeys, so a request must have been
     * sent before an auth reply is handled.
     */
    private byte[] sharedSecret;
    /**
     * The last authentication request sent. onConfirmFrame compares confirmations against it, and
     * onCheckByteFrame clears it before a new request is built.
     */
    private byte[] lastFrame = null;
    /**
     * authDecryptor exists after exchangeKeys, while keyEncryptor and frameDecryptor exist only
     * after deriveAesKeys. While frameDecryptor is null, decodeFrame passes data through.
     */
    private Cipher authDecryptor, keyEncryptor, frameDecryptor;
    /**
     * checkCrc is the verified CRC of the check-byte frame and seeds the request CRC. responseCrc
     * is the request's own CRC and seeds verification of the auth reply.
     */
    private int responseCrc, checkCrc;
    private int totalParts;


    EcdhSecureChannel(LockSession session, IxvobexKey key, TaskScheduler scheduler, KeyPayload keyPayload, FrameSink sink) {
        this.session = session;
        this.key = key;
        this.scheduler = scheduler;
        this.keyPayload = keyPayload;
        this.sink = sink;
    }

    /**
     * XORs key2 into key1 over key1's length, so key2 must be at least as long. With 16-byte HKDF
     * outputs, a decrypted auth payload shorter than 16 bytes throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void xorInPlace(byte[] key1, byte[] key2) {
        for (int i = 0; i < key1.length; i++) {
            key1[i] = (byte) ((key1[i] ^ key2[i]) & 0xFF);
        }
    }


    /**
     * A new secp256r1 key pair is made for every request, so each handshake uses a fresh private
     * key.
     */
    private static KeyPair generateEcKeyPair() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
        keyPairGenerator.initialize(new ECGenParameterSpec("secp256r1"), new SecureRandom());
        return keyPairGenerator.generateKeyPair();
    }

    /**
     * Expands the shared secret with HKDF-SHA256 into a 16-byte key and IV using the labels
     * aes-key and aes-iv, the same outputs exchangeKeys derives. It then XORs both with the
     * decrypted auth payload so the lock's data changes them. The one key and IV pair builds both
     * the key encryptor and the decryptor for later frames.
     */
    private void deriveAesKeys(byte[] key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        at.favre.lib.crypto.HKDF kd = at.favre.lib.crypto.HKDF.fromHmacSha256();
        byte[] encryptKey = kd.expand(sharedSecret, "aes-key".getBytes("US-ASCII"), 16);
        byte[] encryptIv = kd.expand(sharedSecret, "aes-iv".getBytes("US-ASCII"), 16);
        xorInPlace(encryptKey, key);
        xorInPlace(encryptIv, key);
        keyEncryptor = createAesCipher(Cipher.ENCRYPT_MODE, encryptKey, encryptIv);
        frameDecryptor = createAesCipher(Cipher.DECRYPT_MODE, encryptKey, encryptIv);
    }

    /**
     * Reads the CRC stored little-endian in the last two bytes of the array.
     */
    private int readCrc(byte[] data) {
        // Example: a frame ending in 0x34 0x12 gives (0x12 << 8) + 0x34 = 0x1234.
        return (ByteUtils.toUnsigned(data[data.length - 1]) << 8) + ByteUtils.toUnsigned(data[data.length - 2]);
    }

    /**
     * Reads keyPartIndex when the scheduled task runs, not when it was scheduled.
     */
    private void resendPart() {
        sendKeyPartAt(keyPartIndex);
    }

    /**
     * Runs when the request was confirmed but no valid auth reply cancelled this task within 600
     * ms.
     */
    private void onAuthTimeout() {
        Log.d(TAG, "No answer to authenticationRequest (onAuthenticationPassed) within 600ms");
        session.reportError(LockResult.DEVICE_RESPONSE_ERROR);
    }

    /**
     * Scheduled 10 ms after a confirmed chunk, so it sends at the index onConfirmFrame has just
     * advanced.
     */
    private void resendPartAfterDelay() {
        sendKeyPartAt(keyPartIndex);
    }

    /**
     * Runs when the last chunk was confirmed and nothing cancelled this task within 6000 ms. It
     * fails straight through the session callback and closes the session instead of using
     * reportError.
     */
    private void onKeyResultTimeout() {
        Log.d(TAG, "Error, no key result retrieved within 6000ms");
        session.callback.onFailure(new OpenResult(LockResult.KEY_RESULT_ERROR));
        session.close();
    }

    /**
     * Puts a fresh 2-byte nonce into the shared KeyPayload. Then exchangeKeys supplies the
     * ephemeral public key and sets up authDecryptor, and the frame's trailing CRC is seeded with
     * checkCrc.
     */
    private void sendAuthRequest() {
        try {
            SecureRandom rnd = new SecureRandom();
            byte[] nonce = new byte[2];
            rnd.nextBytes(nonce);
            keyPayload.nonce[0] = nonce[0];
            keyPayload.nonce[1] = nonce[1];
            byte[] pubKey = exchangeKeys();

            // Layout: 7 header bytes, the 64-byte public key at offset 7, then 2 CRC bytes, for 73
            // bytes in total.
            byte[] payload = new byte[7 + 2 + pubKey.length];
            payload[0] = 0x00;
            payload[1] = 0x01;
            payload[2] = 0x02;
            payload[3] = 0x00;
            payload[4] = 0x01;
            // Byte 5 carries the key's communication key number, or 0 when the key has none. The
            // cast keeps only its low 8 bits.
            payload[5] = (key.hasCommunicationKey() ? (byte) key.getCommunicationKeyNumber() : 0x00);
            payload[6] = (byte) ApiVersion.VERSION_3.getVersion();                                    // api version

            System.arraycopy(pubKey, 0, payload, 7, pubKey.length);

            // The CRC is seeded with the verified check-frame CRC and written low byte first into
            // the last two bytes.
            int expected = KeyPayload.computeFrameCrc(checkCrc, payload);
            payload[payload.length - 2] = ByteUtils.lowByte(expected);
            payload[payload.length - 1] = ByteUtils.highByte(expected);

            // Kept so onConfirmFrame can recognise the lock's confirmation of this exact request.
            lastFrame = payload;

            // The request's own CRC, read back from its last two bytes, becomes the seed for
            // checking the auth reply.
            setResponseCrc(readCrc(lastFrame));

            sink.send(lastFrame);
        } catch (IllegalStateException | IOException | GeneralSecurityException e) {
            Log.i(TAG, "Crypto failure");
            session.abort();
        }
    }

    /**
     * Zero-pads up to the next multiple of 16, because the cipher adds no padding. A 20-byte key
     * becomes 32 bytes, while a 32-byte or empty key is returned as the same array.
     */
    private byte[] padToBlock(byte[] unpadded) {
        int remainder = unpadded.length % 16;
        if (remainder == 0) {
            return unpadded;
        }

        int paddedLength = unpadded.length + (16 - remainder);
        Log.d(TAG, "padding key of " + unpadded.length + " bytes to " + paddedLength);
        byte[] padded = new byte[paddedLength];
        System.arraycopy(unpadded, 0, padded, 0, unpadded.length);
        for (int i = unpadded.length; i < padded.length; i++) {
            padded[i] = 0x00;
        }
        return padded;
    }

    /**
     * Builds one chunk as part index, part count, chunkSize key bytes, then a CRC seeded with 0
     * over all but the last two bytes, written low byte first. Offsets always step by 64, so only
     * the last part may be shorter. For a 96-byte key, part 1 copies bytes 64 to 95 into a 36-byte
     * chunk. Index and count are cast to a byte.
     */
    static byte[] createKeyChunkV3(byte[] key, int keyPart, int keyParts, int chunkSize) {
        int keyOffset = keyPart * 64;
        Log.d(TAG, "createKeyChunkV3 size=" + chunkSize + " partIndex=" + keyPart + " of " + keyParts + " => start=" + keyOffset);

        byte[] chunk = new byte[chunkSize + 4];
        chunk[0] = (byte) keyPart;
        chunk[1] = (byte) keyParts;
        System.arraycopy(key, keyOffset, chunk, 2, chunkSize);
        int chunkCrc = KeyPayload.computeFrameCrc(0, chunk, 0, chunk.length - 2);
        chunk[chunk.length - 2] = ByteUtils.lowByte(chunkCrc);
        chunk[chunk.length - 1] = ByteUtils.highByte(chunkCrc);
        return chunk;
    }

    private int getResponseCrc() {
        return responseCrc;
    }

    /**
     * A 160-byte key gives 2 + 1 = 3 parts, the last of 32 bytes, while 128 bytes gives exactly 2.
     * An empty key gives no chunks.
     */
    private void splitKeyIntoChunks(byte[] key) {
        List<byte[]> result = new ArrayList<>();
        int keyParts = key.length / 64;
        int lastPacketLength = key.length % 64;
        if (lastPacketLength != 0) keyParts++;
        for (int i = 0; i < keyParts; i++) {
            int len = i == keyParts - 1 && lastPacketLength != 0 ? lastPacketLength : 64;
            result.add(createKeyChunkV3(key, i, keyParts, len));
        }
        keyPayload.setChunks(result);
    }

    private void setResponseCrc(int responseCrc) {
        this.responseCrc = responseCrc;
    }

    private int getTotalParts() {
        return totalParts;
    }

    private void setTotalParts(int totalParts) {
        this.totalParts = totalParts;
    }

    private void setCheckCrc(int checkCrc) {
        this.checkCrc = checkCrc;
    }

    /**
     * Uses only the first 16 bytes of key and iv, so both need at least that many. With no
     * padding, any data given to doFinal must be a multiple of 16 bytes.
     */
    static Cipher createAesCipher(int opMode, byte[] key, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        SecretKeySpec aesKey = new SecretKeySpec(key, 0, 16, "AES");
        IvParameterSpec parameterSpec = new IvParameterSpec(iv, 0, 16);
        Cipher aesCBC = Cipher.getInstance("AES/CBC/NoPadding");
        aesCBC.init(opMode, aesKey, parameterSpec);
        return aesCBC;
    }


    /**
     * Runs a single ECDH phase with our private key and the peer's public key. A null provider
     * leaves the choice to the JCA priority list, where the static block put Bouncy Castle first.
     */
    static byte[] ecdhSharedSecret(ECPublicKey publicKey, ECPrivateKey privateKey, Provider provider) throws InvalidKeyException, NoSuchAlgorithmException {
        KeyAgreement ka;
        if (provider != null) {
            ka = KeyAgreement.getInstance("ECDH", provider);
        } else {
            ka = KeyAgreement.getInstance("ECDH");
        }
        ka.init(privateKey);
        ka.doPhase(publicKey, true);
        return ka.generateSecret();
    }

    @Override
    public void onCheckByteFrame(InfoPacket packet) {
        // Cancels the pending scheduled task before handling the check-byte frame.
        scheduler.cancelTask();

        // The key's part count is the input packet.computeCrc uses to build the expected CRC.
        setTotalParts(keyPayload.getPartCount());
        lastFrame = null;
        int expectedCrc = packet.computeCrc(getTotalParts());
        boolean isExpectedCrc = packet.verifyCrc(expectedCrc);
        if (!isExpectedCrc) {
            Log.d(TAG, "Invalid CRC");
            session.reportError(LockResult.INVALID_AUTHENTICATED_1_CRC);
        } else {
            // The verified CRC seeds the request CRC, and the request goes out 20 ms later on the
            // scheduler.
            setCheckCrc(expectedCrc);

            scheduler.scheduleTask(this::sendAuthRequest, 20, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * java.util.Base64 exists only from API 26, so older devices use android.util.Base64.
     */
    private static byte[] decodeBase64(String base64) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Base64.getDecoder().decode(base64);
        } else {
            return android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
        }
    }

    @Override
    public void onAuthenticateFrame(AuthPacket packet) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Frames that are not an auth reply return before cancelTask, so the pending 600 ms
        // timeout keeps running.
        if (!packet.isAuthReply()) {
            Log.d(TAG, "AuthenticateDataFrame has invalid header: <" + packet.toHexString() + ">");
            return;
        }
        scheduler.cancelTask();
        // The expected reply CRC is seeded with the request's own CRC, which ties the reply to the
        // request just sent.
        int crc = packet.computeCrc(getResponseCrc());
        if (!packet.verifyCrc(crc)) {
            Log.d(TAG, "Invalid CRC");
            session.reportError(LockResult.INVALID_AUTHENTICATED_2_CRC);
            return;
        }
        // store the authentication packet

        keyPayload.storeAuthPacket(packet);
        byte[] payload = packet.getAuthKey();
        // Decrypted with the first ECDH-derived key and IV, so a request must have set
        // authDecryptor. Without padding, the auth key length must be a multiple of 16.
        byte[] decryptedPayload = authDecryptor.doFinal(payload);
        deriveAesKeys(decryptedPayload);
        // The encrypted key has the same length as the padded key, so the chunk count follows from
        // that length.
        byte[] paddedKey = padToBlock(key.getDecodedKey());
        byte[] encryptedKey = keyEncryptor.doFinal(paddedKey);
        splitKeyIntoChunks(encryptedKey);
        keyPartIndex = 0;

        // The first chunk goes out after 100 ms. Every later chunk is driven by onConfirmFrame.
        scheduler.scheduleTask(this::resendPart, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * Computes the ECDH secret between a fresh key pair and the embedded public key, and derives
     * authDecryptor's key and IV from it. It returns our public key as 64 raw bytes for the
     * request.
     */
    private byte[] exchangeKeys() throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        KeyFactory keyFactory = KeyFactory.getInstance("EC");
        KeyPair keyPair = generateEcKeyPair();

        // Embedded X.509 encoded public key in Base64. It must parse as an EC key for the cast
        // below.
        String serverPublicKeyBase64 = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEkgsqWm5wFXXxM1tW82jZNBVZUdpPiEX8PnddcQTnSgzYF7l7uXabCNdGWYM6/+ebRsHMT+cb/8Cow4YaRkbvWg==";
        PublicKey serverPublicKey = keyFactory.generatePublic(new X509EncodedKeySpec(decodeBase64(serverPublicKeyBase64)));
        sharedSecret = ecdhSharedSecret((ECPublicKey) serverPublicKey, (ECPrivateKey) keyPair.getPrivate(), null);
        at.favre.lib.crypto.HKDF kd = at.favre.lib.crypto.HKDF.fromHmacSha256();
        byte[] authKey = kd.expand(sharedSecret, "aes-key".getBytes("US-ASCII"), 16);
        byte[] authIv = kd.expand(sharedSecret, "aes-iv".getBytes("US-ASCII"), 16);
        authDecryptor = createAesCipher(Cipher.DECRYPT_MODE, authKey, authIv);
        return encodePublicKey((ECPublicKey) keyPair.getPublic());
    }

    /**
     * Encodes the public point as X then Y, each a 32-byte big-endian field.
     * BigInteger.toByteArray adds a leading 0x00 sign byte when the top bit is set, which gives 33
     * bytes.
     */
    private byte[] encodePublicKey(ECPublicKey pk) {
        byte[] result = new byte[64];
        byte[] xBytes = pk.getW().getAffineX().toByteArray();
        byte[] yBytes = pk.getW().getAffineY().toByteArray();
        // A 33-byte form is accepted only when its extra first byte is that 0x00 sign byte.
        // Anything longer throws IllegalStateException.
        if (xBytes.length == 33 && xBytes[0] != 0x00) {
            throw new IllegalStateException("X does not start with 0x00 byte in ephemeral public key");
        }
        if (xBytes.length > 33) {
            throw new IllegalStateException("X part of ephemeral public key is " + xBytes.length + " and more than 33 byte");
        }
        if (yBytes.length == 33 && yBytes[0] != 0x00) {
            throw new IllegalStateException("Y does not start with 0x00 byte in ephemeral public key");
        }
        if (yBytes.length > 33) {
            throw new IllegalStateException("y part of ephemeral public key is " + yBytes.length + " and more than 33 byte");
        }
        // A coordinate shorter than 32 bytes is zero-padded on the left.
        int xLength = Math.min(xBytes.length, 32);
        int yLength = Math.min(yBytes.length, 32);
        // Copying the last xLength bytes drops a sign byte. A 31-byte X lands at offsets 1 to 31,
        // and offset 0 stays zero.
        System.arraycopy(xBytes, xBytes.length - xLength, result, 32 - xLength, xLength);
        System.arraycopy(yBytes, yBytes.length - yLength, result, 64 - yLength, yLength);
        return result;
    }

    /**
     * Any failure reading or sending the chunk, such as an index out of range, aborts the session.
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
        // A confirmation equal to the stored request starts the 600 ms wait for the auth reply.
        if (packet.isSameBytes(lastFrame)) { // the authentication request was confirmed
            scheduler.scheduleTask(this::onAuthTimeout, 600, TimeUnit.MILLISECONDS);
        } else if (keyPayload.getChunkCount() <= 0 || !packet.isSameBytes(keyPayload.chunkAt(keyPartIndex))) {
            Log.d(TAG, "Something is wrong. We have sent part " + keyPartIndex + " of " + keyPayload.getChunkCount() + " but the confirmed bytes don't match what we have tried to send");
        } else {
            // With 3 chunks, confirming index 0 sends 1, confirming index 1 sends 2, and
            // confirming index 2 starts the 6000 ms result timeout.
            if (keyPartIndex < keyPayload.getChunkCount() - 1) {
                keyPartIndex++;
                scheduler.scheduleTask(this::resendPartAfterDelay, 10, TimeUnit.MILLISECONDS);
            } else {
                // Report an error if no key result arrives within 6 seconds.
                scheduler.scheduleTask(this::onKeyResultTimeout, 6000, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Override
    public ControlPacket decodeFrame(byte[] data) throws BadPaddingException, IllegalBlockSizeException {
        Log.d(TAG, "decodeCharacteristicChange() input length=" + data.length);
        // Frames are plaintext until deriveAesKeys runs. After that, every frame goes through the
        // same cipher, so it must be a multiple of 16 bytes, and each doFinal starts again from
        // the initial IV.
        if (frameDecryptor == null) {
            return new ControlPacket(data);
        } else {
            return new ControlPacket(frameDecryptor.doFinal(data));
        }
    }
}
