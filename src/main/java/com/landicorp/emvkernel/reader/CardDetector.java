/*
 * Runs one card search over the magnetic, chip and contactless readers at once, guarded by a
 * timeout. startDetect arms a timeout task on the main looper, wraps the caller's listener so that
 * every reported outcome first cancels that task, and starts each reader chosen by the flags with
 * its own callback. Those callbacks stop the other two readers as soon as their own reader
 * reports, so the first reader to answer decides the result. Chip power-up and contactless
 * activation still run before the wrapped listener is reached.
 */
package com.landicorp.emvkernel.reader;

import android.os.Handler;
import android.os.Looper;

import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.emvkernel.data.MagCardData;

/**
 * 卡检测器，可检测MAG、ICC和RF卡。
 */
public final class CardDetector {
    /** 磁条卡检测标志 */
    static final int MAG_ENABLE = 1;
    /** IC卡检测标志 */
    static final int ICC_ENABLE = 2;
    /** RF卡检测标志 */
    static final int RF_ENABLE = 4;

    /** 本类实例 */
    private static final CardDetector instance = new CardDetector();

    private MagCardReader2 magReader;
    /**
     * Package-private so that IccCallback and RfCallback can power up or activate the card after
     * their reader reports a hit.
     */
    ICCardReader iccReader;
    RFCardReader2 rfReader;

    /**
     * Bound to the main looper, so the timeout task always runs on the main thread.
     */
    private Handler handler;
    private Runnable timeoutTask;

    private CardDetector() {
        magReader = MagCardReader2.getInstance();
        iccReader = ICCardReader.getInstance();
        rfReader = RFCardReader2.getInstance();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取本类实例
     */
    public static CardDetector getInstance() {
        return instance;
    }

    /**
     * 构建检测标志位
     * @param magEnable 是否进行磁条卡检测
     * @param iccEnable 是否进行IC卡检测
     * @param rfEnable 是否进行RF卡检测
     * @return 标志位，若所有检测项均为false则返回0
     */
    public static int buildFlags(boolean magEnable, boolean iccEnable, boolean rfEnable) {
        // Each flag is its own bit, so choices combine: magnetic plus contactless gives 1 | 4 = 5,
        // and all three give 7.
        int flags = 0;
        if (magEnable) {
            flags |= MAG_ENABLE;
        }
        if (iccEnable) {
            flags |= ICC_ENABLE;
        }
        if (rfEnable) {
            flags |= RF_ENABLE;
        }
        return flags;
    }

    /**
     * 开始检测卡。
     * @param flags 检测项，参考{@link #buildFlags(boolean, boolean, boolean)}
     * @param timeoutInSeconds 检测超时时间，单位：秒。
     * @param listener  检测结果监听
     */
    public void startDetect(int flags,int timeoutInSeconds, final TimeoutListener listener) {
        // 取消超时任务
        cancelTimeout();

        // 启动超时检测任务
        timeoutTask = new TimeoutTask(listener);
        // A pending task from an earlier search has just been removed so it cannot fire into this
        // one. A timeout of zero or less falls back to 30 seconds, so 0 becomes 30000 ms and 15
        // becomes 15000 ms. The product uses int arithmetic and stays valid up to 2147483 seconds.
        handler.postDelayed(timeoutTask, (timeoutInSeconds > 0 ? timeoutInSeconds : 30) * 1000);

        // 包装回调监听，用于取消超时检测任务
        CardListener callback = new CardListener() {
            @Override
            public void onMagCard(MagCardData magCardData) {
                // 取消超时任务
                cancelTimeout();
                listener.onMagCard(magCardData);
            }

            @Override
            public void onIccPowerUp(int protocol, byte[] atr) {
                // 取消超时任务
                cancelTimeout();
                listener.onIccPowerUp(protocol, atr);
            }

            @Override
            public void onRfActivate(RFDriver rfDriver) {
                // 取消超时任务
                cancelTimeout();
                listener.onRfActivate(rfDriver);
            }

            @Override
            public void onError(int error, String message) {
                // 取消超时任务
                cancelTimeout();
                listener.onError(error, message);
            }

            @Override
            public void onIccFail(int error, String message) {
                // 取消超时任务
                cancelTimeout();
                listener.onIccFail(error, message);
            }

            @Override
            public void onRfFail(int error, String message) {
                // 取消超时任务
                cancelTimeout();
                listener.onRfFail(error, message);
            }
        };

        // The bits are tested independently, so flags of 0 start no reader and only the timeout
        // task can report.
        boolean magEnable = (flags & MAG_ENABLE) != 0;
        boolean iccEnable = (flags & ICC_ENABLE) != 0;
        boolean rfEnable = (flags & RF_ENABLE) != 0;

        // 分别开启MAG、ICC和RF检测
        if (magEnable) {
            magReader.searchCard(new MagCardCallback(this, callback));
        }

        if (iccEnable) {
            iccReader.searchCard(new IccCallback(this, callback));
        }

        if (rfEnable) {
            rfReader.searchCard(new RfCallback(this, callback));
        }
    }

    /**
     * Clearing the field after removal makes repeated calls harmless, so a second outcome from the
     * same search finds null and does nothing.
     */
    private void cancelTimeout() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    /**
     * 根据标志位停止检测卡。
     * @param type 检测项标志位，参考{@link #buildFlags(boolean, boolean, boolean)}。
     */
    public void stopDetect(int type) {
        // Only the readers whose bits are set are stopped; any pending timeout task stays in
        // place.
        boolean magEnable = (type & MAG_ENABLE) != 0;
        boolean iccEnable = (type & ICC_ENABLE) != 0;
        boolean rfEnable = (type & RF_ENABLE) != 0;

        if (magEnable) {
            magReader.stopSearch();
        }
        if (iccEnable) {
            iccReader.stopSearch();
        }
        if (rfEnable) {
            rfReader.stopSearch();
        }
    }

    public interface CardListener {
        void onMagCard(MagCardData magCardData);

        void onIccPowerUp(int protocol, byte[] atr);

        void onRfActivate(RFDriver rfDriver);

        void onError(int error, String message);

        void onIccFail(int error, String message);

        void onRfFail(int error, String message);
    }

    /**
     * Adds the timeout outcome to the reader outcomes; in this code only TimeoutTask raises it.
     */
    public interface TimeoutListener extends CardListener {
        void onTimeout();
    }
}
