// Stand-in for the terminal's device SDK (see README): the EMV level-2 kernel. One device: its
// parameters and whether a process runs are shared by every instance. Callbacks are raised on the
// calling thread.
package com.landicorp.android.eptapi.emv.process;

import com.landicorp.android.eptapi.card.InsertCpuCardDriver;
import com.landicorp.android.eptapi.card.RFCpuCardDriver;
import com.landicorp.android.eptapi.emv.process.data.CAPKey;
import com.landicorp.android.eptapi.emv.process.data.CVMData;
import com.landicorp.android.eptapi.emv.process.data.CandidateAIDInfo;
import com.landicorp.android.eptapi.emv.process.data.DisplayMessage;
import com.landicorp.android.eptapi.emv.process.data.ECCLog;
import com.landicorp.android.eptapi.emv.process.data.FinalSelectData;
import com.landicorp.android.eptapi.emv.process.data.ICCLog;
import com.landicorp.android.eptapi.emv.process.data.RecCert;
import com.landicorp.android.eptapi.emv.process.data.RecordData;
import com.landicorp.android.eptapi.emv.process.data.TransactionData;
import com.landicorp.android.eptapi.emv.process.data.VerifyOfflinePinResult;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.TLV;
import com.landicorp.android.eptapi.utils.TLVList;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMVL2Process {
    public interface EMVL2ProcessHandler {
        void onWaitCard(int event);

        void onAppSelection(boolean reselect, List<CandidateAIDInfo> aidList, byte[] appName);

        void onFinalSelect(FinalSelectData finalSelectData);

        void onReadRecord(RecordData recordData);

        void onCardHolderVerify(CVMData cvmData);

        void onOnlineProcess(TransactionData data);

        void onEndProcess(int result, TransactionData data);

        void onObtain(int type, byte[] tag);

        void onSendOut(int ins, byte[] data);

        void onDisplayMessage(DisplayMessage message);

        void onVerifyOfflinePin(int cvm, byte[] random, CAPKey capKey, VerifyOfflinePinResult result);
    }

    private static final int BUSY = 0xEE01;
    private static final int NO_APP = 0xEE02;
    private static final int FAIL = 1;
    /** the tags after a 4F that belong to its application */
    private static final List<String> APP_TAGS = Arrays.asList("4F", "50", "87", "9F12", "5F2D", "9F2A");

    // 参数
    private static int logLevel;
    private static final List<String> aids = new ArrayList<String>();
    private static final List<String> recCerts = new ArrayList<String>();
    private static final List<CAPKey> caKeys = new ArrayList<CAPKey>();
    private static final byte[][] dols = new byte[3][];
    private static final Map<String, byte[]> terminalData = new LinkedHashMap<String, byte[]>();

    // 交易
    private static boolean running;
    private static boolean logQuery;
    private static TLVList card;
    private static byte flowType;
    private static final List<TLVList> candidates = new ArrayList<TLVList>();
    private static final Map<String, byte[]> answers = new LinkedHashMap<String, byte[]>();
    private static byte[] aid;
    private static byte cvm;
    private static int step;

    private final EMVL2ProcessHandler handler;

    public EMVL2Process(Object context, Object config, EMVL2ProcessHandler handler) {
        this.handler = handler;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public int addAID(byte[] params, boolean forceTrust) {
        TLV aid = TLVList.fromBinary(params).getTLV("9F06");
        if (aid == null) {
            return FAIL;
        }
        removeAID(params);
        aids.add(TLV.hex(aid.getValue()));
        return 0;
    }

    public int removeAID(byte[] params) {
        TLV aid = TLVList.fromBinary(params).getTLV("9F06");
        return aid != null && aids.remove(TLV.hex(aid.getValue())) ? 0 : FAIL;
    }

    public int clearAID() {
        aids.clear();
        return 0;
    }

    private static String certKey(RecCert cert) {
        return TLV.hex(cert.getRID()) + "/" + cert.getIndex() + "/" + TLV.hex(cert.getSN());
    }

    public int addRecCert(RecCert cert) {
        removeRecCert(cert);
        recCerts.add(certKey(cert));
        return 0;
    }

    public int removeRecCert(RecCert cert) {
        return recCerts.remove(certKey(cert)) ? 0 : FAIL;
    }

    public int clearRecCert() {
        recCerts.clear();
        return 0;
    }

    public int setCAPubKey(CAPKey key) {
        CAPKey old = findKey(key.getRid(), key.getIndex());
        if (old != null) {
            caKeys.remove(old);
        }
        caKeys.add(key);
        return 0;
    }

    private static CAPKey findKey(byte[] rid, byte index) {
        for (CAPKey key : caKeys) {
            if (Arrays.equals(key.getRid(), rid) && key.getIndex() == index) {
                return key;
            }
        }
        return null;
    }

    public int setDDOL(byte[] dol) {
        dols[0] = dol;
        return 0;
    }

    public int setTDOL(byte[] dol) {
        dols[1] = dol;
        return 0;
    }

    public int setUDOL(byte[] dol) {
        dols[2] = dol;
        return 0;
    }

    public int getDDOL(BytesBuffer buffer) {
        return give(dols[0], buffer);
    }

    public int getTDOL(BytesBuffer buffer) {
        return give(dols[1], buffer);
    }

    public int getUDOL(BytesBuffer buffer) {
        return give(dols[2], buffer);
    }

    private static int give(byte[] value, BytesBuffer buffer) {
        if (value == null) {
            return FAIL;
        }
        buffer.setData(value);
        return 0;
    }

    public int setTLV(int domain, String tag, String value) {
        terminalData.put(tag.toUpperCase(), TLV.hex(value));
        return 0;
    }

    public int setTLVList(int domain, TLVList list) {
        for (TLV tlv : list.getTLVs()) {
            terminalData.put(tlv.getTag(), tlv.getValue());
        }
        return 0;
    }

    /** what the transaction holds: the card's data, the selected application's, terminal data, the app's answers */
    private static Map<String, byte[]> held() {
        Map<String, byte[]> all = new LinkedHashMap<String, byte[]>();
        if (card != null) {
            for (TLV tlv : card.getTLVs()) {
                all.put(tlv.getTag(), tlv.getValue());
            }
            for (TLVList app : candidates) {
                if (Arrays.equals(app.getTLV("4F").getValue(), aid)) {
                    for (TLV tlv : app.getTLVs()) {
                        all.put(tlv.getTag(), tlv.getValue());
                    }
                }
            }
        }
        all.putAll(terminalData);
        all.putAll(answers);
        return all;
    }

    public int getTLV(String tag, BytesBuffer buffer) {
        return give(held().get(tag.toUpperCase()), buffer);
    }

    public int start(TLVList tags) {
        if (running) {
            return BUSY;
        }
        running = true;
        answers.clear();
        candidates.clear();
        card = null;
        step = 0;
        cvm = 0;
        TLV query = tags.getTLV("DF918103");
        logQuery = query != null && query.getValue().length > 0 && query.getValue()[0] == 1;
        handler.onWaitCard(0);
        return 0;
    }

    public int abort() {
        running = false;
        return 0;
    }

    public int next(InsertCpuCardDriver driver) {
        return cardReady(driver.getCard(), (byte) 0x01);
    }

    public int next(RFCpuCardDriver driver) {
        return cardReady(driver.getCard(), (byte) 0x11);
    }

    private int cardReady(TLVList data, byte flow) {
        if (!running) {
            return FAIL;
        }
        card = data;
        flowType = flow;
        List<CandidateAIDInfo> infos = new ArrayList<CandidateAIDInfo>();
        TLVList app = null;
        for (TLV tlv : card.getTLVs()) {
            String tag = tlv.getTag();
            if (tag.equals("4F")) {
                app = new TLVList();
                if (matches(TLV.hex(tlv.getValue()))) {
                    candidates.add(app);
                    infos.add(new CandidateAIDInfo(app));
                }
            }
            if (app != null && APP_TAGS.contains(tag)) {
                app.addTLV(tlv);
            }
        }
        handler.onAppSelection(false, infos, new byte[0]);
        return 0;
    }

    private static boolean matches(String cardAid) {
        for (String aid : aids) {
            if (cardAid.startsWith(aid)) {
                return true;
            }
        }
        return false;
    }

    public int nextWithTLV(byte[] tlv) {
        if (!running) {
            return FAIL;
        }
        for (TLV item : TLVList.fromBinary(tlv).getTLVs()) {
            answers.put(item.getTag(), item.getValue());
        }
        switch (step) {
            case 0:
                finalSelect();
                break;
            case 1:
                handler.onReadRecord(new RecordData(aid, card, flowType));
                step++;
                break;
            case 2:
                verifyCardHolder();
                break;
            case 3:
                if (held().get("9F02") == null) {
                    handler.onObtain(1, TLV.hex("9F02"));
                } else {
                    handler.onOnlineProcess(data((byte) 2, (byte) 0x80));
                    step++;
                }
                break;
            default:
                boolean approved = Arrays.equals(answers.get("8A"), new byte[]{0x30, 0x30});
                handler.onSendOut(0xA2, new byte[]{(byte) (approved ? 11 : 13)});
                end(0, data((byte) (approved ? 1 : 0), (byte) (approved ? 0x40 : 0x00)));
                break;
        }
        return 0;
    }

    private void finalSelect() {
        byte[] selected = answers.get("9F06");
        TLVList app = null;
        for (TLVList candidate : candidates) {
            if (Arrays.equals(candidate.getTLV("4F").getValue(), selected)) {
                app = candidate;
            }
        }
        if (app == null) {
            end(NO_APP, data((byte) 0, (byte) 0));
            return;
        }
        aid = selected;
        TLV kernelId = app.getTLV("9F2A");
        TLV pid = card.getTLV("9F5A");
        handler.onFinalSelect(new FinalSelectData(aid, kernelId == null ? 0 : kernelId.getValue()[0],
                pid == null ? new byte[0] : pid.getValue()));
        if (logQuery) {
            end(0, data((byte) 0, (byte) 0));
        } else {
            step++;
        }
    }

    private void verifyCardHolder() {
        TLV list = card.getTLV("8E");
        int method = list == null || list.getValue().length < 9 ? 0x1F : list.getValue()[8] & 0x3F;
        cvm = (byte) (method == 0x01 || method == 0x04 ? 1 : method == 0x02 ? 2 : method == 0x1E ? 3 : 0);
        if (cvm == 1) {
            byte[] random = new byte[8];
            new SecureRandom().nextBytes(random);
            TLV index = card.getTLV("8F");
            CAPKey key = index == null ? null : findKey(Arrays.copyOf(aid, 5), index.getValue()[0]);
            VerifyOfflinePinResult result = new VerifyOfflinePinResult();
            handler.onVerifyOfflinePin(1, random, key, result);
            if (result.getResult() != 0) {
                end(result.getResult(), data((byte) 0, (byte) 0));
                return;
            }
        }
        TLV tries = card.getTLV("9F17");
        handler.onCardHolderVerify(new CVMData(cvm, tries == null ? 0 : tries.getValue()[0]));
        step++;
    }

    private TransactionData data(byte acType, byte cid) {
        TLVList all = new TLVList();
        for (Map.Entry<String, byte[]> entry : held().entrySet()) {
            all.addTLV(TLV.fromData(entry.getKey(), entry.getValue()));
        }
        return new TransactionData(card == null ? new TLVList() : card, acType, cid, cvm, flowType, all.toBinary());
    }

    private void end(int result, TransactionData data) {
        running = false;
        handler.onEndProcess(result, data);
    }

    /** the present card's tag cla << 8 | p1 */
    public int getDataAPDU(int cla, int p1, BytesBuffer buffer) {
        return cardValue(String.format("%02X%02X", cla, p1), buffer);
    }

    public int getBalance(BytesBuffer buffer) {
        return cardValue("9F79", buffer);
    }

    private static int cardValue(String tag, BytesBuffer buffer) {
        TLV tlv = card == null ? null : card.getTLV(tag);
        return give(tlv == null ? null : tlv.getValue(), buffer);
    }

    /** every value of the tag on the card, when the start asked for the log query */
    private static List<byte[]> logRecords(String tag) {
        List<byte[]> records = new ArrayList<byte[]>();
        for (TLV tlv : card.getTLVs()) {
            if (tlv.getTag().equals(tag)) {
                records.add(tlv.getValue());
            }
        }
        return records;
    }

    public int getICCLog(byte[] sn, List<ICCLog> entries) {
        if (!logQuery || card == null) {
            return FAIL;
        }
        for (byte[] record : logRecords("9F4D")) {
            entries.add(new ICCLog(record));
        }
        return 0;
    }

    public int getECCLog(byte[] sn, List<ECCLog> entries) {
        if (!logQuery || card == null) {
            return FAIL;
        }
        for (byte[] record : logRecords("DF4D")) {
            entries.add(new ECCLog(record));
        }
        return 0;
    }
}
