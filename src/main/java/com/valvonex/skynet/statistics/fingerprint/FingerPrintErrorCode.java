/*
 * Turns a status code from the device-id SDK into a short Chinese message. 0 means success, 1001
 * to 1004 each name one failure, and every other value is unknown.
 */
package com.valvonex.skynet.statistics.fingerprint;

/**
 * The Payegis device-id SDK's status codes and what they mean.
 */
public class FingerPrintErrorCode {
    public static String getMessage(int status) {
        switch (status) {
            case 0:
                return "成功";
            case 1001:
                return "网络异常";
            case 1002:
                return "appId或appSecret无效";
            case 1003:
                return "请求超时";
            case 1004:
                return "设备信息采集失败";
            // Every unlisted code, negatives included, gets the same unknown-error text, so the
            // caller must log the number itself to keep it.
            default:
                return "未知错误";
        }
    }
}
