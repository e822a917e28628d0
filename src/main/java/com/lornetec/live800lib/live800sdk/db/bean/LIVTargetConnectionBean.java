/*
 * Table of routing targets with a generated id, so each stored target gets a new row of two plain
 * strings.
 */
package com.lornetec.live800lib.live800sdk.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** Where a chat is routed: an operator or a skill group. */
@DatabaseTable(tableName = "liv_target_connection")
public class LIVTargetConnectionBean {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String operatorId;
    @DatabaseField
    private String skillId;
}
