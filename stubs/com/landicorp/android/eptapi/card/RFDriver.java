// Stand-in for the terminal's device SDK (see README): a driver for an activated contactless card.
package com.landicorp.android.eptapi.card;

import com.landicorp.android.eptapi.utils.TLVList;

public class RFDriver {
    private final byte[] data;

    public RFDriver(byte[] data) {
        this.data = data;
    }

    public TLVList getCard() {
        return TLVList.fromBinary(data);
    }
}
