// Stand-in for the terminal's device SDK (see README): an ordered list of BER-TLV elements.
package com.landicorp.android.eptapi.utils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TLVList {
    private final List<TLV> items = new ArrayList<TLV>();

    public static TLVList fromBinary(String hex) {
        return fromBinary(TLV.hex(hex));
    }

    public static TLVList fromBinary(byte[] data) {
        TLVList list = new TLVList();
        int[] pos = {0};
        while (data != null && pos[0] < data.length) {
            list.addTLV(TLV.read(data, pos));
        }
        return list;
    }

    public void addTLV(TLV tlv) {
        items.add(tlv);
    }

    public List<TLV> getTLVs() {
        return items;
    }

    /** the first element of the tag, or null */
    public TLV getTLV(String tag) {
        for (TLV tlv : items) {
            if (tlv.getTag().equalsIgnoreCase(tag)) {
                return tlv;
            }
        }
        return null;
    }

    public byte[] toBinary() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (TLV tlv : items) {
            byte[] raw = tlv.getRawData();
            out.write(raw, 0, raw.length);
        }
        return out.toByteArray();
    }
}
