/*
 * Handles the contactless search result for CardDetector. Either way it first stops the magnetic
 * and chip searches. When a card passes, it activates the card using the reported type name and
 * routes the result through RfActivateCallback; on failure it reports onRfFail. The detection
 * timeout stays armed until activation answers, because a passing card alone does not reach the
 * wrapped listener.
 */
package com.landicorp.emvkernel.reader;

import com.landicorp.emvkernel.reader.CardDetector.CardListener;

final class RfCallback implements RFCardReader2.RFSearchListener {
    final CardDetector detector;
    private final CardListener listener;

    RfCallback(CardDetector detector, CardListener listener) {
        this.detector = detector;
        this.listener = listener;
    }

    @Override
    public final void onCardPass(String type) {
        detector.stopDetect(CardDetector.MAG_ENABLE | CardDetector.ICC_ENABLE);
        detector.rfReader.activateCard(type, new RfActivateCallback(listener));
    }

    @Override
    public final void onFail(int error, String message) {
        detector.stopDetect(CardDetector.MAG_ENABLE | CardDetector.ICC_ENABLE);
        listener.onRfFail(error, message);
    }
}
