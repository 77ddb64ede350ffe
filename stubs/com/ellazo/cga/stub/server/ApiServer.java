// Stand-in for the app's API server (the /aapi/ paths of IHttpService_match that ApiClient2 calls). It checks
// each request's signature, answers RestResult JSON from data.json and keeps users, sessions and sign-ins in memory.
package com.ellazo.cga.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

public class ApiServer {
    static final String API_KEY = "YOUR_SERVER_API_KEY";
    static final String PASSWORD_SALT = "YOUR_PASSWORD_SALT";
    private static final String COOKIE = "sid";

    private HttpServer server;
    private final Random random = new Random();
    /** The data file's content with {base} filled in; tests may change it (e.g. version.level). */
    public JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + getPort();
        data = JsonParser.parseString(readData().replace("{base}", base)).getAsJsonObject();
        for (JsonElement u : data.getAsJsonArray("users")) users.add(u.getAsJsonObject());
        server.createContext("/aapi/", this::api);
        server.createContext("/img/", ex -> send(ex, 200, "image/png", png(ex.getRequestURI().getPath(), null)));
        server.createContext("/captcha/", ex -> {
            String key = ex.getRequestURI().getPath().replaceAll(".*/|\\.png$", "");
            String code;
            synchronized (this) { code = captchas.get(key); }
            if (code == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "image/png", png(key, code));
        });
        server.createContext("/download/", ex -> send(ex, 200, "application/vnd.android.package-archive",
                "stand-in update package".getBytes(StandardCharsets.UTF_8)));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code the captcha image of this session key shows (for tests, which cannot read the image). */
    public synchronized String captchaCode(String sessionKey) {
        return captchas.get(sessionKey);
    }

