/*
 * Wraps the device's contactless reader: searchCard waits for a card to enter the field and
 * reports it by the type name PRO or TYPEB, and activateCard activates a card of that type and
 * hands back its driver. Failures become small local codes: 4 for a failed search, 5 for failed or
 * unsupported activation, 99 for a device service crash and 100 when a request throws
 * RequestException. RfCallback links the two steps by passing the reported type name straight into
 * activateCard.
 */
package com.landicorp.emvkernel.reader;

import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.android.eptapi.device.RFCardReader;
import com.landicorp.android.eptapi.exception.RequestException;

/**
 * 设备RF卡读写操作封装。
 * <p>主要包括以下功能：
 * <li>检测RF卡通过。</li>
 * <li>RF卡激活。</li>
 */
public class RFCardReader2 {
    private static final String TAG = RFCardReader2.class.getSimpleName();

    /** 本类实例 */
    private static final RFCardReader2 instance = new RFCardReader2();

    /** RF卡读写 */
    private RFCardReader reader;
    /** RF卡驱动 */
    private RFDriver driver;

    public static RFCardReader2 getInstance() {
        return instance;
    }

    private RFCardReader2() {
        reader = RFCardReader.getInstance();
    }

    /**
     * 检测RF卡通过。
     * @param listener 回调监听
     */
    public final void searchCard(final RFSearchListener listener) {
        // A null listener makes the call return without starting a search.
        if (listener == null) {
            return;
        }
        try {
            reader.searchCard(new RFCardReader.OnSearchListener() {
                @Override
                public void onCardPass(int cardType) {
                    // Starting from PRO means that any card type outside the switch, not just 2 to
                    // 4, is reported as PRO; only 5 becomes TYPEB.
                    String type = "PRO";
                    // 2、3、4按PRO卡处理，5为TYPEB卡
                    switch (cardType) {
                        case 2:
                        case 3:
                        case 4:
                            type = "PRO";
                            break;
                        case 5:
                            type = "TYPEB";
                            break;
                    }
                    listener.onCardPass(type);
                }

                @Override
                public void onFail(int reason) {
                    listener.onFail(4, rfErrorMessage(reason));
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
     * 停止检测RF卡
     */
    public final void stopSearch() {
        try {
            reader.stopSearch();
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    /**
     * RF卡激活
     * @param type RF卡类型
     * @param listener 回调监听
     */
    public final void activateCard(final String type, final ActivateListener listener) {
        try {
            // TYPEB cards are activated under the CPU driver name, and any other name, such as PRO
            // from searchCard, is passed unchanged. type must not be null, or equals throws
            // NullPointerException.
            String cardType = type.equals("TYPEB") ? "CPU" : type;
            driver = reader.getDriver(cardType);
            reader.activate(cardType, new RFCardReader.OnActiveListener() {
                @Override
                public void onCardActivate(RFDriver driver) {
                    // The driver passed on is the one given by the activation callback, not the
                    // one stored in the driver field.
                    listener.onCardActivate(driver);
                }

                @Override
                public void onActivateError(int errorCode) {
                    // The device error code is dropped; both activation failure paths report 5 and
                    // differ only in their message.
                    listener.onActivateFail(5, "卡片激活失败");
                }

                @Override
                public void onUnsupport(String cardType) {
                    listener.onActivateFail(5, "卡片不支持");
                }

                @Override
                public void onCrash() {
                    listener.onActivateFail(99, "设备服务异常");
                }
            });
        } catch (RequestException e) {
            e.printStackTrace();
            listener.onActivateFail(100, "设备服务出错");
        }
    }

    /**
     * Gives fixed texts for 162, 163, 164, 167 and 179 and the default text for every other code.
     */
    static String rfErrorMessage(int errorCode) {
        String reason = "未知错误";
        switch (errorCode) {
            case 162:
                reason = "通信错误";
                break;
            case 164:
                reason = "感应区内多卡存在";
                break;
            case 163:
                reason = "卡片返回数据不符合规范要求";
                break;
            case 179:
                reason = "Pro卡或者TypeB卡未激活";
                break;
            case 167:
                reason = "超时无响应";
                break;
            default:
                break;
        }
        return reason;
    }

    /**
     * 搜卡回调
     */
    public interface RFSearchListener {
        void onCardPass(String type);

        void onFail(int error, String message);
    }

    /**
     * 激活卡回调
     */
    public interface ActivateListener {
        void onCardActivate(RFDriver driver);

        void onActivateFail(int error, String message);
    }
}
