/*
 * Declares the contract of an EMV kernel. A caller starts a transaction with a Bundle and an
 * EMVEventHandler, the kernel reports its progress through that handler, and the caller answers
 * through responseEvent. The remaining methods load and read kernel data such as AID parameters,
 * recovered certificates, CA public keys, DOLs and TLV values. They also read the balance and the
 * transaction logs.
 */
package com.landicorp.emvkernel;

import android.os.Bundle;

import com.landicorp.android.eptapi.emv.process.data.ECCLog;
import com.landicorp.android.eptapi.emv.process.data.ICCLog;
import com.landicorp.emvkernel.data.CAPublicKey;
import com.landicorp.emvkernel.data.CVMMethod;
import com.landicorp.emvkernel.data.CandidateAID;
import com.landicorp.emvkernel.data.CardRecord;
import com.landicorp.emvkernel.data.FinalData;
import com.landicorp.emvkernel.data.MagCardData;
import com.landicorp.emvkernel.data.OfflinePinVerifyResult;
import com.landicorp.emvkernel.data.RecoverCert;
import com.landicorp.emvkernel.data.TransData;

import java.util.List;

public interface EMVEngine {
    /**
     * Callbacks raised by the kernel during a transaction. EmvCardListener calls onCardChecked
     * with CardType.CARD_SWIPE and the swipe data, or with CARD_INSERT or CARD_RF and null card
     * data.
     */
    public interface EMVEventHandler {

        void onInitEMV();

        void onWaitCard(int flags);

        void onCardChecked(int cardType, MagCardData magCardData);

        void onAppSelect(List<CandidateAID> candidateAIDList);

        void onFinalSelect(FinalData finalAID);

        void onReadRecord(CardRecord cardRecord);

        void onCardHolderVerify(CVMMethod cvmMethod);

        void onOnlineProcess(TransData transData);

        void onEndProcess(int result, TransData transData);

        void onVerifyOfflinePin(int type, byte[] random, CAPublicKey publicKey, OfflinePinVerifyResult offlinePinVerifyResult);

        void onObtainData(int type, byte[] tag);

        void onSendOut(int type, byte[] data);
    }

    void startProcess(Bundle bundle, EMVEventHandler eventHandler);

    void stopProcess();

    int responseEvent(String tlvData);

    int manageAID(int operType, String aidParams, boolean forceTrust);

    int manageRecCert(int operType, RecoverCert recoverCert);

    int setCAPubKey(CAPublicKey caPublicKey);

    int setDOL(int dolType, String dol);

    String getDOL(int dolType);

    String getTLV(String tag);

    int setTLV(int tlvDomain, String tag, String value);

    int setTLVList(int tlvDomain, String tlvList);

    String getDataAPDU(String tag);

    long getBalance();
    /**
     * 获取ECC交易日志
     *
     * @param sn            App Serial Number
     * @param eccLogEntries ECC交易日志
     * @return 应答码
     */
    int getECCLog(byte[] sn, List<ECCLog> eccLogEntries);

    /**
     * 获取IC交易日志
     *
     * @param sn          App Serial Number
     * @param iccLogEntries IC交易日志
     * @return 应答码
     */

    int getICCLog(byte[] sn, List<ICCLog> iccLogEntries);

    void setLogLevel(int logLevel);
}
