/*
 * Loads a named configuration from ConfigFileManager and returns it to the page as a JSON string.
 */
package com.fenvetix.platform.weex.extend.module;

import com.fenvetix.platform.FileUpgrade.ConfigFileManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONObject;

/**
 * 获取服务配置文件
 */

public class ConfigModule extends WXModule {

    @JSMethod
    public void readConfig (String configName, JSCallback callback) {
        // An empty name returns an empty string rather than "{}".
        if (configName.isEmpty()) {
            callback.invoke("");
        } else {
            JSONObject emptyResultJson = new JSONObject();
            JSONObject resultJson = ConfigFileManager.getInstance().loadConfig(configName);
            // A config that fails to load is returned as "{}".
            callback.invoke((resultJson != null ? resultJson : emptyResultJson).toString());
        }
    }
}
