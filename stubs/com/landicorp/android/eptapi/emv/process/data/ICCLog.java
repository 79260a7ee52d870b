// Stand-in for the terminal's device SDK (see README): one ICC transaction log record (a 9F4D value of the card).
package com.landicorp.android.eptapi.emv.process.data;

public class ICCLog {
    private final byte[] record;

    public ICCLog(byte[] record) {
        this.record = record;
    }

    public byte[] getRecord() {
        return record;
    }
}
