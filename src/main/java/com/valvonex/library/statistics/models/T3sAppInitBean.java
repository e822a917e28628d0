/*
 * Record of one app start: device brand, OS version, app version, network label and start-up
 * duration, with an optional timestamp and page. StatisticsManager.reportInit builds it with the
 * five-argument constructor from DeviceInfo values, and saveInitBean adds the session id and saves
 * it through LitePal. The three constructors differ only in which fields they fill. Any field not
 * passed stays null, or 0 for init_time.
 */
package com.valvonex.library.statistics.models;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class T3sAppInitBean extends DataSupport {
    @SerializedName("time")
    private String time;//时间戳
    @SerializedName("page")
    private String page;//页面名称
    /**
     * reportInit fills this with DeviceInfo.getBrand, the build brand with spaces turned into
     * hyphens.
     */
    @SerializedName("phone")
    private String phone;
    /**
     * Filled by reportInit with text such as "Android 9", built from the release string with
     * spaces replaced by hyphens.
     */
    @SerializedName("os")
    private String os;
    @SerializedName("version")
    private String version;
    /**
     * Filled by reportInit with a localized label from DeviceInfo.getNetworkName, not a numeric
     * code.
     */
    @SerializedName("network")
    private String network;
    /**
     * Passed through unchanged from reportInit's initTime argument.
     */
    @SerializedName("init_time")
    private long init_time;
    @SerializedName("sessionID")
    private String sessionID;//由global中的id映射

    public T3sAppInitBean(String time, String page, long init_time) {
        this.time = time;
        this.page = page;
        this.init_time = init_time;
    }

    public T3sAppInitBean(String time, String page, String phone, String os, String version, String network, long init_time) {
        this.time = time;
        this.page = page;
        this.phone = phone;
        this.os = os;
        this.version = version;
        this.network = network;
        this.init_time = init_time;
    }

    /**
     * The constructor reportInit uses; time and page stay null.
     */
    public T3sAppInitBean(String phone, String os, String version, String network,long init_time) {
        this.phone = phone;
        this.os = os;
        this.version = version;
        this.network = network;
        this.init_time = init_time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public long getInit_time() {
        return init_time;
    }

    public void setInit_time(long init_time) {
        this.init_time = init_time;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    public String toString() {
        return "T3sAppInitBean{" +
                "time=" + time +
                ", page='" + page + '\'' +
                ", phone='" + phone + '\'' +
                ", os='" + os + '\'' +
                ", version='" + version + '\'' +
                ", network='" + network + '\'' +
                ", init_time=" + init_time +
                ", sessionID='" + sessionID + '\'' +
                '}';
    }
}
