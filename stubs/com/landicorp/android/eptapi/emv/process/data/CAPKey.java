// Stand-in for the terminal's device SDK (see README): a CA public key as the kernel keeps it.
package com.landicorp.android.eptapi.emv.process.data;

public class CAPKey {
    private byte[] rid;
    private byte index;
    private byte[] exp;
    private byte[] expDate;
    private byte[] mod;
    private byte hashFlg;
    private byte[] hash;

    public byte[] getRid() {
        return rid;
    }

    public void setRid(byte[] rid) {
        this.rid = rid;
    }

    public byte getIndex() {
        return index;
    }

    public void setIndex(byte index) {
        this.index = index;
    }

    public byte[] getExp() {
        return exp;
    }

    public void setExp(byte[] exp) {
        this.exp = exp;
    }

    public byte[] getExpDate() {
        return expDate;
    }

    public void setExpDate(byte[] expDate) {
        this.expDate = expDate;
    }

    public byte[] getMod() {
        return mod;
    }

    public void setMod(byte[] mod) {
        this.mod = mod;
    }

    public byte getHashFlg() {
        return hashFlg;
    }

    public void setHashFlg(byte hashFlg) {
        this.hashFlg = hashFlg;
    }

    public byte[] getHash() {
        return hash;
    }

    public void setHash(byte[] hash) {
        this.hash = hash;
    }
}
