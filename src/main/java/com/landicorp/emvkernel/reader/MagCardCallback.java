/*
 * Handles a magnetic swipe result for CardDetector, first stopping the chip and contactless
 * searches so that only the swipe is reported. Valid card data goes to onMagCard. A read failure
 * goes to onError rather than a card-specific failure method, and EmvCardListener maps it from
 * there to a ResultCode.
 */
package com.landicorp.emvkernel.reader;

import com.landicorp.emvkernel.data.MagCardData;
import com.landicorp.emvkernel.reader.CardDetector.CardListener;
import com.landicorp.emvkernel.reader.MagCardReader2.MagListener;

final class MagCardCallback implements MagListener {
    final CardDetector detector;
    private final CardListener listener;

    MagCardCallback(CardDetector detector, CardListener listener) {
        this.detector = detector;
        this.listener = listener;
    }

    @Override
    public final void onCardData(MagCardData magCardData) {
        detector.stopDetect(CardDetector.ICC_ENABLE | CardDetector.RF_ENABLE);
        listener.onMagCard(magCardData);
    }

    @Override
    public final void onFail(int error, String message) {
        detector.stopDetect(CardDetector.ICC_ENABLE | CardDetector.RF_ENABLE);
        listener.onError(error, message);
    }
}
