/*
 * Value holder for one saved login whose only output is its JSON text.
 */
package com.quavitec.read.a03.data;

import com.google.gson.Gson;

/** A login kept on the device for the account switcher; its text is its JSON. */
public class AccountObj {
    private String username;
    private String token;
    private String customerId;
    private String loginTime;
    private String userPicture;

    public void setUsername(String username) { this.username = username; }
    public void setToken(String token) { this.token = token; }
    public void setCustomerId(String customerId) { this.customerId = customerId; }
    public void setLoginTime(String loginTime) { this.loginTime = loginTime; }
    public void setUserPicture(String userPicture) { this.userPicture = userPicture; }

    @Override
    public String toString() {
        // The keys are the field names, and Gson leaves out null fields by default, so an unset
        // picture is absent from the text rather than null.
        return new Gson().toJson(this);
    }
}
