/*
 * Holds one row per session, written by StatisticsManager, linking the session id to a device
 * hash, the channel, a module name and a user. It extends LitePal's DataSupport so save() stores
 * it locally, and its @SerializedName keys name the fields for Gson.
 */
package com.valvonex.library.statistics.models;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class GlobalBean extends DataSupport {
    /**
     * StatisticsManager passes the session id here, so other beans' sessionID values match this
     * field.
     */
    @SerializedName("id")
    private String idX;
    @SerializedName("device")
    private String device;//设备信息的md5值
    /**
     * StatisticsManager fills this with the channel given to init.
     */
    @SerializedName("product")
    private String product;
    @SerializedName("module")
    private String module;//app
    @SerializedName("user")
    private String user;//用户标识

    public GlobalBean(String id, String device, String product, String module, String user) {
        this.idX = id;
        this.device = device;
        this.product = product;
        this.module = module;
        this.user = user;
    }

    public String getId() {
        return idX;
    }

    public void setId(String id) {
        this.idX = id;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getModule() {
        // Returns the literal "app" whatever setModule stored, while toString prints the stored
        // field.
        return "app";
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "GlobalBean{" +
                "id='" + idX + '\'' +
                ", device='" + device + '\'' +
                ", product='" + product + '\'' +
                ", module='" + module + '\'' +
                ", user='" + user + '\'' +
                '}';
    }
}
