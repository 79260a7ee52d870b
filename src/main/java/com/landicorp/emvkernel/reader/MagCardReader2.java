/*
 * Wraps the device's magnetic reader: searchCard enables the tracks, waits for a swipe and turns
 * it into a MagCardData whose PAN, service code and expiry date TrackDataUtil cuts from track 2.
 * Tracks the device marks invalid become empty strings, and a swipe whose track 2 has no separator
 * is reported as a failure instead of as data. Failures use code 1 for read problems, 99 for a
 * device service crash and 100 when the request throws RequestException.
 */
package com.landicorp.emvkernel.reader;

import com.landicorp.android.eptapi.device.MagCardReader;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.emvkernel.data.MagCardData;

/**
 * 设备磁条卡读操作封装。
 * <p>同时读取三磁道数据，且要求2磁道数据有效。
 */
public final class MagCardReader2 {
    /** 本类实例 */
    private static final MagCardReader2 instance = new MagCardReader2();

    private MagCardReader reader;

    public static MagCardReader2 getInstance() {
        return instance;
    }

    private MagCardReader2() {
        reader = MagCardReader.getInstance();
    }

    /**
     * 刷卡操作
     * @param listener 回调监听
     */
    public final void searchCard(final MagListener listener) {
        // A null listener makes the call return without starting a search, so nothing is ever
        // reported.
        if (listener == null) {
            return;
        }
        try {
            // 开启三磁道读取
            reader.enableTrack(7);
            reader.searchCard(new MagCardReader.OnSearchListener() {

                @Override
                public void onCardStriped(boolean[] tracksValidity, String[] tracksData) {
                    String track1 = "";
                    String track2 = "";
                    String track3 = "";
                    // 检查磁道数据完整性
                    if (tracksValidity[0]) {
                        track1 = tracksData[0];
                    }
                    if (tracksValidity[1]) {
                        track2 = tracksData[1];
                    }
                    if (tracksValidity[2]) {
                        track3 = tracksData[2];
                    }
                    // 检查磁道数据有效性
                    if (!TrackDataUtil.hasTrackData(track2)) {
                        // Track 2 must contain = or D; without one, no data object is built and
                        // the swipe ends as failure code 1.
                        listener.onFail(1, "磁道数据非法");
                        return;
                    }

                    // Example: a track 2 of 4000123412341234=2612201 gives PAN 4000123412341234,
                    // expiry 2612 and service code 201.
                    MagCardData data = new MagCardData();
                    data.setTrack1(track1);
                    data.setTrack2(track2);
                    data.setTrack3(track3);
                    data.setPAN(TrackDataUtil.getPan(track2));
                    data.setServiceCode(TrackDataUtil.getServiceCode(track2));
                    data.setExpireDate(TrackDataUtil.getExpireDate(track2));

                    listener.onCardData(data);
                }

                @Override
                public boolean checkValid(int[] tracksLength, String[] iso2Domains) {
                    // Accepting every swipe at this stage leaves all checks to onCardStriped.
                    return true;
                }

                @Override
                public void onFail(int reason) {
                    // The device reason only picks the text from magErrorMessage; the code passed
                    // on is always 1.
                    listener.onFail(1, magErrorMessage(reason));
                }

                @Override
                public void onCrash() {
                    listener.onFail(99, "设备服务异常");
                }
            });
        } catch (RequestException e) {
            e.printStackTrace();
            listener.onFail(100, "设备服务出错");
        }
    }

    /**
     * 停止读卡
     */
    public final void stopSearch() {
        try {
            reader.stopSearch();
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives fixed texts for 2, 3 and 65281 and the default text for every other code.
     */
    static String magErrorMessage(int errorCode) {
        String reason = "未知错误";
        switch (errorCode) {
            case 2:
                reason = "空卡";
                break;
            case 3:
                reason = "需要重试";
                break;
            case 65281:
                reason = "磁道或数据校验不过";
                break;
            default:
                break;
        }
        return reason;
    }

    /**
     * 刷卡回调
     */
    public interface MagListener {
        void onCardData(MagCardData magCardData);

        void onFail(int error, String message);
    }
}
