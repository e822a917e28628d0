/*
 * Maps the single user row. Because the id is fixed at 1, LIVDataManager.saveUserInfo overwrites
 * the previous chater on each successful connect.
 */
package com.lornetec.live800lib.live800sdk.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** The one chater row: the account the chat runs under, and the name shown to the operator. */
@DatabaseTable(tableName = "liv_user_info")
public class LIVUserInfoBean {
    @DatabaseField(id = true)
    private int id = 1;
    @DatabaseField
    private String userAccount;
    @DatabaseField
    private String userName;

    /**
     * No-argument constructor for ORMLite to use when loading the row.
     */
    LIVUserInfoBean() {
    }

    public LIVUserInfoBean(String userAccount, String userName) {
        this.userAccount = userAccount;
        this.userName = userName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserName() {
        return userName;
    }
}
