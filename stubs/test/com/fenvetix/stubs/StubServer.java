/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1 that speaks the app's transport protocol. A request to
 * <base>/<name>.do?_t=json carries _reqKey (the session key, RSA-wrapped with the login public key that
 * the FenvetixNative shadow hands out; this server holds the private half in stubs/data/keys) and
 * _reqData (the request JSON, AES-encrypted with the session key), as query parameters, a form body or
 * multipart parts (files travel as further parts). The answer is
 * {"retCode","retMsg","retData":{"_resData": <retData JSON encrypted with the session key>}}.
 *
 * Endpoints: one Endpoint per name in a map. AppEndpoints registers the ones CommonRequestFactory and
 * SettingRequestFactory call. To add one: write a handler `JSONObject name(StubServer.Call call)` in an
 * endpoint class of your own and register it with StubServer.register("name", Class::name) from that
 * class's register(), and call that register() in start() below. A handler returns the retData object
 * or throws Failure(retCode, retMsg). publish(path, bytes, type) serves a file at <base>path.
 * GalsanexEndpoints answers the data service SDK's own API under /gfd/ (its own protocol).
 *
 * Start: StubServer.start(0) (any free port) returns the base URL; tests set the system property
 * "base_url" to it (PropertiesUtil reads that setting before the shipped settings file). main() starts
 * it on the port of the shipped settings (18080) for runs.
 */
