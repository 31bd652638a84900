/*
 * Runs SQL from the web app against DataBaseDao. select returns rows as a JSON string and exec
 * runs a statement; both take the SQL in argument 0 and bind values as a JSON array in argument 1.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.dao.DataBaseDao;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 数据库处理的插件类，定义查询和执行数据库操作的方法
 */
public class DBPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("select".equals(action)) {
            String sql = args.getString(0);
            // Argument 1 must be an array, and each element is read as a string, so numbers bind
            // as text.
            JSONArray jsonArray = (JSONArray) args.get(1);
            String[] args1 = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                args1[i] = jsonArray.getString(i);
            }
            StringBuilder sb = new StringBuilder();
            // queryToJson writes its output into sb rather than returning it.
            new DataBaseDao().queryToJson(sql, args1, sb);
            callbackContext.success(sb.toString());
        } else if ("exec".equals(action)) {
            return execSql(args, callbackContext);
        } else {
            // Unknown actions return false without a callback.
            return false;
        }
        return true;
    }

    private static boolean execSql(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // A missing SQL string or bind array makes this method throw JSONException out of execute.
        String sql = args.getString(0);
        JSONArray jsonArray = (JSONArray) args.get(1);
        String[] args1 = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            args1[i] = jsonArray.getString(i);
        }
        DataBaseDao dao = new DataBaseDao();
        // Each call builds its own DataBaseDao; once execSQL returns, success always sends the
        // string true.
        dao.db.execSQL(sql, args1);
        callbackContext.success(Boolean.toString(true));
        return true;
    }
}
