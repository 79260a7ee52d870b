// Stand-in for the terminal's device SDK (see README): what the kernel data types read from the card.
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.TLV;
import com.landicorp.android.eptapi.utils.TLVList;

class CardData {
    private CardData() {
    }

    /** the tag's value in the list, or an empty array */
    static byte[] value(TLVList list, String tag) {
        TLV tlv = list.getTLV(tag);
        return tlv == null ? new byte[0] : tlv.getValue();
    }

    /** the first byte of the tag's value, or 0 */
    static byte first(TLVList list, String tag) {
        byte[] v = value(list, tag);
        return v.length == 0 ? 0 : v[0];
    }
}
