/*
 * Models the event-detail record that travels inside each analytics event. The constructor stores
 * the caller's event fields first. It then fills network and device facts from the cached
 * fingerprint record, if one exists, and the user profile fields from the statistics config's user
 * model. Last, it stamps the time and sets the fingerprint and time-correction flags. Fields whose
 * source is missing keep their declared defaults or become empty strings. StatisticsModel builds
 * one of these per event and stores its serialized text in its data field; the remaining methods
 * are accessors and a debug toString.
 */
package com.valvonex.skynet.statistics.models;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valvonex.skynet.statistics.Statistics;
import com.valvonex.skynet.statistics.fingerprint.FingerPrintDataModel;
import com.valvonex.skynet.statistics.fingerprint.FingerPrintManager;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@Keep
public class StatisticsDataModel implements Serializable {
    /**
     * client_ip, the three ip_ location fields, app_list, first_device_seen and last_device_seen
     * start as empty strings and keep them when no fingerprint data is cached; otherwise the
     * constructor replaces them with whatever the fingerprint record returns.
     */
    @SerializedName("client_ip")
    private String client_ip = "";

    /**
     * The ten user profile fields from here to before_login_date have no initializer, but the
     * constructor always sets each one, either to the user model's value or to an empty string, so
     * none stays null after construction.
     */
    @SerializedName("last_deposit_date")
    private String last_deposit_date;

    @SerializedName("last_bet_date")
    private String last_bet_date;

    @SerializedName("last_login_date")
    private String last_login_date;

    @SerializedName("created_date")
    private String created_date;

    @SerializedName("first_deposit_date")
    private String first_deposit_date;

    @SerializedName("channel")
    private String channel;

    @SerializedName("star_level")
    private String star_level;

    @SerializedName("credit_level")
    private String credit_level;

    @SerializedName("first_bet_time")
    private String first_bet_time;

    @SerializedName("before_login_date")
    private String before_login_date;

    @SerializedName("ip_country")
    private String ip_country = "";

    @SerializedName("ip_province")
    private String ip_province = "";

    @SerializedName("ip_city")
    private String ip_city = "";

    @SerializedName("app_list")
    private String app_list = "";

    /**
     * A zero-length array by default, so without fingerprint data this key carries an empty list;
     * with fingerprint data it holds exactly six flags in the order the constructor fixes.
     */
    @SerializedName("device_risk")
    private boolean[] device_risk = new boolean[0];

    @SerializedName("first_device_seen")
    private String first_device_seen = "";

    @SerializedName("last_device_seen")
    private String last_device_seen = "";

    /**
     * procedure_id, hierarchy and the tag, error, platform, game, activity and cdn fields are
     * copied straight from constructor arguments with no defaulting, so they hold whatever the
     * caller passed, including null.
     */
    @SerializedName("procedure_id")
    private String procedure_id;

    @SerializedName("hierarchy")
    private String hierarchy;

    /**
     * Milliseconds since the epoch, read once when the constructor runs.
     */
    @SerializedName("original_event_time")
    private long original_event_time;

    @SerializedName("is_correct_time")
    private boolean is_correct_time;

    /**
     * Every construction sets this to true; only the setter can change it afterwards.
     */
    @SerializedName("is_device_fingerprint")
    private boolean is_device_fingerprint;

    /**
     * The constructor always overwrites this empty-map default with its argument, so a caller
     * passing null, as the three shorter StatisticsModel constructors do, leaves this field null.
     */
    @SerializedName("event_dimension")
    private Map<String, String> event_dimension = new HashMap<>();

    @SerializedName("tag_type")
    private String tag_type;

    @SerializedName("tag_action")
    private String tag_action;

    @SerializedName("tag_index")
    private String tag_index;

    @SerializedName("tag_name")
    private String tag_name;

    @SerializedName("errCode")
    private String errCode;

    @SerializedName("errMsg")
    private String errMsg;

    @SerializedName("platform")
    private String platform;

