/*
 * Integer codes for cardholder verification methods: no CVM, offline PIN, online PIN, signature,
 * online PIN with signature, CDV, CCV and certificate. The values run from 0 to 6, then jump to 17
 * for certificate.
 */
package com.landicorp.emvkernel.data;

public interface CVMFlag {
	
	public final static int EMV_CVMFLAG_NOCVM = 0;
	
	public final static int EMV_CVMFLAG_OFFLINEPIN = 1;
	
	public final static int EMV_CVMFLAG_ONLINEPIN = 2;
	
	public final static int EMV_CVMFLAG_SIGNATURE = 3;
	
	public final static int EMV_CVMFLAG_OLPIN_SIGN = 4;
	
	public final static int EMV_CVMFLAG_CDV = 5;
	
	public final static int EMV_CVMFLAG_CCV = 6;
	
	public final static int EMV_CVMFLAG_CERTIFICATE = 17;
}
