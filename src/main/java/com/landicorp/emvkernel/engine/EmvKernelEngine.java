/*
 * Adapts the EMVL2Process level-2 kernel to the EMVEngine interface. startProcess creates a fresh
 * kernel process wired to processHandler, clears its AID and recovery-certificate lists, calls
 * onInitEMV on the caller's handler, and then starts the kernel, retrying while it reports busy.
 * Kernel callbacks are rebuilt as this package's own data types and posted to the main looper for
 * eventHandler; offline PIN verification is the exception and runs synchronously. The handler
 * answers through responseEvent, which sends TLV back to the kernel through nextWithTLVRetry. The
 * configuration and query methods wrap calls on process and need startProcess to have run first,
 * because process is only assigned there.
 */
package com.landicorp.emvkernel.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.landicorp.android.eptapi.emv.process.EMVL2Process;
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
import com.landicorp.emvkernel.EMVEngine;
import com.landicorp.emvkernel.ResultCode;
import com.landicorp.emvkernel.data.ActionFlag;
import com.landicorp.emvkernel.data.CAPublicKey;
import com.landicorp.emvkernel.data.CVMMethod;
import com.landicorp.emvkernel.data.CandidateAID;
import com.landicorp.emvkernel.data.CardRecord;
import com.landicorp.emvkernel.data.DOLType;
import com.landicorp.emvkernel.data.FinalData;
import com.landicorp.emvkernel.data.KernelINS;
import com.landicorp.emvkernel.data.OfflinePinVerifyResult;
import com.landicorp.emvkernel.data.RecoverCert;
import com.landicorp.emvkernel.data.TransData;
import com.landicorp.emvkernel.reader.CardDetector;
import com.landicorp.emvkernel.util.ByteUtil;
import com.landicorp.emvkernel.util.LogColor;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one kernel process at a time. The card flags, timeout and handler stored by startProcess
 * are read later, when the kernel calls back.
 */
public class EmvKernelEngine implements EMVEngine {
    private static final String LOG_TAG = EmvKernelEngine.class.getSimpleName();
    /**
     * Shared singleton, obtained once in the constructor and reused for every card detection that
     * onWaitCard starts.
     */
    private CardDetector cardDetector;
    /**
     * Bound to the main looper, so every posted callback runs on the main thread in the order it
     * was posted.
     */
    private Handler handler;
    /**
     * Read from the bundle key "timeout", which defaults to 0 when absent, and passed unchanged to
     * startDetect.
     */
    private int timeout;
    /**
     * Stored only by setLogLevel and applied to the kernel at the next startProcess, so it must be
     * set before that call to take effect. The engine's own log method ignores it.
     */
    private int logLevel;
    /**
     * These three flags default to true when the bundle omits them; onWaitCard combines them into
     * the detection mask.
     */
    private boolean supportMagCard;
    private boolean supportICCard;
    private boolean supportRFCard;
    private boolean iccLogQuery;//是否查询ICC日志
    /**
     * Package-private and replaced on every startProcess. Each kernel event ends up here.
     */
    EMVEventHandler eventHandler;
    /**
     * Null until the first startProcess, and replaced with a new instance on each later call.
     */
    EMVL2Process process;

