// Stand-in for the terminal's device SDK (see README): a recovered issuer certificate, by RID, index and SN.
package com.landicorp.android.eptapi.emv.process.data;

public class RecCert {
    private byte index;
    private byte[] rid = new byte[0];
    private byte[] sn = new byte[0];

    public byte getIndex() {
        return index;
    }

    public void setIndex(byte index) {
        this.index = index;
    }

    public byte[] getRID() {
        return rid;
    }

    public void setRID(byte[] rid) {
        this.rid = rid;
    }

    public byte[] getSN() {
        return sn;
    }

    public void setSN(byte[] sn) {
        this.sn = sn;
    }
}
