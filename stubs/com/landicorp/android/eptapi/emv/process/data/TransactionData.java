// Stand-in for the terminal's device SDK (see README): the transaction's outcome and data.
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.TLVList;

public class TransactionData {
    private final TLVList card;
    private final byte acType;
    private final byte cid;
    private final byte cvm;
    private final byte flowType;
    private final byte[] tlvData;

    public TransactionData(TLVList card, byte acType, byte cid, byte cvm, byte flowType, byte[] tlvData) {
        this.card = card;
        this.acType = acType;
        this.cid = cid;
        this.cvm = cvm;
        this.flowType = flowType;
        this.tlvData = tlvData;
    }

    public byte getACType() {
        return acType;
    }

    public byte getCID() {
        return cid;
    }

    public byte getCVM() {
        return cvm;
    }

    public byte getFlowType() {
        return flowType;
    }

    public byte[] getTLVData() {
        return tlvData;
    }

    public byte[] getPan() {
        return CardData.value(card, "5A");
    }

    public byte getPanSnFlag() {
        return (byte) (card.getTLV("5F34") == null ? 0 : 1);
    }

    public byte getPanSn() {
        return CardData.first(card, "5F34");
    }

    public byte[] getExpiry() {
        return CardData.value(card, "5F24");
    }

    public byte getBalanceFlag() {
        return (byte) (card.getTLV("9F79") == null ? 0 : 1);
    }

    public byte[] getBalance() {
        return CardData.value(card, "9F79");
    }

    public byte getECIACFlag() {
        return 0;
    }

    public byte[] getECIAC() {
        return new byte[0];
    }

    public byte[] getScriptResult() {
        return new byte[0];
    }

    public byte[] getMSDT1Data() {
        return new byte[0];
    }

    public byte[] getMSDT2Data() {
        return new byte[0];
    }
}
