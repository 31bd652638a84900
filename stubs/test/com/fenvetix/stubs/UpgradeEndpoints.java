/*
 * Part of the stand-in backend server (see StubServer), which can't be had here: the resource-bundle
 * upgrade (upgradeInfo.do, spoken without the transport encryption: a JSON body of the app's args, and
 * {"retCode","retMsg","retData":{"files":[{name,url,sign}]}} back) and the APK download that checkUpdate
 * points at. The bundles come from stubs/data/server/upgrade.json; each one newer than the app's
 * _appBundleVersion is zipped, published under <base>upgrade/<name>.zip and signed (SHA1withRSA) with the
 * login private key, whose public half the app checks it with.
 */
package com.fenvetix.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpgradeEndpoints {

    private static JSONObject data;

    private UpgradeEndpoints() {
    }

    static void register() throws IOException {
        try {
            data = new JSONObject(resource("/server/upgrade.json"));
            // The APK that checkUpdate's updateUrl names: a zip with one entry, as an APK is a zip.
            JSONObject content = new JSONObject(resource("/server/content.json"));
            JSONObject apk = new JSONObject().put("AndroidManifest.xml", new JSONObject()
                    .put("versionName", content.getJSONObject("update").getString("aimVersion")));
            StubServer.publish(content.getJSONObject("update").getString("updateUrl"), zip(apk),
                    "application/vnd.android.package-archive");
        } catch (Exception e) {
            throw new IOException(e);
        }
        StubServer.registerPlain("upgradeInfo", UpgradeEndpoints::upgradeInfo);
    }

    static JSONObject upgradeInfo(StubServer.Call call) throws Exception {
        int bundleVersion = Integer.parseInt("0" + call.param("_appBundleVersion").replaceAll("\\D", ""));
        JSONArray files = new JSONArray();
        JSONArray bundles = data.getJSONArray("bundles");
        for (int i = 0; i < bundles.length(); i++) {
            JSONObject bundle = bundles.getJSONObject(i);
            if (bundle.getInt("subVersion") > bundleVersion) {
                byte[] zip = zip(bundle.getJSONObject("files"));
                String name = bundle.getString("name");
                files.put(new JSONObject().put("name", name)
                        .put("url", StubServer.publish("upgrade/" + name + ".zip", zip, "application/zip"))
                        .put("sign", sign(zip)));
            }
        }
        return new JSONObject().put("files", files);
    }

    private static byte[] zip(JSONObject files) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Iterator<String> it = files.keys(); it.hasNext(); ) {
                String path = it.next();
                zip.putNextEntry(new ZipEntry(path));
                zip.write(files.get(path).toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static String sign(byte[] data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getDecoder().decode(ShadowFenvetixNative.key("login_private.key")))));
        signature.update(data);
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    private static String resource(String path) throws Exception {
        try (InputStream in = UpgradeEndpoints.class.getResourceAsStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
