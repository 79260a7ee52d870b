// Stand-in for the terminal's device SDK (see README): the application chosen at final select.
package com.landicorp.android.eptapi.emv.process.data;

public class FinalSelectData {
    private final byte[] aid;
    private final byte kernelID;
    private final byte[] pid;

    public FinalSelectData(byte[] aid, byte kernelID, byte[] pid) {
        this.aid = aid;
        this.kernelID = kernelID;
        this.pid = pid;
    }

    public byte[] getAID() {
        return aid;
    }

    public byte getKernelID() {
        return kernelID;
    }

    public byte[] getPID() {
        return pid;
    }
}
