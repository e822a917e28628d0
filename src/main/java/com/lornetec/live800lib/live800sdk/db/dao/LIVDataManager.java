/*
 * Static write helpers for the SDK's tables. Each takes the context explicitly and gets its DAO
 * from that context's LIVDataHelper. Every write uses createOrUpdate, so the single-row connection
 * and user tables are overwritten in place. SQLException is logged and swallowed, and the caller
 * gets no signal that a write failed.
 */
package com.lornetec.live800lib.live800sdk.db.dao;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.lornetec.live800lib.live800sdk.db.bean.LIVConnectionBean;
import com.lornetec.live800lib.live800sdk.db.bean.LIVMessage;
import com.lornetec.live800lib.live800sdk.db.bean.LIVUserInfoBean;
import com.lornetec.live800lib.live800sdk.db.helper.LIVDataHelper;

import java.sql.SQLException;

/** Writes the SDK's rows. The reads are in LIVDataForDB, on the same rows. */
public class LIVDataManager {

    /**
     * Keeps the msgTime of the newest message received in the connection row, where the receiver
     * reads it back for its next poll. An older time never replaces a newer one.
     */
    public static void SetLastMessageTime(Context context, long time) {
        try {
            Dao<LIVConnectionBean, Integer> dao = LIVDataHelper.getHelper(context).getDao(LIVConnectionBean.class);
            // The row is loaded first so that its token survives, because createOrUpdate writes
            // every column of the bean.
            LIVConnectionBean bean = dao.queryBuilder().queryForFirst();
            if (bean == null) {
                bean = new LIVConnectionBean();
            }
            // Example: with 1000 stored, an incoming 900 leaves the row untouched and skips the
            // write, while an incoming 1200 replaces it. The null check covers a row whose column
            // was stored empty.
            if (bean.getLastAccessTime() == null || bean.getLastAccessTime() < time) {
                bean.setLastAccessTime(time);
                dao.createOrUpdate(bean);
            }
        } catch (SQLException e) {
            Log.e("LIVDataManager", "last message time", e);
        }
    }

    /** Stores the token of a new connection; the last message time stays. */
    public static void saveConnection(Context context, String token) {
        try {
            Dao<LIVConnectionBean, Integer> dao = LIVDataHelper.getHelper(context).getDao(LIVConnectionBean.class);
            // Same read-modify-write as above. A fresh bean would reset lastAccessTime to 0, and
            // the next poll would ask for everything after 0.
            LIVConnectionBean bean = dao.queryBuilder().queryForFirst();
            if (bean == null) {
                bean = new LIVConnectionBean();
            }
            bean.setToken(token);
            dao.createOrUpdate(bean);
        } catch (SQLException e) {
            Log.e("LIVDataManager", "connection", e);
        }
    }

    public static void saveUserInfo(Context context, LIVUserInfoBean info) {
        try {
            Dao<LIVUserInfoBean, Integer> dao = LIVDataHelper.getHelper(context).getDao(LIVUserInfoBean.class);
            dao.createOrUpdate(info);
        } catch (SQLException e) {
            Log.e("LIVDataManager", "user info", e);
        }
    }

    /** Inserts a new message or updates a stored one (its status, progress, media id). */
    public static void saveMessage(Context context, LIVMessage message) {
        try {
            Dao<LIVMessage, Integer> dao = LIVDataHelper.getHelper(context).getDao(LIVMessage.class);
            // A new message has id 0 and is inserted, after which ORMLite sets the generated id on
            // the object. Saving the same object again then updates that row.
            dao.createOrUpdate(message);
        } catch (SQLException e) {
            Log.e("LIVDataManager", "message", e);
        }
    }
}
