/*
 * Maps the single connection row. The fixed id 1 makes createOrUpdate in LIVDataManager overwrite
 * that one row instead of adding another.
 */
package com.lornetec.live800lib.live800sdk.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** The one connection row: the token of the chat and the time of the last message received. */
@DatabaseTable(tableName = "liv_connection")
public class LIVConnectionBean {
    @DatabaseField(id = true)
    private int id = 1;
    @DatabaseField
    private String token;
    @DatabaseField
    private Long lastAccessTime = 0L;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** msgTime (epoch ms) of the newest message received; polls ask for what came after it. */
    public Long getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(Long lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }
}
