/*
 * fetch starts a named thread that makes a blocking HTTP GET through read, parses the JSON reply
 * into a model and hands the model to FingerPrintManager. Each failure in read gives null, which
 * becomes an empty model, so the manager still receives data holding the device id. Empty os and
 * network-type fields are then filled from the device itself.
 */
package com.valvonex.skynet.statistics.fingerprint;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.valvonex.skynet.statistics.Statistics;
import com.valvonex.skynet.statistics.config.StatisticsConfig;
import com.valvonex.skynet.statistics.util.AppInfoUtil;
import com.valvonex.skynet.statistics.util.ConfigUtil;
import com.valvonex.skynet.statistics.util.GsonUtils;
import com.valvonex.skynet.statistics.util.TagUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the fingerprint data of the device id that the Payegis SDK gave (IP and place, first and
 * last seen, risk flags) from the collector, on a background thread, and keeps it in
 * FingerPrintManager; every later event carries it. When the collector can't be read, the device
 * id and the device's own data are kept.
 */
public class FingerPrintDataFetcher {
    public static void fetch(final String deviceId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A missing model or missing data section is replaced just below, so the code
                // after that never works on null data.
                FingerPrintDataModel model = GsonUtils.fromJson(read(deviceId), FingerPrintDataModel.class);
                if (model == null || model.getData() == null) {
                    model = new FingerPrintDataModel();
                    model.setData(new FingerPrintDataModel.DataBean());
                }
                FingerPrintDataModel.DataBean data = model.getData();
                // Set even after a successful reply, so the kept id is the one that was asked for.
                data.setDeviceId(deviceId);
                // os_version is filled only together with os, so a reply that has an os but no
                // version keeps its empty version.
                if (TextUtils.isEmpty(data.getOs())) {
                    data.setOs("Android");
                    data.setOs_version(Build.VERSION.RELEASE);
                }
                if (TextUtils.isEmpty(data.getNetwork_type())) {
                    // StatisticsConfig.getApplication returns null until a config builder has run,
                    // so this needs that builder to exist first.
                    data.setNetwork_type(networkType(StatisticsConfig.getApplication()));
                }
                AppInfoUtil.log("设备指纹数据：" + model);
                FingerPrintManager.setDataModel(model);
            }
        }, "statistics-fingerprint").start();
    }

    private static String read(String deviceId) {
        HttpURLConnection connection = null;
        try {
            // Reads appId from Statistics' config, which must already be set; Uri.Builder encodes
            // each query value.
            String url = Uri.parse(ConfigUtil.getFingerPrintUrl()).buildUpon()
                    .appendQueryParameter("device_id", deviceId)
                    .appendQueryParameter("tag", TagUtil.getTag())
                    .appendQueryParameter("app_id", Statistics.getStatisticsConfig().getAppId())
                    .build().toString();
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and for reading, so a collector that stops answering
            // ends in the catch below and returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200, even another 2xx code, returns null without reading the
            // body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // try-with-resources closes the stream even when a read throws; disconnect in finally
            // then releases the connection.
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            // The bytes are collected first and decoded once, so a multi-byte UTF-8 character
            // split across two buffers still decodes whole.
            return out.toString("UTF-8");
        } catch (Exception e) {
            AppInfoUtil.log("读取设备指纹数据失败：" + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String networkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Empty when no network is active; otherwise the type name, such as WIFI or MOBILE.
        return info == null ? "" : info.getTypeName();
    }
}
