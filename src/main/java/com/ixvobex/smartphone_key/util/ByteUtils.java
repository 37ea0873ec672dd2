/*
 * Static helpers for converting between bytes, ints and uppercase hex text.
 */
package com.ixvobex.smartphone_key.util;

public class ByteUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF"
            .toCharArray();

    public static String toHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            // Example: byte 0xA7 gives v = 167; 167 >>> 4 = 10 selects A and 167 & 0x0F = 7
            // selects 7, giving A7.
            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static byte highByte(int word) {
        // Example: 0x1234 gives 0x12; bits above the low 16 are dropped by the byte cast.
        return toByte(word >> 8);
    }

    public static byte lowByte(int word) {
        return toByte(word & 0xFF);
    }

    public static int toUnsigned(byte value) {
        if (value < 0) {
            // Example: (byte) 0xF0 is -16, and masking with 0xFF gives 240.
            return value & 0x000000FF;
        }
        return value;
    }

    public static byte toByte(int value) {
        return (byte) value;
    }

}
