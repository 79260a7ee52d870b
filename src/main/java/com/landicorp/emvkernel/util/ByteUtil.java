/*
 * Converts between byte arrays and uppercase hex strings, two characters per byte, high nibble
 * first.
 */
package com.landicorp.emvkernel.util;

/**
 * 字节与十六进制字符串互转，十六进制一律大写。
 */
public final class ByteUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * @param bytes 字节数组
     * @return 大写十六进制串；null返回null
     */
    public static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask after the shift undoes sign extension: byte 0xFF is -1, -1 >> 4 is still
            // -1, and -1 & 0x0F is 15, which gives 'F'.
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * @param hex 十六进制串，大小写均可
     * @return 字节数组
     */
    public static byte[] hexString2Bytes(String hex) {
        // A string of odd length loses its last character. A null string throws, unlike the null
        // check in bytes2HexString. A pair that is not hex throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
