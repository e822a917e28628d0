/*
 * Maps a chat message row and converts its content between object and JSON with Gson. The
 * constructor serializes the content at once. getContent re-serializes whenever the object is
 * present, so later changes such as a media id reach the database. getMessageContent rebuilds the
 * object lazily from the JSON and the stored simple class name. setContent drops the cached
 * object, so the next read parses the new JSON.
 */
package com.lornetec.live800lib.live800sdk.db.bean;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/**
 * A message of the chat, sent or received. The content is kept as JSON (content) with the simple
 * name of its class (contentType), so the row and the broadcast of ChatService, which leave out
 * messageContent, can rebuild it.
 */
@DatabaseTable(tableName = "liv_message")
public class LIVMessage {

    /** Sending, sent or received, failed (sendOrReceivedStatus). */
    public static final int STATUS_SENDING = 0, STATUS_DONE = 1, STATUS_FAILED = 2;

    private static final Gson GSON = new Gson();
    /**
     * Packages tried in order to turn the stored simple class name into a class. A content class
     * outside both cannot be rebuilt.
     */
    private static final String[] PACKAGES = {
            "com.lornetec.live800lib.live800sdk.message.chat.", "com.lornetec.live800lib.live800sdk.message.robot."};

    @DatabaseField(generatedId = true)
    private int id;
    /** Epoch ms: creation time for sent messages, the server's msgTime for received ones. */
    @DatabaseField
    private long time;
    /** True when the chater sent it, false when it came from the operator or the server. */
    @DatabaseField
    private boolean isSend;
    @DatabaseField
    private String contentType;
    /**
     * useGetSet makes ORMLite go through getContent and setContent. As a result, every save
     * re-serializes the content object and every load clears the cached one.
     */
    @DatabaseField(useGetSet = true)
    private String content;
    @DatabaseField
    private int sendOrReceivedStatus;
    @DatabaseField
    private int progress;

    /**
     * Not a column. It is null after a load from the database until getMessageContent parses
     * content.
     */
    private LIVMessageContent messageContent;

    /**
     * No-argument constructor for ORMLite to use when loading rows.
     */
    LIVMessage() {
    }

    /**
     * contentType must be the simple class name of the content's class, for example
     * LIVChatTextMessage, or getMessageContent cannot find the class again.
     */
    public LIVMessage(long time, boolean isSend, LIVMessageContent messageContent, String contentType) {
        this.time = time;
        this.isSend = isSend;
        this.messageContent = messageContent;
        this.contentType = contentType;
        this.content = GSON.toJson(messageContent);
    }

    public int getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public boolean isSend() {
        return isSend;
    }

    public String getContentType() {
        return contentType;
    }

    public LIVMessageContent getMessageContent() {
        if (messageContent == null && content != null) {
            for (String p : PACKAGES) {
                try {
                    // When no package has the class, messageContent stays null and every later
                    // call repeats the lookup.
                    messageContent = (LIVMessageContent) GSON.fromJson(content, Class.forName(p + contentType));
                    break;
                } catch (ClassNotFoundException e) {
                    // try the next package
                }
            }
        }
        return messageContent;
    }

    /** The content as JSON, brought up to date with the content object (a media id set later). */
    public String getContent() {
        if (messageContent != null) {
            content = GSON.toJson(messageContent);
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        this.messageContent = null;
    }

    public int getSendOrReceivedStatus() {
        return sendOrReceivedStatus;
    }

    public void setSendOrReceivedStatus(int status) {
        this.sendOrReceivedStatus = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
