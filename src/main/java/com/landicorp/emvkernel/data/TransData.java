/*
 * Transaction result fields: AC type, CVM, PAN and sequence number, expiry, flow type, ECIAC and
 * balance with their flags, CID, script result, two MSD track buffers and a TLV buffer. Every
 * field is package-private and has a getter and setter. The array setters keep the caller's array,
 * so changing an array returned by a getter changes the object too.
 */
package com.landicorp.emvkernel.data;

public class TransData {

	
	/**
	 * Holds an ACType code (0 to 2) after a cast to byte.
	 */
	byte ACType;
	
	
	/**
	 * Holds a CVMFlag code; all of them, up to 17, fit in a byte.
	 */
	byte CVM;
	
	
	byte[] PAN = new byte[10];
	
	
	byte PanSnFlag;
	
	
	byte PanSn;
	
	
	/**
	 * Expiry here is 3 bytes, one fewer than CardRecord's 4-byte expiry.
	 */
	byte[] Expiry = new byte[3];
	
	
	/**
	 * FlowType codes reach 0x32, which is within byte range.
	 */
	byte FlowType;
	
	
	/**
	 * Each flag has its own setter, and nothing here clears ECIAC or Balance when its flag
	 * changes.
	 */
	byte ECIACFlag;
	
	byte[] ECIAC = new byte[6];
	
	
	byte BalanceFlag;
	
	
	
	
	
	
	
	
	
	
	byte[] Balance = new byte[6];
	
	
	byte CID;
	
	/**
	 * ScriptResult, MSDT1Data, MSDT2Data and TLVData are buffers of 100, 200, 100 and 300 bytes.
	 * This class keeps no length field beside them.
	 */
	byte[] ScriptResult = new byte[100];
	
	
	byte[] MSDT1Data = new byte[200];
	
	
	byte[] MSDT2Data = new byte[100];
	
	
	
	
	
	
	
	
	
	
	
	
	
	byte[] TLVData = new byte[300];
	
	
	public byte getACType() {
		return ACType;
	}


	public void setACType(byte aCType) {
		ACType = aCType;
	}


	public byte getCVM() {
		return CVM;
	}


	public void setCVM(byte cVM) {
		CVM = cVM;
	}


	public byte[] getPAN() {
		return PAN;
	}


	public void setPAN(byte[] pAN) {
		this.PAN = pAN;
	}


	public byte getPanSnFlag() {
		return PanSnFlag;
	}


	public void setPanSnFlag(byte panSnFlag) {
		PanSnFlag = panSnFlag;
	}


	public byte getPanSn() {
		return PanSn;
	}


	public void setPanSn(byte panSn) {
		PanSn = panSn;
	}


	public byte[] getExpiry() {
		return Expiry;
	}


	public void setExpiry(byte[] expiry) {
		this.Expiry = expiry;
	}


	public byte getFlowType() {
		return FlowType;
	}


	public void setFlowType(byte flowType) {
		FlowType = flowType;
	}


	public byte getECIACFlag() {
		return ECIACFlag;
	}


	public void setECIACFlag(byte eCIACFlag) {
		ECIACFlag = eCIACFlag;
	}


	public byte[] getECIAC() {
		return ECIAC;
	}


	public void setECIAC(byte[] eCIAC) {
		this.ECIAC = eCIAC;
	}


	public byte getBalanceFlag() {
		return BalanceFlag;
	}


	public void setBalanceFlag(byte balanceFlag) {
		BalanceFlag = balanceFlag;
	}


	public byte[] getBalance() {
		return Balance;
	}


	public void setBalance(byte[] balance) {
		this.Balance = balance;
	}


	public byte getCID() {
		return CID;
	}


	public void setCID(byte cID) {
		CID = cID;
	}


	public byte[] getScriptResult() {
		return ScriptResult;
	}


	public void setScriptResult(byte[] scriptResult) {
		this.ScriptResult = scriptResult;
	}


	public byte[] getMSDT1Data() {
		return MSDT1Data;
	}


	public void setMSDT1Data(byte[] mSDT1Data) {
		this.MSDT1Data = mSDT1Data;
	}


	public byte[] getMSDT2Data() {
		return MSDT2Data;
	}


	public void setMSDT2Data(byte[] mSDT2Data) {
		this.MSDT2Data = mSDT2Data;
	}


	public byte[] getTLVData() {
		return TLVData;
	}


	public void setTLVData(byte[] tLVData) {
		this.TLVData = tLVData;
	}


}
