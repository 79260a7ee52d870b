/*
 * Loads terminal parameters through the engine while a process waits for a card, then checks
 * either the return codes or how the next card is handled. AID actions follow the codes seen here:
 * 1 adds, 2 removes, 3 clears, and an unknown action returns 8195. Recovered certificates use 1
 * and 2 the same way, with 3 for clearing. Values set through setDOL and setTLV are read back by
 * type or tag.
 */
package com.landicorp.emvkernel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.landicorp.android.eptapi.device.InsertCardReader;
import com.landicorp.android.eptapi.emv.process.EMVL2Process;
import com.landicorp.emvkernel.data.CAPublicKey;
import com.landicorp.emvkernel.data.RecoverCert;
import com.landicorp.emvkernel.util.ByteUtil;

import org.junit.Test;

import java.util.Arrays;

/**
 * Parameters the app loads during a process.
 */
public class ParametersTest extends EngineTestBase {

    @Test
    public void candidatesFollowTheAIDList() {
        start();
        // start already loaded A000000333. AID2 is added, the prefix is removed, and action 4 is
        // refused with 8195, which is 0x2003.
        assertEquals(0, engine.manageAID(1, tlv("9F06", AID2), false));
        assertEquals(0, engine.manageAID(2, tlv("9F06", "A000000333"), false));
        assertEquals(8195, engine.manageAID(4, tlv("9F06", AID1), false));
        InsertCardReader.getInstance().insert(ATR, card("1F", "03", AID1, AID2));
        idle();
        // only AID2 is left, so it is selected without onAppSelect
        assertEquals(Arrays.asList("onInitEMV", "onWaitCard", "onCardChecked:0", "onFinalSelect"), rec.events);
        assertEquals(AID2, ByteUtil.bytes2HexString(rec.finalData.getAID()));
    }

    @Test
    public void clearedAIDListLeavesNoCandidate() {
        start();
        // Action 3 clears the list and takes null data. With no AID left, the card ends the
        // process with 0x2001.
        assertEquals(0, engine.manageAID(3, null, false));
        InsertCardReader.getInstance().insert(ATR, card("1F", "03", AID1));
        idle();
        assertEquals("onEndProcess:2001", last());
    }

    @Test
    public void recoveredCertificates() {
        start();
        RecoverCert cert = new RecoverCert();
        cert.setRID(ByteUtil.hexString2Bytes("A000000333"));
        cert.setIndex((byte) 3);
        cert.setSN(ByteUtil.hexString2Bytes("000001"));
        // Add, then remove. Removing again fails because the certificate is gone. After adding it
        // back and clearing with action 3, removing fails again. Action 0 is refused with 8195.
        assertEquals(0, engine.manageRecCert(1, cert));
        assertEquals(0, engine.manageRecCert(2, cert));
        assertNotEquals(0, engine.manageRecCert(2, cert));
        assertEquals(0, engine.manageRecCert(1, cert));
        assertEquals(0, engine.manageRecCert(3, null));
        assertNotEquals(0, engine.manageRecCert(2, cert));
        assertEquals(8195, engine.manageRecCert(0, cert));
    }

    @Test
    public void loadedCAKeyReachesOfflinePin() {
        start();
        CAPublicKey key = new CAPublicKey();
        key.setRid(ByteUtil.hexString2Bytes("A000000333"));
        // RID A000000333 with index 3 matches the card's 8F value 03. The key's modulus and index
        // are what the offline PIN callback receives.
        key.setIndex((byte) 3);
        key.setMod(ByteUtil.hexString2Bytes("C0FFEE"));
        assertEquals(0, engine.setCAPubKey(key));
        // CVM method 04 makes the engine report verification method 1 after the two empty answers.
        InsertCardReader.getInstance().insert(ATR, card("04", "03", AID1));
        idle();
        answer("");
        answer("");
        assertEquals("onCardHolderVerify:1", last());
        assertArrayEquals(key.getMod(), rec.publicKey.getMod());
        assertEquals(3, rec.publicKey.getIndex());
    }

    @Test
    public void dataObjectLists() {
        start();
        for (int type = 1; type <= 3; type++) {
            // Types 1 to 3 each store their own list. For example, type 2 holds "9F3702" and gives
            // it back unchanged.
            assertEquals(0, engine.setDOL(type, "9F370" + type));
            assertEquals("9F370" + type, engine.getDOL(type));
        }
        // Type 4 is refused with 8196, which is 0x2004, and reads back as an empty string.
        assertEquals(8196, engine.setDOL(4, "9F3704"));
        assertEquals("", engine.getDOL(4));
    }

    @Test
    public void terminalData() {
        start();
        assertEquals(0, engine.setTLV(0, "9F1A", "0156"));
        assertEquals(0, engine.setTLVList(0, tlv("5F2A", "0840") + tlv("9C", "20")));
        assertEquals("0156", engine.getTLV("9F1A"));
        assertEquals("20", engine.getTLV("9C"));
        // A tag that was never set reads back as an empty string, not null.
        assertEquals("", engine.getTLV("DF7E"));
    }

    @Test
    public void logLevelIsHandedOnAtTheNextStart() {
        // The level is handed to EMVL2Process only when a process starts. Setting 2 during the
        // first process leaves 1 in place until the second start.
        engine.setLogLevel(1);
        start();
        engine.setLogLevel(2);
        assertEquals(1, EMVL2Process.getLogLevel());
        start();
        assertEquals(2, EMVL2Process.getLogLevel());
    }
}
