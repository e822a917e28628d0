/*
 * Builds one analytics event record. The full constructor gathers app, device, fingerprint, user,
 * page and session values from app-wide holders and static config. It then serializes the
 * event-specific details into the data field as a StatisticsDataModel. The three shorter
 * constructors fill unused arguments with empty strings and a null dimension map and forward to
 * the full one, so all state is set there. ApplicationHolder must already hold the Application,
 * because getDepth calls getSystemService on it without a null check.
 */
package com.valvonex.skynet.statistics.models;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valvonex.skynet.statistics.Statistics;
import com.valvonex.skynet.statistics.app.ApplicationHolder;
import com.valvonex.skynet.statistics.fingerprint.FingerPrintDataModel;
import com.valvonex.skynet.statistics.fingerprint.FingerPrintManager;
import com.valvonex.skynet.statistics.util.AppInfoUtil;
import com.valvonex.skynet.statistics.util.GsonUtils;
import com.valvonex.skynet.statistics.util.activity.ActivityTracker;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

@Keep
public class StatisticsModel implements Serializable {
    /**
     * Set per instance to "statistics" followed by a random UUID, so two events built from
     * identical arguments still differ in this key.
     */
    @SerializedName("statisticsUUID")
    public String statisticsUUID = "statistics" + UUID.randomUUID().toString();

    /**
     * These four default to empty strings and keep them when no fingerprint data is cached; mac is
     * filled from the fingerprint's device id.
     */
    @SerializedName("mac")
    public String mac = "";

    @SerializedName("network")
    public String network = "";

    @SerializedName("os_type")
    public String os_type = "";

    @SerializedName("os_version")
    public String os_version = "";

    @SerializedName("app_id")
    public String app_id;

    @SerializedName("app_version")
    public String app_version;

    @SerializedName("depth")
    public String depth;

    @SerializedName("device_brand")
    public String device_brand;

    @SerializedName("device_type")
    public String device_type;

    /**
     * Milliseconds since the epoch, written as decimal text.
     */
    @SerializedName("event_time")
    public String event_time;

    @SerializedName("isp")
    public String isp;

    @SerializedName("page_url")
    public String page_url;

    @SerializedName("palcode")
    public String palcode;

    @SerializedName("product_id")
    public String product_id;

    @SerializedName("referer")
    public String referer;

    @SerializedName("session_id")
    public String session_id;

    @SerializedName("tag_id")
    public String tag_id;

    @SerializedName("time_zone_id")
    public String time_zone_id;

    @SerializedName("user_id")
    public String user_id;

    /**
     * Holds the StatisticsDataModel already turned into a string by GsonUtils, so the event
     * details travel as one string value inside this record rather than as nested fields.
     */
    @SerializedName("data")
    public String data;

    /**
     * Every optional argument becomes an empty string and event_dimension becomes null, which
     * StatisticsDataModel then stores as null.
     */
    public StatisticsModel(String tag_id, String hierarchy, String procedure_id, String cdn_domain) {
        this(tag_id, hierarchy, procedure_id, cdn_domain, "", "", "", "", "", "", "", "", "", "", "", null);
    }

    /**
     * Like the shortest form, but forwards errCode and errMsg into the data payload.
     */
    public StatisticsModel(String tag_id, String hierarchy, String procedure_id, String cdn_domain,
                           String errCode, String errMsg) {
        this(tag_id, hierarchy, procedure_id, cdn_domain, "", "", "", "", "", "", errCode, errMsg, "", "", "", null);
    }

    /**
     * Carries tag details and an event map; page_url and referer are passed empty, so both fall
     * back to the tracked activities.
     */
    public StatisticsModel(String tag_id, String hierarchy, String procedure_id, String cdn_domain,
                           String tag_type, String tag_action, String tag_index, String tag_name, Map<String, String> event_dimension) {
        this(tag_id, hierarchy, procedure_id, cdn_domain, tag_type, tag_action, tag_index, tag_name, "", "", "", "", "", "", "", event_dimension);
    }

