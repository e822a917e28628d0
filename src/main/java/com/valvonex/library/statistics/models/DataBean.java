/*
 * Groups the record lists of one upload batch, one list per table. Each list is written and read
 * under its table key (t_3s_app_init, t_3s_app_page and so on) through the SerializedName
 * annotations, not under the Java field name. The constructor stores the six lists as given, and
 * toString prints them under the same keys.
 */
package com.valvonex.library.statistics.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataBean {
    //应用初始化信息
    @SerializedName("t_3s_app_init")
    private List<T3sAppInitBean> appInit;
    //页面信息
    @SerializedName("t_3s_app_page")
    private List<T3sAppPageBean> appPage;
    //请求信息
    @SerializedName("t_3s_app_request")
    private List<T3sAppRequestBean> appRequest;
    //浏览器请求信息
    @SerializedName("t_3s_app_browser")
    private List<T3sAppBrowserBean> appBrowser;
    /**
     * Stored and printed like the other lists, under the key t_3s_app_agqj.
     */
    @SerializedName("t_3s_app_agqj")
    private List<T3sAppAgqjBean> appAgqj;
    //应用退出
    @SerializedName("t_3s_app_exit")
    private List<T3sAppExitBean> appExit;

    /**
     * Takes the lists in the same order as the JSON keys. They are stored by reference, not
     * copied, so later changes to a passed list show up in this object.
     */
    public DataBean(List<T3sAppInitBean> appInit, List<T3sAppPageBean> appPage, List<T3sAppRequestBean> appRequest, List<T3sAppBrowserBean> appBrowser, List<T3sAppAgqjBean> appAgqj, List<T3sAppExitBean> appExit) {
        this.appInit = appInit;
        this.appPage = appPage;
        this.appRequest = appRequest;
        this.appBrowser = appBrowser;
        this.appAgqj = appAgqj;
        this.appExit = appExit;
    }

    @Override
    public String toString() {
        return "DataBean{" +
                "t_3s_app_init=" + appInit+
                ", t_3s_app_page=" + appPage +
                ", t_3s_app_request=" + appRequest +
                ", t_3s_app_browser=" + appBrowser +
                ", t_3s_app_agqj=" + appAgqj +
                ", t_3s_app_exit=" + appExit +
                '}';
    }
}
