/*
 * Loads a named configuration file as JSON through the file-upgrade manager's file reader. A
 * lazily created single instance serves every caller. An empty path, or content that fails JSON
 * parsing, yields null; the parse error is logged.
 */
package com.fenvetix.platform.FileUpgrade;

import android.text.TextUtils;

import com.fenvetix.platform.common.CrashlyticsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFileManager
{
    private static ConfigFileManager instance;

    private ConfigFileManager() {
    }

    public static ConfigFileManager getInstance() {
        if (instance == null) {
            synchronized (ConfigFileManager.class) {
                if (instance == null) {
                    instance = new ConfigFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param path 加载路径, 空串返回null
     */
    final public synchronized JSONObject loadConfig(String path) {
        JSONObject json = null;
        if (!TextUtils.isEmpty(path)) {
            try {
                // Getting the upgrade manager builds it on first use, so the first load also runs
                // its whole configuration.
                String buf = FileUpgradeManager.getInstance().externalInvoke.readFileContent(new String[]{path});
                json = new JSONObject(buf);
            }
            catch (JSONException e) {
                CrashlyticsUtil.logException(e);
            }
        }
        return json;
    }
}
