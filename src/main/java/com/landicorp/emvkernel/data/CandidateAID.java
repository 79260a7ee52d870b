/*
 * Mutable record for one candidate application: AID, label, APN, an APID byte with its flag,
 * language preference, issuer code table index with its flag, and kernel ID. Several arrays have a
 * length byte beside them, but these length bytes have no accessors. Public callers therefore see
 * only the whole fixed-size buffers.
 */
package com.landicorp.emvkernel.data;

public class CandidateAID {
    byte[] auAID = new byte[16];
    /**
     * ucAIDLen, ucLabelLen, ucAPNLen, ucLangPrefLen and ucKernelIDLen are reachable only from this
     * package.
     */
    byte ucAIDLen;
    
    byte[] auAppLabel = new byte[16];
    
    byte ucLabelLen;
    
    byte[] auAPN = new byte[16];
    
    byte ucAPNLen;
    
    /**
     * The flag and ucAPID are set separately, so nothing here keeps the flag in step with whether
     * ucAPID was filled.
     */
    byte ucAPIDFlag;
    
    byte ucAPID;
    
    byte[] auLangPref = new byte[8];
    
    byte ucLangPrefLen;
    
    /**
     * The same goes for this flag and ucIssCTIndex: each has its own setter and neither checks the
     * other.
     */
    byte ucIssCTIndexFlag;
    
    byte ucIssCTIndex;
    
    byte ucKernelIDLen;
    
    byte[] auKernelID = new byte[8];
    
    
    

    public byte[] getAID() {
        return auAID;
    }

    public void setAID(byte[] auAID) {
        this.auAID = auAID;
    }


    public byte[] getAppLabel() {
        return auAppLabel;
    }

    public void setAppLabel(byte[] auAppLabel) {
        this.auAppLabel = auAppLabel;
    }
    
    public byte[] getAPN() {
        return auAPN;
    }

    public void setAPN(byte[] auAPN) {
        this.auAPN = auAPN;
    }

    public byte getAPIDFlag() {
        return ucAPIDFlag;
    }

    public void setAPIDFlag(byte ucAPIDFlag) {
        this.ucAPIDFlag = ucAPIDFlag;
    }

    public byte getAPID() {
        return ucAPID;
    }

    public void setAPID(byte ucAPID) {
        this.ucAPID = ucAPID;
    }

    public byte[] getLangPref() {
        return auLangPref;
    }

    public void setLangPref(byte[] auLangPref) {
        this.auLangPref = auLangPref;
    }
    public byte getIssCTIndexFlag() {
        return ucIssCTIndexFlag;
    }

    public void setIssCTIndexFlag(byte ucIssCTIndexFlag) {
        this.ucIssCTIndexFlag = ucIssCTIndexFlag;
    }

    public byte getIssCTIndex() {
        return ucIssCTIndex;
    }
    public void setIssCTIndex(byte ucIssCTIndex) {
        this.ucIssCTIndex = ucIssCTIndex;
    }
    public byte[] getKernelID() {
        return auKernelID;
    }

    public void setKernelID(byte[] auKernelID) {
        this.auKernelID = auKernelID;
    }
}
