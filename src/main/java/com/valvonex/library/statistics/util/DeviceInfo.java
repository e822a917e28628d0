/*
 * Gathers device and app details for the statistics records. getDeviceId joins the wlan0 MAC
 * address (when readable) and several Build fields into a semicolon-separated string and hashes it
 * with Md5Util, so the id stays the same for as long as those values do. getNetworkName maps
 * getNetworkCode's 0–4 result to a localized label and needs StatisticsManager.init to have stored
 * the Application first. getBrand and getOsVersion replace spaces with hyphens, and getTimestamp
 * gives seconds rounded to milliseconds.
 */
package com.valvonex.library.statistics.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valvonex.library.statistics.R;
import com.valvonex.library.statistics.StatisticsManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DeviceInfo {
    private static final String channelKey = DeviceInfo.class.getSimpleName() + "_channel";

    public static String getMacAddress() {
        String macStr = "";
        String result = "";
        try {
            // Runs cat in a child process to read the interface address file; an IOException from
            // starting it or from reading leaves the result empty.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader streamReader = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(streamReader);
            // Takes only the first line: the loop exits on the first non-null read, or at once if
            // the output has no lines, leaving macStr empty.
            for (; null != result; ) {
                result = input.readLine();
                if (null != result) {
                    macStr = result.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macStr;
    }

    @SuppressLint("HardwareIds")
    private static String buildFingerprint() {
        StringBuilder fingerprint = new StringBuilder();
        String macAddress = getMacAddress();
        // An empty MAC is left out entirely, so the fingerprint then starts at the
        // Build.FINGERPRINT entry.
        if (!TextUtils.isEmpty(macAddress)) {
            fingerprint.append(macAddress).append(";");
        }
        String mfpt = "Build.FINGERPRINT=" + Build.FINGERPRINT;
        String mserial = "Build.SERIAL=" + Build.SERIAL;
        String mboard = "Build.BOARD=" + Build.BOARD;
        String mmanufacturer = "Build.MANUFACTURER=" + Build.MANUFACTURER;
        String mbrand = "Build.BRAND=" + Build.BRAND;
        String mdisplay = "Build.DISPLAY=" + Build.DISPLAY;
        String mhardware = "Build.HARDWARE=" + Build.HARDWARE;
        // Entries follow a fixed order with ';' between them and none after the last; changing the
        // order or any label changes every device id.
        fingerprint.append(mfpt).append(";")
                .append(mserial).append(";")
                .append(mboard).append(";")
                .append(mmanufacturer).append(";")
                .append(mbrand).append(";")
                .append(mdisplay).append(";")
                .append(mhardware);
        return fingerprint.toString();
    }

    public static String getDeviceId() {
        // Recomputed on each call, including the shell read of the MAC; nothing is cached.
        return Md5Util.md5(buildFingerprint());
    }

    public static String getBrand() {
        // replaceAll takes a regex, but a single space matches only itself, so "Some Brand"
        // becomes "Some-Brand".
        return Build.BRAND.replaceAll(" ", "-");
    }

    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE.replaceAll(" ", "-");
    }

    public static String getNetworkName() {
        Context context = StatisticsManager.getApplication();
        // Code 0 covers a missing connectivity service, no active network, or a type that is
        // neither WiFi nor mobile. Values outside 0–4 would fall to net_unknown, though
        // getNetworkCode returns only 0–4.
        switch (getNetworkCode(context)) {
            case 1:
                return context.getString(R.string.net_wifi);
            case 2:
                return context.getString(R.string.net_2g);
            case 3:
                return context.getString(R.string.net_3g);
            case 4:
                return context.getString(R.string.net_4g);
            case 0:
                return context.getString(R.string.net_no);
            default:
                return context.getString(R.string.net_unknown);
        }
    }

    public static int getNetworkCode(Context context) {
        // Returns 0 when the system gives no ConnectivityManager, so getNetworkName falls back to
        // the net_no string.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();//获取激活状态的网络
        if (networkInfo == null) {
            return 0;
        }
        // Mobile subtypes that match none of the branches below, including LTE or the listed 3G
        // subtypes while roaming, keep this value 2.
        int network = 2;//其他移动网络按2G处理
        final int WIFI = 1;
        final int G2 = 2;
        final int G3 = 3;
        final int G4 = 4;
        int netType = networkInfo.getType();
        if (netType == ConnectivityManager.TYPE_WIFI) {
            network = WIFI;
        } else if (netType == ConnectivityManager.TYPE_MOBILE) {
            int netSubtype = networkInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (netSubtype == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {
                network = G4;
            } else if ((netSubtype == TelephonyManager.NETWORK_TYPE_UMTS
                    || netSubtype == TelephonyManager.NETWORK_TYPE_HSDPA
                    || netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_0)
                    && !telephonyManager.isNetworkRoaming()) {
                network = G3;
            } else if (netSubtype == TelephonyManager.NETWORK_TYPE_GPRS
                    || netSubtype == TelephonyManager.NETWORK_TYPE_EDGE
                    || netSubtype == TelephonyManager.NETWORK_TYPE_CDMA
                    && telephonyManager.isNetworkRoaming()) {
                network = G2;
            }
        } else {
            network = 0;
        }
        return network;
    }

    public static String getAppVersion(Context context) {
        // Stays empty when the package lookup throws NameNotFoundException; the trace is printed
        // and no exception leaves the method.
        String versionName = "";
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Current time in seconds with three decimals, e.g. 1500000000123 ms gives
     * 1500000000.123 (formatted with a decimal point whatever the device's locale).
     */
    public static double getTimestamp() {
        DecimalFormat df = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
        double seconds = System.currentTimeMillis() / 1000.0;
        return Double.valueOf(df.format(seconds));
    }
}
