// Stand-in for the terminal's device SDK (see README): the driver of a contactless CPU (PRO) card.
package com.landicorp.android.eptapi.card;

public class RFCpuCardDriver extends RFDriver {
    public RFCpuCardDriver(byte[] data) {
        super(data);
    }
}
