/*
 * Cuts the fields of a track 2 or track 3 string around its separator: the text before it is the
 * PAN, the next four characters are the expiry date and the three after those are the service
 * code. A null track, a missing separator or a short track gives an empty string rather than an
 * exception.
 */
package com.landicorp.emvkernel.reader;

/**
 * 磁道数据工具类。
 */
public final class TrackDataUtil {

    /**
     * 是否有磁道数据。
     * @param track 2或3磁道数据
     * @return true表示存在，false表示不存在。
     */
    public static boolean hasTrackData(String track) {
        int index = findSeparatorIndex(track);
        return index != -1;
    }

    /**
     * 获取PAN号。由2或3磁道提供。
     * @param track 2或3磁道数据
     * @return PAN
     */
    public static String getPan(String track) {
        int index = findSeparatorIndex(track);
        if (index == -1) {
            return "";
        }
        return track.substring(0, index);
    }

    /**
     * 获取服务代码。由2或3磁道提供。
     * @param track 2或3磁道数据
     * @return 3位服务代码
     */
    public static String getServiceCode(String track) {
        int index = findSeparatorIndex(track);
        if (index == -1) {
            return "";
        }
        // Skips the separator and the four expiry characters: for 1234=2612201 the separator is at
        // 4, so the code is taken from 9 to 12, giving 201.
        int startIndex = index + 1 + 4;
        if (startIndex + 3 > track.length()) {
            return "";
        }
        return track.substring(startIndex, startIndex + 3);
    }

    /**
     * 获取失效期。由2或3磁道提供。
     * @param track 2或3磁道数据
     * @return 4位失效期
     */
    public static String getExpireDate(String track) {
        int index = findSeparatorIndex(track);
        int startIndex = index + 1;

        // startIndex is 0 exactly when no separator was found, which also covers a null track
        // before its length is read.
        if (startIndex == 0 || startIndex + 4 > track.length()) {
            return "";
        }

        return track.substring(startIndex, startIndex + 4);
    }

    private static int findSeparatorIndex(String track) {
        if (track == null || track.isEmpty()) {
            return -1;
        }
        // = is preferred, and D is searched only when there is no =, so a track holding both
        // splits at the =.
        int index = track.indexOf('=');
        if (index >= 0) {
            return index;
        }
        return track.indexOf('D');
    }
}
