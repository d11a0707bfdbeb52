package content;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Alsavo app's content server (the API root the app reads as DDConstants.API_HOST).
 * It answers the paths the app's REST classes call (DDIMRest, DDMemberRest) in the envelope
 * {"code","msg","data"}: code OK (= the client's NetCode.RESULT_OK) on success, business errors as
 * HTTP 200 with another code and a message. State (members, groups, friendships, chat rooms, IM tokens)
 * is seeded from stubs/content/seed.json and kept in <data dir>/state.json, so it survives restarts.
 *
 * Run:   java stubs/content/ContentServer.java <port> <data dir>     (from the repository root)
 * Tests: new ContentServer(0, dataDir, seedFile) starts it on a free loopback port; baseUrl() is the API root.
 *
 * Later parts of the app add their paths in the ROUTES section below.
 */
public class ContentServer {
    public static final int OK = 0;
    static final int ERR_PARAM = 1;
    static final int ERR_NOT_FOUND = 2;
    static final int ERR_DENIED = 3;
    static final int ERR_EXISTS = 4;
    static final int PAGE_SIZE = 20;
    public static final String SEED = "stubs/content/seed.json";

    interface Route {
        Object handle(Req r) throws ApiError;
    }

    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Params from the query string, a form body or a multipart body; file parts separately. */
    static class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, FilePart> files = new LinkedHashMap<>();

        String need(String key) throws ApiError {
            String v = params.get(key);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiError(ERR_PARAM, "缺少参数: " + key);
            }
            return v;
        }

        String opt(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    static class FilePart {
        final String filename;
        final byte[] bytes;

        FilePart(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Object> db;

    public ContentServer(int port, File dataDir, File seed) throws IOException {
        this.dataDir = dataDir;
        dataDir.mkdirs();
        File state = new File(dataDir, "state.json");
        db = asMap(Json.parse(new String(Files.readAllBytes((state.exists() ? state : seed).toPath()), StandardCharsets.UTF_8)));
        // ROUTES: IM groups and chat rooms (DDIMRest), members (DDIMRest, DDMemberRest)
        routes.put("group/getToken", this::getToken);
        routes.put("group/savechattinggroup", this::saveChattingGroup);
        routes.put("group/addgroupuser", this::addGroupUser);
        routes.put("group/removegroupuser", this::removeGroupUser);
        routes.put("group/quit", this::quitGroup);
        routes.put("group/edit", this::editGroup);
        routes.put("group/groupuser/edit", this::editGroupUser);
        routes.put("group/detail", this::groupDetail);
        routes.put("group/list", this::groupList);
        routes.put("chat/enter_room", this::enterRoom);
        routes.put("members/customer_service_user", this::customerService);
        routes.put("members/friendships/friends", this::friends);
        // ROUTES: contents list (DDContentsRest.getContents)
        routes.put("contents/list", this::contentsList);
        // ROUTES: model fields (DDModelRest), contents created and read (DDContentsRest), image uploads (DDUploadRest)
        routes.put("models/fields", this::modelFields);
        routes.put("contents/create", this::createContent);
        routes.put("contents/detail", this::contentDetail);
        routes.put("upload/images", this::uploadImages);
        // ROUTES: nodes (channels) of a model (DDContentsRest.getNodes)
        routes.put("models/nodes", this::modelNodes);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } finally {
                ex.close();
            }
        });
        server.start();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: java stubs/content/ContentServer.java <port> <data dir>");
            System.exit(2);
        }
        ContentServer s = new ContentServer(Integer.parseInt(args[0]), new File(args[1]), new File(SEED));
        System.out.println("content server at " + s.baseUrl() + " (state in " + new File(args[1], "state.json") + ")");
    }

    /** The API root, e.g. http://127.0.0.1:8701/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        if (path.startsWith("uploads/") && "GET".equals(ex.getRequestMethod())) {
            serveFile(ex, path);
            return;
        }
        int status = 200;
        Map<String, Object> reply;
        Route route = routes.get(path);
        try {
            if (route == null) {
                status = 404;
                throw new ApiError(404, "接口不存在: " + path);
            }
            Req req = readRequest(ex);
            synchronized (this) {
                Object data = route.handle(req);
                save();
                reply = envelope(OK, "ok", data);
            }
        } catch (ApiError e) {
            reply = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            status = 500;
            reply = envelope(500, String.valueOf(e), null);
        }
        send(ex, status, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        File file = new File(dataDir, path).getCanonicalFile();
        if (!file.getPath().startsWith(new File(dataDir, "uploads").getCanonicalPath()) || !file.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static Req readRequest(HttpExchange ex) throws IOException {
        Req req = new Req();
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                parseMultipart(body, m.group(1), req);
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            if (name != null && filename != null) {
                req.files.put(name, new FilePart(filename, content));
            } else if (name != null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void save() throws ApiError {
        try {
            File tmp = new File(dataDir, "state.json.tmp");
            Files.write(tmp.toPath(), Json.write(db).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), new File(dataDir, "state.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new ApiError(500, "保存数据失败: " + e.getMessage());
        }
    }

    /** Stores an uploaded file under <data dir>/uploads/<dir>/ and returns its path (url() makes the URL). */
    String store(String dir, FilePart part) throws ApiError {
        if (part.bytes.length == 0) {
            throw new ApiError(ERR_PARAM, "上传的文件为空: " + part.filename);
        }
        int dot = part.filename.lastIndexOf('.');
        String name = UUID.randomUUID() + (dot < 0 ? "" : part.filename.substring(dot).toLowerCase());
        File file = new File(dataDir, "uploads/" + dir + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(part.bytes);
        } catch (IOException e) {
            throw new ApiError(500, "保存文件失败: " + e.getMessage());
        }
        return "uploads/" + dir + "/" + name;
    }

    /** The URL of a stored file: paths are kept relative so that they survive a restart on another port. */
    String url(String path) {
        return path.startsWith("uploads/") ? baseUrl() + path : path;
    }

    // ---------------------------------------------------------------- data helpers

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) db.get(name);
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    Map<String, Object> find(String table, String key, String value) {
        for (Map<String, Object> row : table(table)) {
            if (value.equals(str(row, key))) {
                return row;
            }
        }
        return null;
    }

    String nextId() {
        long seq = ((Number) db.get("seq")).longValue() + 1;
        db.put("seq", seq);
        return String.valueOf(seq);
    }

    Map<String, Object> needMember(String id) throws ApiError {
        Map<String, Object> m = find("members", "id", id);
        if (m == null) {
            throw new ApiError(ERR_NOT_FOUND, "用户不存在: " + id);
        }
        return m;
    }

    static Map<String, Object> memberView(Map<String, Object> m) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", str(m, "id"));
        v.put("username", str(m, "username"));
        v.put("avatar", str(m, "avatar"));
        return v;
    }

    Map<String, Object> needGroup(String id) throws ApiError {
        Map<String, Object> g = find("groups", "id", id);
        if (g == null) {
            throw new ApiError(ERR_NOT_FOUND, "群不存在: " + id);
        }
        return g;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> users(Map<String, Object> group) {
        return (List<Map<String, Object>>) group.get("users");
    }

    static Map<String, Object> groupUser(Map<String, Object> group, String userId) {
        for (Map<String, Object> u : users(group)) {
            if (userId.equals(str(u, "userId"))) {
                return u;
            }
        }
        return null;
    }

    static Map<String, Object> needGroupUser(Map<String, Object> group, String userId) throws ApiError {
        Map<String, Object> u = groupUser(group, userId);
        if (u == null) {
            throw new ApiError(ERR_DENIED, "不是群成员: " + userId);
        }
        return u;
    }

    Map<String, Object> groupView(Map<String, Object> g, boolean desc) {
        Map<String, Object> v = new LinkedHashMap<>(g);
        v.put("avatar", url(str(g, "avatar")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : users(g)) {
            Map<String, Object> m = find("members", "id", str(u, "userId"));
            Map<String, Object> user = new LinkedHashMap<>(u);
            user.put("avatar", m == null ? "" : str(m, "avatar"));
            list.add(user);
        }
        if (desc) {
            Collections.reverse(list);
        }
        v.put("users", list);
        v.put("count", list.size());
        return v;
    }

    // ---------------------------------------------------------------- IM groups and chat rooms

    /** IM token of a user; a new one when there is none or force=1. */
    Object getToken(Req r) throws ApiError {
        String userId = r.need("userId");
        String appId = r.need("app_id");
        Map<String, Object> member = needMember(userId);
        Map<String, Object> tokens = asMap(db.get("tokens"));
        Map<String, Object> t = asMap(tokens.get(userId));
        if (t == null || "1".equals(r.opt("force"))) {
            t = new LinkedHashMap<>();
            t.put("token", "tk_" + UUID.randomUUID().toString().replace("-", ""));
            tokens.put(userId, t);
        }
        t.put("userName", r.opt("userName").isEmpty() ? str(member, "username") : r.opt("userName"));
        t.put("avatarUrl", r.opt("avatarUrl"));
        t.put("app_id", appId);
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("userId", userId);
        v.put("token", t.get("token"));
        return v;
    }

    /** func=create: records a chat group created by memberId (its owner); func=delete: the owner dissolves it. */
    Object saveChattingGroup(Req r) throws ApiError {
        String memberId = r.need("memberId");
        String groupId = r.need("groupId");
        String func = r.need("func");
        Map<String, Object> member = needMember(memberId);
        if ("create".equals(func)) {
            if (find("groups", "id", groupId) != null) {
                throw new ApiError(ERR_EXISTS, "群已存在: " + groupId);
            }
            Map<String, Object> g = newGroup(groupId, str(member, "username") + "的群聊", memberId);
            users(g).add(newUser(member));
            return groupView(g, false);
        } else if ("delete".equals(func)) {
            Map<String, Object> g = needGroup(groupId);
            if (!memberId.equals(str(g, "owner"))) {
                throw new ApiError(ERR_DENIED, "只有群主可以解散群");
            }
            table("groups").remove(g);
            return null;
        }
        throw new ApiError(ERR_PARAM, "func 只能是 create 或 delete");
    }

    private Map<String, Object> newGroup(String id, String name, String owner) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", id);
        g.put("name", name);
        g.put("avatar", "");
        g.put("owner", owner);
        g.put("users", new ArrayList<Object>());
        table("groups").add(g);
        return g;
    }

    private static Map<String, Object> newUser(Map<String, Object> member) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", str(member, "id"));
        u.put("userName", str(member, "username"));
        return u;
    }

    /** Adds a user to an app group; the group is created with groupName when it does not exist yet. */
    Object addGroupUser(Req r) throws ApiError {
        String groupId = r.need("groupId");
        String userId = r.need("userId");
        String groupName = r.need("groupName");
        Map<String, Object> member = needMember(userId);
        Map<String, Object> g = find("groups", "id", groupId);
        if (g == null) {
            g = newGroup(groupId, groupName, "");
        }
        if (groupUser(g, userId) == null) {
            users(g).add(newUser(member));
        }
        return groupView(g, false);
    }

    /** The owner (memberId) removes userId from the group. */
    Object removeGroupUser(Req r) throws ApiError {
        Map<String, Object> g = needGroup(r.need("groupId"));
        String userId = r.need("userId");
        if (!r.need("memberId").equals(str(g, "owner"))) {
            throw new ApiError(ERR_DENIED, "只有群主可以移除成员");
        }
        Map<String, Object> u = groupUser(g, userId);
        if (u == null) {
            throw new ApiError(ERR_NOT_FOUND, "用户不在群中: " + userId);
        }
        users(g).remove(u);
        return groupView(g, false);
    }

    /** memberId leaves the group; the next member becomes owner, an empty group is removed. */
    Object quitGroup(Req r) throws ApiError {
        Map<String, Object> g = needGroup(r.need("groupId"));
        String memberId = r.need("memberId");
        users(g).remove(needGroupUser(g, memberId));
        if (users(g).isEmpty()) {
            table("groups").remove(g);
            return null;
        }
        if (memberId.equals(str(g, "owner"))) {
            g.put("owner", str(users(g).get(0), "userId"));
        }
        return groupView(g, false);
    }

    /** A member changes the group's name and/or avatar (multipart file "avatar"). */
    Object editGroup(Req r) throws ApiError {
        Map<String, Object> g = needGroup(r.need("groupId"));
        needGroupUser(g, r.need("memberId"));
        String name = r.opt("groupName");
        FilePart avatar = r.files.get("avatar");
        if (name.isEmpty() && avatar == null) {
            throw new ApiError(ERR_PARAM, "缺少参数: groupName 或 avatar");
        }
        if (avatar != null) {
            g.put("avatar", store("group", avatar));
        }
        if (!name.isEmpty()) {
            g.put("name", name);
        }
        return groupView(g, false);
    }

    /** A member sets his nickname in the group. */
    Object editGroupUser(Req r) throws ApiError {
        Map<String, Object> g = needGroup(r.need("groupId"));
        Map<String, Object> u = needGroupUser(g, r.need("memberId"));
        u.put("userName", r.need("userName"));
        return groupView(g, false);
    }

    /** The group with its users in join order, newest first with sortType=DESC. */
    Object groupDetail(Req r) throws ApiError {
        return groupView(needGroup(r.need("groupId")), "DESC".equalsIgnoreCase(r.opt("sortType")));
    }

    /** The groups memberId belongs to. */
    Object groupList(Req r) throws ApiError {
        String memberId = r.need("memberId");
        needMember(memberId);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> g : table("groups")) {
            if (groupUser(g, memberId) != null) {
                list.add(groupView(g, false));
            }
        }
        return list;
    }

    /** Enters a chat room by room_id, or by record_id (the room of that record, created on first entry). */
    Object enterRoom(Req r) throws ApiError {
        String roomId = r.opt("room_id");
        String recordId = r.opt("record_id");
        Map<String, Object> room;
        if (!roomId.isEmpty()) {
            room = find("rooms", "room_id", roomId);
            if (room == null) {
                throw new ApiError(ERR_NOT_FOUND, "聊天室不存在: " + roomId);
            }
        } else if (!recordId.isEmpty()) {
            room = find("rooms", "record_id", recordId);
            if (room == null) {
                room = new LinkedHashMap<>();
                room.put("room_id", "r" + nextId());
                room.put("record_id", recordId);
                room.put("room_name", r.opt("room_name"));
                room.put("enter_count", 0);
                table("rooms").add(room);
            }
        } else {
            throw new ApiError(ERR_PARAM, "缺少参数: room_id 或 record_id");
        }
        room.put("enter_count", ((Number) room.get("enter_count")).longValue() + 1);
        return room;
    }

    // ---------------------------------------------------------------- members

    Object customerService(Req r) throws ApiError {
        for (Map<String, Object> m : table("members")) {
            if (Boolean.TRUE.equals(m.get("customer_service"))) {
                return memberView(m);
            }
        }
        throw new ApiError(ERR_NOT_FOUND, "未设置客服");
    }

    /** The members memberId follows, PAGE_SIZE per page (page from 1). */
    Object friends(Req r) throws ApiError {
        String memberId = r.need("memberId");
        needMember(memberId);
        int page;
        try {
            page = r.opt("page").isEmpty() ? 1 : Integer.parseInt(r.opt("page"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) {
            throw new ApiError(ERR_PARAM, "page 应为从1开始的整数");
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> f : table("friendships")) {
            Map<String, Object> friend = find("members", "id", str(f, "friendId"));
            if (memberId.equals(str(f, "memberId")) && friend != null) {
                list.add(memberView(friend));
            }
        }
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    // ---------------------------------------------------------------- contents list

    /**
     * Contents newest first, of one module_id / model / member_id (at least one is needed), optionally of
     * node_id and with keyword in the title; from offset (0) at most count (PAGE_SIZE) of them.
     */
    Object contentsList(Req r) throws ApiError {
        if (r.opt("module_id").isEmpty() && r.opt("model").isEmpty() && r.opt("member_id").isEmpty()) {
            throw new ApiError(ERR_PARAM, "缺少参数: module_id、model 或 member_id");
        }
        int offset;
        int count;
        try {
            offset = r.opt("offset").isEmpty() ? 0 : Integer.parseInt(r.opt("offset"));
            count = r.opt("count").isEmpty() ? PAGE_SIZE : Integer.parseInt(r.opt("count"));
        } catch (NumberFormatException e) {
            offset = -1;
            count = -1;
        }
        if (offset < 0 || count < 1) {
            throw new ApiError(ERR_PARAM, "offset 应为不小于0的整数, count 应为正整数");
        }
        List<Map<String, Object>> contents = db.containsKey("contents") ? table("contents") : new ArrayList<Map<String, Object>>();
        List<Object> list = new ArrayList<>();
        for (int i = contents.size() - 1; i >= 0; i--) {
            Map<String, Object> c = contents.get(i);
            boolean match = str(c, "title").contains(r.opt("keyword"));
            for (String key : new String[]{"module_id", "model", "member_id", "node_id"}) {
                match &= r.opt(key).isEmpty() || r.opt(key).equals(str(c, key));
            }
            if (match) {
                list.add(c);
            }
        }
        int from = Math.min(list.size(), offset);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + count)));
    }

    // ---------------------------------------------------------------- models, contents created and read, uploads

    @SuppressWarnings("unchecked")
    Map<String, Object> needModel(String name) throws ApiError {
        Map<String, Object> models = asMap(db.get("models"));
        Map<String, Object> model = models == null ? null : asMap(models.get(name));
        if (model == null) {
            throw new ApiError(ERR_NOT_FOUND, "模型不存在: " + name);
        }
        return model;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) v;
    }

    /** The fields of a model: key, name, type (text or image), required. */
    Object modelFields(Req r) throws ApiError {
        return list(needModel(r.need("model")), "fields");
    }

    static boolean hasNode(List<Map<String, Object>> nodes, String id) {
        for (Map<String, Object> n : nodes) {
            if (id.equals(str(n, "id")) || hasNode(list(n, "childs"), id)) {
                return true;
            }
        }
        return false;
    }

    /** An image object points at a stored upload (or at the client's built-in default image host). */
    boolean isStoredImage(Object v) {
        if (!(v instanceof Map)) {
            return false;
        }
        Map<String, Object> img = asMap(v);
        if (str(img, "host").contains("images.example")) {
            return true;
        }
        String path = str(img, "dir") + str(img, "filepath") + str(img, "filename");
        return path.startsWith("uploads/") && !str(img, "filename").isEmpty() && new File(dataDir, path).isFile();
    }

    /**
     * A logged-in member creates a content of a model (under node_id when given) from data, a JSON object of
     * field values; every required field of the model must have a value, image fields a stored upload.
     */
    Object createContent(Req r) throws ApiError {
        String modelName = r.need("model");
        Map<String, Object> model = needModel(modelName);
        String memberId = r.opt("member_id");
        if (memberId.isEmpty() || find("members", "id", memberId) == null) {
            throw new ApiError(ERR_DENIED, "请先登录");
        }
        String nodeId = r.opt("node_id");
        if (!nodeId.isEmpty() && !hasNode(list(model, "nodes"), nodeId)) {
            throw new ApiError(ERR_NOT_FOUND, "栏目不存在: " + nodeId);
        }
        Object parsed;
        try {
            parsed = Json.parse(r.need("data"));
        } catch (RuntimeException e) {
            parsed = null;
        }
        if (!(parsed instanceof Map)) {
            throw new ApiError(ERR_PARAM, "data 应为 JSON 对象");
        }
        Map<String, Object> data = asMap(parsed);
        for (Map<String, Object> field : list(model, "fields")) {
            Object v = data.get(str(field, "key"));
            boolean empty = v == null || v.toString().trim().isEmpty() || (v instanceof Map && asMap(v).isEmpty());
            if (Boolean.TRUE.equals(field.get("required")) && empty) {
                throw new ApiError(ERR_PARAM, str(field, "name") + "不能为空");
            }
            if ("image".equals(str(field, "type")) && !empty && !isStoredImage(v)) {
                throw new ApiError(ERR_PARAM, str(field, "name") + "不是已上传的图片");
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("id", nextId());
        content.put("model", modelName);
        content.put("node_id", nodeId);
        content.putAll(data);
        content.put("status", "");
        content.put("member_id", memberId);
        content.put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        if (!db.containsKey("contents")) {
            db.put("contents", new ArrayList<Object>());
        }
        table("contents").add(content);
        return content;
    }

    Object contentDetail(Req r) throws ApiError {
        Map<String, Object> c = db.containsKey("contents") ? find("contents", "id", r.need("id")) : null;
        if (c == null) {
            throw new ApiError(ERR_NOT_FOUND, "内容不存在: " + r.opt("id"));
        }
        return c;
    }

    /** Width and height from a PNG, GIF or JPEG header; null when the bytes are no such image. */
    static int[] imageSize(byte[] b) {
        if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return new int[]{be(b, 16, 4), be(b, 20, 4)};
        }
        if (b.length > 10 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return new int[]{(b[6] & 0xff) | (b[7] & 0xff) << 8, (b[8] & 0xff) | (b[9] & 0xff) << 8};
        }
        if (b.length > 4 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            for (int i = 2; i + 9 < b.length; i += 2 + be(b, i + 2, 2)) {
                int marker = b[i + 1] & 0xff;
                if ((b[i] & 0xff) != 0xff) {
                    return null;
                }
                if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
                    return new int[]{be(b, i + 7, 2), be(b, i + 5, 2)};
                }
            }
        }
        return null;
    }

    private static int be(byte[] b, int off, int n) {
        int v = 0;
        for (int i = 0; i < n; i++) {
            v = v << 8 | (b[off + i] & 0xff);
        }
        return v;
    }

    /** Stores each uploaded image under uploads/<yyyy>/<MM>/ and returns its image object, in the order sent. */
    Object uploadImages(Req r) throws ApiError {
        if (r.files.isEmpty()) {
            throw new ApiError(ERR_PARAM, "没有上传的文件");
        }
        String month = new java.text.SimpleDateFormat("yyyy/MM").format(new java.util.Date());
        List<Object> images = new ArrayList<>();
        for (FilePart part : r.files.values()) {
            int[] size = imageSize(part.bytes);
            if (size == null) {
                throw new ApiError(ERR_PARAM, "不是图片: " + part.filename);
            }
            String path = store(month, part);
            Map<String, Object> upload = new LinkedHashMap<>();
            upload.put("path", path);
            upload.put("member_id", r.opt("member_id"));
            upload.put("size", part.bytes.length);
            upload.put("time", System.currentTimeMillis());
            if (!db.containsKey("uploads")) {
                db.put("uploads", new ArrayList<Object>());
            }
            table("uploads").add(upload);
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("source", "local");
            image.put("host", baseUrl());
            image.put("dir", "uploads/");
            image.put("filepath", month + "/");
            image.put("filename", path.substring(path.lastIndexOf('/') + 1));
            image.put("width", size[0]);
            image.put("height", size[1]);
            images.add(image);
        }
        return images;
    }

    // ---------------------------------------------------------------- nodes

    /** The node tree of a model: id, name, childs (same shape). */
    Object modelNodes(Req r) throws ApiError {
        return list(needModel(r.need("model")), "nodes");
    }

    // ---------------------------------------------------------------- JSON (the file runs without a classpath)

    static class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            if (j.i != text.length()) {
                throw j.error();
            }
            return v;
        }

        private IllegalArgumentException error() {
            return new IllegalArgumentException("bad JSON at " + i);
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            ws();
            if (i >= s.length()) {
                throw error();
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                do {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') {
                    throw error();
                }
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                do {
                    l.add(value());
                    ws();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') {
                    throw error();
                }
                return l;
            }
            if (c == '"') {
                return string();
            }
            for (String lit : new String[]{"true", "false", "null"}) {
                if (s.startsWith(lit, i)) {
                    i += lit.length();
                    return lit.equals("null") ? null : Boolean.valueOf(lit);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String num = s.substring(start, i);
            if (num.isEmpty()) {
                throw error();
            }
            return num.matches("-?\\d+") ? (Object) Long.valueOf(num) : (Object) Double.valueOf(num);
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) {
                throw error();
            }
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    switch (c) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: b.append(c);
                    }
                } else {
                    b.append(c);
                }
            }
            return b.toString();
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(o, b);
            return b.toString();
        }

        private static void write(Object o, StringBuilder b) {
            if (o == null || o instanceof Boolean || o instanceof Number) {
                b.append(o);
            } else if (o instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    b.append(sep);
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (o instanceof List) {
                b.append('[');
                String sep = "";
                for (Object e : (List<?>) o) {
                    b.append(sep);
                    write(e, b);
                    sep = ",";
                }
                b.append(']');
            } else {
                b.append('"');
                for (char c : o.toString().toCharArray()) {
                    if (c == '"' || c == '\\') {
                        b.append('\\').append(c);
                    } else if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
                }
                b.append('"');
            }
        }
    }
}