    @SerializedName("game_id")
    private String game_id;

    @SerializedName("activity_id")
    private String activity_id;

    @SerializedName("cdn_domain")
    private String cdn_domain;

    /**
     * @param hierarchy        流程名称
     * @param procedure_id     流程ID
     * @param tag_type         标签类型
     * @param tag_action       标签动作
     * @param tag_index        标签索引
     * @param tag_name         标签名称
     * @param platform         端类型
     * @param game_id          游戏ID
     * @param errCode          错误码
     * @param errMsg           错误信息
     * @param activity_id      活动ID
     * @param event_dimension  统计事件
     * @param cdn_domain       cdn域名
     */
    public StatisticsDataModel(String hierarchy, String procedure_id, String tag_type, String tag_action, String tag_index,
                               String tag_name, String platform, String game_id, String errCode, String errMsg,
                               String activity_id, Map<String, String> event_dimension, String cdn_domain) {
        // The caller's values are stored first; the fingerprint and user-model blocks below assign
        // only other fields, so their order relative to these assignments does not matter.
        this.procedure_id = procedure_id;
        this.hierarchy = hierarchy;
        this.tag_type = tag_type;
        this.tag_action = tag_action;
        this.tag_index = tag_index;
        this.tag_name = tag_name;
        this.platform = platform;
        this.game_id = game_id;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.activity_id = activity_id;
        this.event_dimension = event_dimension;
        this.cdn_domain = cdn_domain;

        // The fingerprint model may be null, and so may its data bean; in either case the whole
        // block is skipped and the network and device fields keep their empty defaults.
        FingerPrintDataModel fingerPrintDataModel = FingerPrintManager.getDataModel();
        if (fingerPrintDataModel != null) {
            FingerPrintDataModel.DataBean dataBean = fingerPrintDataModel.getData();
            if (dataBean != null) {
                this.client_ip = dataBean.getIp_address();
                this.ip_country = dataBean.getIp_country();
                this.ip_province = dataBean.getIp_region();
                this.ip_city = dataBean.getIp_city();
                this.app_list = dataBean.getInstalled_apps();
                // The index order is the contract for readers of device_risk: 0 VPN, 1 proxy, 2
                // virtual machine, 3 emulator, 4 jailbreak, 5 dangerous app present. A device
                // flagged only as an emulator serializes as [false, false, false, true, false,
                // false], and adding or reordering entries shifts the meaning of every later
                // index.
                this.device_risk = new boolean[]{
                        dataBean.isIs_vpn(),
                        dataBean.isIs_proxy(),
                        dataBean.isIs_vm(),
                        dataBean.isIs_emulator(),
                        dataBean.isJailbreak(),
                        dataBean.isHas_danger_app()
                };
                this.first_device_seen = dataBean.getFirst_ts();
                this.last_device_seen = dataBean.getLast_ts();
            }
        }

        // The same rule covers all ten profile fields. A null user model, or a null or empty
        // value, yields an empty string; otherwise the value is copied. For example, getChannel()
        // returning null gives channel "", while returning "web" gives "web". Each getter is
        // called twice, once for the test and once for the value.
        StatisticsUserModel statisticsUserModel = Statistics.getStatisticsConfig().getUserModel();
        this.last_deposit_date = statisticsUserModel != null && !TextUtils.isEmpty(statisticsUserModel.getLast_deposit_date()) ? statisticsUserModel.getLast_deposit_date() : "";
        this.last_bet_date = statisticsUserModel != null && !TextUtils.isEmpty(statisticsUserModel.getLast_bet_date()) ? statisticsUserModel.getLast_bet_date() : "";
        this.last_login_date = statisticsUserModel != null && !TextUtils.isEmpty(statisticsUserModel.getLast_login_date()) ? statisticsUserModel.getLast_login_date() : "";
        this.created_date = statisticsUserModel != null && !TextUtils.isEmpty(statisticsUserModel.getCreated_date()) ? statisticsUserModel.getCreated_date() : "";
        this.first_deposit_date = statisticsUserModel != null && !TextUtils.isEmpty(statisticsUserModel.getFirst_deposit_date()) ? statisticsUserModel.getFirst_deposit_date() : "";
        this.channel = statisticsUserModel != null && !TextUtils.isEmpty(statisticsUserModel.getChannel()) ? statisticsUserModel.getChannel() : "";
        this.star_level = statisticsUserModel != null && !TextUtils.isEmpty(statisticsUserModel.getStar_level()) ? statisticsUserModel.getStar_level() : "";
        this.credit_level = statisticsUserModel != null && !TextUtils.isEmpty(statisticsUserModel.getCredit_level()) ? statisticsUserModel.getCredit_level() : "";
        this.first_bet_time = statisticsUserModel != null && !TextUtils.isEmpty(statisticsUserModel.getFirst_bet_time()) ? statisticsUserModel.getFirst_bet_time() : "";
        this.before_login_date = statisticsUserModel != null && !TextUtils.isEmpty(statisticsUserModel.getBefore_login_date()) ? statisticsUserModel.getBefore_login_date() : "";

        //上报时间
        this.original_event_time = System.currentTimeMillis();
        //指纹
        this.is_device_fingerprint = true;
        //时间
        this.is_correct_time = Statistics.getStatisticsConfig().isCorrectTime();
    }