    /**
     * Receives kernel events. Most handlers do little work on the kernel's thread and wrap the
     * rest in a Runnable for signalEvent; onVerifyOfflinePin instead calls eventHandler directly,
     * because its result must be ready before it returns.
     */
    private EMVL2Process.EMVL2ProcessHandler processHandler = new EMVL2Process.EMVL2ProcessHandler() {
        @Override
        public final void onWaitCard(final int event) {
            log(LogColor.GREEN, "-----------------onWaitCard(" + event + ")------------------");
            // eventHandler is told first, and card detection then starts on the main thread. The
            // mask therefore reflects the flags at the moment the Runnable runs.
            signalEvent(new Runnable() {
                @Override
                public final void run() {
                    eventHandler.onWaitCard(event);

                    // The mask is built from the flags at run time; EmvCardListener reports the
                    // detected card, or the failure, to the handler.
                    final int mask = CardDetector.buildFlags(supportMagCard, supportICCard, supportRFCard);
                    log(LogColor.BLACK, "-------------check card timeout(" + timeout + ")------------");
                    cardDetector.startDetect(mask, timeout, new EmvCardListener(EmvKernelEngine.this));
                }
            });
        }

        @Override
        public final void onAppSelection(final boolean reselect, final List<CandidateAIDInfo> aidList, final byte[] appName) {
            log(LogColor.GREEN, "-----------------onAppSelection------------------");
            // aidList.size() is evaluated here on the kernel thread, before any posting.
            log(LogColor.GREEN, "reselect: " + reselect + ", candList: " + aidList.size() + ", aidSelected: " + ByteUtil.bytes2HexString(appName));
            signalEvent(new Runnable() {
                @Override
                public final void run() {
                    // An empty candidate list ends the transaction: notifyError aborts the process
                    // and reports EMV_CAND_APPLIST_EMPTY with null data.
                    if (aidList.isEmpty()) {
                        notifyError(ResultCode.EMV_CAND_APPLIST_EMPTY);
                        return;
                    }
                    for (CandidateAIDInfo app : aidList) {
                        log(LogColor.BLACK, "vAppSelection | KernelID = " + ByteUtil.bytes2HexString(app.getKernelID()));
                        log(LogColor.BLACK, "vAppSelection | AID = " + ByteUtil.bytes2HexString(app.getAID()));
                        log(LogColor.BLACK, "vAppSelection | APN = " + new String(app.getAPN()));
                    }
                    // With exactly one candidate, no app-selection callback is raised. Its AID is
                    // answered at once as a 9F06 TLV; a code the kernel refuses it with ends the
                    // transaction through notifyError.
                    if (aidList.size() == 1) {
                        // The one candidate's AID is wrapped as tag 9F06 and returned through the
                        // same retrying path that responseEvent uses. The kernel is answered from
                        // the main thread, so the retry sleeps in nextWithTLVRetry run there too.
                        byte[] targetAID = TLV.fromData("9F06", aidList.get(0).getAID()).getRawData();
                        int result = nextWithTLVRetry(targetAID);
                        if (result != 0) {
                            notifyError(result);
                        }
                    } else {
                        // The candidates are rebuilt field by field as CandidateAID, so
                        // eventHandler never receives kernel types. The handler is then expected
                        // to answer through responseEvent.
                        List<CandidateAID> newAIDLst = new ArrayList<CandidateAID>();
                        for (CandidateAIDInfo cand : aidList) {
                            CandidateAID candidate = new CandidateAID();
                            candidate.setAID(cand.getAID());
                            candidate.setAPID(cand.getAPID());
                            candidate.setAPIDFlag(cand.getAPIDFlag());
                            candidate.setAPN(cand.getAPN());
                            candidate.setAppLabel(cand.getAppLabel());
                            candidate.setIssCTIndex(cand.getIssCTIndex());
                            candidate.setIssCTIndexFlag(cand.getIssCTIndexFlag());
                            candidate.setKernelID(cand.getKernelID());
                            candidate.setLangPref(cand.getLangPref());
                            newAIDLst.add(candidate);
                        }
                        eventHandler.onAppSelect(newAIDLst);
                    }
                }
            });
        }

        @Override
        public final void onFinalSelect(final FinalSelectData finalSelectData) {
            log(LogColor.GREEN, "-----------------onFinalSelect------------------");
            log(LogColor.GREEN, "kernelID: " + finalSelectData.getKernelID() + ", AID: " + ByteUtil.bytes2HexString(finalSelectData.getAID()));
            signalEvent(new Runnable() {
                @Override
                public final void run() {
                    log(LogColor.BLACK, "FinalSelect | AID = " + ByteUtil.bytes2HexString(finalSelectData.getAID()));
                    log(LogColor.BLACK, "FinalSelect | KernelID = " + finalSelectData.getKernelID());

                    // Only the AID, kernel ID and PID are carried over into FinalData.
                    final FinalData newData = new FinalData();
                    newData.setAID(finalSelectData.getAID());
                    newData.setKernelID(finalSelectData.getKernelID());
                    newData.setPID(finalSelectData.getPID());
                    eventHandler.onFinalSelect(newData);
                }
            });
        }

        @Override
        public final void onReadRecord(final RecordData recordData) {
            log(LogColor.GREEN, "-----------------onReadRecord------------------");
            signalEvent(new Runnable() {
                @Override
                public final void run() {
                    log(LogColor.BLACK, "vReadRecord | FlowType = " + recordData.getFlowType());
                    log(LogColor.BLACK, "vReadRecord | AID = " + ByteUtil.bytes2HexString(recordData.getAID()));
                    log(LogColor.BLACK, "vReadRecord | PAN = " + maskPan(recordData.getPan()));
                    log(LogColor.BLACK, "vReadRecord | AlgorithmID = " + recordData.getAlgorithmID());
                    log(LogColor.BLACK, "vReadRecord | PubKIndex = " + recordData.getPubKIndex());


                    // Every RecordData field is transferred into CardRecord. The PAN is masked
                    // only in the logs above, never in the record itself.
                    CardRecord record = new CardRecord();
                    record.setAID(recordData.getAID());
                    record.setAlgorithmID(recordData.getAlgorithmID());
                    record.setECIAC(recordData.getECIAC());
                    record.setExpiry(recordData.getExpiry());
                    record.setFlowType(recordData.getFlowType());
                    record.setPAN(recordData.getPan());
                    record.setPanSN(recordData.getPanSN());
                    record.setPanSNFlag(recordData.getPanSNFlag());
                    record.setPubKIndex(recordData.getPubKIndex());
                    record.setSFI11(recordData.getSFI11());
                    record.setRFU(recordData.getRFU());
                    //RecordData数据拷贝结束

                    eventHandler.onReadRecord(record);
                }
            });
        }

        @Override
        public final void onCardHolderVerify(final CVMData cvmData) {
            log(LogColor.GREEN, "-----------------onCardHolderVerify------------------");
            signalEvent(new Runnable() {
                @Override
                public final void run() {
                    log(LogColor.BLACK, "vCardHolderVerify | cvm = " + cvmData.getCVM());

                    // getCert feeds setCertNo; the getter and setter names differ, but the value
                    // is the same.
                    CVMMethod method = new CVMMethod();
                    method.setCVM(cvmData.getCVM());
                    method.setPINTimes(cvmData.getPINTimes());
                    method.setCertType(cvmData.getCertType());
                    method.setCertNo(cvmData.getCert());
                    //拷贝CVMData数据结束

                    eventHandler.onCardHolderVerify(method);
                }
            });
        }

        @Override
        public final void onOnlineProcess(final TransactionData data) {
            log(LogColor.GREEN, "-----------------onOnlineProcess------------------");
            signalEvent(new Runnable() {
                @Override
                public final void run() {
                    log(LogColor.BLACK, "vOnlineProcess | ACType = " + data.getACType());
                    log(LogColor.BLACK, "vOnlineProcess | PAN = " + maskPan(data.getPan()));
                    log(LogColor.BLACK, "vOnlineProcess | TLVData length = " + lengthOf(data.getTLVData()));

                    // The same sixteen fields are transferred as in onEndProcess, so both events
                    // give eventHandler an equally populated TransData.
                    TransData newData = new TransData();
                    newData.setACType(data.getACType());
                    newData.setBalance(data.getBalance());
                    newData.setBalanceFlag(data.getBalanceFlag());
                    newData.setCID(data.getCID());
                    newData.setCVM(data.getCVM());
                    newData.setECIAC(data.getECIAC());
                    newData.setECIACFlag(data.getECIACFlag());
                    newData.setExpiry(data.getExpiry());
                    newData.setFlowType(data.getFlowType());
                    newData.setMSDT1Data(data.getMSDT1Data());
                    newData.setMSDT2Data(data.getMSDT2Data());
                    newData.setPAN(data.getPan());
                    newData.setPanSn(data.getPanSn());
                    newData.setPanSnFlag(data.getPanSnFlag());
                    newData.setScriptResult(data.getScriptResult());
                    newData.setTLVData(data.getTLVData());
                    //拷贝TransData结束

                    eventHandler.onOnlineProcess(newData);
                }
            });
        }

        @Override
        public final void onEndProcess(final int result, final TransactionData endData) {
            log(LogColor.GREEN, "-----------------onEndProcess(" + result + ")------------------");
            signalEvent(new Runnable() {
                @Override
                public final void run() {
                    log(LogColor.BLACK, "vEndProcesss | result = " + ResultCode.getErrorDiscription(result));

                    // endData is dereferenced without a null check. The null end data that
                    // startWithRetry and notifyError send go straight to eventHandler and never
                    // pass through here.
                    TransData newEndData = new TransData();
                    newEndData.setACType(endData.getACType());
                    newEndData.setBalance(endData.getBalance());
                    newEndData.setBalanceFlag(endData.getBalanceFlag());
                    newEndData.setCID(endData.getCID());
                    newEndData.setCVM(endData.getCVM());
                    newEndData.setECIAC(endData.getECIAC());
                    newEndData.setECIACFlag(endData.getECIACFlag());
                    newEndData.setExpiry(endData.getExpiry());
                    newEndData.setFlowType(endData.getFlowType());
                    newEndData.setMSDT1Data(endData.getMSDT1Data());
                    newEndData.setMSDT2Data(endData.getMSDT2Data());
                    newEndData.setPAN(endData.getPan());
                    newEndData.setPanSn(endData.getPanSn());
                    newEndData.setPanSnFlag(endData.getPanSnFlag());
                    newEndData.setScriptResult(endData.getScriptResult());
                    newEndData.setTLVData(endData.getTLVData());
                    //拷贝TransData结束

                    eventHandler.onEndProcess(result, newEndData);
                }
            });
        }

        @Override
        public final void onObtain(final int type, final byte[] tag) {
            log(LogColor.GREEN, "-----------------onObtain------------------");
            signalEvent(new Runnable() {
                @Override
                public void run() {
                    // Forwarded without conversion or logging; type and tag reach the handler
                    // exactly as the kernel supplied them.
                    eventHandler.onObtainData(type, tag);
                }
            });
        }

        @Override
        public final void onSendOut(final int ins, final byte[] data) {
            log(LogColor.GREEN, "-----------------onSendOut------------------");
            log(LogColor.GREEN, "ins: " + ins + ", data length: " + lengthOf(data));
            signalEvent(new Runnable() {
                @Override
                public final void run() {
                    // This switch only logs. Every ins, listed or not, is still forwarded to
                    // onSendOut. DISPLAY and CLOSERF are logged as hex, DBLOG as text in the
                    // platform default charset, and the rest by length only.
                    switch (ins) {
                        case KernelINS.SET_TORN:
                            log(LogColor.BLACK, "vSendOut | EMV_INS_SET_TORN >> length " + lengthOf(data));
                            break;
                        case KernelINS.GET_TORN:
                            log(LogColor.BLACK, "vSendOut | EMV_INS_GET_TORN >> length " + lengthOf(data));
                            break;
                        case KernelINS.SEND_DISC:
                            log(LogColor.BLACK, "vSendOut | EMV_INS_SEND_DISC >> length " + lengthOf(data));
                            break;
                        case KernelINS.DEL_TORN:
                            log(LogColor.BLACK, "vSendOut | EMV_INS_DEL_TORN >> length " + lengthOf(data));
                            break;
                        case KernelINS.TLVDATA:
                            log(LogColor.BLACK, "vSendOut | EMV_INS_TLVDATA >> length " + lengthOf(data));
                            break;
                        case KernelINS.CLOSE_RF:
                            log(LogColor.BLACK, "vSendOut | EMV_INS_CLOSERF >> " + ByteUtil.bytes2HexString(data));
                            break;
                        case KernelINS.DISPLAY:
                            log(LogColor.BLACK, "vSendOut | EMV_INS_DISPLAY >> " + ByteUtil.bytes2HexString(data));
                            break;
                        case KernelINS.DBLOG:
                            log(LogColor.BLACK, "vSendOut | EMV_INS_DBLOG >> " + new String(data));
                            break;
                        default:
                            break;
                    }
                    // eventHandler receives the original data array, not a copy made here.
                    eventHandler.onSendOut(ins, data);
                }
            });
        }

        @Override
        public void onDisplayMessage(DisplayMessage message) {
        }

        // Unlike the other callbacks, this one is not posted. eventHandler runs on whatever thread
        // the kernel uses to call in.
        @Override
        public void onVerifyOfflinePin(final int cvm, final byte[] random, final CAPKey capKey, final VerifyOfflinePinResult verifyResult) {
            log(LogColor.GREEN, "-----------------onVerifyOfflinePin------------------");
            log(LogColor.GREEN, "flag: " + cvm + ", random: " + ByteUtil.bytes2HexString(random) + ", capKey: " + (capKey == null ? null : ByteUtil.bytes2HexString(capKey.getRid())));

            // The handler always receives a non-null CAPublicKey. When the kernel passes no key,
            // every field stays at its default, so the handler must check the fields rather than
            // test for null.
            final CAPublicKey cloneKey = new CAPublicKey();
            if (capKey != null) {
                cloneKey.setRid(capKey.getRid());
                cloneKey.setIndex(capKey.getIndex());
                cloneKey.setExp(capKey.getExp());
                cloneKey.setExpDate(capKey.getExpDate());
                cloneKey.setMod(capKey.getMod());
                cloneKey.setHashFlag(capKey.getHashFlg());
                cloneKey.setHash(capKey.getHash());
            }
            // A fresh result object for each call. Only its result and SW are copied back into the
            // kernel's object.
            OfflinePinVerifyResult handlerResult = new OfflinePinVerifyResult();
            //需要等待方法返回
            eventHandler.onVerifyOfflinePin(cvm, random, cloneKey, handlerResult);

            // Copying back only after the handler returns means the handler must fill handlerResult
            // before it returns. A result set later from another thread never reaches the kernel.
            if (verifyResult != null) {
                verifyResult.setResult(handlerResult.getResult());
                verifyResult.setSW(handlerResult.getSW());
            }
        }
    };


