// Stand-in for the terminal's device SDK (see README): the contactless reader.
package com.landicorp.android.eptapi.device;

import com.landicorp.android.eptapi.card.RFCpuCardDriver;
import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.android.eptapi.exception.RequestException;

public class RFCardReader {
    private static final RFCardReader instance = new RFCardReader();
    private OnSearchListener pending;
    private byte[] data;

    public interface OnSearchListener {
        void onCardPass(int cardType);

        void onFail(int reason);

        void onCrash();
    }

    public interface OnActiveListener {
        void onCardActivate(RFDriver driver);

        void onActivateError(int errorCode);

        void onUnsupport(String cardType);

        void onCrash();
    }

    public static RFCardReader getInstance() {
        return instance;
    }

    public void searchCard(OnSearchListener listener) throws RequestException {
        pending = listener;
    }

    public void stopSearch() throws RequestException {
        pending = null;
    }

    /** a card is tapped: answers the pending search */
    public void tap(int cardType, byte[] data) {
        this.data = data;
        OnSearchListener listener = pending;
        if (listener != null) {
            pending = null;
            listener.onCardPass(cardType);
        }
    }

    private static boolean isCpu(String type) {
        return "PRO".equals(type) || "CPU".equals(type);
    }

    public RFDriver getDriver(String type) throws RequestException {
        return isCpu(type) && data != null ? new RFCpuCardDriver(data) : null;
    }

    public void activate(String type, OnActiveListener listener) throws RequestException {
        if (!isCpu(type)) {
            listener.onUnsupport(type);
        } else if (data == null || data.length == 0) {
            listener.onActivateError(0xB3);
        } else {
            listener.onCardActivate(new RFCpuCardDriver(data));
        }
    }
}
