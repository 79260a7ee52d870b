/*
 * Pairs an offline PIN verification result code with an int SW value, both set and read as plain
 * ints.
 */
package com.landicorp.emvkernel.data;

public class OfflinePinVerifyResult {
	private int result;
	
	
	private int SW;
	
	public int getResult() {
		return result;
	}
	
	public void setResult(int result) {
		this.result = result;
	}
	public int getSW() {
		return SW;
	}
	public void setSW(int sW) {
		SW = sW;
	}
}
