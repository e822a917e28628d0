// Stand-in for SnappyDB's com.snappydb.DB (the served AAR holds only native libraries, which don't
// load here): a small key-value store of strings kept in one file, written through on each change.
package com.snappydb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * A concrete class that stores only strings. In the library, DB is an interface with typed getters
 * and putters (ints, arrays, serializables) backed by a native store.
 */
public class DB {
    private final File file;
    private final Properties data = new Properties();
    private boolean open = true;

    DB(File dir) throws SnappydbException {
        if (!dir.isDirectory() && !dir.mkdirs()) throw new SnappydbException("cannot create " + dir);
        file = new File(dir, "data.properties");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                data.load(in);
            } catch (IOException e) {
                throw new SnappydbException("cannot read " + file, e);
            }
        }
    }

    public synchronized void put(String key, String value) throws SnappydbException {
        check(key);
        if (value == null) throw new SnappydbException("null value for " + key);
        data.setProperty(key, value);
        write();
    }

    public synchronized String get(String key) throws SnappydbException {
        check(key);
        String value = data.getProperty(key);
        if (value == null) throw new SnappydbException("Failed to get a String: NotFound: " + key);
        return value;
    }

    public synchronized boolean exists(String key) throws SnappydbException {
        check(key);
        return data.containsKey(key);
    }

    public synchronized void del(String key) throws SnappydbException {
        check(key);
        if (data.remove(key) != null) write();
    }

    /** The keys that start with prefix, in key order. */
    public synchronized String[] findKeys(String prefix) throws SnappydbException {
        check(prefix);
        List<String> keys = new ArrayList<>();
        for (String k : new TreeSet<>(data.stringPropertyNames())) if (k.startsWith(prefix)) keys.add(k);
        return keys.toArray(new String[0]);
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void close() {
        open = false;
    }

    private void check(String key) throws SnappydbException {
        if (!open) throw new SnappydbException("database is closed");
        if (key == null) throw new SnappydbException("null key");
    }

    /** Writes the whole store to a temporary file and moves it over the old one. */
    private void write() throws SnappydbException {
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            data.store(out, null);
        } catch (IOException e) {
            throw new SnappydbException("cannot write " + file, e);
        }
        if (!tmp.renameTo(file)) throw new SnappydbException("cannot replace " + file);
    }
}
