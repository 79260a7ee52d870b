/*
 * Wraps the device's inserted-card reader and its CPU driver: searchCard waits for a card to be
 * inserted and powerupCard powers it up, each reporting through its own listener. Device outcomes
 * are reduced to small local codes: 2 for a failed search, 3 for a failed power-up, 99 when the
 * device service crashes and 100 when the request itself throws RequestException. The CPU driver
 * is fetched once, when the single instance is built, and reused for every power-up.
 */
package com.landicorp.emvkernel.reader;

import com.landicorp.android.eptapi.card.InsertCpuCardDriver;
import com.landicorp.android.eptapi.device.InsertCardReader;
import com.landicorp.android.eptapi.exception.RequestException;

/**
 * 设备IC卡读写操作封装。
 * <p>主要包括以下功能：
 * <li>检测IC卡插入。</li>
 * <li>IC卡上电。</li>
 */
public final class ICCardReader {

    /** 本类实例 */
    private static final ICCardReader instance = new ICCardReader();

    /** IC卡读写 */
    private InsertCardReader reader;
    /** IC卡驱动 */
    private InsertCpuCardDriver cpuDriver;

    public static ICCardReader getInstance() {
        return instance;
    }

    private ICCardReader() {
        reader = InsertCardReader.getInstance();
        cpuDriver = (InsertCpuCardDriver) reader.getDriver("CPU");
    }

    /**
     * 监测IC卡插入。
     * @param listener 回调监听
     */
    public final void searchCard(final SearchListener listener) {
        // A null listener is rejected with an exception, whereas the magnetic and contactless
        // wrappers return silently.
        if (listener == null) {
            throw  new IllegalArgumentException("listener is null");
        }
        try {
            reader.searchCard(new InsertCardReader.OnSearchListener() {
                @Override
                public void onCardInsert() {
                    listener.onCardInsert();
                }

                @Override
                public void onFail(int reason) {
                    // The device reason only selects the message; the error code passed on is
                    // always 2.
                    listener.onFail(2, searchErrorMessage(reason));
                }

                @Override
                public void onCrash() {
                    listener.onFail(99, "设备服务异常");
                }
            });
        } catch (RequestException e) {
            // A RequestException is reported through the same listener, so callers see one failure
            // path whether the request was refused at once or failed later.
            e.printStackTrace();
            listener.onFail(100, "设备服务出错");
        }
    }

    /**
     * 停止监测IC卡。
     */
    public final void stopSearch() {
        try {
            reader.stopSearch();
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    /**
     * 卡片上电
     * @param listener 上电监听
     */
    public final void powerupCard(final PowerupListener listener) {
        try {
            cpuDriver.powerup(new InsertCpuCardDriver.OnPowerupListener() {
                @Override
                public void onPowerup(int protocol, byte[] atr) {
                    listener.onPowerup(protocol, atr);
                }

                @Override
                public void onFail(int reason) {
                    // The device reason is dropped; every power-up failure is reported as 3 with
                    // the same message.
                    listener.onPowerupFail(3, "IC卡上电失败");
                }

                @Override
                public void onCrash() {
                    listener.onPowerupFail(99, "设备服务异常");
                }
            });
        } catch (RequestException e) {
            e.printStackTrace();
            listener.onPowerupFail(100, "设备服务出错");
        }
    }

    /**
     * Gives fixed texts for 143 and 138 and the default text for every other code.
     */
    static String searchErrorMessage(int errorCode) {
        String reason = "未知错误";
        switch (errorCode) {
            case 143:
                reason = "检测卡失败";
                break;
            case 138:
                reason = "检测卡片超时";
                break;
            default:
                break;
        }
        return reason;
    }

    /**
     * 搜卡回调
     */
    public interface SearchListener {
        void onCardInsert();

        void onFail(int error, String message);
    }

    /**
     * 上电回调
     */
    public interface PowerupListener {
        void onPowerup(int protocol, byte[] atr);

        void onPowerupFail(int error, String message);
    }
}
