/*
 * Starts the device fingerprint request and holds its parsed result. init configures the
 * fingerprint SDK with the app id, secret and channel, then asks for a device id with a new
 * FingerPrintCallback as receiver. The result is kept in a static field that only code in this
 * package can set.
 */
package com.valvonex.skynet.statistics.fingerprint;

import android.app.Application;

import com.valvonex.skynet.statistics.Statistics;
import com.valvonex.skynet.statistics.util.AppInfoUtil;
import com.valvonex.skynet.statistics.util.IdUtil;
import com.valvonex.skynet.statistics.util.TagUtil;
import com.payegis.caesar.sdk.PayegisDidSdk;

/**
 * Description: 指纹管理类
 */

public class FingerPrintManager {

    /**
     * 保存指纹返回数据
     */
    static FingerPrintDataModel dataModel;

    /**
     * 初始化指纹SDK
     *
     * @param app application实例
     */
    public static void init(Application app) {
        PayegisDidSdk sdk = PayegisDidSdk.getInstance();
        sdk.init(app, Statistics.getStatisticsConfig().getAppId(), Statistics.getStatisticsConfig().getAppSecret(), IdUtil.getChannel());
        AppInfoUtil.log("开始初始化指纹SDK");
        sdk.generateDeviceId(TagUtil.getTag(), new FingerPrintCallback());
    }


    public static FingerPrintDataModel getDataModel() {
        return dataModel;
    }

    static void setDataModel(FingerPrintDataModel dataModel) {
        FingerPrintManager.dataModel = dataModel;
    }
}
