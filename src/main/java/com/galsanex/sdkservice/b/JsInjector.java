package com.galsanex.sdkservice.b;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The script given to every page of the service's screens (asset gfdsvc_bridge.js): window.PDL,
 * whose exec(service, action, args, success, fail) reaches the plugins through window.PDLNative.
 */
public class JsInjector {
    private static String script;

    /**
     * Reads the asset once and keeps it for the life of the process. Synchronized so two first
     * calls don't both read it. A missing asset throws IllegalStateException instead of giving
     * pages no bridge.
     */
    public static synchronized String getScript(Context context) {
        if (script == null) {
            try {
                InputStream in = context.getAssets().open("gfdsvc_bridge.js");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                script = out.toString("UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException("asset gfdsvc_bridge.js", e);
            }
        }
        return script;
    }
}
