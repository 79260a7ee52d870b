/*
 * Private-field holder for per-card data: AID, PAN, PAN sequence number with its flag, expiry,
 * algorithm ID, public key index, flow type, a six-byte ECIAC value, an SFI11 byte and a 256-byte
 * RFU buffer. The arrays start at fixed sizes, but each setter stores whatever array it receives,
 * so a buffer can be replaced by one of any length.
 */
package com.landicorp.emvkernel.data;

public class CardRecord {
	private byte[] auAID = new byte[16];
	/**
	 * auPan has 10 bytes, the same as TransData.PAN. Expiry differs: 4 bytes here against 3 in
	 * TransData, so copying between the two needs care.
	 */
	private byte[] auPan = new byte[10];
	private byte ucPanSNFlag;
	private byte ucPanSN;
	private byte[] auExpiry = new byte[4];
	private byte ucAlgorithmID;
	private byte ucPubKIndex;
	/**
	 * FlowType codes reach 0x32 (50), which fits in a signed byte without loss.
	 */
	private byte ucFlowType;
	private byte[] auECIAC = new byte[6];
	private byte ucSFI11;
	
	private byte[] RFU = new byte[256];
	
	public byte[] getAID() {
		return auAID;
	}

	public void setAID(byte[] auAID) {
		this.auAID = auAID;
	}

	public byte[] getPAN() {
		return auPan;
	}
	
	public void setPAN(byte[] auPan) {
		this.auPan = auPan;
	}
	public byte getPanSNFlag() {
		return ucPanSNFlag;
	}
	
	public void setPanSNFlag(byte ucPanSNFlag) {
		this.ucPanSNFlag = ucPanSNFlag;
	}
	public byte getPanSN() {
		return ucPanSN;
	}
	public void setPanSN(byte ucPanSN) {
		this.ucPanSN = ucPanSN;
	}
	public byte[] getExpiry() {
		return auExpiry;
	}
	public void setExpiry(byte[] auExpiry) {
		this.auExpiry = auExpiry;
	}

	public byte getAlgorithmID() {
		return ucAlgorithmID;
	}
	
	public void setAlgorithmID(byte ucAlgorithmID) {
		this.ucAlgorithmID = ucAlgorithmID;
	}
	public byte getPubKIndex() {
		return ucPubKIndex;
	}
	public void setPubKIndex(byte ucPubKIndex) {
		this.ucPubKIndex = ucPubKIndex;
	}
	public byte getFlowType() {
		return ucFlowType;
	}
	public void setFlowType(byte ucFlowType) {
		this.ucFlowType = ucFlowType;
	}
	public byte[] getECIAC() {
		return auECIAC;
	}
	public void setECIAC(byte[] bs) {
		this.auECIAC = bs;
	}

	public byte getSFI11() {
		return ucSFI11;
	}
	public void setSFI11(byte ucSFI11) {
		this.ucSFI11 = ucSFI11;
	}
	public byte[] getRFU() {
		return RFU;
	}
	public void setRFU(byte[] RFU) {
		this.RFU = RFU;
	}
}
