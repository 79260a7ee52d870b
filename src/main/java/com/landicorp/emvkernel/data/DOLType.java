/*
 * Codes choosing which data object list is meant: DDOL, TDOL or UDOL.
 */
package com.landicorp.emvkernel.data;

public interface DOLType {
	public static final int DDOL = 1;
	public static final int TDOL = 2;
	public static final int UDOL = 3;
}
