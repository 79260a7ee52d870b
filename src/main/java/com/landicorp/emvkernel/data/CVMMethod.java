/*
 * Holder for one cardholder verification method with a PIN count, a certificate type and a 40-byte
 * certificate number buffer. setCertNo stores the caller's array instead of filling the existing
 * one.
 */
package com.landicorp.emvkernel.data;

public class CVMMethod {
    byte CVM; 
    
    byte PINTimes;
    
    /**
     * A single byte holds the CertType codes, which run from 0 to 5 and fit after a cast from int.
     */
    byte CertType;
    
    byte[] CertNo = new byte[40];
    
    public byte getCVM() {
        return CVM;
    }

    public void setCVM(byte b) {
        CVM = b;
    }

    public byte getPINTimes() {
        return PINTimes;
    }

    public void setPINTimes(byte b) {
        PINTimes = b;
    }

    public byte getCertType() {
        return CertType;
    }

    public void setCertType(byte b) {
        CertType = b;
    }

    public byte[] getCertNo() {
        return CertNo;
    }

    public void setCertNo(byte[] bs) {
        CertNo = bs;
    }

}
