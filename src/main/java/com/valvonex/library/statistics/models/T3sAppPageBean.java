/*
 * Record of a page switch: response time, page name and message, plus a float timestamp set only
 * through setTime. StatisticsManager.savePageBean stamps the session id, saves it through LitePal
 * and logs its toString. The message-only constructor leaves rsptime at 0 and page null.
 */
package com.valvonex.library.statistics.models;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class T3sAppPageBean extends DataSupport {
    public T3sAppPageBean(long rsptime, String page, String msg) {
        this.rsptime = rsptime;
        this.page = page;
        this.msg = msg;
    }

    @SerializedName("rsptime")
    private long rsptime;
    @SerializedName("time")
    private float time;//时间戳
    @SerializedName("page")
    private String page;//页面名称
    @SerializedName("msg")
    private String msg;
    @SerializedName("sessionID")
    private String sessionID;//由global中的id映射

    /**
     * rsptime, time and page keep their defaults (0, 0.0f, null); rsptime has no setter, so this
     * constructor cannot give it a value later.
     */
    public T3sAppPageBean(String msg) {
        this.msg = msg;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    public String toString() {
        return "T3sAppPageBean{" +
                "rsptime=" + rsptime +
                ", time=" + time +
                ", page='" + page + '\'' +
                ", msg='" + msg + '\'' +
                ", sessionID='" + sessionID + '\'' +
                '}';
    }
}
