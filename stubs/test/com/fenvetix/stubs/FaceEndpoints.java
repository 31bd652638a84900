/*
 * Part of the stand-in backend server (see StubServer), which can't be had here: the face real-name
 * check. uploadFace takes the signed-in user's name, ID number and face photo: the ID part passes when
 * the number is a well-formed resident ID (18 digits with a valid check digit, or 15 digits) and agrees
 * with what the user already filed (name, ID number); the photo part passes when it is a picture that
 * is not one flat colour. Both passing marks the user real-name checked (userFlag "2") and publishes the
 * photo (photoUrl); a failure uses up one of the user's DAILY_TRIES for that type, which getLoginCount
 * reports. Also the face SaaS of the "cytalin" SDK (SaasClient stand-in): a JSON POST under /face/ that
 * files a user's database image when it is a readable picture (rtn 0, else -6008).
 * Kept in memory, fresh on each start.
 */
package com.fenvetix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public final class FaceEndpoints {

    static final int DAILY_TRIES = 3;
    private static final Map<String, Integer> triesLeft = new HashMap<>();
    private static final Map<String, byte[]> database = new HashMap<>();

    private FaceEndpoints() {
    }

    static void register(HttpServer server) {
        triesLeft.clear();
        database.clear();
        StubServer.register("getLoginCount", FaceEndpoints::getLoginCount);
        StubServer.register("uploadFace", FaceEndpoints::uploadFace);
        server.createContext("/face/", FaceEndpoints::saas);
    }

    /** The image the SaaS filed for a user name, or null. */
    public static byte[] databaseImage(String userName) {
        synchronized (StubServer.class) {
            return database.get(userName);
        }
    }

    static JSONObject getLoginCount(StubServer.Call call) throws Exception {
        int left = tries(AppEndpoints.requireUser(call), call.param("type"));
        return new JSONObject().put("count", String.valueOf(left))
                .put("message", left == 0 ? "今天的认证次数已用完, 请明天再试" : "");
    }

    static JSONObject uploadFace(StubServer.Call call) throws Exception {
        AppEndpoints.User user = AppEndpoints.requireUser(call);
        String type = call.param("type");
        if (tries(user, type) == 0) {
            throw new StubServer.Failure("300001", "今天的认证次数已用完, 请明天再试");
        }
        String id = call.require("idCardCode");
        String name = call.require("idCardName");
        byte[] photo = call.files.get("photo");
        boolean idPasses = validId(id) && (user.identifier.isEmpty() || user.identifier.equalsIgnoreCase(id))
                && (user.customerName.isEmpty() || user.customerName.equals(name));
        boolean photoPasses = photo != null && notFlat(read(photo));
        JSONObject answer = new JSONObject().put("rtnCode", "00")
                .put("idCardResult", idPasses ? "00" : "01").put("photoResult", photoPasses ? "00" : "01");
        if (idPasses && photoPasses) {
            user.userFlag = "2";
            user.customerName = name;
            user.identifier = id;
            answer.put("photoUrl", StubServer.publish("face/" + user.userId + ".jpg", photo, "image/jpeg"));
        } else {
            triesLeft.put(user.userId + "|" + type, tries(user, type) - 1);
        }
        return answer;
    }

    private static int tries(AppEndpoints.User user, String type) {
        return triesLeft.getOrDefault(user.userId + "|" + type, DAILY_TRIES);
    }

    /** GB 11643: 17 digits and a check digit (0-9 or X), or the older 15 digits. */
    static boolean validId(String id) {
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    private static BufferedImage read(byte[] data) {
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean notFlat(BufferedImage image) {
        if (image == null) {
            return false;
        }
        int first = image.getRGB(0, 0);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) != first) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The SaaS upload: {"user_name", "image_type", "image_content" (Base64)} in, {"rtn", "message"} out. */
    private static void saas(HttpExchange exchange) throws IOException {
        String answer;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            JSONObject request = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            byte[] image = Base64.getDecoder().decode(request.getString("image_content"));
            if (read(image) == null) {
                answer = "{\"rtn\":-6008,\"message\":\"图片无法识别\"}";
            } else {
                synchronized (StubServer.class) {
                    database.put(request.getString("user_name"), image);
                }
                answer = "{\"rtn\":0,\"message\":\"OK\"}";
            }
        } catch (Exception e) {
            answer = "{\"rtn\":-1,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] data = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
