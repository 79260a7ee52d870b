/*
 * Checks what the engine reports from the moment a card is swiped, inserted or tapped until the
 * first application choice or the end of the process. Each test starts a process through
 * EngineTestBase.start, presents a card through the reader singletons, runs the main looper and
 * then compares the Recorder's event list. The number after onCardChecked is the card type the
 * engine reports: 3 for a swipe, 0 for a contact card, 1 for a tap. The onEndProcess codes are
 * written in hex.
 */
package com.landicorp.emvkernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.landicorp.android.eptapi.device.InsertCardReader;
import com.landicorp.android.eptapi.device.MagCardReader;
import com.landicorp.android.eptapi.device.RFCardReader;
import com.landicorp.emvkernel.util.ByteUtil;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

/**
 * Card detection through the stand-in readers.
 */
public class CardDetectionTest extends EngineTestBase {

    @Test
    public void swipeReadsTrack2AndStopsTheProcess() {
        start();
        // Track 2 is split at '=': the PAN comes before it, then 3012 is read as the expiry date
        // and 101 as the service code, as asserted below.
        MagCardReader.getInstance().swipe("", "6212345678901234=30121010000", "");
        assertEquals(Arrays.asList("onInitEMV", "onWaitCard", "onCardChecked:3"), rec.events);
        assertEquals("6212345678901234", rec.magCardData.getPAN());
        assertEquals("101", rec.magCardData.getServiceCode());
        assertEquals("3012", rec.magCardData.getExpireDate());
        // the kernel no longer runs, so it takes no answer
        assertNotEquals(0, engine.responseEvent(tlv("9F06", AID1)));
    }

    @Test
    public void swipeWithoutSeparatorFails() {
        start();
        MagCardReader.getInstance().swipe("", "6212345678901234", "");
        // 1001 is the hex of 0x1001, the code ErrorCodeConverter gives for reader error 1. A track
        // with no separator holds no track data, and no TransData reaches the handler.
        assertEquals("onEndProcess:1001", last());
        assertNull(rec.endData);
    }

    @Test
    public void insertedChipCardOffersItsApplications() {
        start();
        InsertCardReader.getInstance().insert(ATR, card("1F", "03", AID1, AID2));
        idle();
        // Both AIDs fall under the prefix A000000333 that start loaded, so both are offered. The
        // second candidate is AID2, in the card's order.
        assertEquals(Arrays.asList("onInitEMV", "onWaitCard", "onCardChecked:0", "onAppSelect:2"), rec.events);
        assertEquals(AID2, ByteUtil.bytes2HexString(rec.candidates.get(1).getAID()));
    }

    @Test
    public void muteChipCardFailsPowerUp() {
        start();
        // An empty ATR makes power-up fail. The process ends with 0x1003, the code for reader
        // error 3.
        InsertCardReader.getInstance().insert(new byte[0], card("1F", "03", AID1));
        idle();
        assertEquals("onEndProcess:1003", last());
    }

    @Test
    public void tappedCardWithOneApplicationIsSelectedAtOnce() {
        start();
        // With a single matching application, the engine goes straight to onFinalSelect with no
        // onAppSelect.
        RFCardReader.getInstance().tap(2, card("1F", "03", AID1));
        idle();
        assertEquals(Arrays.asList("onInitEMV", "onWaitCard", "onCardChecked:1", "onFinalSelect"), rec.events);
        assertEquals(AID1, ByteUtil.bytes2HexString(rec.finalData.getAID()));
        // An empty answer to onFinalSelect lets the kernel read the records. For this tapped card
        // the record's flow type is 0x11.
        answer("");
        assertEquals(0x11, rec.cardRecord.getFlowType());
    }

    @Test
    public void oneApplicationTheKernelRefusesEndsTheProcess() {
        start();
        RFCardReader.getInstance().tap(2, card("1F", "03", AID1));
        // stopProcess runs before the queued work. When the main looper then runs, the selection
        // finds the kernel stopped and the process ends with result 1 instead of onFinalSelect.
        engine.stopProcess();
        idle();
        assertEquals(Arrays.asList("onInitEMV", "onWaitCard", "onCardChecked:1", "onEndProcess:1"), rec.events);
    }

    @Test
    public void tappedCardThatFailsActivation() {
        start();
        // Empty card data makes activation fail, which ends the process with 0x1005.
        RFCardReader.getInstance().tap(2, new byte[0]);
        idle();
        assertEquals("onEndProcess:1005", last());
    }

    @Test
    public void noCardWithinTheTimeout() {
        // Timeout of 5 seconds, and no AID is loaded because rec.aid is still null. After 4
        // seconds the engine is still waiting for a card; one more second ends the process with
        // 0x1006.
        engine.startProcess(bundle(5, false), rec);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("onWaitCard", last());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("onEndProcess:1006", last());
    }

    @Test
    public void stopProcessAbortsTheKernel() {
        start();
        InsertCardReader.getInstance().insert(ATR, card("1F", "03", AID1, AID2));
        idle();
        engine.stopProcess();
        // After stopProcess, an answer is refused with a nonzero code and no final selection
        // follows.
        assertNotEquals(0, answer(tlv("9F06", AID1)));
        assertFalse(rec.events.contains("onFinalSelect"));
    }
}