    /**
     * All three forwarding calls above pass arguments by position, so inserting or moving a
     * parameter here silently shifts their values.
     */
    public StatisticsModel(String tag_id, String hierarchy, String procedure_id, String cdn_domain,
                           String tag_type, String tag_action, String tag_index, String tag_name, String platform,
                           String game_id, String errCode, String errMsg, String activity_id, String page_url,
                           String referer, Map<String, String> event_dimension) {
        // The Application feeds the version, palcode, depth and carrier lookups.
        Application application = ApplicationHolder.getApplication();
        this.app_id = Statistics.getStatisticsConfig().getAppId();
        this.app_version = AppInfoUtil.getAppVersion(application);
        // device_brand holds Build.BRAND and device_type holds Build.MODEL.
        this.device_brand = Build.BRAND;
        this.device_type = Build.MODEL;
        // Read before the StatisticsDataModel is created, so it is never later than that model's
        // original_event_time.
        this.event_time = "" + System.currentTimeMillis();
        this.isp = getOperatorName(application);

        // A null model or null data leaves network, mac, os_type and os_version at their empty
        // defaults.
        FingerPrintDataModel fingerPrintDataModel = FingerPrintManager.getDataModel();
        if (fingerPrintDataModel != null) {
            FingerPrintDataModel.DataBean dataBean = fingerPrintDataModel.getData();
            if (dataBean != null) {
                this.network = dataBean.getNetwork_type();
                this.mac = dataBean.getDeviceId();
                this.os_type = dataBean.getOs();
                this.os_version = dataBean.getOs_version();
            }
        }

        // AppInfoUtil.getPalcode is called twice; a null or empty result becomes "".
        this.palcode = TextUtils.isEmpty(AppInfoUtil.getPalcode(application)) ? "" : AppInfoUtil.getPalcode(application);
        this.product_id = Statistics.getStatisticsConfig().getProductId();
        this.time_zone_id = TimeZone.getDefault().getID();
        StatisticsUserModel statisticsUserModel = Statistics.getStatisticsConfig().getUserModel();
        // A missing user model or an empty user id gives "".
        this.user_id = statisticsUserModel != null && !TextUtils.isEmpty(statisticsUserModel.getUser_id()) ? statisticsUserModel.getUser_id() : "";

        // The StatisticsDataModel constructor reads the fingerprint and user model again itself,
        // so the payload and this record's fields come from separate reads of the same sources.
        this.data = GsonUtils.toJson(new StatisticsDataModel(hierarchy, procedure_id, tag_type, tag_action, tag_index,
                tag_name, platform, game_id, errCode, errMsg, activity_id, event_dimension, cdn_domain));

        Activity pageActivity = ActivityTracker.getCurrentActivity();
        // A non-empty page_url argument wins; otherwise the simple class name of the current
        // tracked activity is used, for example "MainActivity", or "" when none is tracked. This
        // happens after the data payload is built, and the payload does not include it.
        this.page_url = TextUtils.isEmpty(page_url) ? pageActivity == null ? "" : pageActivity.getClass().getSimpleName() : page_url;
        this.depth = String.valueOf(getDepth(application));

        Activity refererActivity = ActivityTracker.getPreviousActivity();
        // Uses the same fallback as page_url but with the previously tracked activity, so an event
        // on a second screen with no explicit referer names the first screen's class.
        this.referer = TextUtils.isEmpty(referer) ? refererActivity == null ? "" : refererActivity.getClass().getSimpleName() : referer;
        // Whatever Statistics.getCurrentTag() returns at construction time becomes the session id.
        this.session_id = Statistics.getCurrentTag();
        // Assigned last; no earlier step reads tag_id.
        this.tag_id = tag_id;
    }

    /**
     * 获取当前所在的Activity层级
     */
    private int getDepth(Context context) {
        // Counts activities in the top running task only, using getRunningTasks(1). It returns 0
        // when the service is missing, when the list is null or empty, or when its first entry is
        // null; a task holding three activities yields 3.
        int depth = 0;
        final ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (activityManager == null) {
            return depth;
        }
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
            if (runningTaskInfo == null) {
                return depth;
            }
            depth = runningTaskInfo.numActivities;
        }
        return depth;
    }

    /**
     * 根据SIM卡运营商代码获取运营商名称
     */
    private String getOperatorName(Context context) {
        // Any exception, for example from a null TelephonyManager, is caught and falls through to
        // "unKnow".
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telephonyManager.getSimOperator();

            if (operator != null) {
                // Only a small fixed set of SIM operator codes maps to a carrier name; any other
                // code, including an empty string, returns "unKnow".
                if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                    return "中国移动";
                } else if (operator.equals("46001")) {
                    return "中国联通";
                } else if (operator.equals("46003")) {
                    return "中国电信";
                }
            }
        } catch (Exception e) {
        }
        return "unKnow";
    }

    @Override
    public String toString() {
        return "StatisticsModel{" +
                "app_id='" + app_id + '\'' +
                ", app_version='" + app_version + '\'' +
                ", depth='" + depth + '\'' +
                ", device_brand='" + device_brand + '\'' +
                ", device_type='" + device_type + '\'' +
                ", event_time='" + event_time + '\'' +
                ", isp='" + isp + '\'' +
                ", mac='" + mac + '\'' +
                ", network='" + network + '\'' +
                ", os_type='" + os_type + '\'' +
                ", os_version='" + os_version + '\'' +
                ", page_url='" + page_url + '\'' +
                ", palcode='" + palcode + '\'' +
                ", product_id='" + product_id + '\'' +
                ", referer='" + referer + '\'' +
                ", session_id='" + session_id + '\'' +
                ", tag_id='" + tag_id + '\'' +
                ", time_zone_id='" + time_zone_id + '\'' +
                ", user_id='" + user_id + '\'' +
                '}';
    }

    /**
     * Plain accessors over the public fields; setting a value after construction does not change
     * the data string, which is fixed when the object is built.
     */
    public String getStatisticsUUID() {
        return statisticsUUID;
    }

    public void setStatisticsUUID(String statisticsUUID) {
        this.statisticsUUID = statisticsUUID;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDepth() {
        return depth;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public String getDevice_brand() {
        return device_brand;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getOs_type() {
        return os_type;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getPalcode() {
        return palcode;
    }

    public void setPalcode(String palcode) {
        this.palcode = palcode;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTime_zone_id() {
        return time_zone_id;
    }

    public void setTime_zone_id(String time_zone_id) {
        this.time_zone_id = time_zone_id;
    }

    /**
     * Returns the serialized StatisticsDataModel text; setData replaces the whole event-detail
     * payload at once.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
