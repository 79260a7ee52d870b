/*
 * Forwards the chip power-up result to CardDetector's wrapped listener: success becomes
 * onIccPowerUp with the protocol and ATR, and a failure becomes onIccFail with its code and
 * message.
 */
package com.landicorp.emvkernel.reader;

import com.landicorp.emvkernel.reader.CardDetector.CardListener;
import com.landicorp.emvkernel.reader.ICCardReader.PowerupListener;

final class IccPowerupCallback implements PowerupListener {
    private final CardListener listener;

    IccPowerupCallback(CardListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPowerup(int protocol, byte[] atr) {
        listener.onIccPowerUp(protocol, atr);
    }

    @Override
    public final void onPowerupFail(int error, String message) {
        listener.onIccFail(error, message);
    }
}
