/*
 * Drives the engine as an app does: it starts a process, lets the readers present a card built
 * from TLV hex, answers each callback through responseEvent and records every callback in order.
 * Recorder is the event handler. It loads an AID while onInitEMV runs, stores each object the
 * engine hands over for later asserts, and writes each callback as a string such as
 * "onEndProcess:1001". Anything the engine posts to the main looper runs only when idle is called,
 * which is why answer and start both call it.
 */
package com.landicorp.emvkernel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.landicorp.emvkernel.data.CAPublicKey;
import com.landicorp.emvkernel.data.CVMMethod;
import com.landicorp.emvkernel.data.CandidateAID;
import com.landicorp.emvkernel.data.CardRecord;
import com.landicorp.emvkernel.data.FinalData;
import com.landicorp.emvkernel.data.MagCardData;
import com.landicorp.emvkernel.data.OfflinePinVerifyResult;
import com.landicorp.emvkernel.data.TransData;
import com.landicorp.emvkernel.util.ByteUtil;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the engine as an app does, with the stand-in device presenting the cards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTestBase {
    /**
     * AID1 and AID2 share the prefix A000000333 that start loads, so a card carrying both offers
     * two candidates.
     */
    static final String AID1 = "A0000003330101";
    static final String AID2 = "A0000003330102";
    static final byte[] ATR = {0x3B, 0x6E, 0x00};

    /**
     * A fresh instance per test, since JUnit creates a new object for each test method.
     */
    final EMVEngine engine = EMVFactory.getDefault();
    final Recorder rec = new Recorder();

    /**
     * The length is written as one hex byte counting value bytes, for example tlv("9F06", AID1)
     * gives "9F0607A0000003330101". A single byte is a valid BER-TLV length only up to 127.
     */
    static String tlv(String tag, String value) {
        return tag + String.format("%02X", value.length() / 2) + value;
    }

    /** 8E: X and Y amounts, then the first rule's method */
    static byte[] card(String cvmMethod, String caKeyIndex, String... apps) {
        StringBuilder sb = new StringBuilder();
        for (String aid : apps) {
            sb.append(tlv("4F", aid)).append(tlv("50", "4C4142454C"));
        }
        // The 8E value is eight zero bytes for the amounts, then the method byte and a 00
        // condition. With cvmMethod "1F" that gives 00000000000000001F00.
        sb.append(tlv("5A", "6212345678901234")).append(tlv("5F24", "301231")).append(tlv("5F34", "01"))
                .append(tlv("8F", caKeyIndex)).append(tlv("8E", "0000000000000000" + cvmMethod + "00"))
                .append(tlv("9F17", "03")).append(tlv("9F36", "0012")).append(tlv("9F79", "000000012345"))
                .append(tlv("9F4D", "0102")).append(tlv("9F4D", "0304")).append(tlv("DF4D", "05"));
        return ByteUtil.hexString2Bytes(sb.toString());
    }

    /**
     * The keys "timeout", in seconds, and "isICCLogQuery" are the ones the tests pass to
     * startProcess.
     */
    static Bundle bundle(int timeout, boolean logQuery) {
        Bundle bundle = new Bundle();
        bundle.putInt("timeout", timeout);
        bundle.putBoolean("isICCLogQuery", logQuery);
        return bundle;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** starts a process that loads the AID prefix, and waits for the card */
    void start() {
        rec.aid = "A000000333";
        engine.startProcess(bundle(30, false), rec);
        idle();
    }

    /**
     * Returns the engine's code for the answer before the looper runs. 0 means it was taken.
     */
    int answer(String tlvHex) {
        int result = engine.responseEvent(tlvHex);
        idle();
        return result;
    }

    /**
     * Throws if no event was recorded yet.
     */
    String last() {
        return rec.events.get(rec.events.size() - 1);
    }

    class Recorder implements EMVEngine.EMVEventHandler {
        final List<String> events = new ArrayList<String>();
        String aid;
        MagCardData magCardData;
        List<CandidateAID> candidates;
        FinalData finalData;
        CardRecord cardRecord;
        TransData onlineData;
        TransData endData;
        CAPublicKey publicKey;
        int pinResult;

        @Override
        public void onInitEMV() {
            events.add("onInitEMV");
            if (aid != null) {
                // Action 1 adds the AID. The load happens inside onInitEMV, before the engine
                // waits for a card.
                engine.manageAID(1, tlv("9F06", aid), false);
            }
        }

        @Override
        public void onWaitCard(int flags) {
            events.add("onWaitCard");
        }

        @Override
        public void onCardChecked(int cardType, MagCardData magCardData) {
            events.add("onCardChecked:" + cardType);
            this.magCardData = magCardData;
        }

        @Override
        public void onAppSelect(List<CandidateAID> candidateAIDList) {
            events.add("onAppSelect:" + candidateAIDList.size());
            candidates = candidateAIDList;
        }

        @Override
        public void onFinalSelect(FinalData finalAID) {
            events.add("onFinalSelect");
            finalData = finalAID;
        }

        @Override
        public void onReadRecord(CardRecord cardRecord) {
            events.add("onReadRecord");
            this.cardRecord = cardRecord;
        }

        @Override
        public void onCardHolderVerify(CVMMethod cvmMethod) {
            events.add("onCardHolderVerify:" + cvmMethod.getCVM());
        }

        @Override
        public void onOnlineProcess(TransData transData) {
            events.add("onOnlineProcess");
            onlineData = transData;
        }

        @Override
        public void onEndProcess(int result, TransData transData) {
            // Integer.toHexString gives lowercase hex with no prefix, so 0x1001 appears as "1001"
            // and 0 as "0".
            events.add("onEndProcess:" + Integer.toHexString(result));
            endData = transData;
        }

        @Override
        public void onVerifyOfflinePin(int type, byte[] random, CAPublicKey publicKey, OfflinePinVerifyResult result) {
            events.add("onVerifyOfflinePin:" + type);
            this.publicKey = publicKey;
            // The handler's answer is whatever pinResult holds, 0 unless a test sets it.
            // KernelFlowTest sees 0x6983 come back as the end result.
            result.setResult(pinResult);
        }

        @Override
        public void onObtainData(int type, byte[] tag) {
            events.add("onObtainData:" + type + ":" + ByteUtil.bytes2HexString(tag));
        }

        @Override
        public void onSendOut(int type, byte[] data) {
            // The type is lowercase hex, for example "a2", while the data is uppercase from
            // ByteUtil, for example "0B".
            events.add("onSendOut:" + Integer.toHexString(type) + ":" + ByteUtil.bytes2HexString(data));
        }
    }
}
