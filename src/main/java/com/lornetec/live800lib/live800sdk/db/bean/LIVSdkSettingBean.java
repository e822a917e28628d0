/*
 * Settings table keyed by the setting name, so each name has at most one row holding its value.
 */
package com.lornetec.live800lib.live800sdk.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A setting of the SDK sent by the server (name and value). */
@DatabaseTable(tableName = "liv_sdk_setting")
public class LIVSdkSettingBean {
    @DatabaseField(id = true)
    private String name;
    @DatabaseField
    private String value;
}
