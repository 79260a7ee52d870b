/*
 * Checks the fixed rules under detection and the engine: how error codes are named, how track 2
 * data is split, how reader errors map to result codes, hex conversion, MagCardData defaults and
 * detection flags. The last test uses the reader singletons directly to show that only the readers
 * named in the flags take a card.
 */
package com.landicorp.emvkernel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.android.eptapi.device.InsertCardReader;
import com.landicorp.android.eptapi.device.MagCardReader;
import com.landicorp.emvkernel.data.MagCardData;
import com.landicorp.emvkernel.reader.CardDetector;
import com.landicorp.emvkernel.reader.TrackDataUtil;
import com.landicorp.emvkernel.util.ByteUtil;
import com.landicorp.emvkernel.util.ErrorCodeConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules that card detection and the engine rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void errorDescriptions() {
        assertEquals("CHECKCARD_TIMEOUT", ResultCode.getErrorDiscription(ResultCode.CHECKCARD_TIMEOUT));
        assertEquals("EMV_RESULT_BUSY", ResultCode.getErrorDiscription(0xEE01));
        // A code with no name is shown as lowercase hex in brackets. CHECKCARD_BASE_ERROR gives
        // 0x1000, and -1 gives ffffffff, its 32-bit two's complement.
        assertEquals("EMV_RESULT_ERROR[0x1000]", ResultCode.getErrorDiscription(ResultCode.CHECKCARD_BASE_ERROR));
        assertEquals("EMV_RESULT_ERROR[0xffffffff]", ResultCode.getErrorDiscription(-1));
    }

    @Test
    public void trackData() {
        // '=' is looked for first, so the D before it stays in the PAN. Without '=', the PAN ends
        // at the D, which gives 6212.
        assertEquals("6212D3012101", TrackDataUtil.getPan("6212D3012101=99"));
        assertEquals("6212", TrackDataUtil.getPan("6212D3012101"));
        assertEquals("3012", TrackDataUtil.getExpireDate("6212=3012101"));
        assertEquals("101", TrackDataUtil.getServiceCode("6212=3012101"));
        // The expiry date needs four digits after '=', and the service code three more. "301210"
        // leaves only two for the service code, so it gives an empty string, and "301" gives no
        // expiry date.
        assertEquals("", TrackDataUtil.getServiceCode("6212=301210"));
        assertEquals("", TrackDataUtil.getExpireDate("6212=301"));
        assertEquals("", TrackDataUtil.getPan(null));
        assertEquals(false, TrackDataUtil.hasTrackData("6212345678"));
    }

    @Test
    public void readerErrorsBecomeResultCodes() {
        // The two arrays are parallel: error 7, which is not listed, gives the base code 0x1000.
        int[] errors = {1, 2, 3, 4, 5, 99, 100, 7};
        int[] codes = {0x1001, 0x1002, 0x1003, 0x1004, 0x1005, 0x1099, 0x1100, 0x1000};
        for (int i = 0; i < errors.length; i++) {
            assertEquals(codes[i], ErrorCodeConverter.toResultCode(errors[i]));
        }
    }

    @Test
    public void hexConversion() {
        assertEquals("00FF7A", ByteUtil.bytes2HexString(new byte[]{0, (byte) 0xFF, 0x7A}));
        // Lowercase input is accepted, and the output of bytes2HexString is always uppercase.
        assertArrayEquals(new byte[]{0, (byte) 0xFF, 0x7A}, ByteUtil.hexString2Bytes("00ff7A"));
        assertEquals("", ByteUtil.bytes2HexString(new byte[0]));
    }

    @Test
    public void magCardData() {
        MagCardData data = new MagCardData().setPAN("6212");
        // Fields that were never set read as empty strings, both from the getters and in toString.
        assertEquals("", data.getTrack1());
        assertEquals("", data.getExpireDate());
        assertEquals("{pan=6212, track1=, track2=, track3=, serviceCode=, expireDate=}", data.toString());
    }

    @Test
    public void detectionFlags() {
        assertEquals(0, CardDetector.buildFlags(false, false, false));
        // Flags 5 set bits 0 and 2 from the first and third arguments. The middle argument alone
        // turns on the contact reader, as the next test shows.
        assertEquals(5, CardDetector.buildFlags(true, false, true));
        assertEquals(7, CardDetector.buildFlags(true, true, true));
    }

    @Test
    public void startDetectStartsOnlyTheFlaggedReaders() {
        final List<String> heard = new ArrayList<String>();
        CardDetector detector = CardDetector.getInstance();
        // Flag 7 stops every reader, so no search left by an earlier test answers here, since the
        // readers are static singletons.
        detector.stopDetect(7);
        detector.startDetect(CardDetector.buildFlags(false, true, false), 30, new CardDetector.TimeoutListener() {
            public void onTimeout() {
                heard.add("timeout");
            }

            public void onMagCard(MagCardData magCardData) {
                heard.add("mag");
            }

            public void onIccPowerUp(int protocol, byte[] atr) {
                heard.add("icc");
            }

            public void onRfActivate(RFDriver rfDriver) {
                heard.add("rf");
            }

            public void onError(int error, String message) {
                heard.add("error");
            }

            public void onIccFail(int error, String message) {
                heard.add("iccFail");
            }

            public void onRfFail(int error, String message) {
                heard.add("rfFail");
            }
        });
        MagCardReader.getInstance().swipe("", "6212=3012101", "");
        // The magnetic reader was never asked to search, so the swipe is dropped. The insert with
        // a non-empty ATR powers up, and only "icc" is heard.
        InsertCardReader.getInstance().insert(new byte[]{0x3B}, new byte[0]);
        assertEquals(Arrays.asList("icc"), heard);
    }
}
