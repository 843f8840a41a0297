// Stands in for the app's back end (stubs/server), which can't be had here: the soft API (api/Soft/*,
// api/Time/*), the API (api/Controller/Action, also signed as .../appId/sign/time), the legacy HTTP
// API (api/<sign>/Area/Controller/Action, Common/GetSign), the file server (api/FileUpload/*,
// api/VideoConvert/*, and the stored files themselves) and the legacy SOAP services (SoftService.svc,
// TeacherService.svc, see Soap). It runs in-process on a free port of 127.0.0.1 over a Store loaded
// from the JSON data (text or a file path) that whoever starts it gives; every answer is computed
// from that store and the request, in the envelope that the app's parsing reads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackEnd {
    private final HttpServer http;
    private final ExecutorService pool;
    final Store store;
    /** Uploaded files by the path the upload reply gave; pieces wait in {@code parts} until the last one. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>(), parts = new ConcurrentHashMap<>();
    /** Messages between clients (the MIMC and SignalR stand-ins) by channel, each numbered (Seq) in the order it came. */
    private final List<JsonObject> relay = new ArrayList<>();

    private BackEnd(JsonObject data) throws IOException {
        System.setProperty("javax.xml.parsers.SAXParserFactory", AndroidSaxParserFactory.class.getName()); // as on Android
        store = new Store(data);
        http = bind();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", x -> {
            try {
                handle(x);
            } catch (Exception e) {
                e.printStackTrace();
                reply(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        http.start();
    }

    /** The port of the server started last in this JVM, taken again while it is free: code that keeps the API address it
     * read first (TeachingMethod's static CLOUD_API) finds each later server there, as the app finds its one back end. */
    private static int lastPort;

    private static HttpServer bind() throws IOException {
        System.setProperty("http.keepAlive", "false"); // no connection kept to a server stopped since, now at the same port
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", lastPort), 0);
            lastPort = s.getAddress().getPort();
            return s;
        } catch (BindException e) { // still held (a server not stopped): a free port of its own
            return HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
    }

    /** Starts the server over {@code data}: JSON text, or the path of a JSON file. */
    public static BackEnd start(String data) throws IOException {
        String json = data.trim().startsWith("{") ? data : new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8);
        return new BackEnd(new JsonParser().parse(json).getAsJsonObject());
    }

    /** http://127.0.0.1:port, no trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Points the app's fixed hosts (README, "System properties") at this server. */
    public BackEnd pointAppHere() {
        System.setProperty("melvelor.softHost", baseUrl() + "/");
        System.setProperty("melvelor.apiHost", baseUrl());
        System.setProperty("melvelor.softServiceUrl", baseUrl() + "/SoftService.svc");
        System.setProperty("melvelor.webServiceUrl", baseUrl() + "/TeacherService.svc");
        System.setProperty("mimc.host", baseUrl());
        return this;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getRawPath();
        Map<String, String> query = query(x.getRequestURI().getRawQuery());
        byte[] raw = readAll(x.getRequestBody());
        List<String> seg = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) seg.add(URLDecoder.decode(s, "UTF-8"));
        int r = seg.indexOf("relay");
        if (r >= 0 && r == seg.size() - 2) {
            JsonElement in = body(x.getRequestHeaders().getFirst("Content-Type"), raw);
            if (!x.getRequestMethod().equals("POST")) json(x, relayed(seg.get(r + 1), query).toString());
            else json(x, "{\"Seq\":" + push(seg.get(r + 1), in != null && in.isJsonObject() ? in.getAsJsonObject() : new JsonObject()) + "}");
            return;
        }
        if (!seg.isEmpty() && seg.get(seg.size() - 1).endsWith(".svc")) {
            String service = seg.get(seg.size() - 1).replace(".svc", "");
            reply(x, 200, "text/xml; charset=utf-8", Soap.answer(this, service, new String(raw, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] file = files.get(URLDecoder.decode(path, "UTF-8"));
        if (file != null) {
            reply(x, 200, "application/octet-stream", file);
            return;
        }
        boolean api = !seg.isEmpty() && seg.get(0).equalsIgnoreCase("api");
        List<String> rest = api ? seg.subList(1, seg.size()) : seg;
        if (rest.size() >= 5 && rest.get(rest.size() - 1).matches("\\d+")) rest = rest.subList(0, rest.size() - 3); // appId/sign/time
        if (api && rest.size() == 3 && Store.isWrite(rest.get(1).replaceFirst("Async$", ""))) { // Set/DelTeacherTrain/{id}
            query.put("id", rest.get(2));
            rest = rest.subList(0, 2);
        }
        if (rest.size() < 2 || !api && rest.get(rest.size() - 1).contains(".")) { // a file not stored
            reply(x, 404, "text/plain", new byte[0]);
            return;
        }
        String controller = rest.get(rest.size() - 2), action = rest.get(rest.size() - 1);
        boolean legacy = rest.size() > 2 || !api;
        if (controller.equalsIgnoreCase("FileUpload")) {
            json(x, envelope(upload(action, query, x.getRequestHeaders().getFirst("Content-Type"), raw)));
            return;
        }
        JsonElement answer = answer(controller, action, query, body(x.getRequestHeaders().getFirst("Content-Type"), raw), x.getRequestHeaders().getFirst("Auth"));
        if (!legacy) json(x, envelope(answer));
        else if (!Store.isWrite(action.replaceFirst("Async$", ""))) json(x, answer.isJsonPrimitive() ? answer.getAsString() : answer.toString());
        else { // the legacy ResultStateModel
            JsonObject state = new JsonObject();
            state.addProperty("Status", Store.ok(answer) ? 1 : 0);
            state.addProperty("ReturnMessage", Store.ok(answer) ? "操作成功" : "操作失败");
            json(x, state.toString());
        }
    }

    /** Adds a record to a relay channel (a MIMC message; a SignalR push: "Method", "Args" and the fields its readers ask for). */
    public synchronized long push(String channel, JsonObject record) {
        record.addProperty("Channel", channel);
        record.addProperty("Seq", relay.size());
        relay.add(record);
        return relay.size() - 1;
    }

    /** A channel's records after the query's "after" whose fields agree with the query's (one lacking a field goes to every reader). */
    public synchronized JsonArray relayed(String channel, Map<String, String> query) {
        JsonArray a = new JsonArray();
        long after = query.containsKey("after") ? Long.parseLong(query.get("after")) : -1;
        next:
        for (JsonObject o : relay.subList((int) Math.max(0, after + 1), relay.size())) {
            if (!Store.str(o.get("Channel")).equals(channel)) continue;
            for (Map.Entry<String, String> e : query.entrySet())
                if (!e.getKey().equals("after") && o.has(e.getKey()) && !Store.str(o.get(e.getKey())).equals(e.getValue())) continue next;
            a.add(o);
        }
        return a;
    }

    /** The store's answer to a call with no token. */
    JsonElement answer(String controller, String action, Map<String, String> query, JsonElement body) {
        return answer(controller, action, query, body, null);
    }

    /** The store's answer ({@code auth}: the request's token, which names the signed-in teacher), with what only the server knows: its clock and its own address. */
    JsonElement answer(String controller, String action, Map<String, String> query, JsonElement body, String auth) {
        if (action.matches("GetServerTime(Async)?")) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            f.setTimeZone(TimeZone.getTimeZone("UTC")); // the app subtracts its zone offset from its own clock
            JsonArray a = new JsonArray();
            a.add(new JsonPrimitive(f.format(new Date())));
            return a;
        }
        if (action.equalsIgnoreCase("GetVideoConvertStatus")) { // 1 converted (its file is stored), 2 failed; the task is what AddVideoConvertTask stored
            JsonElement task = store.call(controller, "GetVideoConvertTask", query, null);
            String file = task.isJsonObject() ? Store.str(Store.field(task.getAsJsonObject(), "VideoPath")) : "";
            return new JsonPrimitive(!file.isEmpty() && files.containsKey("/" + file.replace('\\', '/').replaceFirst("^/+", "")) ? 1 : 2);
        }
        JsonElement v = store.call(controller, action, query, body, auth);
        v = new JsonParser().parse(v.toString().replace("{base}", baseUrl())); // a copy, with the data's {base} filled in
        if (controller.equalsIgnoreCase("Soft") && action.startsWith("GetSoftInfo")) {
            JsonObject o = v.isJsonObject() ? v.getAsJsonObject() : new JsonObject();
            o.addProperty("ApiUrl", baseUrl());
            o.addProperty("FileUrl", baseUrl());
            return o;
        }
        return v;
    }

    /** Stores a file (UploadFile) or one piece of it at its offset (UploadCarveFile; complete with isLast). */
    private JsonObject upload(String action, Map<String, String> q, String type, byte[] raw) {
        String name = q.containsKey("relativeServerName") ? q.get("relativeServerName") : "upload/" + System.nanoTime();
        String path = "/" + name.replace('\\', '/').replaceFirst("^/+", "");
        byte[] piece = multipartFile(type, raw);
        boolean carve = action.equalsIgnoreCase("UploadCarveFile");
        byte[] old = carve && parts.containsKey(path) ? parts.get(path) : new byte[0];
        int offset = carve && q.containsKey("offset") ? (int) Math.min(Long.parseLong(q.get("offset")), old.length) : 0;
        byte[] joined = Arrays.copyOf(old, offset + piece.length);
        System.arraycopy(piece, 0, joined, offset, piece.length);
        boolean last = !carve || Arrays.asList("true", "1").contains(String.valueOf(q.get("isLast")).toLowerCase());
        if (last) {
            parts.remove(path);
            files.put(path, joined);
        } else parts.put(path, joined);
        JsonObject r = new JsonObject();
        r.addProperty("IsSuccess", true);
        r.addProperty("StartOffset", joined.length);
        r.addProperty("Msg", path);
        r.addProperty("ThumbnailPath", path);
        return r;
    }

    /** The first part's content of a multipart body, else the body itself. */
    private static byte[] multipartFile(String type, byte[] raw) {
        if (type == null || !type.contains("boundary=")) return raw;
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, boundary, 0);
        int head = start < 0 ? -1 : indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int end = head < 0 ? -1 : indexOf(raw, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), head);
        return end < 0 ? raw : Arrays.copyOfRange(raw, head + 4, end);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The request body as JSON (a JSON or form body), else null. */
    private static JsonElement body(String type, byte[] raw) {
        String s = new String(raw, StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return null;
        if (type != null && type.contains("x-www-form-urlencoded")) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : query(s).entrySet()) o.addProperty(e.getKey(), e.getValue());
            return o;
        }
        try {
            return new JsonParser().parse(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The envelope of HttpResultModel (com.eldevio.common.mvp.data and melvelor.teacher.method). */
    private static String envelope(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("Data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("ErrorMessage", "");
        o.addProperty("ResponseStatus", 1);
        return o.toString();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null)
            for (String p : raw.split("&")) {
                if (p.isEmpty()) continue;
                int i = p.indexOf('=');
                try {
                    q.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
                } catch (IOException | IllegalArgumentException e) {
                    q.put(i < 0 ? p : p.substring(0, i), i < 0 ? "" : p.substring(i + 1));
                }
            }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange x, String s) throws IOException {
        reply(x, 200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(b);
        }
    }
}
