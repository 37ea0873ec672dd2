/*
 * Defines what a key-transfer channel must handle: decoding each incoming frame into a
 * ControlPacket, then reacting to check-byte, authentication and confirmation frames. The
 * implementations send an authentication request after a valid check-byte frame and build key
 * chunks after a valid authentication frame. They send the next chunk on each matching
 * confirmation. decodeFrame and onAuthenticateFrame declare crypto exceptions so an encrypting
 * channel can pass them to the caller.
 */
package com.ixvobex.smartphone_key.ble;

import com.ixvobex.smartphone_key.ble.packet.AuthPacket;
import com.ixvobex.smartphone_key.ble.packet.ControlPacket;
import com.ixvobex.smartphone_key.ble.packet.InfoPacket;
import com.ixvobex.smartphone_key.ble.packet.RawPacket;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface SecureChannel {

    /**
     * Handle the reception of raw data.
     *
     * @param rawData the raw packet data
     * @return the decoded packet
     */
    ControlPacket decodeFrame(byte[] rawData) throws BadPaddingException, IllegalBlockSizeException;

    /**
     * Handle the reception of an information packet.
     *
     * @param packet the information packet
     */
    void onCheckByteFrame(InfoPacket packet);

    /**
     * Handle the reception of an authentication packet.
     *
     * @param packet the authentication packet
     */
    void onAuthenticateFrame(AuthPacket packet) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * Handle the reception of a confirmation packet.
     *
     * @param packet the confirmation packet
     */
    void onConfirmFrame(RawPacket packet);
}
