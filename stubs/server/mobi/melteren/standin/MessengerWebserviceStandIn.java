package mobi.melteren.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.commands.AdHocCommandManager;
import org.jivesoftware.smackx.commands.AdHocCommandNote;
import org.jivesoftware.smackx.commands.RemoteCommand;
import org.jivesoftware.smackx.xdata.Form;
import org.jxmpp.jid.impl.JidCreate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the messenger's REST backend (the server lib_webservicescomponent talks to), which
 * can't be had: a plain HTTP server on loopback keeping users, sessions, profiles, groups, channels,
 * their members and messages, polls, likes and visits, locations, sticker sessions and packages,
 * payments (never paid), bots' profiles and files in memory. It answers in the backend's envelope (ResultCode 200
 * on success, the backend's error codes otherwise): 311 for a request not signed with the user's
 * token, 314 for a repeated request id, 315 for a client older than the minimum version. An activated
 * user's chat account is made on the chat server (setChatAccount).
 * Start: {@code java -cp <test classpath> mobi.melteren.standin.MessengerWebserviceStandIn [port]}
 * (default 8686, the app's webservice_base_url setting).
 */
public final class MessengerWebserviceStandIn {

    static final class User {
        final String userName;
        final String phoneNumber;
        final String token;
        String nickname;
        String firstName;
        String lastName;
        String email;
        boolean verified;
        final List<String[]> avatars = new ArrayList<>();
        long credit;
        String[] location;
        /** The user's sessions by device id (the User-Agent's last part), in the order they began. */
        final Map<String, JsonObject> sessions = new LinkedHashMap<>();

        User(String userName, String phoneNumber, String token) {
            this.userName = userName;
            this.phoneNumber = phoneNumber;
            this.token = token;
        }
    }

    static final class Group {
        final String id;
        final boolean channel;
        final long created = System.currentTimeMillis();
        String name;
        String description;
        String avatarUrl;
        String avatarThumbnailUrl;
        String joinLink;
        String owner;
        boolean replyAllowed;
        boolean havePayment;
        final Map<String, String> roles = new LinkedHashMap<>();
        final List<JsonObject> messages = new ArrayList<>();
        long lastUpdate;

        Group(String id, boolean channel) {
            this.id = id;
            this.channel = channel;
        }
    }

    static final class Poll {
        final String question;
        final List<String> options;
        final Map<String, String> votes = new HashMap<>();
        /** Each option's text, by its id (the app's poll option: ID, Text). */
        final Map<String, String> texts = new HashMap<>();

        Poll(String question, List<String> options) {
            this.question = question;
            this.options = options;
        }
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Poll> polls = new HashMap<>();
    private final Map<String, List<JsonObject>> chats = new HashMap<>();
    private final Map<String, Set<String>> visits = new HashMap<>();
    private final Map<String, Map<String, String>> likes = new HashMap<>();
    private final Map<String, double[]> cellTowers = new HashMap<>();
    private final Map<String, String> licenses = new HashMap<>();
    private final Map<String, String> stickerSessions = new HashMap<>();
    private final Map<String, JsonObject> stickerPackages = new LinkedHashMap<>();
    private final List<String> stickerBanners = new ArrayList<>();
    private final Map<String, JsonObject> payments = new HashMap<>();
    private final Map<String, JsonObject> bots = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> landingRows = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> requestIds = new HashSet<>();
    private final Map<String, BiFunction<JsonObject, User, JsonObject>> registered = new HashMap<>();
    private final Map<String, BiFunction<JsonObject, String, JsonObject>> unregistered = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final HttpServer server;
    private String minimumVersion = "0";
    private String latestVersion = "0";
    private final List<String> latestChanges = new ArrayList<>();

    public MessengerWebserviceStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/map/", this::handleMap); // map service, see its block below
        // the support channel, which the app's Support opens by its app link (messenger.example/support)
        addChannel("support", "support", "Support");
        unregistered.put("register/sms", this::sendSms);
        // a voice call that tells the code: a new code is issued as for an SMS
        unregistered.put("register/ivr", this::sendSms);
        registered.put("salam", (body, user) -> ok());
        registered.put("session/list", this::sessionList);
        registered.put("member/info", this::memberInfo);
        registered.put("conversation/list", (body, user) -> conversations(user, 0));
        registered.put("conversation/update", (body, user) -> conversations(user, body.has("FromTimestamp") && !body.get("FromTimestamp").isJsonNull() ? body.get("FromTimestamp").getAsLong() : 0));
        registered.put("group/create", this::createGroup);
        registered.put("group/member/add", this::addMembers);
        registered.put("group/member/remove", (body, user) -> removeMember(body, user, "GroupID"));
        registered.put("group/member/role", this::changeRole);
        registered.put("group/change", this::changeGroup);
        registered.put("group/members", this::groupMembers);
        registered.put("group/link", (body, user) -> groupLink(body, user, false));
        registered.put("group/link/create", (body, user) -> groupLink(body, user, true));
        registered.put("user/groups", this::userGroups);
        registered.put("channel/info", this::channelInfo);
        registered.put("channel/members", this::channelMembers);
        registered.put("channel/member/remove", (body, user) -> removeMember(body, user, "ChannelID"));
        registered.put("channel/message/send", this::sendToChannel);
        registered.put("channel/archive", this::channelArchive);
        registered.put("channel/archive/window", this::channelArchiveWindow);
        registered.put("poll/vote", this::vote);
        registered.put("poll/result", this::pollResult);
        registered.put("poll/create", this::createPoll);
        unregistered.put("register/activate", this::activate);
        registered.put("profile/set", this::setProfile);
        registered.put("profile/images", this::profileImages);
        registered.put("profile/image/remove", (body, user) -> profileImage(body, user, true));
        registered.put("profile/image/active", (body, user) -> profileImage(body, user, false));
        registered.put("session/terminate", this::terminateSession);
        // a deactivated account is gone: its token is refused as an unknown one
        registered.put("account/deactivate", (body, user) -> {
            users.remove(user.userName);
            return ok();
        });
        registered.put("contacts/sync", this::syncContacts);
        registered.put("report", (body, user) -> {
            reports.add(body);
            return ok();
        });
        registered.put("user/credit", (body, user) -> {
            JsonObject answer = ok();
            answer.addProperty("Credit", user.credit);
            return answer;
        });
        registered.put("group/info", this::groupInfo);
        registered.put("group/archive", (body, user) -> archivePage(body, user, "GroupID"));
        registered.put("group/archive/window", (body, user) -> archiveWindow(body, user, "GroupID"));
        registered.put("chat/archive", (body, user) -> archivePage(body, user, "ChatID"));
        registered.put("chat/archive/window", (body, user) -> archiveWindow(body, user, "ChatID"));
        registered.put("channel/join", this::joinChannel);
        registered.put("landing/0", this::landingPage);
        registered.put("channel/id/check", (body, user) -> groups.containsKey(string(body, "ChannelID")) ? error(366, "channel id already exists") : ok());
        registered.put("channel/member/role", this::changeChannelRole);
        registered.put("channel/change", this::changeChannel);
        registered.put("channel/message/delete", this::deleteChannelMessages);
        registered.put("channel/message/interactive", this::interactiveMessages);
        registered.put("message/like", this::like);
        registered.put("message/visit/store", this::storeVisits);
        registered.put("message/visit/get", this::messageVisits);
        registered.put("location/store", this::storeLocation);
        registered.put("location/last", this::lastLocations);
        registered.put("location/cell", this::cellLocation);
        registered.put("lookup", this::lookup);
        registered.put("bot/data", this::botData);
        registered.put("sticker/session", this::stickerSession);
        // the sticker store's calls are made within a sticker session, which stands for the user
        unregistered.put("sticker/collections", (body, userAgent) -> stickerCollections(body));
        unregistered.put("sticker/collections/category", (body, userAgent) -> stickerCollections(body));
        unregistered.put("sticker/package/detail", (body, userAgent) -> stickerPackage(body));
        unregistered.put("sticker/package/address", (body, userAgent) -> stickerDownload(body));
        unregistered.put("sticker/categories", (body, userAgent) -> stickerCategories(body));
        unregistered.put("sticker/banners", (body, userAgent) -> stickerBanners(body));
        registered.put("payment/modules", this::paymentModules);
        registered.put("payment/create", this::createPayment);
        registered.put("payment/start", this::startPayment);
        registered.put("version/changes", (body, user) -> {
            JsonObject answer = ok();
            answer.addProperty("LastVersion", latestVersion);
            answer.add("ChangesList", gson.toJsonTree(latestChanges));
            return answer;
        });
    }

    public static void main(String[] args) throws IOException {
        MessengerWebserviceStandIn standIn = new MessengerWebserviceStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        standIn.start();
        System.out.println("web service stand-in on " + standIn.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The SMS gateway's side: the activation code last sent to this phone. */
    public synchronized String smsCodeOf(String phoneNumber) {
        return smsCodes.get(phoneNumber);
    }

    /** A user the activation has registered; returns the token given to the user. */
    public synchronized String addUser(String userName, String phoneNumber) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        users.put(userName, new User(userName, phoneNumber, token));
        return token;
    }

    /** Whether the user has an account (one the activation registered and that is not deactivated). */
    public synchronized boolean hasUser(String userName) {
        return users.containsKey(userName);
    }

    /** The nickname the user last set on the profile; null for no such user. */
    public synchronized String nicknameOf(String userName) {
        User user = users.get(userName);
        return user == null ? null : user.nickname;
    }

    /** The URL of the user's current avatar; null for none. */
    public synchronized String avatarOf(String userName) {
        User user = users.get(userName);
        return user == null || user.avatars.isEmpty() ? null : user.avatars.get(0)[1];
    }

    public synchronized void addChannel(String owner, String channelId, String name) {
        Group channel = new Group(channelId, true);
        channel.name = name;
        channel.owner = owner;
        channel.roles.put(owner, "ADMIN");
        channel.lastUpdate = System.currentTimeMillis();
        groups.put(channelId, channel);
    }

    public synchronized String groupIdNamed(String name) {
        for (Group group : groups.values()) {
            if (name.equals(group.name)) {
                return group.id;
            }
        }
        return null;
    }

    public synchronized List<String> membersOf(String groupId) {
        return groups.containsKey(groupId) ? new ArrayList<>(groups.get(groupId).roles.keySet()) : null;
    }

    /** Ids of the stored messages between two users, or of a group, whose body holds the text. */
    public synchronized List<String> searchMessages(String user, String party, String text) {
        List<String> found = new ArrayList<>();
        Group group = groups.get(party);
        for (JsonObject message : group != null ? group.messages : chats.getOrDefault(chatKey(user, party), new ArrayList<>())) {
            if (message.get("MessageBody").getAsString().contains(text)) {
                found.add(message.get("MessageID").getAsString());
            }
        }
        return found;
    }

    /** The user's messages in all their chats and groups that contain text, as search hits {id, sentTime, type, convId, from, body}. */
    public synchronized List<JsonObject> searchAllMessages(String user, String text) {
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> chat : chats.entrySet()) {
            String[] users = chat.getKey().split("\\|");
            if (users[0].equals(user) || users[1].equals(user)) {
                addHits(found, chat.getValue(), "p2p", users[0].equals(user) ? users[1] : users[0], text);
            }
        }
        for (Map.Entry<String, Group> group : groups.entrySet()) {
            if (group.getValue().roles.containsKey(user)) {
                addHits(found, group.getValue().messages, "group", group.getKey(), text);
            }
        }
        return found;
    }

    private static void addHits(List<JsonObject> found, List<JsonObject> messages, String type, String convId, String text) {
        for (JsonObject message : messages) {
            if (message.get("MessageBody").getAsString().contains(text)) {
                JsonObject hit = new JsonObject();
                hit.addProperty("id", message.get("MessageID").getAsString());
                hit.addProperty("sentTime", message.get("Time").getAsString());
                hit.addProperty("type", type);
                hit.addProperty("convId", convId);
                hit.addProperty("from", message.get("SenderID").getAsString());
                hit.addProperty("body", message.get("MessageBody").getAsString());
                found.add(hit);
            }
        }
    }

    public synchronized String roleOf(String groupId, String userName) {
        return groups.get(groupId).roles.get(userName);
    }

    /** The group's invite link now (null before one is asked for). */
    public synchronized String joinLinkOf(String groupId) {
        return groups.get(groupId).joinLink;
    }

    /** A bot the server knows (its chat account's user name is its id), with the profile it serves. */
    public synchronized void addBot(String id, String name, String description, String startText) {
        JsonObject bot = new JsonObject();
        bot.addProperty("ID", id);
        bot.addProperty("Name", name);
        bot.addProperty("Description", description);
        bot.addProperty("StartText", startText);
        bot.addProperty("Link", id);
        bots.put(id, bot);
    }

    public synchronized void addPoll(String pollId, String question, List<String> options) {
        polls.put(pollId, new Poll(question, options));
    }

    /**
     * A message the chat server delivered from a user to another user or to a group, kept for the
     * archives.
     */
    public synchronized void addChatMessage(String from, String to, String messageId, String body) {
        JsonObject message = new JsonObject();
        message.addProperty("MessageID", messageId);
        message.addProperty("SenderID", from);
        message.addProperty("MessageBody", body);
        message.addProperty("Time", System.currentTimeMillis());
        Group group = groups.get(to);
        if (group != null) {
            group.messages.add(message);
            group.lastUpdate = System.currentTimeMillis();
        } else {
            chats.computeIfAbsent(chatKey(from, to), k -> new ArrayList<>()).add(message);
        }
    }

    /** The channel takes payments from its followers (its info carries HavePayment). */
    public synchronized void setHavePayment(String channelId) {
        groups.get(channelId).havePayment = true;
    }

    /** A user who follows the channel (joined it elsewhere). */
    public synchronized void addMember(String channelId, String userName) {
        groups.get(channelId).roles.put(userName, "MEMBER");
    }

    /** The channel's owner lets its followers reply (their replies go to the owner). */
    public synchronized void allowReplies(String channelId) {
        groups.get(channelId).replyAllowed = true;
    }

    /** A message another user saw, as its visit would have been stored. */
    public synchronized void addVisit(String messageId, String userName) {
        visits.computeIfAbsent(messageId, k -> new HashSet<>()).add(userName);
    }

    /** Who likes the message, each with the value the app sent. */
    public synchronized Map<String, String> likesOf(String messageId) {
        return new HashMap<>(likes.getOrDefault(messageId, new HashMap<>()));
    }

    public synchronized void addCellTower(String mcc, String mnc, String lac, String cid, double latitude, double longitude) {
        cellTowers.put(mcc + "/" + mnc + "/" + lac + "/" + cid, new double[]{latitude, longitude});
    }

    /** A licence of the app for the sticker service: its key and secret. */
    public synchronized void addLicense(String key, String secret) {
        licenses.put(key, secret);
    }

    public synchronized void addStickerPackage(String id, String title, String author) {
        JsonObject stickerPackage = new JsonObject();
        stickerPackage.addProperty("ID", id);
        stickerPackage.addProperty("Title", title);
        stickerPackage.addProperty("Author", author);
        stickerPackage.addProperty("Price", "0");
        stickerPackage.addProperty("Downloads", "0");
        stickerPackages.put(id, stickerPackage);
    }

    /** The package's zip (its sticker images), served at each density's address of the package. */
    public synchronized void addStickerPackageZip(String id, byte[] zip) {
        for (String density : new String[]{"ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi"}) {
            files.put("files/sticker/" + id + "/" + density + ".zip", zip);
        }
        // the package's thumbnail (in the store's lists, its details and banners) is its first sticker
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            if (in.getNextEntry() != null) {
                files.put("files/sticker/" + id + "/thumbnail.png", in.readAllBytes());
                stickerPackages.get(id).addProperty("Thumbnail", "files/sticker/" + id + "/thumbnail.png");
                stickerPackages.get(id).addProperty("StickersThumbnail", "files/sticker/" + id + "/thumbnail.png");
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Puts the package in a category of the sticker store. */
    public synchronized void setStickerPackageCategory(String id, String category) {
        stickerPackages.get(id).addProperty("Category", category);
    }

    /** A banner of the sticker store: the package's thumbnail, leading to the package. */
    public synchronized void addStickerBanner(String id) {
        stickerBanners.add(id);
    }

    /** Whether a started payment was paid; nothing here pays one, so it stays unpaid. */
    /** The reports the app sent (crash and bug reports), as they arrived. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized boolean isPaid(String transactionId) {
        JsonObject payment = payments.get(transactionId);
        return payment != null && payment.get("Paid").getAsBoolean();
    }

    /** The latest version of the app the server announces, with its changes. */
    public synchronized void setLatestVersion(String version, String... changes) {
        latestVersion = version;
        latestChanges.clear();
        latestChanges.addAll(Arrays.asList(changes));
    }

    public synchronized void setMinimumVersion(String version) {
        minimumVersion = version;
    }

    // ---- map service (place search and reverse geocoding), added for the location screens ----
    // Its own context, /map/, answers GET search?q=&lat=&lon= and reverse?lat=&lon= from the places
    // a test adds; the app's map service setting (MapBaseUrl) points at baseUrl() + "map/".

    private final List<JsonObject> mapPlaces = new ArrayList<>();

    public synchronized void addPlace(String title, String address, String province, String city,
                                      double latitude, double longitude) {
        JsonObject place = new JsonObject();
        place.addProperty("Title", title);
        place.addProperty("Address", address);
        place.addProperty("Province", province);
        place.addProperty("City", city);
        JsonObject coordinate = new JsonObject();
        coordinate.addProperty("lat", latitude);
        coordinate.addProperty("lon", longitude);
        place.add("Coordinate", coordinate);
        mapPlaces.add(place);
    }

    private void handleMap(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = null;
        synchronized (this) {
            if (path.equals("/map/search") && query.containsKey("q")) {
                String text = query.get("q");
                com.google.gson.JsonArray values = new com.google.gson.JsonArray();
                for (JsonObject place : mapPlaces) {
                    if (place.get("Title").getAsString().contains(text) || place.get("Address").getAsString().contains(text)) {
                        values.add(place);
                    }
                }
                answer = new JsonObject();
                answer.add("value", values);
            } else if (path.equals("/map/reverse") && query.containsKey("lat") && query.containsKey("lon")) {
                double latitude = Double.parseDouble(query.get("lat"));
                double longitude = Double.parseDouble(query.get("lon"));
                JsonObject nearest = null;
                double best = Double.MAX_VALUE;
                for (JsonObject place : mapPlaces) {
                    JsonObject c = place.getAsJsonObject("Coordinate");
                    double d = Math.hypot(c.get("lat").getAsDouble() - latitude, c.get("lon").getAsDouble() - longitude);
                    if (d < best) {
                        best = d;
                        nearest = place;
                    }
                }
                if (nearest != null) {
                    answer = new JsonObject();
                    answer.addProperty("province", nearest.get("Province").getAsString());
                    answer.addProperty("city", nearest.get("City").getAsString());
                    answer.addProperty("region", nearest.get("Title").getAsString());
                    answer.addProperty("address_compact", nearest.get("Address").getAsString());
                }
            }
        }
        byte[] bytes = (answer == null ? "{}" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- end of the map service ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("files/")) {
            handleFile(exchange, path);
            return;
        }
        JsonObject answer;
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            synchronized (this) {
                answer = answer(path, parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject(), exchange);
            }
        } catch (RuntimeException e) {
            answer = error(410, "incorrect data");
        }
        if (answer == null) {
            status = 404;
            answer = error(404, "no such service");
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The file store: a POST or PUT to files/... keeps the body as a new file and answers its path;
     * a GET of that path gives the bytes back.
     */
    private void handleFile(HttpExchange exchange, String path) throws IOException {
        byte[] bytes;
        int status = 200;
        synchronized (this) {
            if ("GET".equals(exchange.getRequestMethod())) {
                bytes = files.get(path);
                if (bytes == null) {
                    bytes = gson.toJson(error(404, "no such file")).getBytes(StandardCharsets.UTF_8);
                    status = 404;
                }
            } else {
                String name = path.substring("files/".length());
                String stored = "files/" + Long.toHexString(random.nextLong()) + (name.isEmpty() ? "" : "/" + name);
                try (InputStream in = exchange.getRequestBody()) {
                    files.put(stored, in.readAllBytes());
                }
                JsonObject answer = ok();
                answer.addProperty("URL", stored);
                bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, JsonObject body, HttpExchange exchange) {
        String userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
        if (olderThanMinimum(userAgent)) {
            return error(315, "client version is too old");
        }
        String requestId = string(body, "RequestId");
        if (requestId != null && !requestIds.add(requestId)) {
            return error(314, "repeated request id");
        }
        if (unregistered.containsKey(path)) {
            return unregistered.get(path).apply(body, userAgent);
        }
        BiFunction<JsonObject, User, JsonObject> handler = registered.get(path);
        if (handler == null) {
            return null;
        }
        User user = users.get(string(body, "UserName"));
        if (user == null || requestId == null || !hash(requestId + user.token).equals(string(body, "AuthValue"))) {
            return error(311, "not authorized");
        }
        addSession(user, userAgent, exchange.getRemoteAddress().getAddress().getHostAddress());
        return handler.apply(body, user);
    }

    private boolean olderThanMinimum(String userAgent) {
        String[] parts = userAgent == null ? new String[0] : userAgent.split("_");
        String version = parts.length > 1 ? parts[1] : "";
        String[] have = version.split("\\.");
        String[] need = minimumVersion.split("\\.");
        for (int i = 0; i < need.length; i++) {
            int h = i < have.length ? number(have[i]) : 0;
            int n = number(need[i]);
            if (h != n) {
                return h < n;
            }
        }
        return false;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject sendSms(JsonObject body, String userAgent) {
        String phone = string(body, "PhoneNumber");
        if (phone == null || !phone.matches("\\+?[0-9]{7,15}")) {
            return error(330, "invalid phone number");
        }
        smsCodes.put(phone, String.valueOf(10000 + random.nextInt(90000)));
        return ok();
    }

    /**
     * The session of the device a request came from (User-Agent platform_version_brand_model_device),
     * online; the user's other sessions go offline.
     */
    private static void addSession(User user, String userAgent, String ip) {
        String[] agent = userAgent == null ? new String[0] : userAgent.split("_");
        JsonObject session = new JsonObject();
        session.addProperty("DeviceID", agent.length > 4 ? agent[4] : "");
        session.addProperty("Platform", agent.length > 0 ? agent[0] : "");
        session.addProperty("Model", agent.length > 3 ? agent[2] + " " + agent[3] : "");
        session.addProperty("LastIP", ip);
        session.addProperty("LastOnlineTime", System.currentTimeMillis());
        session.addProperty("OnlineStatus", "ONLINE");
        for (JsonObject other : user.sessions.values()) {
            other.addProperty("OnlineStatus", "OFFLINE");
        }
        user.sessions.put(session.get("DeviceID").getAsString(), session);
    }

    /** A session of the user on another device, as its requests would start it. */
    public synchronized void addSession(String userName, String userAgent, String ip) {
        addSession(users.get(userName), userAgent, ip);
    }

    /** The device ids of the user's sessions. */
    public synchronized Set<String> sessionsOf(String userName) {
        return new HashSet<>(users.get(userName).sessions.keySet());
    }

    private JsonObject sessionList(JsonObject body, User user) {
        JsonObject answer = ok();
        answer.add("Sessions", gson.toJsonTree(user.sessions.values()));
        return answer;
    }

    private JsonObject profile(User user) {
        JsonObject member = new JsonObject();
        member.addProperty("MemberID", user.userName);
        member.addProperty("Nickname", user.nickname);
        member.addProperty("PhoneNumber", user.phoneNumber);
        return member;
    }

    private JsonObject memberInfo(JsonObject body, User user) {
        JsonArray members = new JsonArray();
        for (JsonElement id : array(body, "UserIDs")) {
            User member = users.get(id.getAsString());
            if (member != null) {
                members.add(profile(member));
            }
        }
        JsonObject answer = ok();
        answer.add("Members", members);
        return answer;
    }

    private JsonObject conversations(User user, long from) {
        JsonArray list = new JsonArray();
        for (Group group : groups.values()) {
            if (group.roles.containsKey(user.userName) && group.lastUpdate > from) {
                JsonObject conversation = new JsonObject();
                conversation.addProperty("ConversationID", group.id);
                conversation.addProperty("ConversationType", group.channel ? "CHANNEL" : "GROUP");
                conversation.addProperty("LastUpdate", group.lastUpdate);
                list.add(conversation);
            }
        }
        for (Map.Entry<String, List<JsonObject>> chat : chats.entrySet()) {
            String[] pair = chat.getKey().split("\\|");
            List<JsonObject> messages = chat.getValue();
            long lastUpdate = messages.get(messages.size() - 1).get("Time").getAsLong();
            if ((pair[0].equals(user.userName) || pair[1].equals(user.userName)) && lastUpdate > from) {
                JsonObject conversation = new JsonObject();
                conversation.addProperty("ConversationID", pair[0].equals(user.userName) ? pair[1] : pair[0]);
                conversation.addProperty("ConversationType", "USER");
                conversation.addProperty("LastUpdate", lastUpdate);
                list.add(conversation);
            }
        }
        JsonObject answer = ok();
        answer.addProperty("RequestTime", String.valueOf(System.currentTimeMillis()));
        answer.add("Conversations", list);
        return answer;
    }

    private JsonObject createGroup(JsonObject body, User user) {
        String id = string(body, "GroupID");
        if (id == null || groups.containsKey(id)) {
            return error(410, "incorrect data");
        }
        // a request without members makes a channel (its followers join it), its creator the owner
        Group group = new Group(id, !body.has("Members"));
        group.owner = group.channel ? user.userName : null;
        group.name = string(body, "GroupName");
        group.description = string(body, "Description");
        group.avatarUrl = string(body, "GroupAvatarURL");
        group.avatarThumbnailUrl = string(body, "GroupAvatarThumbnailURL");
        group.roles.put(user.userName, "ADMIN");
        groups.put(id, group);
        addMembers(group, array(body, "Members"));
        return ok();
    }

    private void addMembers(Group group, JsonArray members) {
        for (JsonElement element : members) {
            JsonObject member = element.getAsJsonObject();
            String name = string(member, "MemberUsername");
            if (users.containsKey(name)) {
                String role = string(member, "Role");
                group.roles.put(name, role == null ? "MEMBER" : role);
            }
        }
        group.lastUpdate = System.currentTimeMillis();
    }

    /** The group or channel named in the body, when the user is its admin; else the error. */
    private Object adminOf(JsonObject body, User user, String key) {
        Group group = groups.get(string(body, key));
        if (group == null) {
            return error(404, "no such group");
        }
        String role = group.roles.get(user.userName);
        if (role == null) {
            return error(362, "you are not a member of this group");
        }
        if (!"ADMIN".equals(role)) {
            return error(360, "user does not have permission");
        }
        return group;
    }

    private JsonObject addMembers(JsonObject body, User user) {
        Object group = adminOf(body, user, "GroupID");
        if (group instanceof JsonObject) {
            return (JsonObject) group;
        }
        addMembers((Group) group, array(body, "Members"));
        return ok();
    }

    private JsonObject removeMember(JsonObject body, User user, String key) {
        Group own = groups.get(string(body, key));
        // any member may remove themself (leave); others only an admin removes
        boolean leaving = own != null && user.userName.equals(string(body, "MemberUsername")) && own.roles.containsKey(user.userName);
        Object found = leaving ? own : adminOf(body, user, key);
        if (found instanceof JsonObject) {
            return (JsonObject) found;
        }
        Group group = (Group) found;
        if (group.roles.remove(string(body, "MemberUsername")) == null) {
            return error(363, "specified user is not a member of this group");
        }
        group.lastUpdate = System.currentTimeMillis();
        return ok();
    }

    private JsonObject changeRole(JsonObject body, User user) {
        Object found = adminOf(body, user, "GroupID");
        if (found instanceof JsonObject) {
            return (JsonObject) found;
        }
        Group group = (Group) found;
        String member = string(body, "MemberUsername");
        if (!group.roles.containsKey(member)) {
            return error(363, "specified user is not a member of this group");
        }
        group.roles.put(member, string(body, "MemberNewRole"));
        return ok();
    }

    private JsonObject changeGroup(JsonObject body, User user) {
        Object found = adminOf(body, user, "GroupID");
        if (found instanceof JsonObject) {
            return (JsonObject) found;
        }
        Group group = (Group) found;
        group.name = string(body, "GroupName");
        group.description = string(body, "Description");
        group.avatarUrl = string(body, "GroupAvatarURL");
        group.avatarThumbnailUrl = string(body, "GroupAvatarThumbnailURL");
        group.lastUpdate = System.currentTimeMillis();
        return ok();
    }

    private Object memberOf(JsonObject body, User user, String key) {
        Group group = groups.get(string(body, key));
        if (group == null) {
            return error(404, "no such group");
        }
        if (!group.roles.containsKey(user.userName)) {
            return error(362, "you are not a member of this group");
        }
        return group;
    }

    private JsonObject groupMembers(JsonObject body, User user) {
        Object found = memberOf(body, user, "GroupID");
        if (found instanceof JsonObject) {
            return (JsonObject) found;
        }
        JsonArray members = new JsonArray();
        for (Map.Entry<String, String> entry : ((Group) found).roles.entrySet()) {
            JsonObject member = new JsonObject();
            member.addProperty("Username", entry.getKey());
            member.addProperty("Role", entry.getValue());
            member.add("Profile", profile(users.get(entry.getKey())));
            members.add(member);
        }
        JsonObject answer = ok();
        answer.add("Members", members);
        return answer;
    }

    private JsonObject groupLink(JsonObject body, User user, boolean renew) {
        Object found = renew ? adminOf(body, user, "GroupID") : memberOf(body, user, "GroupID");
        if (found instanceof JsonObject) {
            return (JsonObject) found;
        }
        Group group = (Group) found;
        if (renew || group.joinLink == null) {
            group.joinLink = Long.toHexString(random.nextLong());
        }
        JsonObject answer = ok();
        answer.addProperty(renew ? "GroupNewJoinLink" : "GroupJoinLink", group.joinLink);
        return answer;
    }

    private JsonObject groupInfo(Group group, User user) {
        JsonObject info = new JsonObject();
        info.addProperty(group.channel ? "ChannelID" : "GroupJID", group.id);
        info.addProperty(group.channel ? "ChannelName" : "GroupName", group.name);
        info.addProperty("Description", group.description);
        info.addProperty(group.channel ? "AvatarURL" : "GroupAvatarURL", group.avatarUrl);
        info.addProperty(group.channel ? "AvatarThumbnailURL" : "GroupAvatarThumbnailURL", group.avatarThumbnailUrl);
        info.addProperty("MembersCount", group.roles.size());
        info.addProperty("CreationDate", group.created);
        info.addProperty("MyRole", group.roles.getOrDefault(user.userName, "NONE"));
        if (group.channel) {
            info.addProperty("OwnerUsername", group.owner);
            info.addProperty("ReplyAllowed", group.replyAllowed ? 1 : 0);
            info.addProperty("HavePayment", group.havePayment);
        }
        return info;
    }

    private JsonObject userGroups(JsonObject body, User user) {
        JsonArray privateGroups = new JsonArray();
        JsonArray channels = new JsonArray();
        for (Group group : groups.values()) {
            if (group.roles.containsKey(user.userName)) {
                (group.channel ? channels : privateGroups).add(groupInfo(group, user));
            }
        }
        JsonObject answer = ok();
        answer.add("PrivateGroups", privateGroups);
        answer.add("Channels", channels);
        return answer;
    }

    private JsonObject channelInfo(JsonObject body, User user) {
        Group channel = groups.get(string(body, "ChannelID"));
        if (channel == null || !channel.channel) {
            return error(365, "invalid channel id");
        }
        // the app reads the channel's fields at the top of the answer (GetChannelInfoResponse)
        JsonObject answer = groupInfo(channel, user);
        answer.addProperty("ResultCode", 200);
        answer.addProperty("ResultMessage", "OK");
        return answer;
    }

    private JsonObject channelMembers(JsonObject body, User user) {
        Object found = memberOf(body, user, "ChannelID");
        if (found instanceof JsonObject) {
            return (JsonObject) found;
        }
        List<Map.Entry<String, String>> all = new ArrayList<>(((Group) found).roles.entrySet());
        int offset = body.has("Offset") ? body.get("Offset").getAsInt() : 0;
        int count = body.has("Count") ? body.get("Count").getAsInt() : all.size();
        JsonArray members = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + count; i++) {
            JsonObject member = new JsonObject();
            member.addProperty("MemberUsername", all.get(i).getKey());
            member.addProperty("Role", all.get(i).getValue());
            members.add(member);
        }
        JsonObject answer = ok();
        answer.add("Members", members);
        return answer;
    }

    private JsonObject sendToChannel(JsonObject body, User user) {
        Object found = adminOf(body, user, "ChannelID");
        if (found instanceof JsonObject) {
            return (JsonObject) found;
        }
        Group channel = (Group) found;
        JsonObject message = new JsonObject();
        message.addProperty("MessageID", string(body, "MessageID"));
        message.addProperty("SenderID", user.userName);
        message.addProperty("MessageBody", string(body, "MessageBody"));
        if (body.has("MessageParams")) {
            message.add("ComponentMessage", body.get("MessageParams"));
            // the server stamps the time it took the post
            if (body.get("MessageParams").isJsonObject()) {
                body.getAsJsonObject("MessageParams").addProperty("SEND_TIME_IN_GMT", String.valueOf(System.currentTimeMillis()));
            }
        }
        channel.messages.add(message);
        channel.lastUpdate = System.currentTimeMillis();
        return ok();
    }

    private JsonObject channelArchive(JsonObject body, User user) {
        Object found = memberOf(body, user, "ChannelID");
        if (found instanceof JsonObject) {
            return (JsonObject) found;
        }
        List<JsonObject> messages = ((Group) found).messages;
        int end = messages.size();
        String before = string(body, "MessageID");
        for (int i = 0; before != null && i < messages.size(); i++) {
            if (before.equals(string(messages.get(i), "MessageID"))) {
                end = i;
            }
        }
        int count = body.has("MessageCount") ? body.get("MessageCount").getAsInt() : end;
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, end - count); i < end; i++) {
            page.add(messages.get(i));
        }
        JsonObject answer = ok();
        answer.addProperty("MessagesCount", page.size());
        answer.add("Messages", page);
        return answer;
    }

    /**
     * The channel's window names the channel and the anchor "ChannelId" and "MessageId" and answers
     * its more-messages flags as 1 or 0.
     */
    private JsonObject channelArchiveWindow(JsonObject body, User user) {
        JsonObject request = new JsonObject();
        request.addProperty("ChannelID", string(body, "ChannelId"));
        request.addProperty("MessageID", string(body, "MessageId"));
        request.addProperty("RetrieveMode", string(body, "RetrieveMode"));
        JsonObject answer = archiveWindow(request, user, "ChannelID");
        if (answer.has("Messages")) {
            answer.addProperty("ChannelId", string(body, "ChannelId"));
            answer.addProperty("BeforeMoreMessagesExists", answer.get("BeforeMoreMessagesExists").getAsBoolean() ? 1 : 0);
            answer.addProperty("AfterMoreMessagesExists", answer.get("AfterMoreMessagesExists").getAsBoolean() ? 1 : 0);
        }
        return answer;
    }

    private JsonObject vote(JsonObject body, User user) {
        // the request's top-level PollID holds the poll's channel message id (SubmitVoteJob); the poll's own id is in VoteData
        Poll poll = polls.get(body.has("VoteData") && string(body.getAsJsonObject("VoteData"), "PollID") != null
                ? string(body.getAsJsonObject("VoteData"), "PollID") : string(body, "PollID"));
        if (poll == null) {
            return error(350, "poll not found");
        }
        if (poll.votes.containsKey(user.userName)) {
            return error(353, "you already voted");
        }
        String vote = body.has("VoteData") ? string(body.getAsJsonObject("VoteData"), "Vote") : null;
        if (vote == null || !poll.options.contains(vote)) {
            return error(355, "invalid vote data");
        }
        poll.votes.put(user.userName, vote);
        return ok();
    }

    private JsonObject pollResult(JsonObject body, User user) {
        Poll poll = polls.get(string(body, "PollID"));
        if (poll == null) {
            return error(350, "poll not found");
        }
        JsonArray options = new JsonArray();
        for (String option : poll.options) {
            JsonObject item = new JsonObject();
            item.addProperty("ID", option);
            item.addProperty("Text", poll.texts.getOrDefault(option, option));
            item.addProperty("VotesCount", poll.votes.values().stream().filter(option::equals).count());
            options.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("QuestionTitle", poll.question);
        result.addProperty("TotalVotes", poll.votes.size());
        result.add("Options", options);
        JsonObject answer = ok();
        answer.addProperty("PollID", string(body, "PollID"));
        answer.add("PollResult", result);
        return answer;
    }

    private JsonObject activate(JsonObject body, String userAgent) {
        String phone = string(body, "PhoneNumber");
        String code = smsCodes.get(phone);
        if (code == null) {
            return error(331, "registration request expired");
        }
        if (!code.equals(string(body, "ActivationCode"))) {
            return error(332, "invalid registration request");
        }
        smsCodes.remove(phone);
        JsonObject intent = body.has("Intent") && body.get("Intent").isJsonObject() ? body.getAsJsonObject("Intent") : new JsonObject();
        String userName = null;
        for (User user : users.values()) {
            if (phone.equals(user.phoneNumber)) {
                userName = user.userName;
            }
        }
        if (userName == null) {
            userName = "u" + phone.replaceAll("[^0-9]", "");
        }
        String token = addUser(userName, phone);
        try {
            setChatAccount(userName, token);
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            String key = hash(userName + string(intent, "ClientTimestamp") + string(intent, "ClientNonce"));
            byte[] keyBytes = new byte[32];
            for (int i = 0; i < 32; i++) {
                keyBytes[i] = (byte) Integer.parseInt(key.substring(2 * i, 2 * i + 2), 16);
            }
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(keyBytes, "AES"), new javax.crypto.spec.IvParameterSpec(iv));
            JsonObject answer = ok();
            answer.addProperty("UserName", userName);
            answer.addProperty("IV", java.util.Base64.getEncoder().encodeToString(iv));
            answer.addProperty("EToken", java.util.Base64.getEncoder().encodeToString(cipher.doFinal(token.getBytes(StandardCharsets.UTF_8))));
            return answer;
        } catch (Exception e) {
            return error(601, "unknown server error");
        }
    }

    /**
     * The activated user's chat account, the user name with the token as password, made (or, for
     * an account the chat server kept, given the new password) through the chat server's admin
     * commands (XEP-0133) as its admin. Settings (system properties): chat.host, chat.port,
     * chat.domain, chat.admin ("name:password", tools/prosody.sh's CHAT_ADMIN).
     */
    private static void setChatAccount(String userName, String password) throws Exception {
        String domain = System.getProperty("chat.domain", "localhost");
        String[] admin = System.getProperty("chat.admin", "admin:admin-secret").split(":", 2);
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain(domain)
                .setHostAddress(InetAddress.getByName(System.getProperty("chat.host", "127.0.0.1"))).setPort(Integer.getInteger("chat.port", 15222))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        connection.connect().login(admin[0], admin[1]);
        try {
            for (String node : new String[]{"add-user", "change-user-password"}) {
                RemoteCommand command = AdHocCommandManager.getAddHocCommandsManager(connection)
                        .getRemoteCommand(JidCreate.from(domain), "http://jabber.org/protocol/admin#" + node);
                command.execute();
                Form form = command.getForm().createAnswerForm();
                form.setAnswer("accountjid", userName + "@" + domain);
                form.setAnswer("password", password);
                if (form.getField("password-verify") != null) {
                    form.setAnswer("password-verify", password);
                }
                command.complete(form);
                if (command.getNotes().stream().noneMatch(note -> note.getType() == AdHocCommandNote.Type.error)) {
                    return;
                }
            }
            throw new IOException("the chat server refused the account " + userName);
        } finally {
            connection.disconnect();
        }
    }

    private JsonObject setProfile(JsonObject body, User user) {
        user.firstName = string(body, "FirstName");
        user.lastName = string(body, "LastName");
        user.nickname = string(body, "NickName");
        user.email = string(body, "Email");
        user.verified = body.has("IsVerified") && body.get("IsVerified").getAsBoolean();
        String avatar = string(body, "ID");
        // the current avatar sent again (a profile saved without a new picture) stays the one avatar
        if (avatar != null && !avatar.isEmpty() && !avatar.equals(avatarOf(user.userName))) {
            user.avatars.add(0, new String[]{Long.toHexString(random.nextLong()), avatar, avatar});
        }
        return ok();
    }

    private JsonObject profileImages(JsonObject body, User user) {
        User owner = users.get(string(body, "UserID"));
        if (owner == null) {
            return error(361, "user does not exist");
        }
        JsonArray avatars = new JsonArray();
        for (String[] avatar : owner.avatars) {
            JsonObject item = new JsonObject();
            item.addProperty("ID", avatar[0]);
            item.addProperty("URL", avatar[1]);
            item.addProperty("ThumbnailURL", avatar[2]);
            avatars.add(item);
        }
        JsonObject answer = ok();
        answer.add("Avatars", avatars);
        return answer;
    }

    private JsonObject profileImage(JsonObject body, User user, boolean remove) {
        String id = string(body, "ProfileImageID");
        for (int i = 0; i < user.avatars.size(); i++) {
            if (user.avatars.get(i)[0].equals(id)) {
                String[] avatar = user.avatars.remove(i);
                if (!remove) {
                    user.avatars.add(0, avatar);
                }
                return ok();
            }
        }
        return error(404, "no such profile image");
    }

    private JsonObject terminateSession(JsonObject body, User user) {
        if (user.sessions.remove(string(body, "SessionToken")) == null) {
            return error(318, "invalid session");
        }
        return ok();
    }

    private JsonObject syncContacts(JsonObject body, User user) {
        JsonArray members = new JsonArray();
        for (JsonElement element : array(body, "Contacts")) {
            String phone = string(element.getAsJsonObject(), "PhoneNumber");
            for (User other : users.values()) {
                if (other.phoneNumber.equals(phone)) {
                    JsonObject member = profile(other);
                    member.addProperty("Username", other.userName);
                    members.add(member);
                }
            }
        }
        JsonObject answer = ok();
        answer.add("Members", members);
        return answer;
    }

    private JsonObject groupInfo(JsonObject body, User user) {
        Object found = memberOf(body, user, "GroupID");
        if (found instanceof JsonObject) {
            return (JsonObject) found;
        }
        JsonObject answer = groupInfo((Group) found, user);
        answer.addProperty("ResultCode", 200);
        answer.addProperty("ResultMessage", "OK");
        return answer;
    }

    private static String chatKey(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    /** The messages of a group the user is in, or of the user's chat with another user. */
    private Object messagesOf(JsonObject body, User user, String key) {
        if ("ChatID".equals(key)) {
            if (!users.containsKey(string(body, key))) {
                return error(361, "user does not exist");
            }
            return chats.getOrDefault(chatKey(user.userName, string(body, key)), new ArrayList<>());
        }
        Object found = memberOf(body, user, key);
        return found instanceof JsonObject ? found : ((Group) found).messages;
    }

    private static int indexOf(List<JsonObject> messages, String messageId) {
        for (int i = 0; messageId != null && i < messages.size(); i++) {
            if (messageId.equals(string(messages.get(i), "MessageID"))) {
                return i;
            }
        }
        return -1;
    }

    private JsonObject archivePage(JsonObject body, User user, String key) {
        Object found = messagesOf(body, user, key);
        if (found instanceof JsonObject) {
            return (JsonObject) found;
        }
        @SuppressWarnings("unchecked")
        List<JsonObject> messages = (List<JsonObject>) found;
        int at = indexOf(messages, string(body, "MessageID"));
        int end = at < 0 ? messages.size() : at;
        int count = body.has("Count") ? body.get("Count").getAsInt() : end;
        int start = Math.max(0, end - count);
        JsonArray page = new JsonArray();
        for (int i = end - 1; i >= start; i--) {
            page.add(messages.get(i));
        }
        JsonObject answer = ok();
        answer.addProperty("MoreMessagesExists", start > 0);
        answer.add("Messages", page);
        return answer;
    }

    private JsonObject archiveWindow(JsonObject body, User user, String key) {
        Object found = messagesOf(body, user, key);
        if (found instanceof JsonObject) {
            return (JsonObject) found;
        }
        @SuppressWarnings("unchecked")
        List<JsonObject> messages = (List<JsonObject>) found;
        int at = indexOf(messages, string(body, "MessageID"));
        int count = body.has("Count") ? body.get("Count").getAsInt() : 20;
        int from;
        int to;
        if ("SINGLE".equals(string(body, "RetrieveMode"))) {
            from = Math.max(at, 0);
            to = at < 0 ? 0 : at + 1;
        } else {
            from = at < 0 ? Math.max(0, messages.size() - count) : Math.max(0, at - count / 2);
            to = Math.min(messages.size(), from + count);
        }
        JsonArray window = new JsonArray();
        for (int i = from; i < to; i++) {
            window.add(messages.get(i));
        }
        JsonObject answer = ok();
        answer.addProperty("BeforeMoreMessagesExists", from > 0);
        answer.addProperty("AfterMoreMessagesExists", to < messages.size());
        answer.addProperty("MessagesCount", window.size());
        answer.add("Messages", window);
        return answer;
    }

    /** Adds a row of this type (a LandingItemType name) to the main landing page, with one item that takes no action. */
    public synchronized void addLandingRow(String type, String title) {
        JsonObject item = new JsonObject();
        item.addProperty("ID", "item" + landingRows.size());
        item.addProperty("Title", title);
        item.addProperty("ActionType", "NONE");
        JsonArray items = new JsonArray();
        items.add(item);
        landingRows.add(landingRow(landingRows.size() + 2, title, type, items));
    }

    private static JsonObject landingRow(long id, String title, String type, JsonArray items) {
        JsonObject row = new JsonObject();
        row.addProperty("ID", id);
        row.addProperty("Title", title);
        row.addProperty("Type", type);
        row.add("Items", items);
        return row;
    }

    /** The main landing page: a row of every stored channel but the support channel, each joined by its item's action, then the added rows. */
    private synchronized JsonObject landingPage(JsonObject body, User user) {
        JsonArray items = new JsonArray();
        for (Group group : groups.values()) {
            if (group.channel && !group.id.equals("support")) {
                JsonObject item = new JsonObject();
                item.addProperty("ID", group.id);
                item.addProperty("Title", group.name);
                item.addProperty("ImageURL", group.avatarUrl);
                item.addProperty("ActionType", "JOIN");
                item.addProperty("ActionData", group.id);
                items.add(item);
            }
        }
        JsonArray rows = new JsonArray();
        rows.add(landingRow(1, "Channels", "CATEGORY", items));
        landingRows.forEach(rows::add);
        JsonObject answer = ok();
        answer.add("Rows", rows);
        return answer;
    }

    private JsonObject joinChannel(JsonObject body, User user) {
        Group channel = groups.get(string(body, "ChannelID"));
        if (channel == null || !channel.channel) {
            return error(365, "invalid channel id");
        }
        channel.roles.putIfAbsent(user.userName, "MEMBER");
        return ok();
    }

    private JsonObject changeChannelRole(JsonObject body, User user) {
        Object found = adminOf(body, user, "ChannelID");
        if (found instanceof JsonObject) {
            return (JsonObject) found;
        }
        Group channel = (Group) found;
        String member = string(body, "MemberUsername");
        if (!channel.roles.containsKey(member)) {
            return error(363, "specified user is not a member of this group");
        }
        channel.roles.put(member, string(body, "MemberNewRole"));
        return ok();
    }

    private JsonObject changeChannel(JsonObject body, User user) {
        Object found = adminOf(body, user, "ChannelID");
        if (found instanceof JsonObject) {
            return (JsonObject) found;
        }
        Group channel = (Group) found;
        channel.name = string(body, "ChannelName");
        channel.description = string(body, "Description");
        channel.avatarUrl = string(body, "AvatarURL");
        channel.avatarThumbnailUrl = string(body, "AvatarThumbnailURL");
        channel.joinLink = string(body, "Link");
        channel.lastUpdate = System.currentTimeMillis();
        return ok();
    }

    private JsonObject deleteChannelMessages(JsonObject body, User user) {
        Object found = adminOf(body, user, "ChannelID");
        if (found instanceof JsonObject) {
            return (JsonObject) found;
        }
        Set<String> ids = new HashSet<>();
        for (JsonElement id : array(body, "MessageIDs")) {
            ids.add(id.getAsString());
        }
        ((Group) found).messages.removeIf(message -> ids.contains(string(message, "MessageID")));
        return ok();
    }

    private JsonObject interactiveMessages(JsonObject body, User user) {
        Object found = memberOf(body, user, "ChannelID");
        if (found instanceof JsonObject) {
            return (JsonObject) found;
        }
        List<JsonObject> messages = ((Group) found).messages;
        int from = body.has("FromID") ? (int) Math.min(messages.size(), Math.max(0, body.get("FromID").getAsLong())) : 0;
        int count = body.has("Count") ? body.get("Count").getAsInt() : messages.size();
        JsonArray page = new JsonArray();
        for (int i = from; i < messages.size() && i < from + count; i++) {
            page.add(messages.get(i));
        }
        JsonObject answer = ok();
        answer.add("Messages", page);
        return answer;
    }

    private JsonObject createPoll(JsonObject body, User user) {
        JsonObject data = body.has("PollData") ? body.getAsJsonObject("PollData") : new JsonObject();
        List<String> options = new ArrayList<>();
        Poll poll = new Poll(string(data, "Question"), options);
        for (JsonElement option : array(data, "Options")) {
            options.add(string(option.getAsJsonObject(), "ID"));
            poll.texts.put(string(option.getAsJsonObject(), "ID"), string(option.getAsJsonObject(), "Text"));
        }
        if (poll.question == null || options.isEmpty()) {
            return error(352, "invalid poll data");
        }
        String pollId = Long.toHexString(random.nextLong());
        polls.put(pollId, poll);
        JsonObject answer = ok();
        answer.addProperty("PollID", pollId);
        return answer;
    }

    private JsonObject like(JsonObject body, User user) {
        JsonElement messageLikes = body.get("MessageLikes");
        if (messageLikes != null && messageLikes.isJsonObject()) {
            for (Map.Entry<String, JsonElement> like : messageLikes.getAsJsonObject().entrySet()) {
                likes.computeIfAbsent(like.getKey(), k -> new HashMap<>()).put(user.userName, like.getValue().getAsString());
            }
        }
        return ok();
    }

    private JsonObject storeVisits(JsonObject body, User user) {
        for (JsonElement id : array(body, "VisitedMessageIds")) {
            visits.computeIfAbsent(id.getAsString(), k -> new HashSet<>()).add(user.userName);
        }
        return ok();
    }

    private JsonObject messageVisits(JsonObject body, User user) {
        JsonObject counts = new JsonObject();
        JsonObject data = new JsonObject();
        for (JsonElement element : array(body, "MessageIDs")) {
            String id = element.getAsString();
            int visitCount = visits.getOrDefault(id, new HashSet<>()).size();
            counts.addProperty(id, visitCount);
            JsonObject item = new JsonObject();
            item.addProperty("VisitCount", visitCount);
            item.addProperty("LikeCount", likes.getOrDefault(id, new HashMap<>()).size());
            data.add(id, item);
        }
        JsonObject answer = ok();
        answer.add("MessagesVisitCount", counts);
        answer.add("MessagesData", data);
        return answer;
    }

    private JsonObject storeLocation(JsonObject body, User user) {
        user.location = new String[]{string(body, "Latitude"), string(body, "Longitude"), string(body, "Timestamp"), string(body, "Type")};
        return ok();
    }

    private JsonObject lastLocations(JsonObject body, User user) {
        JsonArray locations = new JsonArray();
        for (JsonElement id : array(body, "UserIDs")) {
            User other = users.get(id.getAsString());
            if (other != null && other.location != null) {
                JsonObject location = new JsonObject();
                location.addProperty("UserID", other.userName);
                location.addProperty("Latitude", other.location[0]);
                location.addProperty("Longitude", other.location[1]);
                location.addProperty("Time", other.location[2] == null ? 0 : Long.parseLong(other.location[2]));
                location.addProperty("Type", other.location[3]);
                locations.add(location);
            }
        }
        JsonObject answer = ok();
        answer.add("Locations", locations);
        return answer;
    }

    private JsonObject cellLocation(JsonObject body, User user) {
        double[] position = cellTowers.get(string(body, "MCC") + "/" + string(body, "MNC") + "/" + string(body, "LAC") + "/" + string(body, "CID"));
        if (position == null) {
            return error(404, "unknown cell");
        }
        user.location = new String[]{String.valueOf(position[0]), String.valueOf(position[1]), string(body, "Time"), "NETWORK"};
        JsonObject answer = ok();
        answer.addProperty("Latitude", position[0]);
        answer.addProperty("Longitude", position[1]);
        return answer;
    }

    private JsonObject botData(JsonObject body, User user) {
        JsonObject bot = bots.get(string(body, "BotID"));
        if (bot == null) {
            return error(404, "no such bot");
        }
        JsonObject answer = ok();
        answer.add("BotData", bot);
        return answer;
    }

    private JsonObject lookup(JsonObject body, User user) {
        // an app-host address (messenger.example/<key>) names its key
        String link = string(body, "Link") == null ? null : string(body, "Link").replaceFirst("^(https?://)?messenger\\.example/", "");
        for (Group group : groups.values()) {
            JsonObject data = new JsonObject();
            if (!group.channel && link != null && link.equals(group.joinLink)) {
                data.addProperty("JID", group.id);
                data.addProperty("Name", group.name);
                data.addProperty("Description", group.description);
                data.addProperty("AvatarURL", group.avatarUrl);
                data.addProperty("AvatarThumbnailURL", group.avatarThumbnailUrl);
                data.addProperty("MembersCount", String.valueOf(group.roles.size()));
                data.addProperty("JoinToken", group.joinLink);
                data.addProperty("CreationDate", String.valueOf(group.lastUpdate));
                JsonObject answer = ok();
                answer.addProperty("Type", "GROUP_JOIN_LINK");
                answer.add("MetaData", data);
                return answer;
            }
            if (group.channel && link != null && (link.equals(group.id) || link.equals(group.joinLink))) {
                data.addProperty("ID", group.id);
                data.addProperty("Name", group.name);
                data.addProperty("Link", group.joinLink);
                data.addProperty("Description", group.description);
                data.addProperty("AvatarURL", group.avatarUrl);
                data.addProperty("AvatarThumbnailURL", group.avatarThumbnailUrl);
                data.addProperty("MembersCount", String.valueOf(group.roles.size()));
                data.addProperty("CreationDate", String.valueOf(group.lastUpdate));
                data.addProperty("ReplyAllowed", "0");
                data.addProperty("OwnerUsername", group.roles.keySet().iterator().next());
                data.addProperty("CategoryId", "");
                data.addProperty("Flags", "0");
                JsonObject answer = ok();
                answer.addProperty("Type", "CHANNEL_DATA");
                answer.add("MetaData", data);
                return answer;
            }
        }
        return error(404, "nothing behind this link");
    }

    private JsonObject stickerSession(JsonObject body, User user) {
        String secretHash = string(body, "LicenseKeyHash");
        for (JsonElement key : array(body, "LicenseKeys")) {
            String secret = key.isJsonNull() ? null : licenses.get(key.getAsString());
            if (secret != null && hash(secret).equals(secretHash)) {
                String sessionKey = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                stickerSessions.put(sessionKey, user.userName);
                JsonObject answer = ok();
                answer.addProperty("SessionKey", sessionKey);
                return answer;
            }
        }
        return error(311, "not a licensed client");
    }

    private JsonObject stickerCollections(JsonObject body) {
        if (!stickerSessions.containsKey(string(body, "SessionKey"))) {
            return error(319, "session expired");
        }
        int offset = number(String.valueOf(string(body, "Offset")));
        int limit = body.has("Limit") ? number(string(body, "Limit")) : stickerPackages.size();
        List<JsonObject> all = new ArrayList<>(stickerPackages.values());
        // the store's lists: the newest first, the most downloaded first, the free ones; or a category's
        String filter = String.valueOf(string(body, "Filter"));
        if (filter.equals("Date")) {
            Collections.reverse(all);
        } else if (filter.equals("Downloads")) {
            all.sort(Comparator.comparingInt((JsonObject p) -> number(p.get("Downloads").getAsString())).reversed());
        } else if (filter.equals("Free")) {
            all.removeIf(p -> number(p.get("Price").getAsString()) != 0);
        }
        if (body.has("Category")) {
            all.removeIf(p -> !string(body, "Category").equals(string(p, "Category")));
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            page.add(all.get(i));
        }
        JsonObject answer = ok();
        answer.add("Collections", page);
        return answer;
    }

    private JsonObject stickerPackage(JsonObject body) {
        if (!stickerSessions.containsKey(string(body, "SessionKey"))) {
            return error(319, "session expired");
        }
        JsonObject stickerPackage = stickerPackages.get(string(body, "PackageID"));
        if (stickerPackage == null) {
            return error(423, "invalid sticker");
        }
        JsonObject answer = ok();
        for (Map.Entry<String, JsonElement> field : stickerPackage.entrySet()) {
            answer.add(field.getKey(), field.getValue());
        }
        JsonObject addresses = new JsonObject();
        for (String density : new String[]{"ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi"}) {
            addresses.addProperty(density, "files/sticker/" + stickerPackage.get("ID").getAsString() + "/" + density + ".zip");
        }
        answer.add("PackageData", addresses);
        return answer;
    }

    /** A package's download addresses; each answer counts as a download of the package (the top list). */
    private JsonObject stickerDownload(JsonObject body) {
        JsonObject answer = stickerPackage(body);
        if (answer.get("ResultCode").getAsInt() == 200) {
            JsonObject stickerPackage = stickerPackages.get(string(body, "PackageID"));
            stickerPackage.addProperty("Downloads", String.valueOf(number(stickerPackage.get("Downloads").getAsString()) + 1));
        }
        return answer;
    }

    /** The store's categories: those its packages are in, numbered in order. */
    private JsonObject stickerCategories(JsonObject body) {
        if (!stickerSessions.containsKey(string(body, "SessionKey"))) {
            return error(319, "session expired");
        }
        List<String> names = new ArrayList<>();
        JsonArray categories = new JsonArray();
        for (JsonObject stickerPackage : stickerPackages.values()) {
            String name = string(stickerPackage, "Category");
            if (name != null && !names.contains(name)) {
                names.add(name);
                JsonObject category = new JsonObject();
                category.addProperty("ID", String.valueOf(names.size()));
                category.addProperty("Name", name);
                categories.add(category);
            }
        }
        JsonObject answer = ok();
        answer.add("Categories", categories);
        return answer;
    }

    private JsonObject stickerBanners(JsonObject body) {
        if (!stickerSessions.containsKey(string(body, "SessionKey"))) {
            return error(319, "session expired");
        }
        JsonArray banners = new JsonArray();
        for (String id : stickerBanners) {
            JsonObject banner = new JsonObject();
            banner.addProperty("ID", String.valueOf(banners.size() + 1));
            banner.addProperty("ImageURL", string(stickerPackages.get(id), "Thumbnail"));
            banner.addProperty("PackageID", id);
            banners.add(banner);
        }
        JsonObject answer = ok();
        answer.add("Banners", banners);
        return answer;
    }

    private JsonObject paymentModules(JsonObject body, User user) {
        JsonObject answer = ok();
        answer.add("ValidModules", array(body, "Modules"));
        return answer;
    }

    private JsonObject createPayment(JsonObject body, User user) {
        String paymentId = Long.toHexString(random.nextLong());
        JsonObject payment = new JsonObject();
        payment.addProperty("Owner", user.userName);
        payment.addProperty("ThreadID", string(body, "ThreadID"));
        payment.addProperty("Paid", false);
        payments.put(paymentId, payment);
        JsonObject answer = ok();
        answer.addProperty("PaymentID", paymentId);
        return answer;
    }

    /** Starts a transaction at the gateway stand-in, which never pays it: it stays unpaid. */
    private JsonObject startPayment(JsonObject body, User user) {
        String transactionId = Long.toHexString(random.nextLong());
        JsonObject payment = new JsonObject();
        payment.addProperty("Owner", user.userName);
        payment.addProperty("Module", string(body, "Module"));
        payment.addProperty("Reference", string(body, "Reference"));
        payment.addProperty("DestinationID", string(body, "DestinationID"));
        payment.addProperty("Paid", false);
        payments.put(transactionId, payment);
        JsonObject request = new JsonObject();
        request.addProperty("TransactionID", transactionId);
        request.addProperty("Module", string(body, "Module"));
        request.addProperty("Payload", string(body, "Payload"));
        request.addProperty("Token", transactionId);
        JsonObject answer = ok();
        answer.addProperty("TransactionID", transactionId);
        answer.addProperty("RequestPaymentObjects", gson.toJson(request));
        return answer;
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || !element.isJsonArray() ? new JsonArray() : element.getAsJsonArray();
    }

    private static JsonObject ok() {
        return error(200, "OK");
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ResultCode", code);
        answer.addProperty("ResultMessage", message);
        return answer;
    }

    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
