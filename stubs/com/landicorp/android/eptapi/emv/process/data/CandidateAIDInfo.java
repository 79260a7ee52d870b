// Stand-in for the terminal's device SDK (see README): one application of the card that matches a loaded AID.
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.TLVList;

public class CandidateAIDInfo {
    private final TLVList app;

    /** app: the card's 4F and the tags after it that belong to it */
    public CandidateAIDInfo(TLVList app) {
        this.app = app;
    }

    public byte[] getAID() {
        return CardData.value(app, "4F");
    }

    public byte[] getAppLabel() {
        return CardData.value(app, "50");
    }

    public byte getAPIDFlag() {
        return (byte) (app.getTLV("87") == null ? 0 : 1);
    }

    public byte getAPID() {
        return CardData.first(app, "87");
    }

    public byte[] getAPN() {
        return CardData.value(app, "9F12");
    }

    public byte[] getLangPref() {
        return CardData.value(app, "5F2D");
    }

    public byte getIssCTIndexFlag() {
        return 0;
    }

    public byte getIssCTIndex() {
        return 0;
    }

    public byte[] getKernelID() {
        return CardData.value(app, "9F2A");
    }
}
