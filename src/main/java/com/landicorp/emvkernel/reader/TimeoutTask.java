/*
 * A Runnable that CardDetector posts on the main looper; unless it is removed first, it reports
 * onTimeout to the listener.
 */
package com.landicorp.emvkernel.reader;

import com.landicorp.emvkernel.reader.CardDetector.TimeoutListener;

final class TimeoutTask implements Runnable {

    private final TimeoutListener listener;

    TimeoutTask(TimeoutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onTimeout();
    }
}
