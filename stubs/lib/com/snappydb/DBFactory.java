// Stand-in for SnappyDB's com.snappydb.DBFactory (the served snappydb-lib AAR holds only native
// libraries, which don't load here): open(Context) opens the app's default key-value store.
package com.snappydb;

import android.content.Context;

import java.io.File;

/**
 * Only open(Context) exists here. The library also opens stores by name or by folder path.
 */
public class DBFactory {
    /** The default database, a file under the app's files directory ("snappydb"). */
    public static DB open(Context context) throws SnappydbException {
        return new DB(new File(context.getFilesDir(), "snappydb"));
    }
}
