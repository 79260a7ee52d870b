/*
 * Receives the outcome of card detection and passes it to the engine. A found card is announced
 * through the engine's event handler, and for chip and contactless cards the card driver is then
 * handed to the engine's process object to continue. Every failure and the timeout become a single
 * notifyError call carrying a ResultCode value. Implementing CardDetector.TimeoutListener lets one
 * object receive both the wrapped reader outcomes and the detector's timeout.
 */
package com.landicorp.emvkernel.engine;

import com.landicorp.android.eptapi.card.InsertCpuCardDriver;
import com.landicorp.android.eptapi.card.RFCpuCardDriver;
import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.android.eptapi.device.InsertCardReader;
import com.landicorp.emvkernel.ResultCode;
import com.landicorp.emvkernel.data.CardType;
import com.landicorp.emvkernel.data.MagCardData;
import com.landicorp.emvkernel.reader.CardDetector.TimeoutListener;
import com.landicorp.emvkernel.util.ByteUtil;
import com.landicorp.emvkernel.util.ErrorCodeConverter;
import com.landicorp.emvkernel.util.LogColor;

final class EmvCardListener implements TimeoutListener {

    final EmvKernelEngine engine;

    EmvCardListener(EmvKernelEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onMagCard(MagCardData magCardData) {
        // 3: 磁条卡
        engine.eventHandler.onCardChecked(CardType.CARD_SWIPE, magCardData);
        // A swipe yields no driver to pass to the engine's process, so once the data has been
        // reported the engine is stopped.
        engine.stopProcess();
    }

    /**
    *
    * @param protocol 协议
    * @param atr ATR
    */
    @Override
    public final void onIccPowerUp(int protocol, byte[] atr) {
        engine.log(LogColor.GREEN, "-------------onCardPowerUp------------");
        engine.log(LogColor.GREEN, "protocol = " + protocol + ", atr = " + ByteUtil.bytes2HexString(atr));
        // 0: IC卡
        engine.eventHandler.onCardChecked(CardType.CARD_INSERT, null);
        // 下一步操作
        final InsertCpuCardDriver driver = (InsertCpuCardDriver) InsertCardReader.getInstance().getDriver("CPU");
        engine.process.next(driver);
    }

    /**
     * 有PRO卡或者TYPEB卡激活
     *
     * @param rfDriver 驱动
     */
    @Override
    public final void onRfActivate(RFDriver rfDriver) {
        engine.log(LogColor.GREEN, "-------------onCardActivate------------");
        // 1: 非接卡
        engine.eventHandler.onCardChecked(CardType.CARD_RF, null);
        // The cast requires the activated driver to be an RFCpuCardDriver; any other RFDriver
        // subtype throws ClassCastException here.
        final RFCpuCardDriver driver = (RFCpuCardDriver)rfDriver;
        engine.process.next(driver);
    }

    @Override
    public final void onError(int error, String message) {
        // Magnetic read failures arrive here through MagCardCallback. Their local reader codes are
        // mapped to ResultCode values by ErrorCodeConverter.
        engine.notifyError(ErrorCodeConverter.toResultCode(error));
    }

    @Override
    public final void onIccFail(int error, String message) {
        engine.log(LogColor.RED, "-------------onICCardFail------------");
        engine.log(LogColor.RED, "error = " + error + ", message = " + message);
        // IC卡检测或上电失败
        engine.notifyError(ErrorCodeConverter.toResultCode(error));
    }

    /**
     * 非接卡寻卡或激活失败
     *
     * @param error 错误码
     * @param message 错误描述
     */
    @Override
    public final void onRfFail(int error, String message) {
        engine.log(LogColor.RED, "-------------onRFCardFail------------");
        engine.log(LogColor.RED, "error = " + error + ", message = " + message);
        engine.notifyError(ErrorCodeConverter.toResultCode(error));
    }

    @Override
    public final void onTimeout() {
        engine.log(LogColor.RED, "-------------onTimeout------------");
        // The timeout needs no conversion because it comes from the detector itself rather than
        // from a reader error code.
        engine.notifyError(ResultCode.CHECKCARD_TIMEOUT);
    }
}
