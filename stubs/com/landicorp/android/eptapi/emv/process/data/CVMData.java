// Stand-in for the terminal's device SDK (see README): the cardholder verification method the card asks for.
package com.landicorp.android.eptapi.emv.process.data;

public class CVMData {
    private final byte cvm;
    private final byte pinTimes;

    public CVMData(byte cvm, byte pinTimes) {
        this.cvm = cvm;
        this.pinTimes = pinTimes;
    }

    public byte getCVM() {
        return cvm;
    }

    public byte getPINTimes() {
        return pinTimes;
    }

    public byte getCertType() {
        return 0;
    }

    public byte[] getCert() {
        return new byte[0];
    }
}