    /**
     * Builds a one-line debug text with device_risk expanded by Arrays.toString, for example
     * [true, false, false, false, false, false], because concatenating the array directly would
     * print only its type and hash.
     */
    @Override
    public String toString() {
        return "StatisticsDataModel{" +
                "client_ip='" + client_ip + '\'' +
                ", last_deposit_date='" + last_deposit_date + '\'' +
                ", last_bet_date='" + last_bet_date + '\'' +
                ", last_login_date='" + last_login_date + '\'' +
                ", created_date='" + created_date + '\'' +
                ", first_deposit_date='" + first_deposit_date + '\'' +
                ", channel='" + channel + '\'' +
                ", star_level='" + star_level + '\'' +
                ", credit_level='" + credit_level + '\'' +
                ", first_bet_time='" + first_bet_time + '\'' +
                ", before_login_date='" + before_login_date + '\'' +
                ", ip_country='" + ip_country + '\'' +
                ", ip_province='" + ip_province + '\'' +
                ", ip_city='" + ip_city + '\'' +
                ", device_risk=" + Arrays.toString(device_risk) +
                ", first_device_seen='" + first_device_seen + '\'' +
                ", last_device_seen='" + last_device_seen + '\'' +
                ", procedure_id='" + procedure_id + '\'' +
                ", hierarchy='" + hierarchy + '\'' +
                ", original_event_time=" + original_event_time +
                ", is_correct_time=" + is_correct_time +
                ", is_device_fingerprint=" + is_device_fingerprint +
                ", event_dimension=" + event_dimension +
                ", tag_type='" + tag_type + '\'' +
                ", tag_action='" + tag_action + '\'' +
                ", tag_index='" + tag_index + '\'' +
                ", tag_name='" + tag_name + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", platform='" + platform + '\'' +
                ", game_id='" + game_id + '\'' +
                ", activity_id='" + activity_id + '\'' +
                ", cdn_domain='" + cdn_domain + '\'' +
                '}';
    }

    /**
     * Plain accessors. A setter changes only this object; text already serialized from it, such as
     * the data string StatisticsModel stores, is not updated.
     */
    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public String getLast_deposit_date() {
        return last_deposit_date;
    }

    public void setLast_deposit_date(String last_deposit_date) {
        this.last_deposit_date = last_deposit_date;
    }

    public String getLast_bet_date() {
        return last_bet_date;
    }

    public void setLast_bet_date(String last_bet_date) {
        this.last_bet_date = last_bet_date;
    }

    public String getLast_login_date() {
        return last_login_date;
    }

