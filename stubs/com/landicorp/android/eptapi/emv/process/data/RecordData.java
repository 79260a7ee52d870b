// Stand-in for the terminal's device SDK (see README): the card's records as read at read record.
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.TLVList;

public class RecordData {
    private final byte[] aid;
    private final TLVList card;
    private final byte flowType;

    public RecordData(byte[] aid, TLVList card, byte flowType) {
        this.aid = aid;
        this.card = card;
        this.flowType = flowType;
    }

    public byte[] getAID() {
        return aid;
    }

    public byte[] getPan() {
        return CardData.value(card, "5A");
    }

    public byte[] getExpiry() {
        return CardData.value(card, "5F24");
    }

    public byte getPanSNFlag() {
        return (byte) (card.getTLV("5F34") == null ? 0 : 1);
    }

    public byte getPanSN() {
        return CardData.first(card, "5F34");
    }

    public byte getPubKIndex() {
        return CardData.first(card, "8F");
    }

    public byte getFlowType() {
        return flowType;
    }

    public byte getAlgorithmID() {
        return 0;
    }

    public byte[] getECIAC() {
        return new byte[0];
    }

    public byte getSFI11() {
        return 0;
    }

    public byte[] getRFU() {
        return new byte[0];
    }
}
