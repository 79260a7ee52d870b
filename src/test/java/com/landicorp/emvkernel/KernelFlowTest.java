/*
 * Follows a contact card through application choice, record reading, cardholder verification and
 * the online result, answering each callback the way an app does. readCard brings every test to
 * onReadRecord with AID1 chosen. After that, each answer's TLV, or an empty string to go on, moves
 * the kernel one step, and the recorded events show where it stopped. The last tests check card
 * reads outside that flow, a restart while running, and the ICC log query mode.
 */
package com.landicorp.emvkernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landicorp.android.eptapi.device.InsertCardReader;
import com.landicorp.android.eptapi.emv.process.data.ECCLog;
import com.landicorp.android.eptapi.emv.process.data.ICCLog;
import com.landicorp.emvkernel.data.ACType;
import com.landicorp.emvkernel.util.ByteUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The kernel flow after a chip card is read, and card reads.
 */
public class KernelFlowTest extends EngineTestBase {
    static final String AMOUNT = tlv("9F02", "000000000100");

    /** inserts a card with the given CVM and CA key index, then selects AID1 and reads its records */
    void readCard(String cvmMethod, String caKeyIndex) {
        start();
        InsertCardReader.getInstance().insert(ATR, card(cvmMethod, caKeyIndex, AID1, AID2));
        idle();
        answer(tlv("9F06", AID1));
        answer("");
    }

    @Test
    public void chipCardIsApprovedOnline() {
        readCard("1F", "03");
        assertEquals("6212345678901234", ByteUtil.bytes2HexString(rec.cardRecord.getPAN()));
        // The log keeps the PAN's first six and last four digits and masks the rest.
        assertTrue(ShadowLog.getLogsForTag("EmvKernelEngine").toString().contains("PAN = 621234******1234"));
        // The amount answers onReadRecord, and the empty answer that follows accepts the
        // cardholder verification, so onOnlineProcess comes next.
        answer(AMOUNT);
        answer("");
        assertTrue(ByteUtil.bytes2HexString(rec.onlineData.getTLVData()).contains(AMOUNT));
        // the selected application's own tags, not the card's last application's
        assertTrue(ByteUtil.bytes2HexString(rec.onlineData.getTLVData()).contains(tlv("4F", AID1)));
        // The response code 3030 ends with a TC. declinedOnlineEndsWithAAC sends 3035 and gets an
        // AAC, and the byte sent out changes from 0B to 0D.
        answer(tlv("8A", "3030"));
        assertEquals(Arrays.asList("onInitEMV", "onWaitCard", "onCardChecked:0", "onAppSelect:2", "onFinalSelect",
                "onReadRecord", "onCardHolderVerify:0", "onOnlineProcess", "onSendOut:a2:0B", "onEndProcess:0"),
                rec.events);
        assertEquals(ACType.EMV_ACTION_TC, rec.endData.getACType());
    }

    @Test
    public void declinedOnlineEndsWithAAC() {
        readCard("1F", "03");
        answer(AMOUNT);
        answer("");
        answer(tlv("8A", "3035"));
        // Indexes 0 to 7 are the same events as in the approved flow, up to onOnlineProcess.
        assertEquals(Arrays.asList("onSendOut:a2:0D", "onEndProcess:0"), rec.events.subList(8, 10));
        assertEquals(ACType.EMV_ACTION_AAC, rec.endData.getACType());
    }

    @Test
    public void offlinePinResultReachesTheKernel() {
        rec.pinResult = 0x6983;
        // CVM method 01 leads to offline PIN verification. CA key index 09 matches no loaded key.
        readCard("01", "09");
        answer("");
        // Index 5 is onReadRecord, so the empty answer goes straight to the PIN callback. The
        // handler's 0x6983 becomes the process result, written "6983".
        assertEquals(Arrays.asList("onVerifyOfflinePin:1", "onEndProcess:6983"), rec.events.subList(6, 8));
        // no key of that index is loaded: the handler gets an empty key
        assertEquals(5, rec.publicKey.getRid().length);
        assertEquals(0, rec.publicKey.getIndex());
    }

    @Test
    public void kernelObtainsTheMissingAmount() {
        // The empty answers give no amount, so after the verification callback the kernel asks for
        // tag 9F02 with type 1. Answering it continues to the online step.
        readCard("02", "03");
        answer("");
        assertEquals("onCardHolderVerify:2", last());
        answer("");
        assertEquals("onObtainData:1:9F02", last());
        answer(AMOUNT);
        assertEquals("onOnlineProcess", last());
    }

    @Test
    public void startWhileRunningIsRetried() {
        start();
        // The second start, made while the first process waits, begins again with onInitEMV and
        // onWaitCard. Only one card check follows.
        start();
        InsertCardReader.getInstance().insert(ATR, card("1F", "03", AID1, AID2));
        idle();
        assertEquals(Arrays.asList("onInitEMV", "onWaitCard", "onInitEMV", "onWaitCard", "onCardChecked:0",
                "onAppSelect:2"), rec.events);
    }

    @Test
    public void getDataAndBalanceReadThePresentCard() {
        start();
        // Without a card, the data read gives an empty string and the balance is 0.
        assertEquals("", engine.getDataAPDU("9F36"));
        assertEquals(0, engine.getBalance());
        InsertCardReader.getInstance().insert(ATR, card("1F", "03", AID1, AID2));
        idle();
        assertEquals("0012", engine.getDataAPDU("9F36"));
        // The balance reads the 9F79 digits as decimal, so 000000012345 gives 12345.
        assertEquals(12345, engine.getBalance());
    }

    @Test
    public void logQueryGivesTheCardsLogs() {
        rec.aid = "A000000333";
        // The second argument turns on the ICC log query. The process then ends with 0 right after
        // onFinalSelect, with no records read.
        engine.startProcess(bundle(30, true), rec);
        idle();
        InsertCardReader.getInstance().insert(ATR, card("1F", "03", AID1));
        idle();
        assertEquals(Arrays.asList("onFinalSelect", "onEndProcess:0"), rec.events.subList(3, 5));
        List<ICCLog> iccLogs = new ArrayList<ICCLog>();
        List<ECCLog> eccLogs = new ArrayList<ECCLog>();
        assertEquals(0, engine.getICCLog(new byte[1], iccLogs));
        assertEquals(0, engine.getECCLog(new byte[1], eccLogs));
        // Two ICC logs and one ECC log: as many as the card carries 9F4D and DF4D entries.
        assertEquals(2, iccLogs.size());
        assertEquals(1, eccLogs.size());
    }
}
