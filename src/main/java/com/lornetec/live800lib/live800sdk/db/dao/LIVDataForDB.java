/*
 * Reads through ORMLite DAOs taken from the database helper of the context held in LIVChaterData,
 * so LIVManager.init must have set that context first. Every read catches SQLException, logs it,
 * and returns null or an empty list. Callers therefore cannot tell a failed read from missing
 * rows.
 */
package com.lornetec.live800lib.live800sdk.db.dao;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.lornetec.live800lib.live800sdk.data.LIVChaterData;
import com.lornetec.live800lib.live800sdk.db.bean.LIVConnectionBean;
import com.lornetec.live800lib.live800sdk.db.bean.LIVMessage;
import com.lornetec.live800lib.live800sdk.db.bean.LIVUserInfoBean;
import com.lornetec.live800lib.live800sdk.db.helper.LIVDataHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** Reads the SDK's rows from the database of the LIVChaterData context. */
public class LIVDataForDB {

    private static final LIVDataForDB INSTANCE = new LIVDataForDB();

    public static LIVDataForDB getInstance() {
        return INSTANCE;
    }

    /** The connection row (token, last message time), or null before the first connect. */
    public LIVConnectionBean getConnectionBean() {
        return first(LIVConnectionBean.class);
    }

    /** The chater of the last connect, or null before the first connect. */
    public LIVUserInfoBean getUserInfoBean() {
        return first(LIVUserInfoBean.class);
    }

    /** All stored messages, oldest first. */
    public List<LIVMessage> getMessages() {
        try {
            Dao<LIVMessage, Integer> dao = dao(LIVMessage.class);
            // Ordering by the generated id gives insertion order, not the time field. A message
            // stored late sorts after earlier ones, whatever its time.
            return dao.queryBuilder().orderBy("id", true).query();
        } catch (SQLException e) {
            Log.e("LIVDataForDB", "messages", e);
            return new ArrayList<>();
        }
    }

    private <T> T first(Class<T> clazz) {
        try {
            Dao<T, ?> dao = dao(clazz);
            // The single-row tables use the fixed id 1, so the first row is the only row.
            return dao.queryBuilder().queryForFirst();
        } catch (SQLException e) {
            Log.e("LIVDataForDB", clazz.getSimpleName(), e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    static <T, ID> Dao<T, ID> dao(Class<T> clazz) throws SQLException {
        return LIVDataHelper.getHelper(LIVChaterData.getInstance().getContext()).getDao(clazz);
    }
}
