// Stand-in for the terminal's device SDK (see README): the contact slot's CPU card driver.
package com.landicorp.android.eptapi.card;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.utils.TLVList;

public class InsertCpuCardDriver {
    private byte[] atr;
    private byte[] data;

    public interface OnPowerupListener {
        void onPowerup(int protocol, byte[] atr);

        void onFail(int reason);

        void onCrash();
    }

    /** the card now in the slot (InsertCardReader.insert) */
    public void setCard(byte[] atr, byte[] data) {
        this.atr = atr;
        this.data = data;
    }

    public TLVList getCard() {
        return TLVList.fromBinary(data);
    }

    public void powerup(OnPowerupListener listener) throws RequestException {
        if (atr == null || atr.length == 0) {
            listener.onFail(0x8F);
        } else {
            listener.onPowerup(0, atr);
        }
    }
}
