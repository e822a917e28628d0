/*
 * Receives the fingerprint SDK's answer to a device-id request. On success it resets the retry
 * counter and hands the message to FingerPrintDataFetcher. On failure it may call
 * FingerPrintManager.init again, until the configured retry maximum is reached.
 */
package com.valvonex.skynet.statistics.fingerprint;

import com.valvonex.skynet.statistics.Statistics;
import com.valvonex.skynet.statistics.config.StatisticsConfig;
import com.valvonex.skynet.statistics.util.AppInfoUtil;
import com.payegis.caesar.sdk.PayegisDidCallback;
import com.payegis.caesar.sdk.PayegisDidMessage;

/**
 * @Description: 请求指纹的回调
 */
public class FingerPrintCallback implements PayegisDidCallback {
    @Override
    public void actionSucceed(PayegisDidMessage message) {
        AppInfoUtil.log("初始化指纹SDK成功--开始请求设备指纹数据");
        // Resetting here lets a later failure run through the full retry count again.
        AppInfoUtil.resetRetryCount();
        FingerPrintDataFetcher.fetch(message.getMessage());
    }

    @Override
    public void actionFailed(PayegisDidMessage message) {
        int maxRetryCount = Statistics.getStatisticsConfig().getMaxRetryCount();
        int currentCount = AppInfoUtil.getRetryCount();
        // Retries only when maxRetryCount is positive, at most maxRetryCount times. Example: with a
        // maximum of 3, counts 0 to 2 each trigger another init.
        if (maxRetryCount > 0 && currentCount < maxRetryCount) {
            AppInfoUtil.log("当前重试次数--》" + AppInfoUtil.getRetryCount());
            AppInfoUtil.incrementRetryCount();
            FingerPrintManager.init(StatisticsConfig.getApplication());
        }
        // Logged on every failure, including the last one after the retries have run out.
        AppInfoUtil.log("指纹SDK初始化失败，失败错误码：" + message.getStatus() + "<--失败信息-->" + message.getMessage() + "<--错误码对应的错误信息-->" + FingerPrintErrorCode.getMessage(message.getStatus()));
    }
}
