/*
 * Handles the chip reader's search result for CardDetector. Either way it first stops the magnetic
 * and contactless searches. On insertion it starts power-up, whose result reaches the wrapped
 * listener through IccPowerupCallback; on failure it reports onIccFail. Because insertion alone
 * does not reach the listener, the detection timeout stays armed until power-up answers.
 */
package com.landicorp.emvkernel.reader;

import com.landicorp.emvkernel.reader.CardDetector.CardListener;

final class IccCallback implements ICCardReader.SearchListener {
    final CardDetector detector;
    private final CardListener listener;

    IccCallback(CardDetector detector, CardListener listener) {
        this.detector = detector;
        this.listener = listener;
    }

    @Override
    public final void onCardInsert() {
        detector.stopDetect(CardDetector.MAG_ENABLE | CardDetector.RF_ENABLE);
        detector.iccReader.powerupCard(new IccPowerupCallback(listener));
    }

    @Override
    public final void onFail(int error, String message) {
        detector.stopDetect(CardDetector.MAG_ENABLE | CardDetector.RF_ENABLE);
        listener.onIccFail(error, message);
    }
}
