/*
 * Runs a local HTTP server whose one handler tries, in order, the word file, a picture under
 * /img/, a topic or concert page, an uploaded picture, a seat-area page and finally a ".php"
 * script. A script call gathers its parameters from the query and then the body (multipart or
 * URL-encoded), checks the signature, dispatches to Endpoints and, for cached calls, wraps the
 * reply in the version handshake. Any exception becomes a 500 reply with ret -1. getPort and
 * getBaseUrl need start first, as mServer is set only there.
 */
package com.evlelio.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the app's HTTP backend (the "<script>.php" API): a server on 127.0.0.1 that
 * checks each call's signature, runs the script's handler in {@link Endpoints} and answers with
 * the JSON envelope ret/tip (plus isupdate/lupdatetime/refreshTime for cached calls).
 * It also stands in for the web host's topic and concert share pages ({@link ConcertEndpoints#page}), its
 * seat-area pages ({@link PurchaseEndpoints#seatAreaPage}) and the pictures uploaded in the app.
 * Settings (system properties): backend.port (0 = any free port), backend.data (the data file,
 * default stubs/server/data.json).
 */
public class BackendServer {

    /** Must equal the app's HttpKeyDefine.APPKEY_value. */
    static final String APP_KEY = "YOUR_APP_KEY";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store mStore;
    private final Endpoints mEndpoints;
    private final int mWantedPort;
    private HttpServer mServer;

    public BackendServer() throws IOException {
        this(Store.load(Paths.get(System.getProperty("backend.data", "stubs/server/data.json"))),
                Integer.getInteger("backend.port", 0));
    }

    public BackendServer(Store store, int port) {
        mStore = store;
        mEndpoints = new Endpoints(store);
        mWantedPort = port;
    }

    public static void main(String[] args) throws IOException {
        final BackendServer server = new BackendServer();
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
        System.out.println(server.getBaseUrl());
    }

    public synchronized void start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), mWantedPort), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        mServer.start();
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", what the app's API host is set to. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public Store getStore() {
        return mStore;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";

            if (name.equals(Endpoints.WORD_FILE)) {
                send(exchange, 200, "text/plain; charset=utf-8", mEndpoints.wordFile());
                return;
            }
            File image = new File(System.getProperty("backend.img", "stubs/server/img"), name);
            if (path.startsWith("/img/") && image.isFile()) {
                byte[] bytes = Files.readAllBytes(image.toPath());
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
                return;
            }
            String html = mEndpoints.mConcert.page(path, base);
            if (html != null) {
                send(exchange, 200, "text/html; charset=utf-8", html);
                return;
            }
            Store.Upload upload = path.startsWith("/upload/") ? mStore.upload(name) : null;
            if (upload != null) {
                exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                exchange.sendResponseHeaders(200, upload.bytes.length);
                exchange.getResponseBody().write(upload.bytes);
                exchange.close();
                return;
            }
            String areaPage = PurchaseEndpoints.seatAreaPage(mStore, name);
            if (areaPage != null) {
                send(exchange, 200, "text/html; charset=utf-8", areaPage);
                return;
            }
            if (!name.endsWith(".php")) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found");
                return;
            }

            Map<String, String> params = new HashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, byte[]> files = OnsiteEndpoints.parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"), body, params);
            // When parseMultipart gives null, the body is read as a URL-encoded form; body keys
            // overwrite query keys of the same name, since both go into one map.
            if (files == null) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }

            JsonObject reply;
            int status = 200;
            if (!signatureOk(PurchaseEndpoints.signedPart(name, params))) {
                reply = Endpoints.result(-9, "签名校验失败");
            } else {
                Endpoints.Call call = new Endpoints.Call(params, base);
                if (files != null) {
                    call.files.putAll(files);
                }
                reply = mEndpoints.dispatch(name, call);
                if (reply == null) {
                    status = 404;
                    reply = Endpoints.result(-1, "接口不存在");
                } else if (params.containsKey("lupdatetime") && reply.get("ret").getAsInt() == 1) {
                    reply = withCacheVersion(reply, params.get("lupdatetime"));
                }
            }
            send(exchange, status, "application/json; charset=utf-8", GSON.toJson(reply));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8", GSON.toJson(Endpoints.result(-1, "系统错误")));
        }
    }

    /**
     * The cache handshake of a cached call: the reply's version is its own "lupdatetime" or the MD5
     * of its content. When the client already holds that version (its lupdatetime), only the
     * envelope goes back with isupdate 0 and the client keeps its copy; else the full reply with
     * isupdate 1. refreshTime 0: the client asks again every time.
     */
    private static JsonObject withCacheVersion(JsonObject reply, String clientVersion) {
        String version = reply.has("lupdatetime") ? reply.get("lupdatetime").getAsString() : md5(GSON.toJson(reply));
        boolean same = version.equals(clientVersion);
        JsonObject out = reply;
        if (same) {
            out = new JsonObject();
            out.add("ret", reply.get("ret"));
            out.add("tip", reply.get("tip"));
        }
        out.addProperty("isupdate", same ? 0 : 1);
        out.addProperty("lupdatetime", version);
        out.addProperty("refreshTime", 0);
        return out;
    }

    /**
     * The app's signature: v = md5(APPKEY + values of all other params in key order + the
     * characters 1,5,6,13,16,21,27,30 of k).
     */
    static boolean signatureOk(Map<String, String> params) {
        String v = params.get("v");
        String k = params.get("k");
        if (v == null || k == null) {
            return false;
        }
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (!e.getKey().equals("v")) {
                values.append(e.getValue());
            }
        }
        String newKey = "";
        if (k.length() >= 32) {
            int[] picks = {1, 5, 6, 13, 16, 21, 27, 30};
            StringBuilder sb = new StringBuilder();
            for (int i : picks) {
                sb.append(k.charAt(i));
            }
            newKey = sb.toString();
        }
        return md5(APP_KEY + values + newKey).equalsIgnoreCase(v);
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
