/*
 * The same kernel identifiers as EMVKernelID, with DEFINE written in decimal as 222 instead of
 * 0xDE. Value 6 is not assigned.
 */
package com.landicorp.emvkernel.data;

public interface KernelID {
		public static final int EMV = 0;
		public static final int  EMVCTLess = 1;
		public static final int MASTER = 2;
		public static final int VISA = 3;
		public static final int AMEX = 4;
		public static final int JCB = 5;
		public static final int PBOC = 7;
		public static final int DEFINE = 222;
}
