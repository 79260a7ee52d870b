/*
 * Maps a card reader's numeric error to a ResultCode constant with a plain switch. Any number not
 * listed, including 0 and negatives, falls to CHECKCARD_BASE_ERROR.
 */
package com.landicorp.emvkernel.util;

import com.landicorp.emvkernel.ResultCode;

/**
 * 读卡器错误号转换为ResultCode。
 */
public final class ErrorCodeConverter {

    /**
     * @param error 读卡器错误号：1刷卡，2 IC卡检测，3 IC卡上电，4 RF卡检测，5 RF卡激活，99服务异常，100请求被拒
     * @return 对应的CHECKCARD_*结果码，其他错误号返回CHECKCARD_BASE_ERROR
     */
    public static int toResultCode(int error) {
        // Each case returns at once, so nothing falls through. RulesTest expects 1 to 5 to give
        // 0x1001 to 0x1005, 99 to give 0x1099 and 100 to give 0x1100.
        switch (error) {
            case 1:
                return ResultCode.CHECKCARD_MAG_SWIPE_ERROR;
            case 2:
                return ResultCode.CHECKCARD_IC_INSERT_ERROR;
            case 3:
                return ResultCode.CHECKCARD_IC_POWERUP_ERROR;
            case 4:
                return ResultCode.CHECKCARD_RF_PASS_ERROR;
            case 5:
                return ResultCode.CHECKCARD_RF_ACTIVATE_ERROR;
            case 99:
                return ResultCode.CHECKCARD_SERVICE_CRASH;
            case 100:
                return ResultCode.CHECKCARD_REQUEST_EXCEPTION;
            // For example, error 7 gives CHECKCARD_BASE_ERROR, which RulesTest expects to be
            // 0x1000.
            default:
                return ResultCode.CHECKCARD_BASE_ERROR;
        }
    }
}
