package tv;

import com.google.gson.Gson;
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
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the TV backend that can't be had here (the REST gateway with its OAuth 1.0a
 * endpoints, the registration service, and the CDN files: home structure, update info). Runs on loopback with the JDK
 * HttpServer and keeps channels, EPG, VOD, profiles, favourites, recordings and reminders in
 * memory. REST calls that carry an OAuth signature are checked (HMAC-SHA1 over the request as it
 * arrives, with the token this server issued); a wrong signature or unknown token gets 401.
 */
public final class TvServer {
    public static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
    public static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
    public static final String REGION = "43";

    private final Gson gson = new Gson();
    private HttpServer server;

    /** channel id -> channel group (id, uid, name, icon, streams) */
    public final Map<String, Map<String, Object>> channels = new LinkedHashMap<>();
    /** "channelId|yyyy-MM-dd" -> programmes of that day */
    public final Map<String, List<Map<String, Object>>> epg = new HashMap<>();
    public final List<Map<String, Object>> vods = new ArrayList<>();
    /** content or media id -> its media (full stream and promo) */
    public final Map<String, Map<String, Object>> media = new HashMap<>();
    public final Map<String, Map<String, Object>> profiles = new LinkedHashMap<>();
    public final Map<String, List<String>> favourites = new HashMap<>();
    public final Map<String, Map<String, Object>> recordings = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> reminders = new LinkedHashMap<>();
    /** issued token -> its secret */
    public final Map<String, String> tokens = new HashMap<>();
    /** read by tests while the server's threads add to it */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** REST calls whose OAuth signature checked out */
    public int signedRequests;
    /** mobile number -> PIN sent to it by the registration endpoint */
    public final Map<String, String> pins = new HashMap<>();
    public final List<Map<String, Object>> subscriptions = new ArrayList<>();
    public final List<Map<String, Object>> devices = new ArrayList<>();
    /** STB commands sent: command, arguments, device_id */
    public final List<Map<String, String>> stbCommands = new ArrayList<>();
    /** the update file's lowest version still allowed to run */
    public String minimumVersion = "0";
    /** user id -> the system PIN the login checks */
    public final Map<String, String> systemPins = new HashMap<>();
    /** home rows sent after the built-in ones */
    public final List<Map<String, Object>> homeRows = new ArrayList<>();

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public TvServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public Map<String, Object> addChannel(String id, String name, boolean withStream) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", id);
        group.put("uid", "uid-" + id);
        group.put("name", name);
        group.put("icon", baseUrl() + "/logo/" + id + ".png");
        List<Map<String, Object>> streams = new ArrayList<>();
        if (withStream) {
            Map<String, Object> hls = new LinkedHashMap<>();
            hls.put("src", baseUrl() + "/live/" + id + "/index.m3u8");
            hls.put("protocolStack", "hls");
            hls.put("oTag", baseUrl() + "/live/" + id + "/index.m3u8");
            hls.put("signOauth", false);
            streams.add(hls);
        }
        group.put("streams", streams);
        channels.put(id, group);
        return group;
    }

    public Map<String, Object> addProgramme(String channelId, String date, String id, String title, long startMillis, int minutes) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("programId", id);
        p.put("channelId", channelId);
        p.put("title", title);
        p.put("startTime", String.valueOf(startMillis));
        p.put("start", String.valueOf(startMillis));
        p.put("duration", String.valueOf(minutes));
        epg.computeIfAbsent(channelId + "|" + date, k -> new ArrayList<>()).add(p);
        return p;
    }

    public Map<String, Object> addVod(String id, String mediaId, String title) {
        Map<String, Object> vod = map("id", id, "title", title, "poster", baseUrl() + "/poster/" + id + ".png",
                "details", map("year", "2020"), "items", List.of(map("id", mediaId)));
        vods.add(vod);
        Map<String, Object> item = map("mediaResources", List.of(map("src", baseUrl() + "/vod/" + id + "/index.m3u8",
                "protocolStack", "hls", "signOauth", false)), "promo", map("mediaResources", new ArrayList<>()));
        media.put(id, item);
        media.put(mediaId, item);
        return vod;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> form = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form = parse(new String(body, StandardCharsets.UTF_8));
        }
        synchronized (this) {
            requests.add(method + " " + ex.getRequestURI());
        }
        try {
            route(ex, method, path, query, form);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private synchronized void route(HttpExchange ex, String method, String path, Map<String, String> query, Map<String, String> form) throws IOException {
        if (path.endsWith("/v1.0/main.php")) {
            json(ex, 200, homeStructure());
            return;
        }
        if (path.endsWith("/v1.0/worldcup.php")) {
            json(ex, 200, homeStructure());
            return;
        }
        if (path.endsWith("/update-mobile.json")) {
            Map<String, Object> android = new LinkedHashMap<>();
            android.put("requiredUpdate", map("minimumVersion", minimumVersion));
            android.put("optionalUpdate", map("optionalVersion", "0", "message", ""));
            android.put("alert", map("blocking", false, "message", ""));
            android.put("latestLink", baseUrl() + "/app.apk");
            json(ex, 200, map("android", android));
            return;
        }
        if (path.equals("/register")) {
            String pin = String.valueOf(1000 + new java.util.Random().nextInt(9000));
            pins.put(form.get("mobile"), pin);
            json(ex, 200, map("responseCode", "0"));
            return;
        }
        if (path.equals("/checkPin")) {
            boolean ok = form.get("pinCode") != null && form.get("pinCode").equals(pins.get(form.get("mobile")));
            json(ex, 200, map("responseCode", ok ? "0" : "1"));
            return;
        }
        Map<String, String> oauth = oauthHeader(ex);
        if (path.endsWith("/oauth/request_token")) {
            if (!CONSUMER_KEY.equals(oauth.get("oauth_consumer_key")) || !oauth.containsKey("oauth_signature")) {
                send(ex, 401, "text/plain", "unsigned");
                return;
            }
            String token = UUID.randomUUID().toString();
            String secret = UUID.randomUUID().toString();
            tokens.put(token, secret);
            send(ex, 200, "application/x-www-form-urlencoded",
                    "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
            return;
        }
        if (path.endsWith("/oauth/authorize")) {
            send(ex, tokens.containsKey(query.get("oauth_token")) ? 200 : 401, "text/plain", "");
            return;
        }
        if (path.endsWith("/oauth/access_token")) {
            if (!tokens.containsKey(oauth.get("oauth_token"))) {
                send(ex, 401, "text/plain", "unknown token");
                return;
            }
            String token = UUID.randomUUID().toString();
            String secret = UUID.randomUUID().toString();
            tokens.put(token, secret);
            send(ex, 200, "application/x-www-form-urlencoded", "oauth_token=" + token + "&oauth_token_secret=" + secret
                    + "&user_id=" + profiles.keySet().iterator().next() + "&region_id=" + REGION);
            return;
        }
        Matcher m = Pattern.compile(".*/rest/([^/]+)/(.*)").matcher(path);
        if (!m.matches()) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        if (!oauth.isEmpty()) {
            if (!signatureValid(ex, method, oauth, query, form)) {
                send(ex, 401, "text/plain", "bad signature");
                return;
            }
            signedRequests++;
        }
        String rest = m.group(2);
        if (rest.equals("channels")) {
            json(ex, 200, map("list", new ArrayList<>(channels.values())));
        } else if (rest.equals("channels/categories")) {
            json(ex, 200, new ArrayList<>());
        } else if (rest.equals("channels/top-currently-playing")) {
            json(ex, 200, new ArrayList<>(channels.keySet()));
        } else if (rest.equals("tvprogram")) {
            List<Map<String, Object>> list = new ArrayList<>();
            String date = query.get("date");
            String channel = query.get("channel_id");
            for (Map.Entry<String, List<Map<String, Object>>> e : epg.entrySet()) {
                String[] key = e.getKey().split("\\|");
                if ((channel == null || key[0].equals(channel)) && (date == null || key[1].equals(date))) {
                    list.addAll(e.getValue());
                }
            }
            json(ex, 200, map("list", list));
        } else if (rest.startsWith("tvprogram/")) {
            String id = rest.substring("tvprogram/".length());
            for (List<Map<String, Object>> day : epg.values()) {
                for (Map<String, Object> p : day) {
                    if (id.equals(p.get("id"))) {
                        Map<String, Object> detail = new LinkedHashMap<>(p);
                        detail.put("description", "About " + p.get("title"));
                        json(ex, 200, detail);
                        return;
                    }
                }
            }
            send(ex, 404, "text/plain", "no programme");
        } else if (rest.equals("content/info") || rest.startsWith("store/products") || rest.matches("store/subscriptions/[^/]+/products")) {
            json(ex, 200, map("list", vods));
        } else if (rest.equals("content/media")) {
            String id = query.getOrDefault("content_info_id", query.get("content_media_id_list"));
            json(ex, 200, map("list", media.containsKey(id) ? List.of(media.get(id)) : new ArrayList<>()));
        } else if (rest.equals("store/categories")) {
            json(ex, 200, map("list", new ArrayList<>()));
        } else if (rest.equals("store/subscriptions")) {
            json(ex, 200, map("list", subscriptions));
        } else {
            user(ex, method, rest, query, form);
        }
    }

    private void user(HttpExchange ex, String method, String rest, Map<String, String> query, Map<String, String> form) throws IOException {
        String[] parts = rest.split("/", 2);
        String user = parts[0];
        String sub = parts.length > 1 ? parts[1] : "";
        if (sub.equals("profiles/channels/favourite")) {
            if (method.equals("GET")) {
                json(ex, 200, map("list", favourites.getOrDefault(user, new ArrayList<>())));
            } else {
                String list = form.containsKey("list") ? form.get("list") : query.getOrDefault("list", "");
                List<String> ids = new ArrayList<>();
                for (String id : list.split(",")) {
                    if (!id.isEmpty()) ids.add(id);
                }
                favourites.put(user, ids);
                json(ex, 200, map());
            }
        } else if (sub.equals("profiles")) {
            if (method.equals("GET")) {
                json(ex, 200, map("list", new ArrayList<>(profiles.values())));
            } else if (method.equals("POST")) {
                String id = String.valueOf(profiles.size() + 100);
                Map<String, Object> p = map("idProfile", id, "name", form.getOrDefault("name", query.get("name")));
                profiles.put(id, p);
                json(ex, 201, p);
            } else if (method.equals("DELETE")) {
                profiles.remove(query.get("target_user_id"));
                send(ex, 204, null, null);
            } else {
                Map<String, Object> p = profiles.get(query.getOrDefault("target_user_id", user));
                if (p != null) p.putAll(form);
                if (p != null) p.putAll(query);
                json(ex, 200, p == null ? map() : p);
            }
        } else if (sub.equals("tvprogram/reminders")) {
            json(ex, 200, new ArrayList<>(reminders.values()));
        } else if (sub.startsWith("tvprogram/reminders/")) {
            String programId = sub.substring("tvprogram/reminders/".length());
            if (method.equals("DELETE")) {
                reminders.remove(programId);
            } else {
                Map<String, Object> p = findProgramme(programId);
                reminders.put(programId, map("idProgram", programId, "idChannel", p == null ? null : p.get("channelId"),
                        "title", p == null ? null : p.get("title"), "start", p == null ? null : p.get("startTime")));
            }
            json(ex, 200, map());
        } else if (sub.equals("recordings") && method.equals("POST")) {
            String programId = query.get("program_id");
            Map<String, Object> p = findProgramme(programId);
            if (p == null) {
                send(ex, 403, "text/plain", "no such programme");
                return;
            }
            String id = "rec-" + programId;
            recordings.put(id, map("idRecording", id, "idChannel", p.get("channelId"), "title", p.get("title"), "start", p.get("startTime")));
            json(ex, 201, map());
        } else if (sub.equals("recordings")) {
            json(ex, 200, map("list", new ArrayList<>()));
        } else if (sub.startsWith("recordings/id-")) {
            recordings.remove(sub.substring("recordings/".length()).replaceFirst("^id-", ""));
            send(ex, 204, null, null);
        } else if (sub.startsWith("recordings/")) {
            json(ex, 200, map("list", new ArrayList<>(recordings.values())));
        } else if (sub.equals("devices")) {
            json(ex, 200, devices);
        } else if (sub.equals("stb/invoke")) {
            stbCommands.add(query);
            json(ex, 200, map());
        } else if (sub.equals("search")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> vod : vods) {
                if (String.valueOf(vod.get("title")).contains(query.getOrDefault("query", ""))) found.add(map("type", "INFO", "contentInfo", vod));
            }
            json(ex, 200, found);
        } else if (sub.startsWith("validate-access")) {
            if (query.get("pin") != null && query.get("pin").equals(systemPins.get(user))) json(ex, 200, map());
            else send(ex, 404, "text/plain", "wrong pin");
        } else if (sub.startsWith("profiles/") && profiles.containsKey(sub.substring("profiles/".length()))) {
            json(ex, 200, map("list", List.of(profiles.get(sub.substring("profiles/".length())))));
        } else if (sub.startsWith("system-recommendations")) {
            json(ex, 200, map("list", vods));
        } else if (sub.equals("store/active-subscriptions")) {
            json(ex, 200, new ArrayList<>());
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    private Map<String, Object> findProgramme(String id) {
        for (List<Map<String, Object>> day : epg.values()) {
            for (Map<String, Object> p : day) {
                if (p.get("id").equals(id)) return p;
            }
        }
        return null;
    }

    /**
     * Home rows: a tag row, and a horizontal row of live channels filled from the channels call.
     */
    private Map<String, Object> homeStructure() {
        List<Object> rows = new ArrayList<>();
        List<Object> tags = new ArrayList<>();
        tags.add(map("title", "TV guide", "onClick", map("method", "OPEN_EPG_TABLE", "field", "")));
        tags.add(map("title", "Live", "onClick", map("method", "OPEN_HOME_LIVE_PAGE_BEENIUS", "field", "")));
        rows.add(map("rowType", "STRUCT_TYPE_TAG", "rowData", map("type", "TYPE_TAG_DEFAULT", "data", tags)));
        Map<String, Object> segment = map("type", "TYPE_LIVE_TV_GRID", "categoryName", "Live channels",
                "data", new ArrayList<>(), "onLoad", map("method", "TYPE_SHOW_TV_CHANNELS_BEENIUS", "field", ""));
        rows.add(map("rowType", "STRUCT_TYPE_ROW_HORIZONTAL_ITEM", "rowData", map("title", "Live channels", "item", segment)));
        rows.addAll(homeRows);
        return map("homeStructureRows", rows);
    }

    private boolean signatureValid(HttpExchange ex, String method, Map<String, String> oauth, Map<String, String> query, Map<String, String> form) {
        String tokenSecret = tokens.get(oauth.get("oauth_token"));
        if (tokenSecret == null || !"HMAC-SHA1".equals(oauth.get("oauth_signature_method"))) return false;
        TreeMap<String, String> params = new TreeMap<>();
        params.putAll(query);
        params.putAll(form);
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            if (!e.getKey().equals("oauth_signature") && !e.getKey().equals("realm")) params.put(e.getKey(), e.getValue());
        }
        StringBuilder normalized = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (normalized.length() > 0) normalized.append('&');
            normalized.append(enc(e.getKey())).append('=').append(enc(e.getValue()));
        }
        String url = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getRawPath();
        String base = method + "&" + enc(url) + "&" + enc(normalized.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((enc(CONSUMER_SECRET) + "&" + enc(tokenSecret)).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
            return expected.equals(oauth.get("oauth_signature"));
        } catch (Exception e) {
            return false;
        }
    }

    private static Map<String, String> oauthHeader(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("OAuth ")) return out;
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header);
        while (m.find()) out.put(m.group(1), dec(m.group(2)));
        return out;
    }

    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) out.put(dec(pair), "");
            else out.put(dec(pair.substring(0, i)), dec(pair.substring(i + 1)));
        }
        return out;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void json(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json", gson.toJson(body));
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(code, -1);
            ex.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
