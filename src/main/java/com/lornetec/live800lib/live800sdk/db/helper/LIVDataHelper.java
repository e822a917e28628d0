/*
 * Opens an SQLite database named live800 at schema version 2 through ORMLite and gives out a
 * shared helper that caches a DAO per bean class. A new database gets one table per bean class
 * from onCreate. An older database first goes through DatabaseUtil.upgradeTable, which gets
 * LIVOperatorBean and the ADD operation, and then through onCreate, which creates any table still
 * missing. getHelper hands out one instance until close releases the connection, empties the DAO
 * cache and drops the instance, so the next getHelper builds a fresh helper.
 */
package com.lornetec.live800lib.live800sdk.db.helper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lornetec.live800lib.live800sdk.db.DatabaseUtil;
import com.lornetec.live800lib.live800sdk.db.bean.LIVConnectionBean;
import com.lornetec.live800lib.live800sdk.db.bean.LIVConversationBean;
import com.lornetec.live800lib.live800sdk.db.bean.LIVMessage;
import com.lornetec.live800lib.live800sdk.db.bean.LIVOperatorBean;
import com.lornetec.live800lib.live800sdk.db.bean.LIVSdkSettingBean;
import com.lornetec.live800lib.live800sdk.db.bean.LIVTargetConnectionBean;
import com.lornetec.live800lib.live800sdk.db.bean.LIVUserInfoBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.util.HashMap;
import java.util.Map;

public class LIVDataHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "live800";
    /**
     * Android compares this with the stored version: a new database gets onCreate, and an existing
     * one at a lower version gets onUpgrade with that version as oldVersion.
     */
    private static final int DB_VERSION = 2;
    /**
     * DAOs are cached here by the class's simple name; close empties the cache.
     */
    private Map<String, Dao> daos = new HashMap<String, Dao>();

    private static LIVDataHelper instance;

    private LIVDataHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists leaves an existing table alone, which is what lets onUpgrade
            // rerun this whole method on a populated database.
            TableUtils.createTableIfNotExists(connectionSource, LIVConnectionBean.class);
            TableUtils.createTableIfNotExists(connectionSource, LIVConversationBean.class);
            TableUtils.createTableIfNotExists(connectionSource, LIVMessage.class);
            TableUtils.createTableIfNotExists(connectionSource, LIVOperatorBean.class);
            TableUtils.createTableIfNotExists(connectionSource, LIVSdkSettingBean.class);
            TableUtils.createTableIfNotExists(connectionSource, LIVTargetConnectionBean.class);
            TableUtils.createTableIfNotExists(connectionSource, LIVUserInfoBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Only a database stored at version 1 (or lower) takes this step; one already at
            // version 2 goes straight to onCreate.
            if (oldVersion < 2) {
                DatabaseUtil.upgradeTable(sqLiteDatabase,
                        connectionSource,
                        LIVOperatorBean.class,
                        DatabaseUtil.OPERATION_TYPE.ADD);
            }
            // This runs after the upgrade step so that every bean class ends up with a table,
            // while tables already present keep their rows.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The context of the first call after creation or close builds the helper; contexts passed on
     * later calls are not used.
     */
    public static synchronized LIVDataHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (LIVDataHelper.class) {
                if (instance == null) {
                    instance = new LIVDataHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException, java.sql.SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        // A cache miss or a null entry falls through to ORMLite's own getDao, and its result is
        // stored, so each class name is looked up once per helper.
        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;

    }

    @Override
    public void close() {
        super.close();
        daos.clear();
        // With the instance cleared, getHelper creates a new helper rather than returning this
        // closed one.
        instance = null;
    }


}
