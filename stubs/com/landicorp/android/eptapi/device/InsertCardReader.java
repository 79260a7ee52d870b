// Stand-in for the terminal's device SDK (see README): the contact card slot.
package com.landicorp.android.eptapi.device;

import com.landicorp.android.eptapi.card.InsertCpuCardDriver;
import com.landicorp.android.eptapi.exception.RequestException;

public class InsertCardReader {
    private static final InsertCardReader instance = new InsertCardReader();
    private final InsertCpuCardDriver cpuDriver = new InsertCpuCardDriver();
    private OnSearchListener pending;
    private boolean inserted;

    public interface OnSearchListener {
        void onCardInsert();

        void onFail(int reason);

        void onCrash();
    }

    public static InsertCardReader getInstance() {
        return instance;
    }

    public Object getDriver(String type) {
        return cpuDriver;
    }

    public void searchCard(OnSearchListener listener) throws RequestException {
        pending = listener;
        answer();
    }

    public void stopSearch() throws RequestException {
        pending = null;
    }

    /** a card is put in the slot; an empty atr is a mute card */
    public void insert(byte[] atr, byte[] data) {
        cpuDriver.setCard(atr, data);
        inserted = true;
        answer();
    }

    private void answer() {
        OnSearchListener listener = pending;
        if (inserted && listener != null) {
            inserted = false;
            pending = null;
            listener.onCardInsert();
        }
    }
}
