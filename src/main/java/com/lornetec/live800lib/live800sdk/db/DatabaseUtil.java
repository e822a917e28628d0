package com.lornetec.live800lib.live800sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

/** Changes an existing table to the shape its bean class now has, keeping the rows. */
public class DatabaseUtil {

    public enum OPERATION_TYPE {
        /** Columns were added to the bean: rows are copied into the new table, new columns empty. */
        ADD
    }

    public static <T> void upgradeTable(SQLiteDatabase db, ConnectionSource cs, Class<T> clazz, OPERATION_TYPE type) {
        String table = DatabaseTableConfig.extractTableName(cs.getDatabaseType(), clazz);
        List<String> old = columns(db, table);
        try {
            // An empty column list means the table does not exist yet, so it is only created and
            // nothing is copied.
            if (old.isEmpty()) {
                TableUtils.createTableIfNotExists(cs, clazz);
                return;
            }
            String temp = table + "_temp";
            // Renaming first frees the name for createTable, while the old rows stay readable in
            // the _temp table until the copy is done.
            db.execSQL("ALTER TABLE `" + table + "` RENAME TO `" + temp + "`");
            TableUtils.createTable(cs, clazz);
            List<String> kept = columns(db, table);
            // Only columns found in both shapes are copied. For example, old (id, token) and new
            // (id, token, avatar) copy id and token, and avatar keeps its default.
            kept.retainAll(old);
            StringBuilder cols = new StringBuilder();
            for (String c : kept) {
                cols.append(cols.length() == 0 ? "" : ",").append('`').append(c).append('`');
            }
            db.execSQL("INSERT INTO `" + table + "` (" + cols + ") SELECT " + cols + " FROM `" + temp + "`");
            db.execSQL("DROP TABLE `" + temp + "`");
        } catch (java.sql.SQLException e) {
            throw new android.database.SQLException("upgrade of " + table + " failed", e);
        }
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        Cursor c = db.rawQuery("PRAGMA table_info(`" + table + "`)", null);
        try {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndex("name")));
            }
        } finally {
            c.close();
        }
        return names;
    }
}
