/*
 * Record for one browser load outcome: URL, response time, response code and message, plus an
 * optional timestamp and page name. The four-argument constructor leaves time at 0.0 and page null
 * for the caller to set later. It extends DataSupport so save() writes it through LitePal. No
 * method in StatisticsManager saves this type, so sessionID stays null unless the caller sets it
 * before saving.
 */
package com.valvonex.library.statistics.models;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class T3sAppBrowserBean extends DataSupport {
    @SerializedName("time")
    private double time;//时间戳
    @SerializedName("page")
    private String page;//页面名称
    @SerializedName("url")
    private String url;
    @SerializedName("rsptime")
    private long rsptime;
    /**
     * An int response code taken as given; neither constructor checks its range.
     */
    @SerializedName("rspcode")
    private int rspcode;
    @SerializedName("msg")
    private String msg;
    @SerializedName("sessionID")
    private String sessionID;

    /**
     * For callers that know only the load result; time and page can be filled in later through
     * their setters.
     */
    public T3sAppBrowserBean(String url, long rsptime, int rspcode, String msg) {
        this.url = url;
        this.rsptime = rsptime;
        this.rspcode = rspcode;
        this.msg = msg;
    }

    public T3sAppBrowserBean(double time, String page, String url, long rsptime, int rspcode, String msg) {
        this.time = time;
        this.page = page;
        this.url = url;
        this.rsptime = rsptime;
        this.rspcode = rspcode;
        this.msg = msg;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getRsptime() {
        return rsptime;
    }

    public void setRsptime(long rsptime) {
        this.rsptime = rsptime;
    }

    public int getRspcode() {
        return rspcode;
    }

    public void setRspcode(int rspcode) {
        this.rspcode = rspcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    public String toString() {
        return "T3sAppBrowserBean{" +
                "time=" + time +
                ", url='" + url + '\'' +
                ", rsptime=" + rsptime +
                ", rspcode=" + rspcode +
                ", msg='" + msg + '\'' +
                ", sessionID='" + sessionID + '\'' +
                '}';
    }
}
