package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the app's backend, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1 that answers the app's requests from the data files in
 * stubs/server/data and keeps what the app sends (users, tokens, shelves, comments, orders, author
 * chapters ...) in memory and in a data dir. Answers are JSON objects shaped like the bean the
 * request names: code (1 = success, negative = error), message, result.
 *
 * System properties: stubserver.port (default 80), stubserver.data (seed data, default
 * stubs/server/data), stubserver.dir (kept data, default target/stubserver-data).
 * Start: main (port as first argument), or StubServer.start(port) / StubServer.stop() in tests.
 */
public class StubServer {

    /** Answers one call. */
    public interface Handler {
        JSONObject handle(Call call);
    }

    /** Answers one web page the app opens in its WebView. */
    public interface PageHandler {
        String handle(Call call);
    }

    static final Map<String, Handler> routes = new HashMap<>();

    static final Map<String, PageHandler> pages = new HashMap<>();

    static HttpServer server;

    static Store store;

    static void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    static void page(String path, PageHandler handler) {
        pages.put(path, handler);
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        store = new Store(System.getProperty("stubserver.data", "stubs/server/data"),
                System.getProperty("stubserver.dir", "target/stubserver-data"));
        routes.clear();
        pages.clear();
        AccountApi.register(store);
        StoreApi.register(store);
        ReaderApi.register(store);
        WalletApi.register(store);
        AuthorApi.register(store);
        Pages.register(store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::serve);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (body.trim().startsWith("{")) {
            for (Map.Entry<String, Object> entry : JSONObject.parseObject(body).entrySet()) {
                params.put(entry.getKey().toLowerCase(), String.valueOf(entry.getValue()));
            }
        } else {
            parseForm(body, params);
        }
        Call call = new Call(store, params, exchange.getRequestHeaders().getFirst("Host"));
        String answer;
        String type = "application/json; charset=utf-8";
        int status = 200;
        synchronized (store) {
            if (routes.containsKey(path)) {
                answer = routes.get(path).handle(call).toJSONString();
            } else if (pages.containsKey(path)) {
                answer = pages.get(path).handle(call);
                type = "text/html; charset=utf-8";
            } else {
                status = 404;
                answer = Call.error(-404, "no such endpoint: " + path).toJSONString();
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8).toLowerCase(),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubserver.port", "80"));
        start(port);
        System.out.println("stub server listening on 127.0.0.1:" + port);
    }
}
