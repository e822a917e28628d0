/*
 * Record for one event of the kind StatisticsManager.saveAgqjBean stores: a string timestamp, a
 * response time, preload and load-finished flags, a message and a uuid. The caller fills it
 * through setters, since only the implicit no-argument constructor exists. saveAgqjBean then sets
 * sessionID and saves it through LitePal's DataSupport, and Gson keys come from the
 * @SerializedName annotations.
 */
package com.valvonex.library.statistics.models;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class T3sAppAgqjBean extends DataSupport {
    @SerializedName("time")
    private String time;//时间戳
    /**
     * Kept as a long in whatever unit the caller supplies; the class does no conversion.
     */
    @SerializedName("rsptime")
    private long rsptime;
    @SerializedName("preload")
    private boolean preload;
    @SerializedName("load_finish")
    private boolean load_finish;
    @SerializedName("msg")
    private String msg;
    @SerializedName("sessionID")
    private String sessionID;//由global中的id映射
    @SerializedName("uuid")
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getRsptime() {
        return rsptime;
    }

    public void setRsptime(long rsptime) {
        this.rsptime = rsptime;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isLoad_finish() {
        return load_finish;
    }

    public void setLoad_finish(boolean load_finish) {
        this.load_finish = load_finish;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * No getter exists, so toString is the only place in this class that reads the value.
     */
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "T3sAppAgqjBean{" +
                "time='" + time + '\'' +
                ", rsptime=" + rsptime +
                ", preload=" + preload +
                ", load_finish=" + load_finish +
                ", msg='" + msg + '\'' +
                ", sessionID='" + sessionID + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
