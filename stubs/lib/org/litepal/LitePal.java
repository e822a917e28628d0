// Stand-in for LitePal 1.x (org.litepal:core), not served: LitePal.initialize(Context), and the
// one SQLite database ("litepal.db") that org.litepal.crud.DataSupport maps the models onto.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;

    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app != context) database = null; // another application (a new test): its own database
        context = app;
    }

    /** The database, opened on first use; callers hold the LitePal.class lock. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            if (context == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return database;
    }
}
