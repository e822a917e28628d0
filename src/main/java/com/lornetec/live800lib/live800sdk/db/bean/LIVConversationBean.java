/*
 * ORMLite table of chats with a generated id. It has no accessors, so ORMLite reads and fills the
 * fields by reflection.
 */
package com.lornetec.live800lib.live800sdk.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** One chat: its token and when it began and ended (epoch ms, 0 while open). */
@DatabaseTable(tableName = "liv_conversation")
public class LIVConversationBean {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String token;
    @DatabaseField
    private long beginTime;
    @DatabaseField
    private long endTime;
}
