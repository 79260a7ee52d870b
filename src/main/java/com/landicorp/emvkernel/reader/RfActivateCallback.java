/*
 * Forwards the contactless activation result to CardDetector's wrapped listener. An activated
 * driver becomes onRfActivate, which lets EmvCardListener hand it to the engine; a failure becomes
 * onRfFail with the reader's code and message.
 */
package com.landicorp.emvkernel.reader;

import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.emvkernel.reader.CardDetector.CardListener;
import com.landicorp.emvkernel.reader.RFCardReader2.ActivateListener;

final class RfActivateCallback implements ActivateListener {
    private final CardListener listener;

    RfActivateCallback(CardListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCardActivate(RFDriver rfDriver) {
        listener.onRfActivate(rfDriver);
    }

    @Override
    public final void onActivateFail(int error, String message) {
        listener.onRfFail(error, message);
    }
}