    /**
     * Only the detector and handler are set up here. The kernel process does not exist until
     * startProcess.
     */
    public EmvKernelEngine() {
        cardDetector = CardDetector.getInstance();
        handler = new Handler(Looper.getMainLooper());
    }
    /**
     * Does not touch a running process; the level is applied the next time startProcess runs.
     */
    @Override
    public void setLogLevel(int level) {
        logLevel = level;
    }

    @Override
    public void startProcess(Bundle bundle, EMVEventHandler handler) {
        // The bundle must not be null. Missing keys fall back to the defaults given here: no ICC
        // log query, all three card types enabled, and timeout 0.
        iccLogQuery = bundle.getBoolean("isICCLogQuery", false);
        supportMagCard = bundle.getBoolean("supportMagCard", true);
        supportICCard = bundle.getBoolean("supportICCard", true);
        supportRFCard = bundle.getBoolean("supportRFCard", true);
        timeout = bundle.getInt("timeout");
        eventHandler = handler;
        EMVL2Process.setLogLevel(logLevel);
        log(LogColor.BLUE, "logLevel = " + logLevel);

        // Each start builds a new process bound to processHandler. Callbacks from a previous
        // process are not routed to the new one.
        process = new EMVL2Process(null, null, processHandler);
        // The new process is cleared before onInitEMV so that the handler can load AIDs,
        // certificates and keys into an empty kernel during that callback.
        process.clearAID();
        process.clearRecCert();
        // Called synchronously before the kernel starts. Configuration done inside onInitEMV is in
        // place for the first transaction step.
        eventHandler.onInitEMV();
        // A start failure is reported through eventHandler.onEndProcess; startProcess itself
        // returns nothing.
        this.startWithRetry();
    }

