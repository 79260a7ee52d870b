// Stand-in for the terminal's device SDK (see README): the magnetic stripe reader.
package com.landicorp.android.eptapi.device;

import com.landicorp.android.eptapi.exception.RequestException;

public class MagCardReader {
    private static final MagCardReader instance = new MagCardReader();
    private int trackMask;
    private OnSearchListener pending;

    public interface OnSearchListener {
        void onCardStriped(boolean[] tracksValidity, String[] tracksData);

        boolean checkValid(int[] tracksLength, String[] iso2Domains);

        void onFail(int reason);

        void onCrash();
    }

    public static MagCardReader getInstance() {
        return instance;
    }

    /** bit 0 track 1, bit 1 track 2, bit 2 track 3 */
    public void enableTrack(int mask) throws RequestException {
        trackMask = mask;
    }

    public void searchCard(OnSearchListener listener) throws RequestException {
        pending = listener;
    }

    public void stopSearch() throws RequestException {
        pending = null;
    }

    /** a card is swiped: answers the pending search once */
    public void swipe(String track1, String track2, String track3) {
        OnSearchListener listener = pending;
        if (listener == null) {
            return;
        }
        pending = null;
        String[] tracks = {track1, track2, track3};
        boolean[] validity = new boolean[3];
        int[] lengths = new int[3];
        boolean any = false;
        for (int i = 0; i < 3; i++) {
            validity[i] = (trackMask & (1 << i)) != 0 && tracks[i] != null && !tracks[i].isEmpty();
            lengths[i] = validity[i] ? tracks[i].length() : 0;
            any |= validity[i];
        }
        if (!any) {
            listener.onFail(2);
        } else if (listener.checkValid(lengths, tracks)) {
            listener.onCardStriped(validity, tracks);
        }
    }
}
