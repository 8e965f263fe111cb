// Replacement for the app's server here: a small in-memory server on the JDK's HttpServer that answers every
// call of the app's ApiInterface from a store seeded from seed.json (beside this class on the classpath), and
// serves its placeholder pictures and the uploaded files back over HTTP.
package stubserver;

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
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class StubServer {
    private static final String ROOT = "/playertribe/";
    private static final Gson GSON = new Gson();
    /** Item tables by the type code the app sends: 0 game, 1 event, 2 show, 3 video, 4 trend. */
    private static final String[] TABLES = {"games", "events", "shows", "videos", "trends"};
    private static final String[] PICTURE = {"backgroudurl", "imgurl1", "img1", "img", ""};

    private final HttpServer http;
    private final String host;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final List<JsonObject> acts = new ArrayList<>(); // praise, collect, share, comment, enrol, sign, feedback
    private final Map<String, byte[]> files = new HashMap<>();
    private JsonObject app;
    private int seq;

    /** A refusal the user can read: answered as resultCode "1" with this message. */
    private static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8082).baseUrl());
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext(ROOT, this::serve);
        load();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return host + ROOT + "app/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- seed

    private void load() throws IOException {
        String text;
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{img}", host + ROOT + "img/");
        }
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        app = seed.getAsJsonObject("app");
        for (String name : new String[]{"shops", "users", "games", "events", "shows", "videos", "helps", "adverts", "trends", "applies"}) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray(name)) rows.add(e.getAsJsonObject());
            tables.put(name, rows);
        }
        tables.put("areas", new ArrayList<JsonObject>());
        addAreas(seed.getAsJsonArray("areas"), "");
        for (JsonObject u : tables.get("users")) {
            u.addProperty("passwd", md5(s(u, "password")));
            u.remove("password");
            u.addProperty("token", UUID.randomUUID().toString());
            u.addProperty("easemobPwd", UUID.randomUUID().toString().substring(0, 8));
            u.addProperty("delFlag", "0");
        }
        for (JsonObject tr : tables.get("trends")) {
            JsonObject author = find("users", "appUserId", s(tr, "userId"));
            tr.add("latitude", author.get("latitude"));
            tr.add("longitude", author.get("longitude"));
        }
        for (JsonElement e : seed.getAsJsonArray("acts")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("seq", ++seq);
            acts.add(a);
        }
    }

    private void addAreas(JsonArray nodes, String parentId) {
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject().deepCopy();
            JsonArray children = (JsonArray) node.remove("children");
            node.addProperty("parentId", parentId);
            tables.get("areas").add(node);
            if (children != null) addAreas(children, s(node, "id"));
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ROOT.length());
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] out;
        String type = "application/json; charset=utf-8";
        if ("GET".equals(ex.getRequestMethod())) {
            out = files.get(path);
            if (out == null && path.startsWith("img/")) {
                try (InputStream in = StubServer.class.getResourceAsStream(path.substring(4))) {
                    out = in == null ? null : in.readAllBytes();
                }
            }
            type = path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        } else {
            out = answer(path.substring(path.indexOf('/') + 1), ex.getRequestHeaders().getFirst("Content-Type"), body);
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private synchronized byte[] answer(String call, String contentType, byte[] body) {
        JsonObject res = new JsonObject();
        try {
            JsonElement data;
            if ("upload/file".equals(call)) {
                data = upload(contentType, body);
            } else {
                JsonElement q = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                data = dispatch(call, q != null && q.isJsonObject() ? q.getAsJsonObject() : new JsonObject());
            }
            res.addProperty("resultCode", "0");
            res.addProperty("resultMessage", "成功");
            if (data != null) res.add("resultData", data);
        } catch (Refusal r) {
            res.addProperty("resultCode", "1");
            res.addProperty("resultMessage", r.getMessage());
        }
        return GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- dispatcher

    private JsonElement dispatch(String call, JsonObject q) throws Refusal {
        switch (call) {
            // accounts
            case "user/checkPhone":
                if (find("users", "phone", need(q, "phone", "请输入手机号码")) != null) throw new Refusal("该手机号已注册");
                return null;
            case "user/register": {
                String phone = need(q, "account", "请输入手机号码");
                String passwd = need(q, "passwd", "请输入密码");
                if (find("users", "phone", phone) != null) throw new Refusal("该手机号已注册");
                JsonObject u = newUser(q);
                u.addProperty("phone", phone);
                u.addProperty("passwd", passwd);
                return userJson(u);
            }
            case "user/login": {
                JsonObject u = find("users", "phone", need(q, "account", "请输入账号"));
                if (u == null) throw new Refusal("该账号不存在");
                if (!s(u, "passwd").equalsIgnoreCase(s(q, "passwd"))) throw new Refusal("密码错误");
                locate(u, q);
                return userJson(u);
            }
            case "user/otherLogin": {
                String token = need(q, "loginToken", "授权失败，请重试");
                JsonObject u = find("users", "otherToken", token);
                if (u == null) {
                    u = newUser(q);
                    u.addProperty("otherToken", token);
                    u.addProperty("otherType", s(q, "type"));
                    u.addProperty("nickName", s(q, "nickName"));
                    u.addProperty("photo", s(q, "photo"));
                }
                locate(u, q);
                return userJson(u);
            }
            case "user/bindPhone": {
                JsonObject u = find("users", "otherToken", need(q, "loginToken", "请先使用第三方账号登录"));
                String phone = need(q, "phone", "请输入手机号码");
                if (u == null) throw new Refusal("该账号不存在");
                JsonObject other = find("users", "phone", phone);
                if (other != null && other != u) throw new Refusal("该手机号已被其他账号绑定");
                u.addProperty("phone", phone);
                return userJson(u);
            }
            case "user/bindOther": {
                String token = need(q, "loginToken", "授权失败，请重试");
                JsonObject u = find("users", "phone", need(q, "phone", "请先绑定手机号"));
                if (u == null) throw new Refusal("该账号不存在");
                JsonObject other = find("users", "otherToken", token);
                if (other != null && other != u) throw new Refusal("该第三方账号已绑定其他用户");
                u.addProperty("otherToken", token);
                return userJson(u);
            }
            case "user/forgetpwd": {
                JsonObject u = find("users", "phone", need(q, "phone", "请输入手机号码"));
                if (u == null) throw new Refusal("该手机号未注册");
                u.addProperty("passwd", need(q, "pwd", "请输入新密码"));
                locate(u, q);
                return userJson(u);
            }
            case "user/updatepwd": {
                JsonObject u = find("users", "phone", need(q, "phone", "请先绑定手机号"));
                if (u == null) throw new Refusal("该账号不存在");
                if (!s(u, "passwd").equalsIgnoreCase(s(q, "oldpwd"))) throw new Refusal("原密码错误");
                u.addProperty("passwd", need(q, "pwd", "请输入新密码"));
                return null;
            }
            case "user/getpersonalmsg":
                return userJson(user(q));
            case "user/modifypersonalmsg": {
                JsonObject u = user(q);
                String[][] keys = {{"birthday", "birthDay"}, {"nickName", "nickName"}, {"photo", "photo"}, {"sex", "sex"}};
                for (String[] k : keys) {
                    if (!s(q, k[0]).isEmpty()) u.addProperty(k[1], s(q, k[0])); // the app sends "" for what it leaves as it is
                }
                return userJson(u);
            }

            // games and events
            case "game/getgamelist":
                return page(items("0", q, null), q);
            case "event/geteventlist":
                return page(items("1", q, s(q, "type").isEmpty() ? null : s(q, "type")), q);
            case "game/getgamedetail":
                return detail("0", q);
            case "event/geteventdetail":
                return detail("1", q);
            case "game/putenrol":
                return enrol("0", q);
            case "event/putenrol":
                return enrol("1", q);
            case "game/delenrol":
            case "event/delenrol": {
                String type = call.startsWith("game") ? "0" : "1";
                String userId = s(user(q), "appUserId");
                if (!has("enrol", userId, type, s(q, "id"))) throw new Refusal("您还没有报名");
                remove("enrol", userId, type, s(q, "id"));
                return null;
            }
            case "game/getmyenrollgame":
                return page(mine("enrol", "0", q), q);
            case "game/getcollectgame":
                return page(mine("collect", "0", q), q);
            case "game/getpraisegame":
                return page(mine("praise", "0", q), q);
            case "event/getmyenrollevent":
                return page(mine("enrol", "1", q), q);
            case "event/getcollectevent":
                return page(mine("collect", "1", q), q);
            case "event/getpraiseevent":
                return page(mine("praise", "1", q), q);

            // player shows and videos
            case "show/getshowlist":
                return page(ownItems("2", q), q);
            case "video/getvideolist":
                return page(ownItems("3", q), q);
            case "show/getshowdetail":
                return detail("2", q);
            case "video/getvideodetail":
                return detail("3", q);
            case "show/getcollectshow":
                return page(mine("collect", "2", q), q);
            case "show/getpraiseshow":
                return page(mine("praise", "2", q), q);
            case "show/addshow": {
                String title = need(q, "title", "请输入您的玩家秀标题");
                JsonObject show = newItem("shows", user(q));
                show.addProperty("title", title);
                for (int i = 1; i <= 9; i++) {
                    if (!s(q, "img" + i).isEmpty()) show.addProperty("img" + i, s(q, "img" + i));
                }
                return null;
            }
            case "video/getvideoadd": {
                String title = need(q, "title", "请输入标题");
                String video = need(q, "video", "请输入视频链接");
                String img = need(q, "img", "请选择视频缩略图");
                JsonObject v = newItem("videos", user(q));
                v.addProperty("title", title);
                v.addProperty("video", video);
                v.addProperty("img", img);
                v.addProperty("remarks", s(q, "remarks"));
                v.addProperty("type", "1");
                return null;
            }

            // comments, likes, favourites, shares
            case "comment/getcommentlist": {
                List<JsonObject> list = acts("comment", null, s(q, "type"), s(q, "id"));
                list.sort(Comparator.comparing((JsonObject a) -> s(a, "createDate")).thenComparing(a -> a.get("seq").getAsInt()).reversed());
                return page(comments(list), q);
            }
            case "comment/putdiscuss": {
                String type = s(q, "type"), id = s(q, "id");
                item(type, id);
                String text = need(q, "comment", "请输入评论内容");
                act("comment", s(user(q), "appUserId"), type, id).addProperty("comment", text);
                return totals(type, id);
            }
            case "praise/putpraise":
            case "collect/putcollect": {
                String kind = call.startsWith("praise") ? "praise" : "collect";
                String type = s(q, "type"), id = s(q, "id"), userId = s(user(q), "appUserId");
                item(type, id);
                if (!"1".equals(s(q, "isadd"))) {
                    remove(kind, userId, type, id);
                } else if (!has(kind, userId, type, id)) {
                    act(kind, userId, type, id);
                }
                return totals(type, id);
            }
            case "share/putshare": {
                String type = s(q, "type"), id = s(q, "id");
                item(type, id);
                act("share", s(user(q), "appUserId"), type, id);
                return totals(type, id);
            }
            case "collect/clearcollect":
                remove("collect", s(user(q), "appUserId"), s(q, "type").isEmpty() ? null : s(q, "type"), null);
                return null;

            // trends
            case "dynamic/mydynamiclist":
                return trendAll(user(q), s(q, "userId"), q);
            case "dynamic/dynamiclist": {
                String friendId = s(q, "friendId").isEmpty() ? s(q, "userId") : s(q, "friendId");
                JsonObject owner = find("users", "appUserId", friendId);
                if (owner == null) throw new Refusal("用户不存在");
                return trendAll(owner, s(q, "userId"), q);
            }
            case "dynamic/frienddynamiclist": {
                String viewer = s(user(q), "appUserId"), friendId = s(q, "friendId");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject tr : newestFirst("trends")) {
                    String author = s(tr, "userId");
                    if (friendId.isEmpty() ? author.equals(viewer) || isFriend(viewer, author) : author.equals(friendId)) list.add(trend(tr, viewer));
                }
                return page(list, q);
            }
            case "dynamic/nearbydynamiclist": {
                JsonObject viewer = user(q);
                final double[] p = point(q, viewer);
                List<JsonObject> list = newestFirst("trends");
                list.sort(Comparator.comparingDouble((JsonObject tr) -> distance(p, tr)));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject tr : list) out.add(trend(tr, s(viewer, "appUserId")));
                return page(out, q);
            }
            case "dynamic/adddnamic": {
                JsonObject u = user(q);
                JsonArray imgs = new JsonArray();
                for (int i = 1; i <= 9; i++) {
                    if (!s(q, "img" + i).isEmpty()) imgs.add(s(q, "img" + i));
                }
                if (s(q, "comment").isEmpty() && imgs.size() == 0) throw new Refusal("请输入动态内容");
                JsonObject tr = newItem("trends", u);
                tr.addProperty("comment", s(q, "comment"));
                tr.add("imgs", imgs);
                tr.add("latitude", u.get("latitude"));
                tr.add("longitude", u.get("longitude"));
                return null;
            }
            case "dynamic/setdynamicimg":
                user(q).addProperty("dynamicImg", need(q, "dynamicImg", "请选择图片"));
                return null;

            // friends
            case "friend/applyfriend": {
                String userId = s(user(q), "appUserId");
                String friendId = need(q, "friendId", "请选择要添加的好友");
                if (find("users", "appUserId", friendId) == null) throw new Refusal("用户不存在");
                if (friendId.equals(userId)) throw new Refusal("不能添加自己为好友");
                if (isFriend(userId, friendId)) throw new Refusal("你们已经是好友了");
                for (JsonObject a : tables.get("applies")) {
                    if (s(a, "userId").equals(userId) && s(a, "friendId").equals(friendId) && "0".equals(s(a, "verify"))) {
                        throw new Refusal("已发送过好友申请，请等待对方验证");
                    }
                }
                JsonObject a = new JsonObject();
                a.addProperty("applyId", nextId("applies", "applyId"));
                a.addProperty("userId", userId);
                a.addProperty("friendId", friendId);
                a.addProperty("msg", s(q, "msg"));
                a.addProperty("verify", "0");
                a.addProperty("createDate", now("yyyy-MM-dd HH:mm:ss"));
                tables.get("applies").add(a);
                return null;
            }
            case "friend/applyfriendlist": {
                String userId = s(user(q), "appUserId");
                JsonArray list = new JsonArray();
                for (JsonObject a : newestFirst("applies")) {
                    if (!s(a, "friendId").equals(userId)) continue;
                    JsonObject from = find("users", "appUserId", s(a, "userId"));
                    JsonObject o = copy(from, "nickName", "phone", "photo", "sex");
                    for (String k : new String[]{"applyId", "userId", "msg", "verify", "createDate"}) o.add(k, a.get(k));
                    list.add(o);
                }
                return list;
            }
            case "friend/applyfriendNum": {
                String userId = s(user(q), "appUserId"), state = s(q, "verifyState");
                int n = 0;
                for (JsonObject a : tables.get("applies")) {
                    if (s(a, "friendId").equals(userId) && (state.isEmpty() || state.equals(s(a, "verify")))) n++;
                }
                JsonObject num = new JsonObject();
                num.addProperty("num", String.valueOf(n));
                return num;
            }
            case "friend/addfriend": {
                JsonObject a = find("applies", "applyId", need(q, "applyId", "申请不存在"));
                if (a == null) throw new Refusal("申请不存在");
                a.addProperty("verify", "1".equals(s(q, "isAdd")) ? "1" : "2");
                return null;
            }
            case "friend/delfriend": {
                String userId = s(user(q), "appUserId"), friendId = s(q, "friendId");
                if (!isFriend(userId, friendId)) throw new Refusal("对方不是您的好友");
                for (Iterator<JsonObject> it = tables.get("applies").iterator(); it.hasNext(); ) {
                    JsonObject a = it.next();
                    if ("1".equals(s(a, "verify")) && pair(a, userId, friendId)) it.remove();
                }
                return null;
            }
            case "friend/queryfriend": {
                String userId = s(user(q), "appUserId"), name = s(q, "queryName"), phone = s(q, "queryPhone");
                boolean friendsOnly = "1".equals(s(q, "isFriend"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject u : tables.get("users")) {
                    String id = s(u, "appUserId");
                    if (id.equals(userId) || friendsOnly && !isFriend(userId, id)) continue;
                    if (!name.isEmpty() && !s(u, "nickName").contains(name) || !phone.isEmpty() && !s(u, "phone").contains(phone)) continue;
                    JsonObject f = new JsonObject();
                    f.addProperty("friendId", id);
                    f.addProperty("friendName", s(u, "nickName"));
                    f.addProperty("friendPhone", s(u, "phone"));
                    f.addProperty("photo", s(u, "photo"));
                    f.addProperty("sex", s(u, "sex"));
                    f.addProperty("isFriend", isFriend(userId, id) ? "1" : "0");
                    list.add(f);
                }
                return page(list, q);
            }
            case "friend/nearbyuser": {
                JsonObject viewer = user(q);
                final double[] p = point(q, viewer);
                String sex = s(q, "sex"), from = s(q, "ageStart"), to = s(q, "ageEnd");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject u : tables.get("users")) {
                    if (u == viewer || !u.has("latitude") || !sex.isEmpty() && !sex.equals(s(u, "sex"))) continue;
                    int age = age(s(u, "birthDay"));
                    if ((!from.isEmpty() || !to.isEmpty()) && age < 0) continue;
                    if (!from.isEmpty() && age < Integer.parseInt(from) || !to.isEmpty() && age > Integer.parseInt(to)) continue;
                    JsonObject n = copy(u, "appUserId", "nickName", "phone", "photo", "sex");
                    n.addProperty("age", age < 0 ? "" : String.valueOf(age));
                    n.addProperty("distance", String.valueOf(Math.round(distance(p, u))));
                    n.addProperty("isFriend", isFriend(s(viewer, "appUserId"), s(u, "appUserId")) ? "1" : "0");
                    list.add(n);
                }
                list.sort(Comparator.comparingLong((JsonObject n) -> Long.parseLong(s(n, "distance"))));
                return page(list, q);
            }

            // shops, areas, system
            case "Shop/getshoplist": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject shop : tables.get("shops")) {
                    if (inArea(s(shop, "areaId"), s(q, "areaId"))) list.add(shop);
                }
                return page(list, q);
            }
            case "Shop/getshopdetail": {
                JsonObject shop = find("shops", "id", s(q, "id"));
                if (shop == null) throw new Refusal("店铺不存在");
                return shop;
            }
            case "area/getcity": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : tables.get("areas")) {
                    if (s(a, "parentId").equals(s(q, "id"))) list.add(a);
                }
                return page(list, q);
            }
            case "area/getlocation": {
                double[] p = {num(q, "latitude"), num(q, "longitude")};
                if (Double.isNaN(p[0]) || Double.isNaN(p[1])) throw new Refusal("定位失败，请手动选择城市");
                JsonObject best = null;
                for (JsonObject a : tables.get("areas")) {
                    if (a.has("latitude") && (best == null || distance(p, a) < distance(p, best))) best = a;
                }
                JsonObject area = new JsonObject();
                area.addProperty("areaId", s(best, "id"));
                area.addProperty("areaName", s(best, "shortName"));
                return area;
            }
            case "sys/startupimg":
                return page(tables.get("adverts"), q);
            case "sys/signincheck": {
                String userId = s(user(q), "appUserId"), today = now("yyyy-MM-dd");
                JsonArray dates = new JsonArray();
                boolean signed = false;
                for (JsonObject a : acts("sign", userId, null, null)) {
                    JsonObject d = new JsonObject();
                    d.addProperty("signinDate", s(a, "signinDate"));
                    dates.add(d);
                    signed |= today.equals(s(a, "signinDate"));
                }
                JsonObject r = new JsonObject();
                r.addProperty("totalSignin", String.valueOf(dates.size()));
                r.addProperty("isSignin", signed ? "1" : "0");
                r.add("dates", dates);
                return r;
            }
            case "sys/putsignin": {
                String userId = s(user(q), "appUserId"), today = now("yyyy-MM-dd");
                for (JsonObject a : acts("sign", userId, null, null)) {
                    if (today.equals(s(a, "signinDate"))) throw new Refusal("今天已经签到过了");
                }
                act("sign", userId, null, null).addProperty("signinDate", today);
                JsonObject r = new JsonObject();
                r.addProperty("totalSignin", String.valueOf(acts("sign", userId, null, null).size()));
                return r;
            }
            case "sys/putfeedback": {
                String content = need(q, "content", "请输入反馈内容");
                JsonObject a = act("feedback", s(user(q), "appUserId"), null, null);
                a.addProperty("title", s(q, "title"));
                a.addProperty("content", content);
                return null;
            }
            case "help/gethelplist":
                return page(tables.get("helps"), q);
            case "help/gethelpdetail": {
                JsonObject help = find("helps", "id", s(q, "id"));
                if (help == null) throw new Refusal("帮助内容不存在");
                return help;
            }
            default:
                throw new Refusal("未知的请求：" + call);
        }
    }

    // ---------------------------------------------------------------- users

    private JsonObject newUser(JsonObject q) {
        JsonObject u = new JsonObject();
        u.addProperty("appUserId", nextId("users", "appUserId"));
        u.addProperty("token", UUID.randomUUID().toString());
        u.addProperty("easemobPwd", UUID.randomUUID().toString().substring(0, 8));
        u.addProperty("delFlag", "0");
        u.addProperty("sex", "0");
        u.addProperty("level", "LV1");
        locate(u, q);
        tables.get("users").add(u);
        return u;
    }

    /** The user named by the userId the app sends. */
    private JsonObject user(JsonObject q) throws Refusal {
        JsonObject u = find("users", "appUserId", s(q, "userId"));
        if (u == null) throw new Refusal("请先登录");
        return u;
    }

    private JsonObject userJson(JsonObject u) {
        return copy(u, "appUserId", "phone", "nickName", "photo", "token", "delFlag", "sex", "birthDay", "easemobPwd", "otherToken");
    }

    /** Keeps the point the app sent as the user's location, unless it is no fix (0,0). */
    private void locate(JsonObject u, JsonObject q) {
        double lat = num(q, "latitude"), lng = num(q, "longitude");
        if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) < 1e-6 && Math.abs(lng) < 1e-6) return;
        u.addProperty("latitude", lat);
        u.addProperty("longitude", lng);
    }

    /** The point the app sent, or the viewer's own location when the app has no fix. */
    private double[] point(JsonObject q, JsonObject viewer) throws Refusal {
        JsonObject probe = new JsonObject();
        locate(probe, q);
        JsonObject from = probe.has("latitude") ? probe : viewer;
        if (!from.has("latitude")) throw new Refusal("无法获取您的位置");
        return new double[]{num(from, "latitude"), num(from, "longitude")};
    }

    private boolean isFriend(String a, String b) {
        for (JsonObject ap : tables.get("applies")) {
            if ("1".equals(s(ap, "verify")) && pair(ap, a, b)) return true;
        }
        return false;
    }

    private static boolean pair(JsonObject apply, String a, String b) {
        String x = s(apply, "userId"), y = s(apply, "friendId");
        return x.equals(a) && y.equals(b) || x.equals(b) && y.equals(a);
    }

    private static int age(String birthDay) {
        String[] p = birthDay.split("\\D+");
        if (p.length < 3 || p[0].isEmpty()) return -1;
        String[] now = now("yyyy-MM-dd").split("-");
        int age = Integer.parseInt(now[0]) - Integer.parseInt(p[0]);
        int nowMd = Integer.parseInt(now[1]) * 100 + Integer.parseInt(now[2]);
        return nowMd < Integer.parseInt(p[1]) * 100 + Integer.parseInt(p[2]) ? age - 1 : age;
    }

    // ---------------------------------------------------------------- items

    private JsonObject item(String type, String id) throws Refusal {
        JsonObject it = type.matches("[0-4]") ? find(TABLES[Integer.parseInt(type)], "id", id) : null;
        if (it == null) throw new Refusal("内容不存在或已删除");
        return it;
    }

    private JsonObject newItem(String table, JsonObject owner) {
        JsonObject it = new JsonObject();
        it.addProperty("id", nextId(table, "id"));
        it.addProperty("userId", s(owner, "appUserId"));
        it.addProperty("state", "0");
        it.addProperty("createDate", now("yyyy-MM-dd HH:mm:ss"));
        tables.get(table).add(it);
        return it;
    }

    /** An item as the lists and details show it: its fields, its author, the totals and this user's flags. */
    private JsonObject shown(String type, JsonObject it, String userId) {
        JsonObject o = it.deepCopy();
        if (it.has("userId")) {
            JsonObject author = find("users", "appUserId", s(it, "userId"));
            for (Map.Entry<String, JsonElement> e : copy(author, "nickName", "phone", "sex", "level", "photo").entrySet()) o.add(e.getKey(), e.getValue());
        }
        String id = s(it, "id");
        o.addProperty("readcount", String.valueOf(whole(it, "readcount")));
        o.addProperty("praisecount", String.valueOf(acts("praise", null, type, id).size()));
        o.addProperty("collectcount", String.valueOf(acts("collect", null, type, id).size()));
        o.addProperty("sharecount", String.valueOf(acts("share", null, type, id).size()));
        o.addProperty("discusscount", String.valueOf(acts("comment", null, type, id).size()));
        o.addProperty("ifPraise", has("praise", userId, type, id) ? "1" : "0");
        o.addProperty("ifCollect", has("collect", userId, type, id) ? "1" : "0");
        o.addProperty("ifEnrol", has("enrol", userId, type, id) ? "1" : "0");
        return o;
    }

    /** Games or events, newest first, of one event type when given. */
    private List<JsonObject> items(String type, JsonObject q, String eventType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject it : newestFirst(TABLES[Integer.parseInt(type)])) {
            if (eventType == null || eventType.equals(s(it, "type"))) list.add(shown(type, it, s(q, "userId")));
        }
        return list;
    }

    /** Shows or videos: a user's own (every state) when asked for, else the approved ones ("0"). */
    private List<JsonObject> ownItems(String type, JsonObject q) {
        String owner = s(q, "userId");
        boolean mine = "1".equals(s(q, "queryMine"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject it : newestFirst(TABLES[Integer.parseInt(type)])) {
            if ((owner.isEmpty() || owner.equals(s(it, "userId"))) && (mine || "0".equals(s(it, "state")))) list.add(shown(type, it, owner));
        }
        return list;
    }

    private JsonObject detail(String type, JsonObject q) throws Refusal {
        JsonObject it = item(type, s(q, "id"));
        it.addProperty("readcount", String.valueOf(whole(it, "readcount") + 1));
        JsonObject d = shown(type, it, s(q, "userId"));
        for (Map.Entry<String, JsonElement> e : app.entrySet()) d.add(e.getKey(), e.getValue());
        d.addProperty("fxurl", s(it, PICTURE[Integer.parseInt(type)]));
        JsonArray adverts = new JsonArray();
        for (JsonObject shop : tables.get("shops")) {
            if (inArea(s(shop, "areaId"), s(q, "cityId"))) {
                JsonObject ad = copy(shop, "id", "shopName", "shopImg");
                ad.addProperty("summary", s(shop, "shopIntroduce"));
                adverts.add(ad);
            }
        }
        d.add("shopAdvert", adverts);
        return d;
    }

    private JsonObject enrol(String type, JsonObject q) throws Refusal {
        String id = s(q, "id"), userId = s(user(q), "appUserId");
        item(type, id);
        if (has("enrol", userId, type, id)) throw new Refusal("您已报名，请勿重复报名");
        act("enrol", userId, type, id);
        JsonObject r = new JsonObject();
        r.addProperty("totalEnroll", String.valueOf(acts("enrol", null, type, id).size()));
        return r;
    }

    /** The items this user enrolled in, favoured or liked, latest first. */
    private List<JsonObject> mine(String kind, String type, JsonObject q) {
        String userId = s(q, "userId");
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> done = acts(kind, userId, type, null);
        for (int i = done.size() - 1; i >= 0; i--) {
            JsonObject it = find(TABLES[Integer.parseInt(type)], "id", s(done.get(i), "id"));
            if (it != null) list.add(shown(type, it, userId));
        }
        return list;
    }

    private JsonObject totals(String type, String id) {
        JsonObject r = new JsonObject();
        r.addProperty("totalPraise", String.valueOf(acts("praise", null, type, id).size()));
        r.addProperty("totalComment", String.valueOf(acts("comment", null, type, id).size()));
        r.addProperty("totalShare", String.valueOf(acts("share", null, type, id).size()));
        r.addProperty("totalCollect", String.valueOf(acts("collect", null, type, id).size()));
        return r;
    }

    private List<JsonObject> comments(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list) {
            JsonObject c = copy(find("users", "appUserId", s(a, "userId")), "nickName", "phone", "photo");
            c.addProperty("id", a.get("seq").getAsString());
            for (String k : new String[]{"userId", "comment", "createDate"}) c.add(k, a.get(k));
            out.add(c);
        }
        return out;
    }

    private JsonObject trendAll(JsonObject owner, String viewer, JsonObject q) {
        JsonObject all = new JsonObject();
        all.addProperty("userName", s(owner, "nickName"));
        all.addProperty("phone", s(owner, "phone"));
        all.addProperty("userPhoto", s(owner, "photo"));
        all.addProperty("dynamicImg", s(owner, "dynamicImg"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject tr : newestFirst("trends")) {
            if (s(tr, "userId").equals(s(owner, "appUserId"))) list.add(trend(tr, viewer));
        }
        all.add("dynamicList", page(list, q));
        return all;
    }

    /** A trend with its author, pictures, likes and comments (in the order they were made). */
    private JsonObject trend(JsonObject tr, String viewer) {
        String id = s(tr, "id");
        JsonObject author = find("users", "appUserId", s(tr, "userId"));
        JsonObject o = copy(tr, "id", "userId", "comment", "createDate");
        o.addProperty("userName", s(author, "nickName"));
        o.addProperty("userPhoto", s(author, "photo"));
        o.addProperty("phone", s(author, "phone"));
        JsonArray imgs = new JsonArray();
        for (JsonElement e : tr.getAsJsonArray("imgs")) {
            JsonObject img = new JsonObject();
            img.add("img", e);
            imgs.add(img);
        }
        o.add("imgList", imgs);
        JsonArray praises = new JsonArray();
        for (JsonObject a : acts("praise", null, "4", id)) {
            praises.add(copy(find("users", "appUserId", s(a, "userId")), "appUserId", "nickName", "phone", "photo"));
        }
        o.add("praiselist", praises);
        o.addProperty("praisecount", String.valueOf(praises.size()));
        o.addProperty("ifPraise", has("praise", viewer, "4", id) ? "1" : "0");
        List<JsonObject> cs = acts("comment", null, "4", id);
        cs.sort(Comparator.comparing((JsonObject a) -> s(a, "createDate")).thenComparing(a -> a.get("seq").getAsInt()));
        JsonArray commentList = new JsonArray();
        for (JsonObject c : comments(cs)) commentList.add(c);
        o.add("commentlist", commentList);
        return o;
    }

    // ---------------------------------------------------------------- records of what users did

    private JsonObject act(String kind, String userId, String type, String id) {
        JsonObject a = new JsonObject();
        a.addProperty("kind", kind);
        a.addProperty("userId", userId);
        a.addProperty("type", type);
        a.addProperty("id", id);
        a.addProperty("createDate", now("yyyy-MM-dd HH:mm:ss"));
        a.addProperty("seq", ++seq);
        acts.add(a);
        return a;
    }

    /** The records of one kind, in the order they were made; a null filter matches all. */
    private List<JsonObject> acts(String kind, String userId, String type, String id) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : acts) {
            if (kind.equals(s(a, "kind")) && (userId == null || userId.equals(s(a, "userId")))
                    && (type == null || type.equals(s(a, "type"))) && (id == null || id.equals(s(a, "id")))) list.add(a);
        }
        return list;
    }

    private boolean has(String kind, String userId, String type, String id) {
        return !acts(kind, userId, type, id).isEmpty();
    }

    private void remove(String kind, String userId, String type, String id) {
        acts.removeAll(acts(kind, userId, type, id));
    }

    // ---------------------------------------------------------------- uploads

    /** Keeps the part named "file" of a multipart body and answers with its address on this server. */
    private JsonObject upload(String contentType, byte[] body) throws Refusal {
        byte[] boundary = ("--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, boundary, 0), next; at >= 0; at = next) {
            next = indexOf(body, boundary, at + boundary.length);
            int headEnd = indexOf(body, blank, at);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
            if (!head.contains("name=\"file\"")) continue;
            String name = head.contains("filename=\"") ? head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") : "file";
            String key = "upload/" + (files.size() + 1) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(key, Arrays.copyOfRange(body, headEnd + blank.length, next - 2));
            JsonObject f = new JsonObject();
            f.addProperty("fileUrl", host + ROOT + key);
            f.addProperty("fileName", name);
            return f;
        }
        throw new Refusal("请选择要上传的文件");
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- small helpers

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : tables.get(table)) {
            if (!value.isEmpty() && value.equals(s(o, key))) return o;
        }
        return null;
    }

    private String nextId(String table, String key) {
        int max = 0;
        for (JsonObject o : tables.get(table)) max = Math.max(max, Integer.parseInt(s(o, key)));
        return String.valueOf(max + 1);
    }

    private List<JsonObject> newestFirst(String table) {
        List<JsonObject> list = new ArrayList<>(tables.get(table));
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "createDate")).reversed());
        return list;
    }

    /** Whether an area lies in (or is) the given area; an empty id means everywhere. */
    private boolean inArea(String areaId, String within) {
        if (within.isEmpty()) return true;
        for (JsonObject a = find("areas", "id", areaId); a != null; a = find("areas", "id", s(a, "parentId"))) {
            if (within.equals(s(a, "id"))) return true;
        }
        return false;
    }

    /** Metres between a point and a record's latitude/longitude (records without them are farthest). */
    private static double distance(double[] p, JsonObject o) {
        if (!o.has("latitude")) return Double.MAX_VALUE;
        double lat1 = Math.toRadians(p[0]), lat2 = Math.toRadians(num(o, "latitude"));
        double dLat = lat2 - lat1, dLng = Math.toRadians(num(o, "longitude") - p[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Slices by pageNo (from 1) and pageSize; an empty or 0 pageSize means all. */
    private static JsonArray page(List<JsonObject> list, JsonObject q) {
        int size = Math.max(whole(q, "pageSize"), 0), no = Math.max(whole(q, "pageNo"), 1);
        int from = size == 0 ? 0 : Math.min(list.size(), (no - 1) * size), to = size == 0 ? list.size() : Math.min(list.size(), from + size);
        JsonArray out = new JsonArray();
        for (JsonObject o : list.subList(from, to)) out.add(o);
        return out;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) o.add(k, from.get(k));
        }
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static int whole(JsonObject o, String key) {
        double v = num(o, key);
        return Double.isNaN(v) ? 0 : (int) v;
    }

    private static String need(JsonObject q, String key, String message) throws Refusal {
        String v = s(q, key).trim();
        if (v.isEmpty()) throw new Refusal(message);
        return v;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