    static String readData() throws IOException {
        String path = System.getProperty("cga.stub.data", "stubs/com/ellazo/cga/stub/server/data.json");
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static JsonObject result(String error, Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("errno", error != null);
        r.addProperty("error", error == null ? "" : error);
        r.add("data", data instanceof String ? new Gson().toJsonTree(data) : (JsonElement) data);
        return r;
    }

    /** MD5 hex of the string's bytes in the default charset, as RequestSigner makes it. */
    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes())) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> f = form(ex);
        String path = ex.getRequestURI().getPath().substring("/aapi/".length());
        String method = f.getOrDefault("method", ""), args = f.getOrDefault("args", "");
        String sign = md5(md5(method + "/" + args + "/" + f.get("unixtime") + "/" + f.get("r")) + "/" + API_KEY);
        JsonObject answer;
        if (!sign.equals(f.get("secret"))) {
            answer = result("签名错误", null);
        } else {
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            String sid = cookie == null ? null : cookie.replaceAll(".*\\b" + COOKIE + "=([^;]*).*", "$1");
            JsonObject a = args.isEmpty() ? new JsonObject() : JsonParser.parseString(args).getAsJsonObject();
            synchronized (this) {
                answer = handle(path, a, sessions.get(sid), ex);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject handle(String path, JsonObject a, JsonObject user, HttpExchange ex) {
        switch (path) {
            case "frame/Version": return result(null, data.get("version"));
            case "frame/ads": return result(null, data.get("ads"));
            case "match/games": {
                JsonObject g = new JsonObject();
                for (String k : new String[]{"games", "matchlevels", "matchtypes"}) g.add(k, data.get(k));
                return result(null, g);
            }
            case "match": {
                String kw = str(a, "keyword");
                JsonObject r = new JsonObject();
                r.add("matchs", page(filter(data.getAsJsonArray("matches"), m -> kw == null || str(m, "match_title").contains(kw)),
                        num(a, "page", 1), num(a, "page_size", 20)));
                return result(null, r);
            }
            case "match/zhubomatch": {
                JsonObject r = new JsonObject();
                r.add("matchlist", filter(data.getAsJsonArray("matches"), m -> "6".equals(str(m, "match_type"))));
                return result(null, r);
            }
            case "news": {
                String kw = str(a, "keyword");
                JsonArray all = filter(data.getAsJsonArray("news"), n -> kw == null || str(n, "title").contains(kw));
                int p = num(a, "page", 1);
                JsonObject r = new JsonObject();
                r.addProperty("total", all.size());
                r.addProperty("page", p);
                r.addProperty("pages", (all.size() + 9) / 10);
                JsonArray list = new JsonArray();
                for (JsonElement n : page(all, p, 10)) {
                    JsonObject item = new JsonObject();
                    item.add("id", n.getAsJsonObject().get("id"));
                    item.add("title", n.getAsJsonObject().get("title"));
                    list.add(item);
                }
                r.add("news", list);
                return result(null, r);
            }
            case "news/details": {
                JsonObject n = find(data.getAsJsonArray("news"), "id", str(a, "id"));
                return n == null ? result("新闻不存在", null) : result(null, n);
            }
            case "user/login": {
                String name = str(a, "username"), pwd = str(a, "password");
                JsonObject u = name == null ? null : byField("bf_account", name) != null ? byField("bf_account", name) : byField("mobile", name);
                if (u != null && (pwd == null || !pwd.equals(str(u, "password")))) u = null;
                return u == null ? result("用户名或密码错误", null) : login(u, ex);
            }
            case "user/wxlogin":
            case "user/qqlogin": {
                String key = path.equals("user/wxlogin") ? "wx" : "qq";
                String id = str(a, key.equals("wx") ? "code" : "openid");
                if (id == null || id.isEmpty() || (key.equals("qq") && (str(a, "access_token") == null || str(a, "access_token").isEmpty()))) {
                    return result("授权失败", null);
                }
                JsonObject u = null;
                for (JsonObject x : users) if (id.equals(str(x, key))) u = x;
                if (u == null) {
                    u = newUser(key + "_" + id, null, null);
                    u.addProperty(key, id);
                }
                return login(u, ex);
            }
            case "user/Captcha": {
                String key = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                captchas.put(key, String.format("%04d", random.nextInt(10000)));
                JsonObject r = new JsonObject();
                r.addProperty("imgSrc", "http://127.0.0.1:" + getPort() + "/captcha/" + key + ".png");
                r.addProperty("sessionKey", key);
                return result(null, r);
            }
            case "user/GetSms": {
                String mobile = str(a, "mobile"), code = captchas.get(str(a, "sessionKey"));
                if (code == null || !code.equals(str(a, "captcha"))) return result("图形验证码错误", null);
                if (mobile == null || !mobile.matches("1\\d{10}")) return result("手机号码错误", null);
                if (byField("mobile", mobile) != null) return result("手机号已注册", null);
                captchas.remove(str(a, "sessionKey"));
                String sms = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, sms);
                System.out.println("[stub api] SMS code for " + mobile + ": " + sms);
                return result(null, sms);
            }
            case "user/OnRegister": {
                String mobile = str(a, "mobile"), pwd = str(a, "password");
                if (mobile == null || !Objects.equals(str(a, "verify_code"), smsCodes.get(mobile))) return result("短信验证码错误", null);
                if (pwd == null || pwd.isEmpty() || !pwd.equals(str(a, "confirm_password"))) return result("两次密码不一致", null);
                if (byField("mobile", mobile) != null) return result("手机号已注册", null);
                smsCodes.remove(mobile);
                newUser(mobile, mobile, pwd);
                return result(null, "注册成功");
            }
        }
        if (user == null) return result("请先登录", null);
        JsonObject info = info(user);
        switch (path) {
            case "user/Info": return result(null, info);
            case "user/SetNick": {
                String nick = str(a, "user_nick");
                if (nick == null || nick.trim().isEmpty()) return result("昵称不能为空", null);
                info.addProperty("user_nick", nick);
                return result(null, nick);
            }
            case "user/setprofiles":
                for (String k : new String[]{"email", "mobile", "realname", "idcard"}) if (str(a, k) != null) info.addProperty(k, str(a, k));
                return result(null, "设置成功");
            case "user/MyMatch": {
                int st = Arrays.asList("apply", "doing", "end").indexOf(str(a, "status"));
                if (st < 0) return result("状态错误", null);
                List<String> states = Arrays.asList(new String[][]{{"报名中"}, {"比赛中", "进行中", "直播中"}, {"已结束"}}[st]);
                JsonArray list = new JsonArray();
                for (JsonElement e : user.getAsJsonArray("entries")) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    JsonObject m = find(data.getAsJsonArray("matches"), "id", str(item, "match_id"));
                    if (m == null || !states.contains(str(m, "state_name"))) continue;
                    for (String k : new String[]{"match_title", "start_time", "end_time", "qq"}) item.add(k, m.get(k));
                    JsonObject g = find(data.getAsJsonArray("games"), "id", str(item, "game_id"));
                    item.addProperty("game_name", g == null ? "" : str(g, "name"));
                    list.add(item);
                }
                JsonObject r = new JsonObject();
                r.add("lists", page(list, num(a, "page", 1), num(a, "page_size", 20)));
                return result(null, r);
            }
            case "user/mysignmatch": {
                JsonArray list = new JsonArray();
                for (JsonElement e : user.getAsJsonArray("entries")) {
                    JsonObject en = e.getAsJsonObject();
                    boolean waiting = false;
                    for (JsonElement r : rounds(str(en, "match_id"), str(en, "game_id"))) {
                        waiting |= r.getAsJsonObject().get("status").getAsInt() == 0 && !signed(user, str(r.getAsJsonObject(), "id"));
                    }
                    if (num(a, "type", 1) != 1 || waiting) {
                        JsonObject item = new JsonObject();
                        for (String k : new String[]{"match_id", "game_id", "game_type"}) item.add(k, en.get(k));
                        list.add(item);
                    }
                }
                JsonObject r = new JsonObject();
                r.add("lists", list);
                return result(null, r);
            }
            case "user/matchround": {
                JsonArray list = new JsonArray();
                for (JsonElement e : rounds(str(a, "match_id"), str(a, "game_id"))) {
                    JsonObject r = e.getAsJsonObject(), item = new JsonObject();
                    boolean s = signed(user, str(r, "id"));
                    item.add("id", r.get("id"));
                    item.add("status", r.get("status"));
                    item.addProperty("is_sign", s ? "1" : "0");
                    item.addProperty("status_text", s ? "已签到" : str(r, "status_text"));
                    list.add(item);
                }
                JsonObject r = new JsonObject();
                r.add("lists", list);
                return result(null, r);
            }
            case "user/matchsign": {
                JsonObject r = find(data.getAsJsonArray("rounds"), "id", str(a, "round_id"));
                if (r == null) return result("轮次不存在", null);
                if (find(user.getAsJsonArray("entries"), "match_id", str(r, "match_id")) == null) return result("未报名该比赛", null);
                if (r.get("status").getAsInt() != 0) return result("不在签到时间", null);
                if (signed(user, str(r, "id"))) return result("已经签到", null);
                user.getAsJsonArray("signed").add(str(r, "id"));
                return result(null, new JsonObject());
            }
        }
        return result("未知接口 " + path, null);
    }

    private JsonObject login(JsonObject user, HttpExchange ex) {
        String sid = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        sessions.put(sid, user);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Path=/");
        return result(null, info(user));
    }

    private JsonObject newUser(String account, String mobile, String password) {
        JsonObject u = new JsonObject(), info = new JsonObject();
        info.addProperty("user_id", String.valueOf(10001 + users.size()));
        info.addProperty("bf_account", account);
        if (mobile != null) info.addProperty("mobile", mobile);
        info.addProperty("avatar", "http://127.0.0.1:" + getPort() + "/img/u" + (users.size() + 1) + ".png");
        u.add("info", info);
        u.addProperty("password", password);
        u.add("entries", new JsonArray());
        u.add("signed", new JsonArray());
        users.add(u);
        return u;
    }

    private JsonObject byField(String key, String value) {
        for (JsonObject u : users) if (value.equals(str(info(u), key))) return u;
        return null;
    }

    private JsonArray rounds(String matchId, String gameId) {
        return filter(data.getAsJsonArray("rounds"), r -> str(r, "match_id").equals(matchId)
                && (gameId == null || gameId.isEmpty() || str(r, "game_id").equals(gameId)));
    }

    private static boolean signed(JsonObject user, String roundId) {
        for (JsonElement e : user.getAsJsonArray("signed")) if (e.getAsString().equals(roundId)) return true;
        return false;
    }

    private static JsonObject info(JsonObject user) {
        return user.getAsJsonObject("info");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        JsonArray r = filter(list, o -> value != null && value.equals(str(o, key)));
        return r.size() == 0 ? null : r.get(0).getAsJsonObject();
    }

    private static JsonArray filter(JsonArray list, Predicate<JsonObject> keep) {
        JsonArray r = new JsonArray();
        for (JsonElement e : list) if (keep.test(e.getAsJsonObject())) r.add(e);
        return r;
    }

    private static JsonArray page(JsonArray list, int page, int size) {
        JsonArray r = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(list.size(), page * size); i++) r.add(list.get(i));
        return r;
    }

    /** A PNG: the code's digits drawn as seven-segment blocks, or (no code) a plain block coloured by the name. */
    private static byte[] png(String name, String code) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(code == null ? 64 : 100, code == null ? 64 : 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(code == null ? new Color(name.hashCode() & 0xffffff) : Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        // segments a..g of each digit as bits 0..6
        int[] digits = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int[][] rects = {{2, 0, 12, 3}, {13, 2, 3, 13}, {13, 17, 3, 13}, {2, 29, 12, 3}, {0, 17, 3, 13}, {0, 2, 3, 13}, {2, 15, 12, 3}};
        for (int i = 0; code != null && i < code.length(); i++) {
            for (int s = 0; s < 7; s++) {
                if ((digits[code.charAt(i) - '0'] >> s & 1) == 1) g.fillRect(8 + i * 22 + rects[s][0], 4 + rects[s][1], rects[s][2], rects[s][3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
