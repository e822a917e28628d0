/*
 * Keyed by operatorId itself rather than by a generated id, so each operator has at most one row.
 * ORMLite reaches the fields by reflection.
 */
package com.lornetec.live800lib.live800sdk.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** An operator met in a chat; nickName and avatar came with database version 2. */
@DatabaseTable(tableName = "liv_operator")
public class LIVOperatorBean {
    @DatabaseField(id = true)
    private String operatorId;
    @DatabaseField
    private String operatorName;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String avatar;
}
