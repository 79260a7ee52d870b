// Stand-in for the terminal's device SDK (see README): what the app answers to an offline PIN request.
package com.landicorp.android.eptapi.emv.process.data;

public class VerifyOfflinePinResult {
    private int result;
    private int sw;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSW(int sw) {
        this.sw = sw;
    }
}
