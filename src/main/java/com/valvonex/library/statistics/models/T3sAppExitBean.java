/*
 * Record of an app exit: a timestamp, the page name and a message. StatisticsManager.saveExitBean
 * adds the current session id before saving it through LitePal. Unlike the other save methods, it
 * writes no log line.
 */
package com.valvonex.library.statistics.models;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class T3sAppExitBean extends DataSupport {
    @SerializedName("time")
    private double time;//时间戳
    @SerializedName("page")
    private String page;//页面名称
    @SerializedName("msg")
    private String msg;
    @SerializedName("sessionID")
    private String sessionID;//由global中的id映射

    /**
     * The only constructor requires all three values; sessionID stays null until saveExitBean sets
     * it.
     */
    public T3sAppExitBean(double time, String page, String msg) {
        this.time = time;
        this.page = page;
        this.msg = msg;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    public String toString() {
        return "T3sAppExitBean{" +
                "time=" + time +
                ", page='" + page + '\'' +
                ", msg='" + msg + '\'' +
                ", sessionID='" + sessionID + '\'' +
                '}';
    }
}
