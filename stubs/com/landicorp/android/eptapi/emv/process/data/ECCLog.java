// Stand-in for the terminal's device SDK (see README): one EC load log record (a DF4D value of the card).
package com.landicorp.android.eptapi.emv.process.data;

public class ECCLog {
    private final byte[] record;

    public ECCLog(byte[] record) {
        this.record = record;
    }

    public byte[] getRecord() {
        return record;
    }
}
