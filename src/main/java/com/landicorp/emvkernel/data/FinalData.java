/*
 * Holder for an AID buffer, a kernel ID byte and a 16-byte PID buffer. A KernelID code stored in
 * the byte keeps its bits, but DEFINE's 222 reads back from getKernelID as -34, because Java bytes
 * are signed.
 */
package com.landicorp.emvkernel.data;

public class FinalData {
	
	private byte[] auAID = new byte[16];
	private byte ucKernelID;
	private byte[] auPID = new byte[16];
	public byte[] getAID() {
		return auAID;
	}
	public void setAID(byte[] auAID) {
		this.auAID = auAID;
	}
	
	public byte getKernelID() {
		return ucKernelID;
	}
	public void setKernelID(byte ucKernelID) {
		this.ucKernelID = ucKernelID;
	}
	public byte[] getPID() {
		return auPID;
	}
	public void setPID(byte[] auPID) {
		this.auPID = auPID;
	}
}