    public void setLast_login_date(String last_login_date) {
        this.last_login_date = last_login_date;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getFirst_deposit_date() {
        return first_deposit_date;
    }

    public void setFirst_deposit_date(String first_deposit_date) {
        this.first_deposit_date = first_deposit_date;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getStar_level() {
        return star_level;
    }

    public void setStar_level(String star_level) {
        this.star_level = star_level;
    }

    public String getCredit_level() {
        return credit_level;
    }

    public void setCredit_level(String credit_level) {
        this.credit_level = credit_level;
    }

    public String getFirst_bet_time() {
        return first_bet_time;
    }

    public void setFirst_bet_time(String first_bet_time) {
        this.first_bet_time = first_bet_time;
    }

    public String getBefore_login_date() {
        return before_login_date;
    }

    public void setBefore_login_date(String before_login_date) {
        this.before_login_date = before_login_date;
    }

    public String getIp_country() {
        return ip_country;
    }

    public void setIp_country(String ip_country) {
        this.ip_country = ip_country;
    }

    public String getIp_province() {
        return ip_province;
    }

    public void setIp_province(String ip_province) {
        this.ip_province = ip_province;
    }

    public String getIp_city() {
        return ip_city;
    }

    public void setIp_city(String ip_city) {
        this.ip_city = ip_city;
    }

    public String getApp_list() {
        return app_list;
    }

    public void setApp_list(String app_list) {
        this.app_list = app_list;
    }

    /**
     * Returns the stored array itself rather than a copy, so writing into it changes this model's
     * flags; the setter likewise keeps the caller's array.
     */
    public boolean[] getDevice_risk() {
        return device_risk;
    }

    public void setDevice_risk(boolean[] device_risk) {
        this.device_risk = device_risk;
    }

    public String getFirst_device_seen() {
        return first_device_seen;
    }

    public void setFirst_device_seen(String first_device_seen) {
        this.first_device_seen = first_device_seen;
    }

    public String getLast_device_seen() {
        return last_device_seen;
    }

    public void setLast_device_seen(String last_device_seen) {
        this.last_device_seen = last_device_seen;
    }

    public String getProcedure_id() {
        return procedure_id;
    }

    public void setProcedure_id(String procedure_id) {
        this.procedure_id = procedure_id;
    }

    public String getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(String hierarchy) {
        this.hierarchy = hierarchy;
    }

    /**
     * A long count of milliseconds. StatisticsModel.event_time holds the same kind of value as
     * text but comes from an earlier System.currentTimeMillis() call, so the two can differ by a
     * few milliseconds.
     */
    public long getOriginal_event_time() {
        return original_event_time;
    }

    public void setOriginal_event_time(long original_event_time) {
        this.original_event_time = original_event_time;
    }

    public boolean isIs_correct_time() {
        return is_correct_time;
    }

    public void setIs_correct_time(boolean is_correct_time) {
        this.is_correct_time = is_correct_time;
    }

    public boolean isIs_device_fingerprint() {
        return is_device_fingerprint;
    }

    public void setIs_device_fingerprint(boolean is_device_fingerprint) {
        this.is_device_fingerprint = is_device_fingerprint;
    }

    /**
     * Returns the map reference the constructor received, which may be null.
     */
    public Map<String, String> getEvent_dimension() {
        return event_dimension;
    }

    public void setEvent_dimension(Map<String, String> event_dimension) {
        this.event_dimension = event_dimension;
    }

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public String getTag_action() {
        return tag_action;
    }

    public void setTag_action(String tag_action) {
        this.tag_action = tag_action;
    }

    public String getTag_index() {
        return tag_index;
    }

    public void setTag_index(String tag_index) {
        this.tag_index = tag_index;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    /**
     * Stored exactly as passed; StatisticsModel forwards its own cdn_domain argument here
     * unchanged.
     */
    public String getCdn_domain() {
        return cdn_domain;
    }

    public void setCdn_domain(String cdn_domain) {
        this.cdn_domain = cdn_domain;
    }
}
