/*
 * Transaction flow codes grouped by high nibble: 0x1x holds the QPBOC, PBOC contactless and MSD
 * flows, 0x2x holds qVSDC and Wave2, and 0x3x holds M/Chip and M/Stripe. Plain EMV (1) and ECASH
 * (3) sit below 0x10.
 */
package com.landicorp.emvkernel.data;

public interface FlowType {
    public static final int EMV_FLOWTYPE_EMV	=1;
	public static final int EMV_FLOWTYPE_ECASH = 3;
	public static final int EMV_FLOWTYPE_QPBOC	=0x11;
	public static final int EMV_FLOWTYPE_PBOC_CTLESS = 0x12;
	public static final int EMV_FLOWTYPE_MSD=0x13;
	public static final int EMV_FLOWTYPE_MSD_LEGACY	=0x14;
	public static final int EMV_FLOWTYPE_QVSDC=0x21;
	public static final int EMV_FLOWTYPE_WAVE2	=0x22;	
	public static final int EMV_FLOWTYPE_M_CHIP	=0x31;
	public static final int EMV_FLOWTYPE_M_STRIPE =0x32;
}
