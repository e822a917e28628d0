/*
 * Wraps one upload: a timestamp, the database name, global info and the DataBean of table lists.
 * Each field is written under its SerializedName key. The constructor takes db before globalInfo,
 * which differs from the field order.
 */
package com.valvonex.library.statistics.models;

import com.google.gson.annotations.SerializedName;

public class RequestModel {
    //时间
    @SerializedName("time")
    private double time;
    //全局
    @SerializedName("global")
    private GlobalBean globalInfo;
    //表及所有数据
    @SerializedName("data")
    private DataBean data;
    //数据库名
    @SerializedName("db")
    private String db;

    public RequestModel(double time, String db, GlobalBean globalInfo, DataBean data) {
        this.time = time;
        this.db = db;
        this.globalInfo = globalInfo;
        this.data = data;
    }

    @Override
    public String toString() {
        return "Request{" +
                "time=" + time +
                ", db='" + db + '\'' +
                ", global=" + globalInfo +
                ", data=" + data +
                '}';
    }
}
