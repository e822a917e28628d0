/*
 * Holds the parsed response of the device fingerprint request: a success flag, a status code, a
 * message and a nested DataBean of device and network attributes. Gson fills the fields by
 * reflection under the keys in the SerializedName annotations, so a key absent from the JSON
 * leaves its field at the Java default (false, 0 or null). Keep stops code shrinking from
 * stripping the classes and fields that this reflective mapping depends on. Serializable lets an
 * instance, together with its DataBean, be written by Java serialization.
 */
package com.valvonex.skynet.statistics.fingerprint;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 调指纹返回的数据模型
 */

@Keep
public class FingerPrintDataModel implements Serializable {

    /**
     * Read from the key success; it is false both when the server sends false and when the key is
     * missing.
     */
    @SerializedName("success")
    private boolean success;
    /**
     * Null when the response has no data key; getData then returns null.
     */
    @SerializedName("data")
    private DataBean data;
    /**
     * Mapped from the key msg, not errorMessage. Renaming the field keeps the mapping, but
     * changing the annotation breaks it.
     */
    @SerializedName("msg")
    private String errorMessage;
    /**
     * Mapped from the key code. A missing code reads as 0, which cannot be told apart from a real
     * 0.
     */
    @SerializedName("code")
    private int status;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Setters serve callers that build or adjust a model by hand; Gson writes the fields directly
     * and does not use them.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Models the data object of the response. It is static, so an instance needs no outer
     * FingerPrintDataModel. It carries its own Keep and Serializable because a nested class does
     * not inherit either from its outer class.
     */
    @Keep
    public static class DataBean implements Serializable {

        /**
         * Field names keep the JSON snake_case spelling, so each getter and setter repeats it, as
         * in getIp_country.
         */
        @SerializedName("accessApp")
        private String accessApp;
        @SerializedName("app_name")
        private String app_name;
        /**
         * phone_list is a single String, as is call_record; this class does not parse any
         * structure inside them.
         */
        @SerializedName("phone_list")
        private String phone_list;
        /**
         * An int, so the JSON value has to be a whole number; a fractional value makes Gson's
         * parse fail.
         */
        @SerializedName("time_zone")
        private int time_zone;
        /**
         * Boolean flags such as this one read as false when their key is absent, the same as an
         * explicit false.
         */
        @SerializedName("is_root")
        private boolean is_root;
        @SerializedName("os")
        private String os;
        @SerializedName("ip_city")
        private String ip_city;
        /**
         * Like every String field here, deviceId is null, not empty, when its key is missing.
         */
        @SerializedName("deviceId")
        private String deviceId;
        @SerializedName("jailbreak")
        private boolean jailbreak;
        @SerializedName("is_vm")
        private boolean is_vm;
        @SerializedName("imei_code")
        private String imei_code;
        /**
         * Kept as a String, so the time text is stored as sent and not parsed or checked; first_ts
         * and last_ts are handled the same way.
         */
        @SerializedName("accessTime")
        private String accessTime;
        @SerializedName("processName")
        private String processName;
        /**
         * Holds the installed_apps value as one String, not a list; toString leaves its content
         * out.
         */
        @SerializedName("installed_apps")
        private String installed_apps;
        @SerializedName("network_type")
        private String network_type;
        @SerializedName("os_version")
        private String os_version;
        @SerializedName("call_record")
        private String call_record;
        /**
         * true_ip and ip_address come from separate keys into separate fields, and nothing here
         * relates one to the other.
         */
        @SerializedName("true_ip")
        private String true_ip;
        @SerializedName("app_signature")
        private String app_signature;
        @SerializedName("app_type")
        private String app_type;
        @SerializedName("is_proxy")
        private boolean is_proxy;
        @SerializedName("mac_address")
        private String mac_address;
        /**
         * An int like time_zone, so an absent key reads as 0.
         */
        @SerializedName("score")
        private int score;
        /**
         * ip_country, ip_region and ip_city arrive as three separate String keys.
         */
        @SerializedName("ip_country")
        private String ip_country;
        @SerializedName("app_version")
        private String app_version;
        /**
         * is_emulator, is_vm and the other flags are each bound to one key only; Gson does not
         * merge or derive them.
         */
        @SerializedName("is_emulator")
        private boolean is_emulator;
        /**
         * is_init is a plain field like the others, and setting it has no side effect.
         */
        @SerializedName("is_init")
        private boolean is_init;
        @SerializedName("ip_region")
        private String ip_region;
        @SerializedName("last_ts")
        private String last_ts;
        @SerializedName("is_debug")
        private boolean is_debug;
        @SerializedName("ip_address")
        private String ip_address;
        @SerializedName("is_modified")
        private boolean is_modified;
        @SerializedName("resolution")
        private String resolution;
        @SerializedName("first_ts")
        private String first_ts;
        @SerializedName("is_vpn")
        private boolean is_vpn;
        /**
         * Last field in declaration order. The order does not matter for parsing, because Gson
         * matches keys by name.
         */
        @SerializedName("has_danger_app")
        private boolean has_danger_app;

