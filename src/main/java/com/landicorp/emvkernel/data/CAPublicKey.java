/*
 * Mutable holder for a certification authority public key, found by a five-byte RID plus a
 * one-byte index, with modulus, exponent, expiry date, hash flag and hash. Each array field starts
 * at a fixed size, but each setter stores the caller's array reference as given, so caller and
 * object share the same array after a set or a get.
 */
package com.landicorp.emvkernel.data;

public class CAPublicKey {
    byte[] auRid = new byte[5];

    byte ucIndex;

    /**
     * ucModLen and ucExpLen have no getters or setters here, so the used lengths of auMod and
     * auExp can only be read from inside this package.
     */
    byte ucModLen;
    byte[] auMod = new byte[256];
    byte ucExpLen;
    byte[] auExp = new byte[3];

    byte[] auExpDate = new byte[4];
    byte ucHashFlg;
    byte[] auHash = new byte[20];

    public byte[] getRid() {
        return auRid;
    }
    public void setRid(byte[] auRid) {
        this.auRid = auRid;
    }
    public byte getIndex() {
        return ucIndex;
    }
    public void setIndex(byte ucIndex) {
        this.ucIndex = ucIndex;
    }
    public byte[] getMod() {
        return auMod;
    }
    public void setMod(byte[] auMod) {
        this.auMod = auMod;
    }
    public byte[] getExp() {
        return auExp;
    }
    public void setExp(byte[] auExp) {
        this.auExp = auExp;
    }
    public byte[] getExpDate() {
        return auExpDate;
    }
    public void setExpDate(byte[] auExpDate) {
        this.auExpDate = auExpDate;
    }
    public byte getHashFlag() {
        return ucHashFlg;
    }
    public void setHashFlag(byte ucHashFlg) {
        this.ucHashFlg = ucHashFlg;
    }
    public byte[] getHash() {
        return auHash;
    }
    public void setHash(byte[] auHash) {
        this.auHash = auHash;
    }
}
