/*
 * Part of the stand-in backend server (see StubServer), which can't be had here: the data service SDK's
 * API (com.galsanex, ApiConfig), under <server>/gfd/<environment>/api. It speaks the SDK's own form:
 * a form POST in, {"success":true,"data":{...}} or {"success":false,"errorCode","errorMsg","mark"} out.
 * <type>/start (email, operator, ecommerce) needs uniqueId and a deviceInfo JSON and opens a task
 * (taskid "<type>-<n>", the page title of its type, the header colours); task/cancel needs the taskid
 * of an open task and closes it. Tasks are kept in memory, fresh on each start; task(id) reads one.
 */
package com.fenvetix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class GalsanexEndpoints {
    private static final Map<String, String> TITLES = new HashMap<>();

    static {
        TITLES.put("email", "邮箱账单导入");
        TITLES.put("operator", "运营商认证");
        TITLES.put("ecommerce", "电商认证");
    }

    private static final Map<String, JSONObject> tasks = new ConcurrentHashMap<>();
    private static int seq;

    private GalsanexEndpoints() {
    }

    static void register(HttpServer server) {
        tasks.clear();
        seq = 0;
        server.createContext("/gfd/", GalsanexEndpoints::serve);
    }

    /** The task as the server keeps it (uniqueId, type, state "open"/"cancelled", deviceInfo), or null. */
    public static JSONObject task(String taskid) {
        return tasks.get(taskid);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            String[] path = exchange.getRequestURI().getPath().split("/");
            // "", "gfd", environment, "api", type or "task", action
            if (path.length != 6 || !"api".equals(path[3]) || !"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 404, new byte[0]);
                return;
            }
            Map<String, String> form = form(exchange.getRequestBody());
            if ("start".equals(path[5]) && TITLES.containsKey(path[4])) {
                reply = success(start(path[4], form));
            } else if ("task".equals(path[4]) && "cancel".equals(path[5])) {
                reply = success(cancel(form));
            } else {
                send(exchange, 404, new byte[0]);
                return;
            }
        } catch (StubServer.Failure f) {
            reply = failure(f);
        } catch (JSONException e) {
            reply = failure(new StubServer.Failure("400", "deviceInfo 不是JSON"));
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static synchronized JSONObject start(String type, Map<String, String> form) throws StubServer.Failure, JSONException {
        String uniqueId = require(form, "uniqueId");
        JSONObject deviceInfo = new JSONObject(require(form, "deviceInfo"));
        String taskid = type + "-" + (++seq);
        tasks.put(taskid, new JSONObject().put("uniqueId", uniqueId).put("type", type).put("state", "open")
                .put("deviceInfo", deviceInfo));
        return new JSONObject().put("taskid", taskid).put("title", TITLES.get(type))
                .put("color", new JSONObject().put("background", "#1E88E5").put("backBtnAndFontColor", "#FFFFFF"));
    }

    private static JSONObject cancel(Map<String, String> form) throws StubServer.Failure, JSONException {
        JSONObject task = tasks.get(require(form, "taskid"));
        if (task == null || !"open".equals(task.getString("state"))) {
            throw new StubServer.Failure("404", "任务不存在或已结束");
        }
        task.put("state", "cancelled");
        return new JSONObject();
    }

    private static String require(Map<String, String> form, String key) throws StubServer.Failure {
        String value = form.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new StubServer.Failure("400", "缺少参数: " + key);
        }
        return value;
    }

    private static JSONObject success(JSONObject data) throws JSONException {
        return new JSONObject().put("success", true).put("data", data);
    }

    private static JSONObject failure(StubServer.Failure f) {
        try {
            return new JSONObject().put("success", false).put("errorCode", f.code).put("errorMsg", f.getMessage())
                    .put("mark", "task_error");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : out.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
        exchange.close();
    }
}