        /**
         * Every getter and setter here only reads or writes its field; none of them validates or
         * converts a value.
         */
        public String getIp_country() {
            return ip_country;
        }

        public void setIp_country(String ip_country) {
            this.ip_country = ip_country;
        }

        public String getIp_region() {
            return ip_region;
        }

        public void setIp_region(String ip_region) {
            this.ip_region = ip_region;
        }

        public String getApp_type() {
            return app_type;
        }

        public void setApp_type(String app_type) {
            this.app_type = app_type;
        }


        public String getTrue_ip() {
            return true_ip;
        }

        public void setTrue_ip(String true_ip) {
            this.true_ip = true_ip;
        }


        public String getApp_version() {
            return app_version;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public String getPhone_list() {
            return phone_list;
        }

        public void setPhone_list(String phone_list) {
            this.phone_list = phone_list;
        }

        public String getCall_record() {
            return call_record;
        }

        public void setCall_record(String call_record) {
            this.call_record = call_record;
        }

        /**
         * Boolean getters add the is prefix to names that already start with is_, which gives
         * isIs_root. Renaming them changes the public API but not the JSON mapping.
         */
        public boolean isIs_root() {
            return is_root;
        }

        public void setIs_root(boolean is_root) {
            this.is_root = is_root;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public boolean isIs_vm() {
            return is_vm;
        }

        public void setIs_vm(boolean is_vm) {
            this.is_vm = is_vm;
        }

        public String getInstalled_apps() {
            return installed_apps;
        }

        public void setInstalled_apps(String installed_apps) {
            this.installed_apps = installed_apps;
        }

        public boolean isIs_init() {
            return is_init;
        }

        public void setIs_init(boolean is_init) {
            this.is_init = is_init;
        }

        public String getProcessName() {
            return processName;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }

        public String getMac_address() {
            return mac_address;
        }

        public void setMac_address(String mac_address) {
            this.mac_address = mac_address;
        }

        public String getFirst_ts() {
            return first_ts;
        }

        public void setFirst_ts(String first_ts) {
            this.first_ts = first_ts;
        }

        public String getImei_code() {
            return imei_code;
        }

        public void setImei_code(String imei_code) {
            this.imei_code = imei_code;
        }

        public boolean isJailbreak() {
            return jailbreak;
        }

        public void setJailbreak(boolean jailbreak) {
            this.jailbreak = jailbreak;
        }

        public boolean isIs_proxy() {
            return is_proxy;
        }

        public void setIs_proxy(boolean is_proxy) {
            this.is_proxy = is_proxy;
        }

        public boolean isIs_emulator() {
            return is_emulator;
        }

        public void setIs_emulator(boolean is_emulator) {
            this.is_emulator = is_emulator;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getOs_version() {
            return os_version;
        }

        public void setOs_version(String os_version) {
            this.os_version = os_version;
        }

        public boolean isIs_debug() {
            return is_debug;
        }

        public void setIs_debug(boolean is_debug) {
            this.is_debug = is_debug;
        }

        public String getIp_address() {
            return ip_address;
        }

        public void setIp_address(String ip_address) {
            this.ip_address = ip_address;
        }

        public int getTime_zone() {
            return time_zone;
        }

        public void setTime_zone(int time_zone) {
            this.time_zone = time_zone;
        }

        public String getApp_signature() {
            return app_signature;
        }

        public void setApp_signature(String app_signature) {
            this.app_signature = app_signature;
        }

        public boolean isIs_vpn() {
            return is_vpn;
        }

        public void setIs_vpn(boolean is_vpn) {
            this.is_vpn = is_vpn;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public boolean isHas_danger_app() {
            return has_danger_app;
        }

        public void setHas_danger_app(boolean has_danger_app) {
            this.has_danger_app = has_danger_app;
        }

        public String getAccessApp() {
            return accessApp;
        }

        public void setAccessApp(String accessApp) {
            this.accessApp = accessApp;
        }

        public String getIp_city() {
            return ip_city;
        }

        public void setIp_city(String ip_city) {
            this.ip_city = ip_city;
        }

        public String getLast_ts() {
            return last_ts;
        }

        public void setLast_ts(String last_ts) {
            this.last_ts = last_ts;
        }

        public String getNetwork_type() {
            return network_type;
        }

        public void setNetwork_type(String network_type) {
            this.network_type = network_type;
        }

        public boolean isIs_modified() {
            return is_modified;
        }

        public void setIs_modified(boolean is_modified) {
            this.is_modified = is_modified;
        }

        public String getAccessTime() {
            return accessTime;
        }

        public void setAccessTime(String accessTime) {
            this.accessTime = accessTime;
        }

        /**
         * Prints every field except installed_apps, whose value is replaced by a fixed placeholder
         * text so the long value stays out of the output. The printed order differs from the field
         * order.
         */
        @Override
        public String toString() {
            // String fields are wrapped in single quotes, so a null prints as 'null' and looks the
            // same as the text null.
            return "DataBean{" +
                    "app_type='" + app_type + '\'' +
                    ", true_ip='" + true_ip + '\'' +
                    ", app_version='" + app_version + '\'' +
                    ", phone_list='" + phone_list + '\'' +
                    ", call_record='" + call_record + '\'' +
                    ", is_root=" + is_root +
                    ", deviceId='" + deviceId + '\'' +
                    ", resolution='" + resolution + '\'' +
                    ", score=" + score +
                    ", is_vm=" + is_vm +
                    ", installed_apps=" + "太长了，不打印了" +
                    ", is_init=" + is_init +
                    ", processName='" + processName + '\'' +
                    ", mac_address='" + mac_address + '\'' +
                    ", first_ts='" + first_ts + '\'' +
                    ", imei_code='" + imei_code + '\'' +
                    ", jailbreak=" + jailbreak +
                    ", is_proxy=" + is_proxy +
                    ", is_emulator=" + is_emulator +
                    ", os='" + os + '\'' +
                    ", os_version='" + os_version + '\'' +
                    ", is_debug=" + is_debug +
                    ", ip_address='" + ip_address + '\'' +
                    ", time_zone=" + time_zone +
                    ", app_signature='" + app_signature + '\'' +
                    ", is_vpn=" + is_vpn +
                    ", app_name='" + app_name + '\'' +
                    ", has_danger_app=" + has_danger_app +
                    ", accessApp='" + accessApp + '\'' +
                    ", ip_city='" + ip_city + '\'' +
                    ", last_ts='" + last_ts + '\'' +
                    ", network_type='" + network_type + '\'' +
                    ", is_modified=" + is_modified +
                    ", accessTime='" + accessTime + '\'' +
                    ", ip_country='" + ip_country + '\'' +
                    ", ip_region='" + ip_region + '\'' +
                    '}';
        }
    }

    /**
     * Lists data, errorMessage and status but not success, so check isSuccess separately when
     * logging.
     */
    @Override
    public String toString() {
        // data prints through DataBean.toString, so the nested fields appear inline, or as null
        // when the data object is absent.
        return "FingerPrintDataModel{" +
                "data=" + data +
                ", errorMessage='" + errorMessage + '\'' +
                ", status=" + status +
                '}';
    }
}
