/*
 * Holds the integer status codes used across the kernel and turns any code into a printable name
 * through getErrorDiscription. The codes fall into three ranges: 0xEExx for EMV flow results,
 * 0x10xx for card detection errors and 0x20xx for kernel call errors.
 */
package com.landicorp.emvkernel;

public class ResultCode {
    public static final int SUCCESS = 0x0000;
    public static final int EMV_RESULT_BUSY=0xEE01;//与EMV流程相关的重复性请求
    public static final int EMV_RESULT_NOAPP=0xEE02;//无匹配应用
    public static final int EMV_RESULT_NOPUBKEY=0xEE03;//无对应公钥
    public static final int EMV_RESULT_EXPIRY=0xEE04;//证书过期
    public static final int EMV_RESULT_FLASHCARD=0xEE06;//闪卡
    public static final int EMV_RESULT_STOP=0xEE07;//终止交易
    public static final int EMV_RESULT_REPOWERICC=0xEE08;//重启IC
    public static final int EMV_RESULT_REFUSESERVICE=0xEE09;//服务拒绝
    public static final int EMV_RESULT_CARDLOCK=0xEE0A;//卡片锁定
    public static final int EMV_RESULT_APPLOCK=0xEE0B;//应用锁定
    public static final int EMV_RESULT_EXCEED_CTLMT=0xEE0C;//当前应用超过非接脱机上线消费金额
    public static final int EMV_RESULT_UNDEFINE=0xEEEE;//未定义
    /**
     * This base value has no case in getErrorDiscription, so it prints through the default branch
     * as EMV_RESULT_ERROR[0x1000].
     */
    public static final int CHECKCARD_BASE_ERROR = 0x1000;
    public static final int CHECKCARD_MAG_SWIPE_ERROR = 0x1001;
    public static final int CHECKCARD_IC_INSERT_ERROR = 0x1002;
    public static final int CHECKCARD_IC_POWERUP_ERROR = 0x1003;
    public static final int CHECKCARD_RF_PASS_ERROR = 0x1004;
    public static final int CHECKCARD_RF_ACTIVATE_ERROR = 0x1005;
    public static final int CHECKCARD_TIMEOUT = 0x1006;
    public static final int CHECKCARD_SERVICE_CRASH = 0x1099;
    public static final int CHECKCARD_REQUEST_EXCEPTION = 0x1100;

    /**
     * This base value also has no case and prints as EMV_RESULT_ERROR[0x2000]; 0x2002 has no
     * constant and likewise prints in hex.
     */
    public static final int EMV_DEF_BASE_ERROR = 0x2000;
    public static final int EMV_CAND_APPLIST_EMPTY = 0x2001;
    public static final int EMV_INVALID_OPERATION = 0x2003;
    public static final int EMV_DOL_TYPE_ERR = 0x2004;

    /**
     * Returns the constant's own name for every code defined above except the two base values. Any
     * other value, such as 0xEE05, which has no constant, goes to the default branch.
     */
    public static String getErrorDiscription(int error) {
        switch (error) {
            case SUCCESS:
                return "SUCCESS";
            case CHECKCARD_MAG_SWIPE_ERROR:
                return "CHECKCARD_MAG_SWIPE_ERROR";
            case CHECKCARD_IC_INSERT_ERROR:
                return "CHECKCARD_IC_INSERT_ERROR";
            case CHECKCARD_IC_POWERUP_ERROR:
                return "CHECKCARD_IC_POWERUP_ERROR";
            case CHECKCARD_RF_PASS_ERROR:
                return "CHECKCARD_RF_PASS_ERROR";
            case CHECKCARD_RF_ACTIVATE_ERROR:
                return "CHECKCARD_RF_ACTIVATE_ERROR";
            case CHECKCARD_TIMEOUT:
                return "CHECKCARD_TIMEOUT";
            case CHECKCARD_SERVICE_CRASH:
                return "CHECKCARD_SERVICE_CRASH";
            case CHECKCARD_REQUEST_EXCEPTION:
                return "CHECKCARD_REQUEST_EXCEPTION";
            case EMV_CAND_APPLIST_EMPTY:
                return "EMV_CAND_APPLIST_EMPTY";
            case EMV_RESULT_BUSY:
                return "EMV_RESULT_BUSY";
            case EMV_RESULT_NOAPP:
                return "EMV_RESULT_NOAPP";
            case EMV_RESULT_NOPUBKEY:
                return "EMV_RESULT_NOPUBKEY";
            case EMV_RESULT_EXPIRY:
                return "EMV_RESULT_EXPIRY";
            case EMV_RESULT_FLASHCARD:
                return "EMV_RESULT_FLASHCARD";
            case EMV_RESULT_STOP:
                return "EMV_RESULT_STOP";
            case EMV_RESULT_REPOWERICC:
                return "EMV_RESULT_REPOWERICC";
            case EMV_RESULT_REFUSESERVICE:
                return "EMV_RESULT_REFUSESERVICE";
            case EMV_RESULT_CARDLOCK:
                return "EMV_RESULT_CARDLOCK";
            case EMV_RESULT_APPLOCK:
                return "EMV_RESULT_APPLOCK";
            case EMV_RESULT_EXCEED_CTLMT:
                return "EMV_RESULT_EXCEED_CTLMT";
            case EMV_INVALID_OPERATION:
                return "EMV_INVALID_OPERATION";
            case EMV_DOL_TYPE_ERR:
                return "EMV_DOL_TYPE_ERR";
            case EMV_RESULT_UNDEFINE:
                return "EMV_RESULT_UNDEFINE";
            default:
                // Integer.toHexString gives lowercase, unpadded digits and two's complement for
                // negatives, so 0xEE0D prints as EMV_RESULT_ERROR[0xee0d] and -1 as
                // EMV_RESULT_ERROR[0xffffffff].
                return "EMV_RESULT_ERROR[0x" + Integer.toHexString(error) + "]";
        }
    }
}
