// Stands in for the app's HTTP servers, which can't be had: the login API (api/user/register, login, feedback),
// the custom API (api/product/getProductOfSign, api/recommendGoods/getRecommendGoodsPageBySign), the OTA API
// (sysFirmwareVersion/getLastFirmwareVersion and the package download) and the file store that
// IUploadHttp.upFileToCloud puts feedback images and logs into.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * One server on 127.0.0.1 (a free port) for all four services; each base URL setting of the app
 * (RetrofitHolder.baseUrl, OtaUtils.BASE_URL, UploadHelper.baseUrl) points at {@link #url()}.
 * <pre>
 * String url = AppServer.start();           // the start: serves until the JVM ends
 * AppServer s = new AppServer(); s.url(); s.feedback(); s.stop();   // tests
 * </pre>
 * Answers are {"code":200,...} on success, as BaseHttpBean reads them, or another code with a msg:
 * <ul>
 * <li>POST api/user/register?username&amp;password&amp;key...: stores the user; 20102 when the username exists.
 * <li>POST api/user/login?username&amp;password: the user with a new token (LoginBean); 20103 unknown user or
 *     wrong password.
 * <li>POST api/user/feedback?appUserId&amp;token&amp;content&amp;image...: keeps the feedback (all parameters;
 *     image = comma-separated URLs); 401 when the token is not that user's.
 * <li>POST form api/product/getProductOfSign {appKey, cid, vid, pid, sign}: the products of
 *     {@code products.json} with that cid, vid and pid. Both custom calls check sign as app.auth.RequestSigner
 *     makes it (the other fields and elinkCurrDate = this or the last minute, yyyyMMddHHmm) and appKey;
 *     401 otherwise.
 * <li>POST form api/recommendGoods/getRecommendGoodsPageBySign {appKey, cid, vid, pid, sortColumns, language,
 *     sign}: data.list = the goods of {@code goods.json} with that cid and language, ordered by sortColumns
 *     ("column desc|asc, ...").
 * <li>POST JSON sysFirmwareVersion/getLastFirmwareVersion {cid, vid, pid, devicePoint (ble|mcu), versionHead,
 *     ...} with headers appKey and sign (app.ota3.SignInterceptor's rule): the newest file of
 *     {@code firmware/<cid>_<vid>_<pid>/<devicePoint>/} (file name = versionHead + version + extension; a
 *     non-empty versionHead must match) as data.blePackages or data.mcuPackages, with its download URL and its
 *     MD5; a {@code .txt} of the same name gives updateContent, one "language: text" a line.
 * <li>GET firmware/...: the file.
 * <li>GET images/...: a picture beside the data files; the data files name it "images/&lt;name&gt;", which the
 *     answers give under this server's base URL.
 * <li>PUT &lt;key&gt; stores the body under the key; GET &lt;key&gt; serves it back.
 * </ul>
 * The data files ship beside this file in stubs/server/; users, feedback and uploads live as long as the server.
 */
public final class AppServer {
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final HttpServer http;
    private final File dir;
    private final String url;
    private final Map<String, Map<String, Object>> users = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();

    /** Serves the data in stubs/server under the working directory (the project's root). */
    public AppServer() throws IOException {
        this(new File("stubs/server"));
    }

    public AppServer(File dataDir) throws IOException {
        dir = dataDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        route("/api/user/register", ex -> answer(ex, register(query(ex))));
        route("/api/user/login", ex -> answer(ex, login(query(ex))));
        route("/api/user/feedback", ex -> answer(ex, feedback(query(ex))));
        route("/api/product/getProductOfSign", ex -> answer(ex, product(form(ex))));
        route("/api/recommendGoods/getRecommendGoodsPageBySign", ex -> answer(ex, goods(form(ex))));
        route("/sysFirmwareVersion/getLastFirmwareVersion", ex -> answer(ex, firmware(ex)));
        route("/firmware/", ex -> file(ex, "firmware", "application/octet-stream"));
        route("/images/", ex -> file(ex, "images", "image/png"));
        route("/", this::store);
        http.start();
    }

    /** Starts a server and returns its base URL ("http://127.0.0.1:port/"). */
    public static String start() throws IOException {
        return new AppServer().url();
    }

    public String url() {
        return url;
    }

    /** The feedback kept so far, each with all its parameters. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    public void stop() {
        http.stop(0);
    }

    // ---- login API ----

    private synchronized Map<String, Object> register(Map<String, String> p) {
        String username = p.get("username");
        if (!APP_KEY.equals(p.get("key"))) return fail(401, "unknown app key");
        if (isEmpty(username) || isEmpty(p.get("password"))) return fail(400, "username and password needed");
        if (users.containsKey(username)) return fail(20102, "user exists");
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("appUserId", (long) users.size() + 1);
        user.put("username", username);
        user.put("password", p.get("password"));
        user.put("createTime", now());
        user.put("deviceType", parseInt(p.get("deviceType")));
        user.put("status", 0);
        users.put(username, user);
        return ok();
    }

    private synchronized Map<String, Object> login(Map<String, String> p) {
        Map<String, Object> user = users.get(p.get("username"));
        if (user == null || !user.get("password").equals(p.get("password"))) {
            return fail(20103, "wrong username or password");
        }
        user.put("lastLogin", now());
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("password");
        data.remove("token");
        Map<String, Object> answer = ok();
        answer.put("data", data);
        answer.put("token", user.get("token"));
        return answer;
    }

    private synchronized Map<String, Object> feedback(Map<String, String> p) {
        Map<String, Object> user = null;
        for (Map<String, Object> u : users.values()) {
            if (String.valueOf(u.get("appUserId")).equals(p.get("appUserId"))) user = u;
        }
        if (user == null || user.get("token") == null || !user.get("token").equals(p.get("token"))) {
            return fail(401, "not logged in");
        }
        if (isEmpty(p.get("content"))) return fail(400, "content needed");
        feedback.add(new LinkedHashMap<>(p));
        return ok();
    }

    // ---- custom API ----

    private Map<String, Object> product(Map<String, String> p) throws IOException {
        if (!signed(p)) return fail(401, "sign error");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> product : list("products.json")) {
            if (same(product, p, "cid") && same(product, p, "vid") && same(product, p, "pid")) found.add(product);
        }
        Map<String, Object> answer = ok();
        answer.put("data", found);
        return answer;
    }

    private Map<String, Object> goods(Map<String, String> p) throws IOException {
        if (!signed(p)) return fail(401, "sign error");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : list("goods.json")) {
            if (same(item, p, "cid") && String.valueOf(item.get("language")).equalsIgnoreCase(p.get("language"))) {
                found.add(item);
            }
        }
        String sort = p.get("sortColumns");
        if (!isEmpty(sort)) {
            Comparator<Map<String, Object>> order = null;
            for (String column : sort.split(",")) {
                String[] parts = column.trim().split("\\s+");
                String name = parts[0];
                Comparator<Map<String, Object>> c = Comparator.comparing(m -> comparable(m.get(name)),
                        Comparator.nullsFirst(Comparator.naturalOrder()));
                if (parts.length > 1 && parts[1].equalsIgnoreCase("desc")) c = c.reversed();
                order = order == null ? c : order.thenComparing(c);
            }
            found.sort(order);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", found.size());
        data.put("list", found);
        Map<String, Object> answer = ok();
        answer.put("data", data);
        return answer;
    }

    /** RequestSigner's rule: sorted "k=v" of the fields but sign, with elinkCurrDate, then key; MD5, upper case. */
    private static boolean signed(Map<String, String> p) {
        if (!APP_KEY.equals(p.get("appKey")) || p.get("sign") == null) return false;
        long now = System.currentTimeMillis();
        for (long t : new long[]{now, now - 60_000}) {
            List<String> pairs = new ArrayList<>();
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!e.getKey().equals("sign")) pairs.add(e.getKey() + "=" + e.getValue());
            }
            pairs.add("elinkCurrDate=" + new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(new Date(t)));
            if (p.get("sign").equals(sign(pairs))) return true;
        }
        return false;
    }

    // ---- OTA API ----

    private Map<String, Object> firmware(HttpExchange ex) throws IOException {
        Map<String, Object> body;
        try (Reader reader = new java.io.InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            body = GSON.fromJson(reader, new TypeToken<Map<String, Object>>() {}.getType());
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null) return fail(400, "JSON body needed");
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, Object> e : body.entrySet()) {
            if (e.getValue() != null) pairs.add(e.getKey() + "=" + e.getValue());
        }
        if (!APP_KEY.equals(ex.getRequestHeaders().getFirst("appKey"))
                || !sign(pairs).equals(ex.getRequestHeaders().getFirst("sign"))) {
            return fail(401, "sign error");
        }
        String point = String.valueOf(body.get("devicePoint"));
        if (!point.equals("ble") && !point.equals("mcu")) return fail(400, "devicePoint is ble or mcu");
        String device = body.get("cid") + "_" + body.get("vid") + "_" + body.get("pid");
        String head = body.get("versionHead") == null ? "" : body.get("versionHead").toString();
        File[] candidates = new File(dir, "firmware/" + device + "/" + point).listFiles();
        File newest = null;
        for (File f : candidates == null ? new File[0] : candidates) {
            if (f.getName().endsWith(".txt") || !f.isFile()) continue;
            if (!head.isEmpty() && !head.equals(head(f))) continue;
            if (newest == null || compareVersions(version(f), version(newest)) > 0) newest = f;
        }
        List<Map<String, Object>> packages = new ArrayList<>();
        if (newest != null) {
            Map<String, Object> pkg = new LinkedHashMap<>();
            pkg.put("devicePoint", point);
            pkg.put("versionHead", head(newest));
            pkg.put("version", version(newest));
            pkg.put("downloadUrl", url + "firmware/" + device + "/" + point + "/" + newest.getName());
            pkg.put("md5Sign", md5(Files.readAllBytes(newest.toPath())));
            pkg.put("createTime", newest.lastModified());
            pkg.put("updateTime", newest.lastModified());
            pkg.put("uploadWay", 0);
            pkg.put("mustUpload", 0);
            pkg.put("updateContent", notes(newest));
            packages.add(pkg);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(point + "Packages", packages);
        Map<String, Object> answer = ok();
        answer.put("data", data);
        return answer;
    }

    /** GET firmware/... or images/<name> (goods pictures, product logos): a file of that folder beside the data files. */
    private void file(HttpExchange ex, String folder, String type) throws IOException {
        File root = new File(dir, folder).getCanonicalFile();
        File f = new File(root, ex.getRequestURI().getPath().substring(folder.length() + 2)).getCanonicalFile();
        if (!ex.getRequestMethod().equals("GET") || !f.isFile() || !f.toPath().startsWith(root.toPath())) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    /** "BS1.0.4.bin" → "BS"; "1.0.4.bin" → "". */
    private static String head(File f) {
        String name = f.getName();
        int i = 0;
        while (i < name.length() && !Character.isDigit(name.charAt(i))) i++;
        return name.substring(0, i);
    }

    /** "BS1.0.4.bin" → "1.0.4". */
    private static String version(File f) {
        String rest = f.getName().substring(head(f).length());
        int dot = rest.lastIndexOf('.');
        return dot > 0 && !Character.isDigit(rest.charAt(dot + 1)) ? rest.substring(0, dot) : rest;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? parseInt(x[i]) : 0, i < y.length ? parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    /** The .txt beside the package, "language: text" a line, as the JSON list of OtaDirections. */
    private static String notes(File pkg) throws IOException {
        File txt = new File(pkg.getParentFile(), head(pkg) + version(pkg) + ".txt");
        List<Map<String, String>> list = new ArrayList<>();
        if (txt.isFile()) {
            for (String line : Files.readAllLines(txt.toPath(), StandardCharsets.UTF_8)) {
                int colon = line.indexOf(':');
                if (colon <= 0) continue;
                Map<String, String> entry = new LinkedHashMap<>();
                entry.put("language", line.substring(0, colon).trim());
                entry.put("updateContent", line.substring(colon + 1).trim());
                list.add(entry);
            }
        }
        return GSON.toJson(list);
    }

    // ---- upload ----

    private void store(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring(1);
        if (ex.getRequestMethod().equals("PUT") && !key.isEmpty()) {
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            synchronized (this) {
                files.put(key, body);
                fileTypes.put(key, type == null ? "application/octet-stream" : type);
            }
            send(ex, 200, "application/json", GSON.toJson(ok()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body;
        String type;
        synchronized (this) {
            body = files.get(key);
            type = fileTypes.get(key);
        }
        if (ex.getRequestMethod().equals("GET") && body != null) {
            send(ex, 200, type, body);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- plumbing ----

    /** A failing handler answers 500 with its error rather than dropping the connection. */
    private void route(String path, HttpHandler handler) {
        http.createContext(path, ex -> {
            try {
                handler.handle(ex);
            } catch (Exception e) {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private static void answer(HttpExchange ex, Map<String, Object> answer) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        readAll(ex.getRequestBody());
        return decode(ex.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        return decode(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private List<Map<String, Object>> list(String file) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dir, file).toPath(), StandardCharsets.UTF_8)) {
            List<Map<String, Object>> list = GSON.fromJson(reader, new TypeToken<List<Map<String, Object>>>() {}.getType());
            if (list == null) return new ArrayList<>();
            // a picture given as "images/<name>" is served here: the answer names it under this server's base URL
            for (Map<String, Object> item : list) {
                item.replaceAll((k, v) -> v instanceof String && ((String) v).startsWith("images/") ? url + v : v);
            }
            return list;
        }
    }

    /** A number in the data file (Gson reads 124 as 124.0) against a request field. */
    private static boolean same(Map<String, Object> item, Map<String, String> p, String key) {
        Object v = item.get(key);
        String s = v instanceof Number ? String.valueOf(((Number) v).longValue()) : String.valueOf(v);
        return s.equals(p.get(key));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparable comparable(Object v) {
        return v instanceof Comparable ? (Comparable) v : v == null ? null : v.toString();
    }

    static String sign(List<String> pairs) {
        Collections.sort(pairs);
        StringBuilder b = new StringBuilder();
        for (String pair : pairs) b.append(pair).append('&');
        b.append("key=").append(SIGN_KEY);
        return md5(b.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase(Locale.US);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream s = in) {
            return s.readAllBytes();
        }
    }

    private static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("msg", "success");
        m.put("status", "success");
        return m;
    }

    private static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis()));
    }
}
