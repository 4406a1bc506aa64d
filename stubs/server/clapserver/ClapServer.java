// Replacement for the app's server (the HTTP side), used by the tests and the start: a JDK HttpServer
// on 127.0.0.1. POSTs go to ClapStore.api by their last two path segments ("/user/login"), whatever
// prefix ClapUrlSetting.UrlBase has; GETs serve the web pages, avatars, images, videos and the APK.
package clapserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClapServer extends ClapStore {
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private HttpServer http;

    /** Starts on a free port. */
    public ClapServer start() { return start(0); }

    public synchronized ClapServer start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    public int port() { return http.getAddress().getPort(); }

    @Override
    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path, query);
                return;
            }
            JSONObject in = new JSONObject();
            in.putAll(query);
            Map<String, byte[]> parts = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type != null && type.startsWith("multipart/")) multipart(body, type, in, parts);
            else if (text.startsWith("{")) in.putAll(JSON.parseObject(text));
            else in.putAll(form(text));
            int i = path.lastIndexOf('/', path.lastIndexOf('/') - 1);
            send(ex, 200, "application/json; charset=utf-8",
                    api(path.substring(Math.max(i, 0)), in, parts).toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void get(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        String page = path.equals("/") ? sitePage() : path.endsWith("/home.html") ? homePage(query.get("user_uniqid"))
                : path.endsWith("/buy.html") ? buyPage() : null;
        if (page != null) {
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = file(path.startsWith(IMG) ? path.substring(IMG.length()) : path.substring(1));
        if (data == null) {
            send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Text parts go into in, file parts (those with a filename) into parts, by part name. */
    private static void multipart(byte[] body, String type, JSONObject in, Map<String, byte[]> parts) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int at = s.indexOf(boundary);
        while (at >= 0 && !s.startsWith("--", at + boundary.length())) {
            int head = s.indexOf("\r\n\r\n", at), end = s.indexOf("\r\n" + boundary, at + boundary.length());
            if (head < 0 || end < 0) break;
            String headers = s.substring(at + boundary.length(), head);
            byte[] data = Arrays.copyOfRange(body, head + 4, end);
            Matcher m = NAME.matcher(headers);
            if (m.find()) {
                if (headers.contains("filename=")) parts.put(m.group(1), data);
                else in.put(m.group(1), new String(data, StandardCharsets.UTF_8));
            }
            at = end + 2;
        }
    }

    /** Runs the server alone: port as the first argument (default: a free one). */
    public static void main(String[] args) {
        ClapServer server = new ClapServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ClapServer at " + server.baseUrl() + " (API " + server.apiBase() + ")");
    }
}
