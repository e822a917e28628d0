/*
 * Record for one network request outcome: URL, response time, response code and message, with an
 * optional timestamp and page name. Its fields and constructors mirror T3sAppBrowserBean, and the
 * four-argument constructor leaves time at 0.0 and page null. It extends DataSupport so save()
 * writes it through LitePal. No StatisticsManager method saves this type, so sessionID is set only
 * by a caller of setSessionID.
 */
package com.valvonex.library.statistics.models;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class T3sAppRequestBean extends DataSupport {
    @SerializedName("time")
    private double time;//时间戳
    @SerializedName("page")
    private String page;//页面名称
    @SerializedName("url")
    private String url;
    /**
     * Stored as given; the class neither converts nor checks the unit.
     */
    @SerializedName("rsptime")
    private long rsptime;
    @SerializedName("rspcode")
    private int rspcode;
    @SerializedName("msg")
    private String msg;
    @SerializedName("sessionID")
    private String sessionID;

    /**
     * For callers that know only the request result; time and page can be filled in later through
     * their setters.
     */
    public T3sAppRequestBean(String url, long rsptime, int rspcode, String msg) {
        this.url = url;
        this.rsptime = rsptime;
        this.rspcode = rspcode;
        this.msg = msg;
    }

    public T3sAppRequestBean(double time, String page, String url, long rsptime, int rspcode, String msg) {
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

    /**
     * The only way to set sessionID; no getter exists, and only toString reads it.
     */
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    public String toString() {
        return "T3sAppRequestBean{" +
                "time=" + time +
                ", page='" + page + '\'' +
                ", url='" + url + '\'' +
                ", rsptime=" + rsptime +
                ", rspcode=" + rspcode +
                ", msg='" + msg + '\'' +
                ", sessionID='" + sessionID + '\'' +
                '}';
    }
}
