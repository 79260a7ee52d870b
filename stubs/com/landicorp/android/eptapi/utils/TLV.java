// Stand-in for the terminal's device SDK (see README): one BER-TLV element.
package com.landicorp.android.eptapi.utils;

import java.io.ByteArrayOutputStream;

public class TLV {
    private final byte[] tag;
    private final byte[] value;

    private TLV(byte[] tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }

    /** tag in hex, e.g. "9F06" */
    public static TLV fromData(String tag, byte[] value) {
        return new TLV(hex(tag), value);
    }

    public String getTag() {
        return hex(tag);
    }

    public byte[] getValue() {
        return value;
    }

    /** tag, length (short or long form) and value */
    public byte[] getRawData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag, 0, tag.length);
        int len = value.length;
        if (len > 0xFF) {
            out.write(0x82);
            out.write(len >> 8);
        } else if (len > 0x7F) {
            out.write(0x81);
        }
        out.write(len & 0xFF);
        out.write(value, 0, len);
        return out.toByteArray();
    }

    /** reads the element at data[pos[0]] and moves pos[0] past it */
    static TLV read(byte[] data, int[] pos) {
        int p = pos[0];
        int tagStart = p;
        if ((data[p++] & 0x1F) == 0x1F) {
            while ((data[p++] & 0x80) != 0) {
                // 多字节tag的后续字节
            }
        }
        byte[] tag = copy(data, tagStart, p);
        int len = data[p++] & 0xFF;
        if (len > 0x80) {
            int count = len & 0x7F;
            len = 0;
            while (count-- > 0) {
                len = (len << 8) | (data[p++] & 0xFF);
            }
        }
        pos[0] = p + len;
        return new TLV(tag, copy(data, p, p + len));
    }

    private static byte[] copy(byte[] data, int from, int to) {
        byte[] out = new byte[to - from];
        System.arraycopy(data, from, out, 0, out.length);
        return out;
    }

    public static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
