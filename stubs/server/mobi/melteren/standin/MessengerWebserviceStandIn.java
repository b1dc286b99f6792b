package mobi.melteren.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * Stand-in for the messenger's REST backend (the server lib_webservicescomponent talks to), which
 * can't be had: a plain HTTP server on loopback keeping users, sessions, groups, channels, their
 * members and messages, and polls in memory. It answers in the backend's envelope (ResultCode 200
 * on success, the backend's error codes otherwise): 311 for a request not signed with the user's
 * token, 314 for a repeated request id, 315 for a client older than the minimum version.
 * Start: {@code java -cp <test classpath> mobi.melteren.standin.MessengerWebserviceStandIn [port]}
 * (default 8686, the app's webservice_base_url setting).
 */
public final class MessengerWebserviceStandIn {

    static final class User {
        final String userName;
        final String phoneNumber;
        final String token;
        String nickname;
        String lastIP;
        String userAgent;
        long lastOnline;

        User(String userName, String phoneNumber, String token) {
            this.userName = userName;
            this.phoneNumber = phoneNumber;
            this.token = token;
        }
    }

    static final class Group {
        final String id;
        final boolean channel;
        String name;
        String description;
        String avatarUrl;
        String avatarThumbnailUrl;
        String joinLink;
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

        Poll(String question, List<String> options) {
            this.question = question;
            this.options = options;
        }
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Poll> polls = new HashMap<>();
    private final Set<String> requestIds = new HashSet<>();
    private final Map<String, BiFunction<JsonObject, User, JsonObject>> registered = new HashMap<>();
    private final Map<String, BiFunction<JsonObject, String, JsonObject>> unregistered = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final HttpServer server;
    private String minimumVersion = "0";

    public MessengerWebserviceStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        unregistered.put("register/sms", this::sendSms);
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
        registered.put("poll/vote", this::vote);
        registered.put("poll/result", this::pollResult);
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

    public synchronized void addChannel(String owner, String channelId, String name) {
        Group channel = new Group(channelId, true);
        channel.name = name;
        channel.roles.put(owner, "ADMIN");
        channel.lastUpdate = System.currentTimeMillis();
        groups.put(channelId, channel);
    }

    public synchronized void addPoll(String pollId, String question, List<String> options) {
        polls.put(pollId, new Poll(question, options));
    }

    public synchronized void setMinimumVersion(String version) {
        minimumVersion = version;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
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
        user.lastIP = exchange.getRemoteAddress().getAddress().getHostAddress();
        user.userAgent = userAgent;
        user.lastOnline = System.currentTimeMillis();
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

    private JsonObject sessionList(JsonObject body, User user) {
        JsonArray sessions = new JsonArray();
        String[] agent = user.userAgent == null ? new String[0] : user.userAgent.split("_");
        JsonObject session = new JsonObject();
        session.addProperty("DeviceID", agent.length > 4 ? agent[4] : "");
        session.addProperty("Platform", agent.length > 0 ? agent[0] : "");
        session.addProperty("Model", agent.length > 3 ? agent[2] + " " + agent[3] : "");
        session.addProperty("LastIP", user.lastIP);
        session.addProperty("LastOnlineTime", user.lastOnline);
        session.addProperty("OnlineStatus", "ONLINE");
        sessions.add(session);
        JsonObject answer = ok();
        answer.add("Sessions", sessions);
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
        Group group = new Group(id, false);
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
        Object found = adminOf(body, user, key);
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
        answer.addProperty("GroupJoinLink", group.joinLink);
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
        info.addProperty("MyRole", group.roles.getOrDefault(user.userName, "NONE"));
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
        JsonObject answer = ok();
        answer.add("ChannelInfo", groupInfo(channel, user));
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

    private JsonObject vote(JsonObject body, User user) {
        Poll poll = polls.get(string(body, "PollID"));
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
            item.addProperty("OptionID", option);
            item.addProperty("Title", option);
            item.addProperty("Votes", poll.votes.values().stream().filter(option::equals).count());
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
