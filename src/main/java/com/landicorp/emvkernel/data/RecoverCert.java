/*
 * Holder for a one-byte index and a five-byte RID, the same shape as CAPublicKey's index and RID,
 * plus a three-byte SN buffer. The setters store the given arrays as they are.
 */
package com.landicorp.emvkernel.data;

public class RecoverCert {
    byte ucIndex;
    byte[] auRID = new byte[5];
    byte[] auSN = new byte[3];

    public byte getIndex() {
        return ucIndex;
    }

    public void setIndex(byte ucIndex) {
        this.ucIndex = ucIndex;
    }

    public byte[] getRID() {
        return auRID;
    }

    public void setRID(byte[] auRID) {
        this.auRID = auRID;
    }

    public byte[] getSN() {
        return auSN;
    }

    public void setSN(byte[] auSN) {
        this.auSN = auSN;
    }
}
