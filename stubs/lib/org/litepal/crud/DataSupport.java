// Stand-in for LitePal 1.x's org.litepal.crud.DataSupport (not served): a small object mapping onto
// SQLite. Each model class gets a table named after the class, with an "id" primary key and one
// column per instance field (found by reflection, superclasses up to DataSupport included; columns
// that a newer model adds are added to an existing table). save() inserts a new row or updates the
// row of an object already saved; where(clause, args...).find(cls) reads objects back.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private transient long baseObjId;

    /** Inserts this object (or updates its row once saved); false when the database refuses it. */
    public boolean save() {
        synchronized (LitePal.class) {
            try {
                SQLiteDatabase db = LitePal.getDatabase();
                String table = tableOf(getClass(), db);
                ContentValues values = new ContentValues();
                for (Field f : columnFields(getClass())) put(values, f.getName(), f.get(this));
                if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                    return true;
                }
                long id = db.insert(table, null, values);
                if (id == -1) return false;
                baseObjId = id;
                return true;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** where("loginName = ?", name): conditions[0] is the WHERE clause over field names, the rest its arguments. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static <T> List<T> query(Class<T> cls, String[] conditions) {
        synchronized (LitePal.class) {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = tableOf(cls, db);
            String selection = conditions != null && conditions.length > 0 ? conditions[0] : null;
            String[] args = null;
            if (conditions != null && conditions.length > 1) {
                args = new String[conditions.length - 1];
                System.arraycopy(conditions, 1, args, 0, args.length);
            }
            List<T> result = new ArrayList<>();
            List<Field> fields = columnFields(cls);
            try (Cursor c = db.query(table, null, selection, args, null, null, "id")) {
                while (c.moveToNext()) {
                    T obj = newInstance(cls);
                    for (Field f : fields) {
                        int i = c.getColumnIndex(f.getName());
                        if (i >= 0) f.set(obj, read(c, i, f.getType()));
                    }
                    ((DataSupport) obj).baseObjId = c.getLong(c.getColumnIndexOrThrow("id"));
                    result.add(obj);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return result;
        }
    }

    private static final Set<Class<?>> CREATED = new HashSet<>();
    private static SQLiteDatabase createdIn;

    /** The table of a model class, created (or given its new columns) the first time it is used. */
    private static String tableOf(Class<?> cls, SQLiteDatabase db) {
        String table = cls.getSimpleName();
        if (createdIn != db) {
            CREATED.clear();
            createdIn = db;
        }
        if (CREATED.add(cls)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            List<Field> fields = columnFields(cls);
            for (Field f : fields) sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            db.execSQL(sql.append(')').toString());
            Set<String> have = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (c.moveToNext()) have.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
            for (Field f : fields) {
                if (!have.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + f.getName() + ' ' + sqlType(f.getType()));
                }
            }
        }
        return table;
    }

    /** Instance fields of storable types, from the model class up to DataSupport; a field "id" is the key and not a column. */
    private static List<Field> columnFields(Class<?> cls) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = cls; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                if (f.getName().equalsIgnoreCase("id") || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || t == java.util.Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    private static void put(ContentValues v, String key, Object value) {
        if (value == null) v.putNull(key);
        else if (value instanceof Boolean) v.put(key, (Boolean) value ? 1 : 0);
        else if (value instanceof java.util.Date) v.put(key, ((java.util.Date) value).getTime());
        else if (value instanceof Double || value instanceof Float) v.put(key, ((Number) value).doubleValue());
        else if (value instanceof Number) v.put(key, ((Number) value).longValue());
        else v.put(key, value.toString());
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) {
            if (!t.isPrimitive()) return null;
            if (t == boolean.class) return false;
            if (t == char.class) return '\0';
            return read(t, 0L, 0.0);
        }
        if (t == String.class) return c.getString(i);
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (t == boolean.class || t == Boolean.class) return c.getLong(i) != 0;
        if (t == java.util.Date.class) return new java.util.Date(c.getLong(i));
        return read(t, c.getLong(i), c.getDouble(i));
    }

    private static Object read(Class<?> t, long l, double d) {
        if (t == int.class || t == Integer.class) return (int) l;
        if (t == long.class || t == Long.class) return l;
        if (t == short.class || t == Short.class) return (short) l;
        if (t == byte.class || t == Byte.class) return (byte) l;
        if (t == float.class || t == Float.class) return (float) d;
        return d;
    }

    /** The no-argument constructor when there is one, else the shortest with zero/null arguments (fields are set afterwards). */
    private static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<?> best = null;
            for (Constructor<?> k : cls.getDeclaredConstructors()) {
                if (best == null || k.getParameterCount() < best.getParameterCount()) best = k;
            }
            if (best == null) throw new IllegalStateException("no constructor in " + cls);
            best.setAccessible(true);
            Class<?>[] types = best.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i] == boolean.class) args[i] = false;
                else if (types[i] == char.class) args[i] = '\0';
                else if (types[i].isPrimitive()) args[i] = read(types[i], 0L, 0.0);
            }
            return cls.cast(best.newInstance(args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make a " + cls.getName(), e);
        }
    }
}