    /**
     * The start is retried only when the result is 60929. In that case the process is aborted and
     * the code waits 50 ms before starting again. The loop condition allows up to four start
     * attempts; when the last one is still 60929, that code goes to onEndProcess with null data.
     * Any other nonzero result goes straight to onEndProcess with null data, on the calling thread.
     */
    private void startWithRetry() {
        int startResult;
        int retries = 0;
        do {
            // The TLV list is rebuilt on each attempt. Two tags always carry one zero byte, and
            // DF918103 depends on iccLogQuery.
            TLVList tags = new TLVList();
            tags.addTLV(TLV.fromData("DF918101", new byte[1]));
            tags.addTLV(TLV.fromData("DF918105", new byte[1]));
            // When iccLogQuery is set, DF918103 carries 0x01; otherwise it carries a single zero
            // byte.
            if (iccLogQuery) {
                tags.addTLV(TLV.fromData("DF918103", new byte[]{0x01}));
            } else {
                tags.addTLV(TLV.fromData("DF918103", new byte[1]));
            }
            // Zero means the kernel accepted the start. Later progress arrives only through
            // processHandler callbacks.
            startResult = process.start(tags);
            if (startResult == 0) {
                log(LogColor.BLUE, "startProcess success!");
                return;
            }
            if (startResult != ResultCode.EMV_RESULT_BUSY) {
                eventHandler.onEndProcess(startResult, null);
                return;
            }

            // Aborting releases the busy process before the next attempt reuses the same instance.
            this.process.abort();
            //返回60929时，中止后等待50毫秒再重启。
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (retries++ < 3);
        eventHandler.onEndProcess(startResult, null);
    }

    @Override
    public void stopProcess() {
        // A nonzero abort result is only logged, never returned. This throws if startProcess has
        // never run, because process is still null.
        int result = process.abort();
        log(LogColor.BLACK, "stopProcess | " + (result == 0 ? "success" : "fail"));
    }

    @Override
    public int responseEvent(String tlvData) {
        // The hex string is converted to raw TLV bytes. The return value is the last kernel result
        // after up to three attempts, 0 on success.
        byte[] tlv = ByteUtil.hexString2Bytes(tlvData);
        return nextWithTLVRetry(tlv);
    }

    /**
     * optType 1 adds, 2 removes and 3 clears while ignoring aidParams. Any other value returns
     * 8195 without touching the kernel.
     */
    @Override
    public int manageAID(int optType, String aidParams, boolean forceTrust) {
        // For ADD and DELETE, aidParams is a hex string turned into raw bytes. forceTrust is
        // passed on only for ADD.
        switch (optType) {
            case ActionFlag.ADD:
                return process.addAID(ByteUtil.hexString2Bytes(aidParams), forceTrust);
            case ActionFlag.DELETE:
                return process.removeAID(ByteUtil.hexString2Bytes(aidParams));
            case ActionFlag.CLEAR:
                return process.clearAID();
            default:
                return ResultCode.EMV_INVALID_OPERATION;
        }
    }

    @Override
    public int manageRecCert(int optType, RecoverCert cert) {
        // A null cert still produces an empty RecCert, which is passed to add or remove as it is.
        // CLEAR ignores the object.
        RecCert recCert = new RecCert();
        if (cert != null) {//拷贝参数数据
            recCert.setIndex(cert.getIndex());
            recCert.setRID(cert.getRID());
            recCert.setSN(cert.getSN());
        }
        switch (optType) {
            case ActionFlag.ADD:
                return process.addRecCert(recCert);
            case ActionFlag.DELETE:
                return process.removeRecCert(recCert);
            case ActionFlag.CLEAR:
                return process.clearRecCert();
            default:
                return ResultCode.EMV_INVALID_OPERATION;
        }
    }

    @Override
    public int setDOL(int dolType, String dol) {
        // For an unknown dolType the kernel is not called, and the EMV_DOL_TYPE_ERR code is
        // returned.
        switch (dolType) {
            case DOLType.DDOL:
                return process.setDDOL(ByteUtil.hexString2Bytes(dol));
            case DOLType.TDOL:
                return process.setTDOL(ByteUtil.hexString2Bytes(dol));
            case DOLType.UDOL:
                return process.setUDOL(ByteUtil.hexString2Bytes(dol));
            default:
                return ResultCode.EMV_DOL_TYPE_ERR;
        }
    }

    @Override
    public String getDOL(int dolType) {
        BytesBuffer buffer = new BytesBuffer();
        // It starts at 0, so an unknown dolType skips every kernel call and still takes the
        // success branch below with the untouched buffer.
        int validResult = 0;
        switch (dolType) {
            case DOLType.DDOL:
                validResult = process.getDDOL(buffer);
                break;
            case DOLType.TDOL:
                validResult = process.getTDOL(buffer);
                break;
            case DOLType.UDOL:
                validResult = process.getUDOL(buffer);
                break;
            default:
                break;
        }
        // A kernel failure yields an empty string, so the caller cannot tell a failed read from an
        // empty DOL.
        if (validResult == 0) {
            return ByteUtil.bytes2HexString(buffer.getData());
        } else {
            return "";//取不到值返回空白串
        }
    }

    @Override
    public int setCAPubKey(CAPublicKey caPublicKey) {
        // A null caPublicKey throws here. The key fields are transferred into the kernel's CAPKey
        // type, with getHashFlag feeding setHashFlg.
        CAPKey newCAPKey = new CAPKey();
        newCAPKey.setRid(caPublicKey.getRid());
        newCAPKey.setIndex(caPublicKey.getIndex());
        newCAPKey.setExp(caPublicKey.getExp());
        newCAPKey.setExpDate(caPublicKey.getExpDate());
        newCAPKey.setMod(caPublicKey.getMod());
        newCAPKey.setHashFlg(caPublicKey.getHashFlag());
        newCAPKey.setHash(caPublicKey.getHash());
        //拷贝参数数据

        return process.setCAPubKey(newCAPKey);
    }

    @Override
    public String getTLV(String tag) {
        BytesBuffer bytesBuffer = new BytesBuffer();
        // The tag goes to the kernel as a string. Any nonzero result collapses to "", so a failure
        // and an absent value look the same.
        int result = process.getTLV(tag, bytesBuffer);
        if (result == 0) {
            return ByteUtil.bytes2HexString(bytesBuffer.getData());
        } else {
            return "";
        }
    }

    @Override
    public int setTLV(int tlvDomain, String tag, String value) {
        // A pure pass-through; tlvDomain, tag and value reach the kernel unchanged and its result
        // code is returned.
        return process.setTLV(tlvDomain, tag, value);
    }

    @Override
    public int setTLVList(int tlvDomain, String tlvList) {
        return process.setTLVList(tlvDomain, TLVList.fromBinary(tlvList));//需要提供List格式
    }

    @Override
    public String getDataAPDU(String tag) {
        // The first four hex characters of tag are split into two bytes, cla and p1. For "9F36",
        // cla is 0x9F (159) and p1 is 0x36 (54). A tag shorter than four characters throws
        // StringIndexOutOfBoundsException.
        int cla = Integer.parseInt(tag.substring(0, 2), 16);
        int p1 = Integer.parseInt(tag.substring(2, 4), 16);
        BytesBuffer bytesBuffer = new BytesBuffer();
        // Returns the hex of the response on success and "" on any nonzero result.
        int result = process.getDataAPDU(cla, p1, bytesBuffer);
        if (result == 0) {
            return ByteUtil.bytes2HexString(bytesBuffer.getData());
        } else {
            return "";
        }
    }

    @Override
    public long getBalance() {
        // The balance bytes are rendered as hex and then read as a decimal number. For example,
        // bytes 00 00 00 01 23 45 give "000000012345", which becomes 12345. A hex letter in the
        // string makes Long.parseLong throw NumberFormatException.
        BytesBuffer bytesBuffer = new BytesBuffer();
        int result = process.getBalance(bytesBuffer);
        if (result == 0) {
            String sBalance = ByteUtil.bytes2HexString(bytesBuffer.getData());
            return Long.parseLong(sBalance);
        } else {
            // A failed read returns 0, which is indistinguishable from a zero balance.
            return 0;
        }
    }

    @Override
    public int getICCLog(byte[] sn, List<ICCLog> iccLogEntries) {
        // The kernel fills iccLogEntries in place. The return value is its result code.
        return process.getICCLog(sn, iccLogEntries);
    }

    @Override
    public int getECCLog(byte[] sn, List<ECCLog> eccLogEntries) {
        return process.getECCLog(sn, eccLogEntries);
    }

    /**
     * Makes at most three nextWithTLV calls and stops at the first zero result. A 50 ms sleep
     * precedes the second and third calls only, so a total failure costs about 100 ms. Unlike
     * startWithRetry, any nonzero code is retried, and no abort happens between attempts.
     */
    private int nextWithTLVRetry(byte[] tlv) {
        int result;
        int retryTime = 0;
        do {
            // The first attempt runs without delay. Only the retries wait.
            if (retryTime != 0) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The last result is what the caller sees. For example, failing twice and then
            // succeeding returns 0.
            result = process.nextWithTLV(tlv);
            log(LogColor.BLACK, "nextWithTLV | TLV length = " + lengthOf(tlv));
        } while (result != 0 && ++retryTime < 3);
        return result;
    }

    /**
     * Treats null as length 0, so the logging calls never dereference a missing array.
     */
    private static int lengthOf(byte[] data) {
        return data == null ? 0 : data.length;
    }

    /**
     * Keeps the first six and last four hex characters and replaces the rest with stars. A
     * 16-character hex PAN becomes six characters, six stars and four characters. Null gives "",
     * and ten or fewer characters give "****".
     */
    private static String maskPan(byte[] pan) {
        if (pan == null) {
            return "";
        }
        String hex = ByteUtil.bytes2HexString(pan);
        // The cutoff of ten characters ensures that the six kept at the front and the four at the
        // back never overlap.
        if (hex == null || hex.length() <= 10) {
            return "****";
        }
        StringBuilder masked = new StringBuilder(hex.substring(0, 6));
        // The loop writes hex.length() minus 10 stars. For 19 characters, it writes 9.
        for (int i = 6; i < hex.length() - 4; i++) {
            masked.append('*');
        }
        masked.append(hex.substring(hex.length() - 4));
        return masked.toString();
    }

    /**
     * Package-private, so it can be reached from elsewhere in the package as well as from the
     * posted Runnables above.
     */
    void notifyError(int result) {
        log(LogColor.RED, "notifyError | result = 0x" + Integer.toHexString(result));
        // The process is aborted before the handler learns of the failure, so eventHandler sees a
        // stopped kernel when onEndProcess arrives.
        stopProcess();

        // Error endings always carry null data; handlers must accept a null TransData in
        // onEndProcess.
        eventHandler.onEndProcess(result, null);
    }

    /**
     * The thread name logged here is the caller's thread, normally the kernel's, not the main
     * thread where the task will run.
     */
    private void signalEvent(Runnable task) {
        log(LogColor.BLACK, "signalEvent | thread_name = " + Thread.currentThread().getName());
        if (task != null) {
            // A null task is silently dropped. Otherwise the task is queued on the main looper and
            // runs after this method returns.
            handler.post(task);
        }
    }

    /**
     * Maps each colour to an Android log priority: RED to error, GREEN to info, BLUE to verbose,
     * YELLOW to warning.
     */
    static void log(LogColor logColor, String msgStr) {
        switch (logColor) {
            case RED:
                Log.e(LOG_TAG, msgStr);
                return;
            case GREEN:
                Log.i(LOG_TAG, msgStr);
                return;
            case BLUE:
                Log.v(LOG_TAG, msgStr);
                return;
            case YELLOW:
                Log.w(LOG_TAG, msgStr);
                return;
            // BLACK and any other colour fall through here to debug priority.
            default:
                Log.d(LOG_TAG, msgStr);
        }
    }
}
