/*
 * Serves put and get requests from the web app against a two-level cache: CacheDao's in-memory
 * map, backed by the t_cache table. Keys may be prefixed with the user's phone number, which is
 * captured once at initialize, and are then MD5-hashed. A put and a get therefore match only when
 * both make the same prefix choice. get reads memory first and, on a miss, fills memory from the
 * table.
 */
package com.fenvetix.platform.cordovaplugin;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaArgs;
import com.fenvetix.foundation.cordova.cordova.CordovaInterface;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.foundation.cordova.cordova.CordovaWebView;
import com.fenvetix.foundation.dao.CacheDao;
import com.fenvetix.foundation.encryption.Digest;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;

/**
 * WebApp缓存读写插件类
 */
public class CachePlugin extends CordovaPlugin {
    /**
     * Captured at initialize and not refreshed here, so a later change of user does not change it.
     */
    private String userPrefix;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        User user = ApplicationEx.getInstance().session.user;
        userPrefix = user != null ? user.mobilePhone: "";
        super.initialize(cordova, webView);
    }

    @Override
    public boolean execute(String action, CordovaArgs args,
            CallbackContext callbackContext) {
        switch (action) {
            case "put": {
                // Prefixing defaults to on and is skipped only when argument 2 is present and
                // optBoolean reads it as false.
                boolean usePrefix = args.isNull(2)|| args.optBoolean(2);
                String key = args.isNull(0)? "": applyUserPrefix(usePrefix, args.optString(0));
                String value = args.isNull(1)? "": args.optString(1);

                CacheDao dao = CacheDao.getInstance();
                // A blank key or value stores nothing, yet success is still sent.
                if (!StringUtil.isBlank(key)&& !StringUtil.isBlank(value)) {
                    // For example, prefix u1 and key theme give the MD5 of u1theme as the stored
                    // key.
                    key = Digest.md5(key);
                    dao.memoryCache.put(key, value);

                    ContentValues values = new ContentValues();
                    values.put("key", key);
                    values.put("cache_data", value);
                    Cursor c = dao.query(key);
                    // An existing row is updated instead of inserted, so repeated puts of one key
                    // do not add rows.
                    if (c.moveToFirst()) {
                        c.close();
                        // Only cache_data is written; the row is matched on key through the where
                        // clause.
                        values.remove("key");
                        String whereClause = String.format("%s=?", "key");
                        dao.db.update("t_cache", values, whereClause,
                                new String[] { key });
                    } else {
                        c.close();
                        if (dao.db.insert("t_cache", null, values)
                                == -1) {

                        }
                    }
                }
                callbackContext.success();
                break;
            }
            case "get": {
                boolean usePrefix = args.isNull(2)|| args.optBoolean(2);
                String key = args.isNull(0)? "": applyUserPrefix(usePrefix, args.optString(0));
                // Argument 1 is the fallback returned when the key is found in neither the memory
                // map nor the table.
                String value = args.isNull(1)? "": args.optString(1);

                CacheDao dao = CacheDao.getInstance();
                if (!StringUtil.isBlank(key)) {
                    key = Digest.md5(key);
                    if (dao.memoryCache.containsKey(key))
                        value = (String) dao.memoryCache.get(key);
                    else {
                        Cursor c = dao.query(key);
                        if (c != null) {
                            if (c.moveToFirst()) {
                                // The value comes from column 1 of the query result and is copied
                                // into memory, so later gets skip the table.
                                value = c.getString(1);
                                dao.memoryCache.put(key, value);
                            }
                            c.close();
                        }
                    }
                }
                callbackContext.success(value);
                break;
            }
            default:
                return super.execute(action, args, callbackContext);
        }

        return true;
    }

    private String applyUserPrefix(boolean usePrefix, String input){
        return usePrefix? userPrefix.concat(input): input;
    }
}