package com.fenvetix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {

    /** One endpoint: gets the decrypted request and returns the retData object. */
    public interface Endpoint {
        JSONObject handle(Call call) throws Exception;
    }

    /** An error answer: the app gets retCode and shows retMsg. */
    public static class Failure extends Exception {
        final String code;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One decrypted request. */
    public static final class Call {
        public final JSONObject params;
        /** multipart parts other than _reqKey/_reqData (uploaded files) */
        public final Map<String, byte[]> files;

        Call(JSONObject params, Map<String, byte[]> files) {
            this.params = params;
            this.files = files;
        }

        public String param(String key) {
            return params.optString(key, "");
        }

        public String require(String key) throws Failure {
            String value = param(key);
            if (value.isEmpty()) {
                throw new Failure("200000", "缺少参数: " + key);
            }
            return value;
        }
    }

    private static final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** endpoints spoken without the transport encryption: a JSON body in, plain retData out */
    private static final Map<String, Endpoint> plainEndpoints = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static HttpServer server;
    private static String baseUrl;

    private StubServer() {
    }

    public static void register(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    public static void registerPlain(String name, Endpoint endpoint) {
        plainEndpoints.put(name, endpoint);
    }

    /**
     * Starts with fresh state on 127.0.0.1.
     *
     * @param port 0 for any free port
     * @return the base URL, e.g. http://127.0.0.1:18080/app/
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
        endpoints.clear();
        plainEndpoints.clear();
        files.clear();
        fileTypes.clear();
        AppEndpoints.register();
        UpgradeEndpoints.register();
        RecordEndpoints.register();
        HomeEndpoints.register();
        CityEndpoints.register();
        FaceEndpoints.register(server);
        WalletEndpoints.register();
        server.createContext("/", StubServer::serve);
        GalsanexEndpoints.register(server);
        server.start();
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static String baseUrl() {
        return baseUrl;
    }

    /** Serves data at <base>path and returns its URL. */
    public static String publish(String path, byte[] data, String type) {
        files.put("/app/" + path, data);
        fileTypes.put("/app/" + path, type);
        return baseUrl + path;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stub server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 18080));
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.endsWith(".do")) {
                byte[] data = files.get(path);
                if (data == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, fileTypes.get(path), data);
                }
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 3);
            byte[] answer = (plainEndpoints.containsKey(name) ? plainAnswer(plainEndpoints.get(name), exchange)
                    : answer(name, readForm(exchange))).toString().getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, "application/json;charset=utf-8", answer);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static JSONObject answer(String name, Map<String, byte[]> form) throws JSONException {
        JSONObject reply = new JSONObject();
        try {
            byte[] key;
            JSONObject params;
            try {
                key = rsaDecrypt(text(form.remove("_reqKey")));
                params = new JSONObject(aesDecrypt(key, text(form.remove("_reqData"))));
            } catch (Exception e) {
                throw new Failure("999998", "请求数据无法解密");
            }
            Endpoint endpoint = endpoints.get(name);
            if (endpoint == null) {
                throw new Failure("999404", "不支持的接口: " + name);
            }
            JSONObject retData;
            synchronized (StubServer.class) {
                retData = endpoint.handle(new Call(params, form));
            }
            reply.put("retCode", "000000").put("retMsg", "成功");
            reply.put("retData", new JSONObject().put("_resData", aesEncrypt(key, retData.toString())));
        } catch (Failure f) {
            reply.put("retCode", f.code).put("retMsg", f.getMessage()).put("retData", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
            reply.put("retCode", "999999").put("retMsg", "服务器内部错误").put("retData", new JSONObject());
        }
        return reply;
    }

    private static JSONObject plainAnswer(Endpoint endpoint, HttpExchange exchange) throws Exception {
        String body = text(readAll(exchange.getRequestBody()));
        JSONObject reply = new JSONObject();
        try {
            JSONObject retData;
            synchronized (StubServer.class) {
                retData = endpoint.handle(new Call(new JSONObject(body.isEmpty() ? "{}" : body), new HashMap<>()));
            }
            reply.put("retCode", "000000").put("retMsg", "成功").put("retData", retData);
        } catch (Failure f) {
            reply.put("retCode", f.code).put("retMsg", f.getMessage()).put("retData", new JSONObject());
        }
        return reply;
    }

    /** Query parameters plus a form or multipart body, by name. */
    private static Map<String, byte[]> readForm(HttpExchange exchange) throws IOException {
        Map<String, byte[]> form = new HashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), form);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type == null || body.length == 0) {
            return form;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.ISO_8859_1), form);
        } else if (type.startsWith("multipart/form-data")) {
            byte[] delimiter = ("\r\n--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"))
                    .getBytes(StandardCharsets.ISO_8859_1);
            byte[] data = new byte[body.length + 2];
            data[0] = '\r';
            data[1] = '\n';
            System.arraycopy(body, 0, data, 2, body.length);
            Pattern namePattern = Pattern.compile("name=\"([^\"]*)\"");
            for (int at = indexOf(data, delimiter, 0); at >= 0 && data[at + delimiter.length] != '-'; ) {
                int headers = at + delimiter.length + 2;
                int content = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headers) + 4;
                int next = indexOf(data, delimiter, content);
                Matcher m = namePattern.matcher(new String(data, headers, content - headers, StandardCharsets.UTF_8));
                if (m.find()) {
                    form.put(m.group(1), Arrays.copyOfRange(data, content, next));
                }
                at = next;
            }
        }
        return form;
    }

    private static void parseQuery(String query, Map<String, byte[]> form) throws IOException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8").getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static String text(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    // The app's transport encryption, mirrored: RSA/PKCS#1 for the key, AES/CBC (IV first) for data.

    /** Opens an RSA-wrapped session key with the login private key. */
    public static byte[] rsaDecrypt(String base64) throws Exception {
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getDecoder().decode(ShadowFenvetixNative.key("login_private.key"))));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(Base64.getMimeDecoder().decode(base64));
    }

    public static String aesEncrypt(byte[] key, String text) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, iv.length + data.length);
        System.arraycopy(data, 0, out, iv.length, data.length);
        return Base64.getEncoder().encodeToString(out);
    }

    public static String aesDecrypt(byte[] key, String base64) throws Exception {
        byte[] in = Base64.getMimeDecoder().decode(base64);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
