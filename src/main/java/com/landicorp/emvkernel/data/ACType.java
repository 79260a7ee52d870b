/*
 * Integer codes for the three cryptogram decisions: AAC is 0, TC 1, ARQC 2.
 */
package com.landicorp.emvkernel.data;

public interface ACType {

	public static final int EMV_ACTION_AAC = 0;
	public static final int EMV_ACTION_TC = 1;
	public static final int EMV_ACTION_ARQC = 2;
}
