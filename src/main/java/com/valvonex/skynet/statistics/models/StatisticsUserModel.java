/*
 * Holds the current user's profile values that each event picks up. StatisticsModel reads user_id,
 * and StatisticsDataModel copies the other ten fields, turning null or empty values into empty
 * strings. Events copy these values when they are constructed, so an event already built keeps
 * what it read. The class only stores and returns strings and does no parsing or checking of the
 * date or level values.
 */
package com.valvonex.skynet.statistics.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class StatisticsUserModel implements Serializable {
    /**
     * Read only by StatisticsModel, where a null or empty id becomes "" in the top-level user_id.
     */
    @SerializedName("user_id")
    private String user_id;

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

    /**
     * Like every field here, it has no default and stays null until set.
     */
    @SerializedName("before_login_date")
    private String before_login_date;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    /**
     * Debug text listing all eleven fields, printing null for any field never set.
     */
    @Override
    public String toString() {
        return "StatisticsUserModel{" +
                "user_id='" + user_id + '\'' +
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
                '}';
    }
}
