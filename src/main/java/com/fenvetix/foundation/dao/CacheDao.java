package com.fenvetix.foundation.dao;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of the web pages (t_cache: key, cache_data), with the values read so far kept in memory.
 */
public class CacheDao extends BaseDao {
    private static CacheDao instance;
    /**
     * A raw HashMap with no synchronization.
     */
    public final Map memoryCache = new HashMap();

    private CacheDao() {
        // if not exists lets this run on every start without error.
        db.execSQL("create table if not exists t_cache(key text primary key,cache_data text)");
    }

    public static synchronized CacheDao getInstance() {
        if (instance == null) {
            instance = new CacheDao();
        }
        return instance;
    }

    public Cursor query(String key) {
        // key is the primary key, so at most one row comes back. The caller must close the cursor.
        return db.query("t_cache", new String[] { "key", "cache_data" }, "key = ?", new String[] { key },
                null, null, null);
    }
}
