// Stands in for the game SDK's own server (every ApiUrls path): checks signatures, keeps users, tokens, SMS codes, roles and orders in memory.
package com.brinodex.host;

import static com.zensavia.ui.http.ApiUrls.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zensavia.ui.http.SignedRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class GameServer {
    private static GameServer instance;
    private final String appId;
    private final String appKey;
    private final Map<String, JsonObject> users = new HashMap<>();   // 用户名 → 用户
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();    // 手机号 → 最近的验证码
    private final Map<String, JsonElement> roles = new HashMap<>();  // mem_id → 角色
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Random random = new Random();
    private int seq;
    /** 启动接口应答的公告和升级信息 */
    public volatile String notice = "", upgrade = "";

    /** 启动（只一次），端口取自 dk_developer_config.json 的 DK_BASE_URL */
    public static synchronized GameServer start() throws IOException {
        if (instance == null) {
            instance = new GameServer(JsonParser.parseString(new String(Files.readAllBytes(
                    Paths.get("src/main/assets/dk_developer_config.json")), StandardCharsets.UTF_8)).getAsJsonObject());
        }
        return instance;
    }

    private GameServer(JsonObject cfg) throws IOException {
        appId = cfg.get("DK_APPID").getAsString();
        appKey = cfg.get("DK_APPKEY").getAsString();
        int port = URI.create(cfg.get("DK_BASE_URL").getAsString()).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** 渠道支付通知：订单已付 */
    public synchronized void markPaid(String orderId) {
        order(orderId).addProperty("paid", true);
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        JsonObject out = new JsonObject();
        try {
            JsonObject data;
            if (path.equals(ERROR_LOG) || path.equals(EVENT_LOG)) { // 日志接口不签名，app_id 在查询串
                if (!("app_id=" + appId).equals(ex.getRequestURI().getQuery())) throw new Fail(1001, "app_id 错误");
                data = new JsonObject();
            } else {
                String sign = SignedRequest.sign(appKey, path, form.get("app_id"), form.get("time"), form.get("json"));
                if (!appId.equals(form.get("app_id")) || !sign.equals(form.get("sign"))) throw new Fail(1001, "签名错误");
                data = answer(path, JsonParser.parseString(form.get("json")).getAsJsonObject());
            }
            out.addProperty("code", 0);
            out.addProperty("msg", "ok");
            out.add("data", data);
        } catch (RuntimeException e) { // Fail：业务错误；其他：请求格式错误
            out.addProperty("code", e instanceof Fail ? ((Fail) e).code : 1000);
            out.addProperty("msg", String.valueOf(e.getMessage()));
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private JsonObject answer(String path, JsonObject in) {
        JsonObject data = new JsonObject();
        switch (path) {
            case STARTUP:
                data.addProperty("notice", notice);
                data.addProperty("upgrade", upgrade);
                return data;
            case SMS_SEND:
                // The six-digit code is only stored for smsCode to hand to tests, and no text
                // message is sent.
                smsCodes.put(need(in, "mobile"), digits(6));
                return data;
            case REGISTER_ONE:
                data.addProperty("username", "dk" + (100000 + ++seq));
                data.addProperty("password", digits(8));
                return data;
            case REGISTER:
                return login(newUser(need(in, "username"), need(in, "password"), null));
            case REGISTER_MOBILE:
                return login(newUser(need(in, "mobile"), need(in, "password"), checkSms(in)));
            case LOGIN: {
                JsonObject u = users.get(need(in, "username"));
                if (u == null || !u.get("password").getAsString().equals(need(in, "password"))) throw new Fail(1003, "账号或密码错误");
                return login(u);
            }
            case CHANNEL_LOGIN_VERIFY: // 渠道数据齐全才通过
                data.addProperty("status", in.has("channel_json_data") && !in.get("channel_json_data").getAsString().isEmpty() ? "1" : "0");
                return data;
            case CHANNEL_LOGIN: {
                String name = "channel_" + in.get("userfrom") + "_" + need(in, "openid");
                need(in, "access_token");
                JsonObject u = users.containsKey(name) ? users.get(name) : newUser(name, "", null);
                for (String k : new String[]{"nickname", "sex", "city", "province", "country", "year"}) {
                    if (in.has(k)) u.add(k, in.get(k));
                }
                if (in.has("head_img")) u.add("portrait", in.get("head_img"));
                return login(u);
            }
            case LOGOUT:
                if (in.has("user_token")) tokens.remove(in.get("user_token").getAsString());
                return data;
            case ROLE_INFO:
                roles.put(user(in).get("mem_id").getAsString(), in.get("roleinfo"));
                return data;
            case BINDING_STATUS: {
                JsonObject u = user(in);
                if (!u.has("phone")) throw new Fail(1005, "未绑定手机");
                data.add("mobile", u.get("phone"));
                return data;
            }
            case BINDING_MOBILE:
                user(in).addProperty("phone", checkSms(in));
                return data;
            case CHANNEL_PAY_ORDER: {
                String id = "DK" + System.currentTimeMillis() + (++seq);
                JsonObject json = new JsonObject();
                json.addProperty("productName", need(in, "product_name"));
                json.addProperty("totalPrice", String.valueOf(Math.round(in.get("product_price").getAsDouble() * 100)));
                json.addProperty("ratio", String.valueOf(in.get("exchange_rate").getAsInt()));
                json.addProperty("extInfo", in.has("ext") ? in.get("ext").getAsString() : "");
                JsonObject o = json.deepCopy();
                o.addProperty("mem_id", user(in).get("mem_id").getAsString());
                o.addProperty("paid", false);
                orders.put(id, o);
                data.addProperty("status", "0");
                data.addProperty("order_id", id);
                data.addProperty("order_json_data", json.toString());
                return data;
            }
            case PAY_QUERY:
            case CHANNEL_PAY_QUERY: {
                JsonObject o = order(need(in, "order_id"));
                data.addProperty("status", o.get("paid").getAsBoolean() ? "2" : "0");
                data.addProperty("report_money", String.valueOf(o.get("totalPrice").getAsLong() / 100.0));
                return data;
            }
            case USER_ONLINE:
                user(in);
                return data;
            default:
                throw new Fail(404, "未知接口 " + path);
        }
    }

    private JsonObject newUser(String name, String password, String phone) {
        if (users.containsKey(name)) throw new Fail(1002, "用户已存在");
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(users.size() + 1));
        u.addProperty("mem_id", "m" + (users.size() + 1));
        u.addProperty("password", password);
        if (phone != null) u.addProperty("phone", phone);
        users.put(name, u);
        return u;
    }

    /** 新令牌 + 登录结果 */
    private JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        JsonObject d = u.deepCopy();
        d.remove("password");
        d.remove("phone");
        d.addProperty("cp_user_token", token);
        d.addProperty("mobile", u.has("phone") ? "1" : "0");
        d.addProperty("idcard", "1");
        d.addProperty("online", 1);
        d.addProperty("eid", "e" + u.get("mem_id").getAsString());
        return d;
    }

    private JsonObject user(JsonObject in) {
        JsonObject u = in.has("user_token") ? tokens.get(in.get("user_token").getAsString()) : null;
        if (u == null) throw new Fail(1004, "未登录");
        return u;
    }

    private JsonObject order(String id) {
        JsonObject o = orders.get(id);
        if (o == null) throw new Fail(1006, "订单不存在");
        return o;
    }

    private String checkSms(JsonObject in) {
        String mobile = need(in, "mobile");
        if (!need(in, "smscode").equals(smsCodes.remove(mobile))) throw new Fail(1007, "验证码错误");
        return mobile;
    }

    private static String need(JsonObject in, String key) {
        JsonElement e = in.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) throw new Fail(1000, "缺少参数 " + key);
        return e.getAsString();
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append(random.nextInt(10));
        return sb.toString();
    }
}
