/*
 * Answers to a confirmation prompt: YES 0, NO 1, CANCEL 2.
 */
package com.landicorp.emvkernel.data;

public interface ConfirmResult {
	public static final int YES = 0;
	public static final int NO = 1;
	public static final int CANCEL = 2;
}
