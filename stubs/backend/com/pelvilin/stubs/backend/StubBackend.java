package com.pelvilin.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the merchant backend the app calls (every ApiInterface endpoint, the upload address
 * HOST + "/api/oss/uploadFile", the files it serves) and for the LeanCloud push server's
 * installation save (POST/PUT 1.1/installations). In memory, on 127.0.0.1 at the port of the
 * system property skb.host. Answers are {"code":0,"msg":"success","data":...}; business errors
 * carry another code and a Chinese msg, an unknown Authorization token gives 401 and a frozen
 * merchant 30001. The public methods below the HTTP part are operator actions the app cannot do
 * itself; tests and the start command ({@link #main}) call them. The area tree is read from
 * src/main/assets/province2.json (relative to the working directory).
 */
public class StubBackend {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String STOP_KEY = "skb.backend.stop";
    private static final String AGREEMENT = "<h3>用户隐私协议</h3>"
            + "<p>欢迎使用本商家端应用。我们仅收集为您提供入驻审核、订单接待和提现服务所必需的信息，包括手机号、店铺资料、营业执照和支付宝账号。</p>"
            + "<p>您的信息仅用于核实商家身份、处理预约订单和结算收入，未经您同意，我们不会向第三方提供。</p>"
            + "<p>您可以随时在“我的”页面查看和修改店铺信息；如需注销账号，请联系客服。</p>";
    private static StubBackend instance;

    private final HttpServer server;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();
    private JsonArray areas;
    // state, restored by reset()
    private long seq;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> games = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonObject> installations = new LinkedHashMap<>();
    private final JsonArray categories = new JsonArray();
    private JsonObject version;

    /** Starts the backend once per class loader (a server of another class loader is stopped first) and returns it. */
    public static synchronized StubBackend get() {
        if (instance == null) {
            String host = System.getProperty("skb.host");
            if (host == null) throw new IllegalStateException("system property skb.host is not set");
            Object previous = System.getProperties().get(STOP_KEY);
            if (previous instanceof Runnable) ((Runnable) previous).run();
            try {
                instance = new StubBackend(host.endsWith("/") ? host : host + "/");
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the stand-in backend on " + host, e);
            }
            HttpServer s = instance.server;
            System.getProperties().put(STOP_KEY, (Runnable) () -> s.stop(0));
        }
        return instance;
    }

    private StubBackend(String base) throws IOException {
        this.base = base;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(base).getPort()), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::exchange);
        routes();
        reset();
        server.start();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }
    }

    /** A business error: answered as {code, msg, data:null}. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer that is not the JSON envelope (files, LeanCloud). */
    private static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final class Req {
        String method, token, contentType;
        byte[] raw;
        JsonObject body = new JsonObject();
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> path = new HashMap<>();

        String q(String key) {
            String v = query.get(key);
            return v == null ? "" : v;
        }

        String b(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.token = ex.getRequestHeaders().getFirst("Authorization");
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        r.raw = readAll(ex.getRequestBody());
        // the raw target: URI parsing would read "//api/oss/uploadFile" as host "api"
        String target = ex.getRequestURI().toString();
        int q = target.indexOf('?');
        Raw out = dispatch(r, q < 0 ? target : target.substring(0, q), q < 0 ? null : target.substring(q + 1));
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(out.status, out.bytes.length == 0 ? -1 : out.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.bytes);
        }
    }

    private synchronized Raw dispatch(Req r, String rawPath, String rawQuery) {
        String path = decode(rawPath).replaceAll("/{2,}", "/").replaceAll("^/|/$", "");
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) r.query.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            }
        }
        if (r.raw.length > 0 && (r.contentType == null || !r.contentType.startsWith("multipart/"))) {
            try {
                JsonElement e = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON: the handler reads r.raw
            }
        }
        String[] parts = path.split("/");
        Route found = null;
        for (Route route : routes) {
            if (!route.method.equals(r.method) || route.parts.length != parts.length) continue;
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (route.parts[i].startsWith("{")) r.path.put(route.parts[i], parts[i]);
                else match = route.parts[i].equals(parts[i]);
            }
            if (match) {
                found = route;
                break;
            }
            r.path.clear();
        }
        JsonObject env = new JsonObject();
        try {
            if (found == null) throw new Fail(404, "接口不存在");
            Object data = found.handler.handle(r);
            if (data instanceof Raw) return (Raw) data;
            env.addProperty("code", 0);
            env.addProperty("msg", "success");
            env.add("data", GSON.toJsonTree(data));
        } catch (Fail f) {
            env.addProperty("code", f.code);
            env.addProperty("msg", f.getMessage());
            env.add("data", null);
        } catch (Exception e) {
            env.addProperty("code", 500);
            env.addProperty("msg", "服务器内部错误：" + e);
            env.add("data", null);
        }
        return new Raw(200, "application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private void on(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, h));
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    private String nextId() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private static void check(boolean ok, String msg) {
        if (!ok) throw new Fail(1, msg);
    }

    private Account me(Req r) {
        Account a = r.token == null ? null : tokens.get(r.token);
        if (a == null) throw new Fail(401, "登录已过期，请重新登录");
        if (a.frozen) throw new Fail(30001, "账号已被冻结，请联系平台客服");
        return a;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts) if (a.phone().equals(phone)) return a;
        return null;
    }

    private Account account(String phone) {
        Account a = byPhone(phone);
        if (a == null) throw new IllegalArgumentException("no account for phone " + phone);
        return a;
    }

    /** Checks and uses up the last code sent to phone. */
    private void useCode(String phone, String code) {
        check(!code.isEmpty() && code.equals(smsCodes.get(phone)), "验证码错误");
        smsCodes.remove(phone);
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) if (o.get("id").getAsString().equals(id)) return o;
        throw new Fail(1, "数据不存在");
    }

    private static BigDecimal money(String s, String msg) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw new Fail(1, msg);
        }
    }

    /** MyBatis-Plus style page of list (filtered), by id, newest first unless orderType is "1". */
    private static JsonObject page(Req r, List<JsonObject> list, Predicate<JsonObject> filter) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : list) if (filter.test(o)) all.add(o);
        Comparator<JsonObject> byId = Comparator.comparingLong(o -> Long.parseLong(o.get("id").getAsString()));
        all.sort("1".equals(r.q("orderType")) ? byId : byId.reversed());
        int num = r.q("pageNum").isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.q("pageNum")));
        int size = r.q("pageSize").isEmpty() ? 10 : Math.max(1, Integer.parseInt(r.q("pageSize")));
        JsonArray records = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) records.add(all.get(i).deepCopy());
        JsonObject p = new JsonObject();
        p.add("records", records);
        p.addProperty("total", all.size());
        p.addProperty("size", size);
        p.addProperty("current", num);
        p.addProperty("pages", (all.size() + size - 1) / size);
        return p;
    }

    /** Copies the named body fields as text into o. */
    private static void copy(Req r, JsonObject o, String... fields) {
        for (String f : fields) o.addProperty(f, r.b(f));
    }

    private static String hhmm(String time) {
        return time.length() >= 16 ? time.substring(11, 16) : time;
    }

    private JsonObject message(Account a, String type, String title, String content, String linkDataId) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId());
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("linkDataId", linkDataId);
        m.addProperty("status", "unread");
        m.addProperty("createTime", now());
        a.messages.add(m);
        return m;
    }

    private void asset(Account a, BigDecimal amount, String type, String remark) {
        a.balance = a.balance.add(amount);
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId());
        o.addProperty("amount", (amount.signum() >= 0 ? "+" : "") + amount.toPlainString());
        o.addProperty("type", type);
        o.addProperty("remark", remark);
        o.addProperty("createTime", now());
        a.assets.add(o);
    }

    /** A booking not accepted within 30 minutes of appointTime is refused automatically. */
    private static void expire(Account a) {
        String limit = LocalDateTime.now().minusMinutes(30).format(TIME);
        for (JsonObject o : a.orders) {
            if ("waitReceive".equals(o.get("status").getAsString()) && o.get("appointTime").getAsString().compareTo(limit) < 0) {
                o.addProperty("status", "rejectReceive");
                o.addProperty("rejectReason", "超时未接单，系统自动拒单");
            }
        }
    }

    private static String categoryName(JsonArray categories, String no) {
        for (JsonElement c : categories) {
            if (c.getAsJsonObject().get("categoryNo").getAsString().equals(no)) {
                return c.getAsJsonObject().get("categoryName").getAsString();
            }
        }
        throw new Fail(1, "请选择店铺类型");
    }

    /** Stores the shop fields of a form body; hours only when sent. Returns whether the shop profile changed. */
    private boolean storeShop(Account a, Req r) {
        JsonObject before = a.info.deepCopy();
        a.set("categoryName", categoryName(categories, r.b("categoryNo")));
        copy(r, a.info, "merchantName", "categoryNo", "introduction", "province", "city", "area", "provinceCode",
                "cityCode", "areaCode", "address", "latitude", "longitude", "bussinessLicense");
        JsonArray doors = new JsonArray();
        if (r.body.has("doors") && r.body.get("doors").isJsonArray()) {
            for (JsonElement d : r.body.getAsJsonArray("doors")) {
                JsonObject door = new JsonObject();
                door.addProperty("url", d.isJsonObject() && d.getAsJsonObject().has("url") ? d.getAsJsonObject().get("url").getAsString() : "");
                doors.add(door);
            }
        }
        a.info.add("doors", doors);
        boolean changed = !before.equals(a.info);
        if (r.body.has("openTime")) a.set("openTime", hhmm(r.b("openTime")));
        if (r.body.has("closeTime")) a.set("closeTime", hhmm(r.b("closeTime")));
        if (r.body.has("operatingStatus")) a.set("operatingStatus", r.b("operatingStatus"));
        return changed;
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // accounts
        on("POST", "common/send-code", r -> {
            check(r.q("phone").matches("1\\d{10}"), "请输入正确的手机号");
            // Only keeps a random six-digit code for the phone and sends no SMS; the code is read
            // with smsCode, and useCode removes it after a match.
            smsCodes.put(r.q("phone"), digits(6));
            return null;
        });
        on("POST", "account/phoneRegister", r -> {
            check(r.b("phone").matches("1\\d{10}"), "请输入正确的手机号");
            check(byPhone(r.b("phone")) == null, "该手机号已注册");
            check(!r.b("password").isEmpty(), "请输入密码");
            useCode(r.b("phone"), r.b("code"));
            Account a = new Account(nextId(), r.b("phone"), r.b("password"));
            accounts.add(a);
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("phone", a.phone());
            return o;
        });
        on("POST", "account/phoneLogin", r -> {
            Account a = byPhone(r.b("phone"));
            check(a != null && a.password.equals(r.b("password")), "账号或密码错误");
            if (a.frozen) throw new Fail(30001, "账号已被冻结，请联系平台客服");
            String token = digits(8) + Long.toHexString(random.nextLong());
            tokens.put(token, a);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            return o;
        });
        on("GET", "findPassword/validPhone", r -> {
            check(byPhone(r.q("phone")) != null, "该手机号未注册");
            return null;
        });
        on("POST", "resetPassword", r -> {
            Account a = byPhone(r.b("phone"));
            check(a != null, "该手机号未注册");
            check(!r.b("password").isEmpty(), "请输入密码");
            useCode(a.phone(), r.b("code"));
            a.password = r.b("password");
            return null;
        });
        on("POST", "changePassword", r -> {
            Account a = me(r);
            check(a.phone().equals(r.b("phone")), "手机号与当前账号不符");
            check(!r.b("password").isEmpty(), "请输入密码");
            useCode(a.phone(), r.b("code"));
            a.password = r.b("password");
            return null;
        });
        on("POST", "personal/check", r -> {
            Account a = me(r);
            check(a.phone().equals(r.b("phone")), "手机号与当前账号不符");
            useCode(a.phone(), r.b("code"));
            return null;
        });
        on("PUT", "personal/bindPhone", r -> {
            Account a = me(r);
            check(a.phone().equals(r.b("phone")), "手机号与当前账号不符");
            check(r.b("newPhone").matches("1\\d{10}"), "请输入正确的手机号");
            check(byPhone(r.b("newPhone")) == null, "该手机号已注册");
            useCode(r.b("newPhone"), r.b("code"));
            a.set("phone", r.b("newPhone"));
            return null;
        });
        on("GET", "userInfo", r -> {
            Account a = me(r);
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("phone", a.phone());
            return o;
        });
        // merchant entry and shop
        on("GET", "homePage/getMerchantInfo", r -> me(r).toJson());
        on("GET", "personal/getMerchantInfo", r -> me(r).toJson());
        on("GET", "homePage/allAreaList", r -> areas);
        on("GET", "homePage/getMerchantCategoryList", r -> categories);
        on("GET", "homePage/userPrivacy", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("propertyValue", AGREEMENT);
            return o;
        });
        on("PUT", "homePage/submitPersonalInfo", r -> {
            Account a = me(r);
            check(!"approving".equals(a.get("entryStatus")), "入驻资料审核中，请耐心等待");
            check(!"pass".equals(a.get("entryStatus")), "店铺已入驻，请在店铺信息中修改");
            storeShop(a, r);
            a.set("entryStatus", "approving");
            a.set("approveRemark", "");
            return null;
        });
        on("PUT", "personal/editMerchantInfo", r -> {
            Account a = me(r);
            check("pass".equals(a.get("entryStatus")), "店铺尚未入驻");
            if (storeShop(a, r)) {
                a.set("approveStatus", "approving");
                a.set("approveRemark", "");
            }
            return null;
        });
        on("PATCH", "homePage/readApproveNotice", r -> {
            me(r).set("entryNoticeStatus", "read");
            return null;
        });
        // rooms and scripts
        String[] roomFields = {"roomName", "peopleNumMin", "unitPrice", "roomTime", "introduce", "status"};
        String[] scriptFields = {"scriptName", "cover", "content", "status"};
        crud("merchantRoom", a -> a.rooms, roomFields);
        crud("MerchantScript", a -> a.scripts, scriptFields);
        on("PUT", "MerchantScript/{id}/upDown", r -> {
            JsonObject s = find(me(r).scripts, r.path.get("{id}"));
            s.addProperty("status", "on".equals(s.get("status").getAsString()) ? "off" : "on");
            return null;
        });
        // orders
        on("GET", "game/pageList", r -> {
            Account a = me(r);
            expire(a);
            String status = r.q("status"), from = r.q("startTime"), to = r.q("endTime");
            return page(r, a.orders, o -> {
                String day = o.get("startTime").getAsString();
                day = day.length() >= 10 ? day.substring(0, 10) : day;
                return (status.isEmpty() || status.equals(o.get("status").getAsString()))
                        && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
            });
        });
        on("GET", "game/{id}", r -> {
            Account a = me(r);
            expire(a);
            return find(a.orders, r.path.get("{id}"));
        });
        on("PUT", "game/refuseAndAccept/{id}", r -> {
            Account a = me(r);
            expire(a);
            JsonObject o = find(a.orders, r.path.get("{id}"));
            check("waitReceive".equals(o.get("status").getAsString()), "订单状态已变更，请刷新");
            String status = r.b("status");
            check(status.equals("received") || status.equals("rejectReceive"), "操作类型错误");
            if (status.equals("rejectReceive")) {
                check(!r.b("rejectReason").isEmpty(), "请输入拒单原因");
                o.addProperty("rejectReason", r.b("rejectReason"));
            }
            o.addProperty("status", status);
            return null;
        });
        on("PUT", "game/verify/{code}", r -> {
            Account a = me(r);
            expire(a);
            String code = r.path.get("{code}");
            JsonObject o = null;
            for (JsonObject x : a.orders) {
                if (x.get("appointOrderNo").getAsString().equals(code) || x.get("verifyCode").getAsString().equals(code)) o = x;
            }
            check(o != null, "核销码无效");
            String status = o.get("status").getAsString();
            check(!status.equals("waitReceive"), "订单尚未接单，无法核销");
            check(!status.equals("rejectReceive"), "订单已拒绝，无法核销");
            check(status.equals("received"), "订单已核销，请勿重复操作");
            o.addProperty("status", "complete");
            asset(a, new BigDecimal(o.get("totalPrice").getAsString()), "income",
                    "订单收入：" + o.get("title").getAsString() + "（" + o.get("appointOrderNo").getAsString() + "）");
            JsonObject back = new JsonObject();
            back.addProperty("msg", "核销成功");
            back.add("id", o.get("id"));
            back.add("title", o.get("title"));
            back.add("appointOrderNo", o.get("appointOrderNo"));
            return back;
        });
        // messages
        on("GET", "message/list", r -> {
            String type = r.q("type");
            return page(r, me(r).messages, m -> type.isEmpty() || type.equals(m.get("type").getAsString()));
        });
        on("GET", "message/unread/counts", r -> {
            int n = 0;
            for (JsonObject m : me(r).messages) if ("unread".equals(m.get("status").getAsString())) n++;
            return n;
        });
        on("GET", "message/game/{id}", r -> {
            me(r);
            JsonObject g = games.get(r.path.get("{id}"));
            check(g != null, "数据不存在");
            return g;
        });
        on("PATCH", "message/status/read/{id}", r -> {
            find(me(r).messages, r.path.get("{id}")).addProperty("status", "read");
            return null;
        });
        on("GET", "message/{id}", r -> {
            JsonObject m = find(me(r).messages, r.path.get("{id}"));
            JsonObject d = new JsonObject();
            for (String f : new String[]{"id", "type", "title", "nickName", "avatar", "content", "createTime"}) {
                d.add(f, m.has(f) ? m.get(f) : null);
            }
            JsonObject g = m.has("gameId") ? games.get(m.get("gameId").getAsString()) : null;
            JsonObject game = null;
            if (g != null) {
                game = new JsonObject();
                for (String f : new String[]{"id", "cover", "title", "roomName", "peopleNum", "startTime", "endTime"}) game.add(f, g.get(f));
            }
            d.add("game", game);
            return d;
        });
        // money
        on("GET", "personal/assetsList", r -> page(r, me(r).assets, o -> true));
        on("GET", "personal/profitApplyList", r -> page(r, me(r).withdrawals, o -> true));
        on("PUT", "personal/bindAliPay", r -> {
            Account a = me(r);
            check(!r.b("withdrawalAccount").trim().isEmpty() && !r.b("withdrawalName").trim().isEmpty(), "请输入支付宝账号和姓名");
            a.set("withdrawalAccount", r.b("withdrawalAccount").trim());
            a.set("withdrawalName", r.b("withdrawalName").trim());
            return null;
        });
        on("PUT", "personal/profitApply", r -> {
            Account a = me(r);
            check(!a.get("withdrawalAccount").isEmpty(), "请先绑定支付宝账号");
            BigDecimal amount = money(r.b("amount"), "请输入正确的提现金额");
            check(amount.signum() > 0, "请输入正确的提现金额");
            check(amount.compareTo(a.balance) <= 0, "余额不足");
            JsonObject w = new JsonObject();
            w.addProperty("id", nextId());
            w.addProperty("applyAmount", amount.toPlainString());
            w.addProperty("approveStatus", "waitApprove");
            w.addProperty("applyTime", now());
            w.addProperty("approveRemark", "");
            w.addProperty("withdrawalAccount", a.get("withdrawalAccount"));
            w.addProperty("withdrawalName", a.get("withdrawalName"));
            a.withdrawals.add(w);
            asset(a, amount.negate(), "withdraw", "提现申请：支付宝 " + a.get("withdrawalAccount"));
            return null;
        });
        // version, upload, files
        Handler newVersion = r -> r.b("platformType").isEmpty() || "android".equals(r.b("platformType")) ? version : null;
        on("GET", "version/newVersion", newVersion);
        on("POST", "version/newVersion", newVersion);
        on("POST", "api/oss/uploadFile", this::upload);
        on("GET", "files/{name}", r -> {
            byte[] bytes = files.get(r.path.get("{name}"));
            if (bytes == null) return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            String type = URLConnection.guessContentTypeFromName(r.path.get("{name}"));
            if (r.path.get("{name}").endsWith(".apk")) type = "application/vnd.android.package-archive";
            return new Raw(200, type == null ? "application/octet-stream" : type, bytes);
        });
        // LeanCloud push server: installation save
        on("POST", "1.1/installations", r -> saveInstallation(r, null));
        on("PUT", "1.1/installations/{id}", r -> saveInstallation(r, r.path.get("{id}")));
    }

    private interface Owned {
        List<JsonObject> list(Account a);
    }

    /** pageList, save, {id} GET/PUT/DELETE for one kind of merchant-owned record. */
    private void crud(String prefix, Owned owned, String[] fields) {
        on("GET", prefix + "/pageList", r -> page(r, owned.list(me(r)), o -> true));
        on("POST", prefix + "/save", r -> {
            List<JsonObject> list = owned.list(me(r));
            JsonObject o = new JsonObject();
            o.addProperty("id", nextId());
            copy(r, o, fields);
            if (o.get("status").getAsString().isEmpty()) o.addProperty("status", "off");
            o.addProperty("createTime", now());
            list.add(o);
            return o.get("id").getAsString();
        });
        on("GET", prefix + "/{id}", r -> find(owned.list(me(r)), r.path.get("{id}")));
        on("PUT", prefix + "/{id}", r -> {
            JsonObject o = find(owned.list(me(r)), r.path.get("{id}"));
            for (String f : fields) if (r.body.has(f)) o.addProperty(f, r.b(f));
            return null;
        });
        on("DELETE", prefix + "/{id}", r -> {
            List<JsonObject> list = owned.list(me(r));
            list.remove(find(list, r.path.get("{id}")));
            return null;
        });
    }

    /** Multipart part "file" (or a raw body) is stored and served at base + "files/" + name. */
    private Object upload(Req r) {
        byte[] data = r.raw;
        String fileName = "";
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.contentType == null ? "" : r.contentType);
        if (bm.find()) {
            data = null;
            String text = new String(r.raw, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + bm.group(1);
            for (String part : text.split(Pattern.quote(delimiter))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find() || !name.group(1).equals("file")) continue;
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                fileName = fn.find() ? fn.group(1) : "";
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                data = content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        check(data != null && data.length > 0, "请选择要上传的文件");
        int dot = fileName.lastIndexOf('.');
        String name = nextId() + (dot >= 0 ? fileName.substring(dot).toLowerCase() : ".jpg");
        files.put(name, data);
        return base + "files/" + name;
    }

    private Object saveInstallation(Req r, String objectId) {
        String now = LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        if (objectId == null) {
            for (Map.Entry<String, JsonObject> e : installations.entrySet()) {
                if (e.getValue().get("installationId").getAsString().equals(r.b("installationId"))) objectId = e.getKey();
            }
        }
        JsonObject o = objectId == null ? null : installations.get(objectId);
        boolean created = o == null;
        if (created) {
            o = new JsonObject();
            objectId = objectId == null ? Long.toHexString(random.nextLong()) : objectId;
            o.addProperty("objectId", objectId);
            o.addProperty("createdAt", now);
            o.addProperty("installationId", "");
            installations.put(objectId, o);
        }
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) o.add(e.getKey(), e.getValue());
        o.addProperty("updatedAt", now);
        return new Raw(created ? 201 : 200, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- operator API

    /** Base URL the backend answers at (skb.host, ending in "/"). */
    public String baseUrl() {
        return base;
    }

    /** Restores the seed state: categories 剧本杀 "1" / 密室逃脱 "2", the area tree, no accounts, version 1 (the app's own). */
    public synchronized void reset() {
        seq = 0;
        accounts.clear();
        tokens.clear();
        smsCodes.clear();
        games.clear();
        files.clear();
        installations.clear();
        publishVersion(1, "1.0", false, "");
        while (categories.size() > 0) categories.remove(0);
        String[][] seed = {{"1", "剧本杀"}, {"2", "密室逃脱"}};
        for (String[] c : seed) {
            JsonObject o = new JsonObject();
            o.addProperty("categoryNo", c[0]);
            o.addProperty("categoryName", c[1]);
            categories.add(o);
        }
        if (areas == null) {
            try {
                byte[] json = Files.readAllBytes(new File("src/main/assets/province2.json").toPath());
                areas = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonArray();
            } catch (IOException e) {
                throw new IllegalStateException("area tree src/main/assets/province2.json not readable", e);
            }
        }
    }

    /** The last SMS code sent to phone (null if none is pending). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Creates an account as the app's register screen would (without an SMS code). */
    public synchronized void register(String phone, String password) {
        if (byPhone(phone) != null) throw new IllegalArgumentException(phone + " is already registered");
        accounts.add(new Account(nextId(), phone, password));
    }

    /** The merchant record of phone as the app reads it (a copy). */
    public synchronized JsonObject merchant(String phone) {
        return account(phone).toJson();
    }

    /** Approves the pending entry of phone: entry "pass", approval notice unread. */
    public synchronized void approveEntry(String phone) {
        Account a = account(phone);
        if (!"approving".equals(a.get("entryStatus"))) throw new IllegalStateException("entry of " + phone + " is not approving");
        a.set("entryStatus", "pass");
        a.set("entryNoticeStatus", "unread");
    }

    /** Rejects the pending entry of phone with reason (shown as approveRemark). */
    public synchronized void rejectEntry(String phone, String reason) {
        Account a = account(phone);
        if (!"approving".equals(a.get("entryStatus"))) throw new IllegalStateException("entry of " + phone + " is not approving");
        a.set("entryStatus", "reject");
        a.set("approveRemark", reason);
        a.set("entryNoticeStatus", "unread");
    }

    /** Approves a pending shop-profile edit of phone: approveStatus "pass", notice unread. */
    public synchronized void approveEdit(String phone) {
        Account a = account(phone);
        if (!"approving".equals(a.get("approveStatus"))) throw new IllegalStateException("no edit of " + phone + " is approving");
        a.set("approveStatus", "pass");
        a.set("entryNoticeStatus", "unread");
    }

    /** Rejects a pending shop-profile edit of phone with reason: approveStatus "reject", notice unread. */
    public synchronized void rejectEdit(String phone, String reason) {
        Account a = account(phone);
        if (!"approving".equals(a.get("approveStatus"))) throw new IllegalStateException("no edit of " + phone + " is approving");
        a.set("approveStatus", "reject");
        a.set("approveRemark", reason);
        a.set("entryNoticeStatus", "unread");
    }

    /** Freezes (every call then answers 30001) or unfreezes the merchant of phone. */
    public synchronized void freeze(String phone, boolean frozen) {
        account(phone).frozen = frozen;
    }

    /** A player books at the merchant of phone now; returns the order id (see {@link #placeOrder(String, String, String, int, String, String, String, String, String, String)}). */
    public String placeOrder(String phone, String title, String roomName, int peopleNum, String startTime, String endTime, String totalPrice) {
        return placeOrder(phone, title, roomName, peopleNum, startTime, endTime, totalPrice, now());
    }

    /** As placeOrder, booked at appointTime ("yyyy-MM-dd HH:mm:ss"; unaccepted it is refused 30 minutes later). */
    public String placeOrder(String phone, String title, String roomName, int peopleNum, String startTime, String endTime, String totalPrice, String appointTime) {
        return placeOrder(phone, title, roomName, peopleNum, startTime, endTime, totalPrice, appointTime, "", "");
    }

    /**
     * A player (nickName, bookerPhone) books a session (startTime/endTime "yyyy-MM-dd HH:mm") at the
     * merchant of phone: order "waitReceive" with appointOrderNo and verifyCode, plus an "appoint"
     * message linking it. The cover is the merchant's script of that title, if any. Returns the order id.
     */
    public synchronized String placeOrder(String phone, String title, String roomName, int peopleNum, String startTime,
                                          String endTime, String totalPrice, String appointTime, String nickName, String bookerPhone) {
        Account a = account(phone);
        JsonObject o = new JsonObject();
        String id = nextId();
        o.addProperty("id", id);
        o.addProperty("appointOrderNo", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id);
        o.addProperty("verifyCode", digits(8));
        String cover = "";
        for (JsonObject s : a.scripts) if (s.get("scriptName").getAsString().equals(title)) cover = s.get("cover").getAsString();
        o.addProperty("cover", cover);
        o.addProperty("title", title);
        o.addProperty("roomName", roomName);
        o.addProperty("peopleNum", String.valueOf(peopleNum));
        o.addProperty("startTime", startTime);
        o.addProperty("endTime", endTime);
        o.addProperty("totalPrice", new BigDecimal(totalPrice).setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("status", "waitReceive");
        o.addProperty("appointTime", appointTime);
        o.addProperty("createTime", now());
        o.addProperty("nickName", nickName);
        o.addProperty("phone", bookerPhone);
        o.addProperty("rejectReason", "");
        a.orders.add(o);
        message(a, "appoint", "新的预约订单", title + " " + roomName + " " + peopleNum + "人 " + startTime + "~" + endTime, id);
        return id;
    }

    /** The order as the app reads it (a copy, with verifyCode and appointOrderNo). */
    public synchronized JsonObject order(String orderId) {
        for (Account a : accounts) {
            expire(a);
            for (JsonObject o : a.orders) if (o.get("id").getAsString().equals(orderId)) return o.deepCopy();
        }
        throw new IllegalArgumentException("no order " + orderId);
    }

    /** Sends the merchant of phone a message of type (appoint/help/profitApplyApprove...); returns its id. */
    public String sendMessage(String phone, String type, String title, String content) {
        return sendMessage(phone, type, title, content, "");
    }

    /** As sendMessage, linking the record linkDataId (an order id for "appoint"). */
    public synchronized String sendMessage(String phone, String type, String title, String content, String linkDataId) {
        return message(account(phone), type, title, content, linkDataId).get("id").getAsString();
    }

    /**
     * A player (nickName) asks the merchant of phone for help with a game they organise in roomName:
     * creates the game (tags comma-separated, the player as its first member) and a "help" message
     * with content. Returns the message id; the game id is in the message detail.
     */
    public synchronized String sendHelpMessage(String phone, String nickName, String content, String title, String roomName,
                                               int peopleNum, String startTime, String endTime, String tags) {
        Account a = account(phone);
        JsonObject g = new JsonObject();
        g.addProperty("id", nextId());
        g.addProperty("title", title);
        g.addProperty("description", content);
        String cover = "", price = "";
        for (JsonObject s : a.scripts) if (s.get("scriptName").getAsString().equals(title)) cover = s.get("cover").getAsString();
        for (JsonObject rm : a.rooms) if (rm.get("roomName").getAsString().equals(roomName)) price = rm.get("unitPrice").getAsString();
        g.addProperty("cover", cover);
        g.addProperty("status", "recruiting");
        g.addProperty("price", price);
        g.addProperty("startTime", startTime);
        g.addProperty("endTime", endTime);
        g.addProperty("scriptName", title);
        g.addProperty("roomName", roomName);
        g.addProperty("address", a.get("province") + a.get("city") + a.get("area") + a.get("address"));
        g.addProperty("merchantName", a.get("merchantName"));
        g.addProperty("peopleNum", String.valueOf(peopleNum));
        g.addProperty("joinNum", "1");
        JsonArray tagList = new JsonArray();
        for (String t : tags.split(",")) if (!t.trim().isEmpty()) tagList.add(t.trim());
        g.add("tags", tagList);
        JsonObject player = new JsonObject();
        player.addProperty("nickName", nickName);
        player.addProperty("avatar", "");
        JsonArray players = new JsonArray();
        players.add(player);
        g.add("players", players);
        games.put(g.get("id").getAsString(), g);
        JsonObject m = message(a, "help", nickName + "发起了求助", content, g.get("id").getAsString());
        m.addProperty("nickName", nickName);
        m.addProperty("avatar", "");
        m.addProperty("gameId", g.get("id").getAsString());
        return m.get("id").getAsString();
    }

    /** Approves the oldest pending withdrawal of phone ("pass") and notifies; returns its id. */
    public synchronized String approveWithdrawal(String phone) {
        Account a = account(phone);
        JsonObject w = pendingWithdrawal(a);
        w.addProperty("approveStatus", "pass");
        message(a, "profitApplyApprove", "提现审核通过",
                "您申请的提现 ¥" + w.get("applyAmount").getAsString() + " 已转入支付宝账号 " + w.get("withdrawalAccount").getAsString(), w.get("id").getAsString());
        return w.get("id").getAsString();
    }

    /** Rejects the oldest pending withdrawal of phone with reason, refunds the amount and notifies; returns its id. */
    public synchronized String rejectWithdrawal(String phone, String reason) {
        Account a = account(phone);
        JsonObject w = pendingWithdrawal(a);
        w.addProperty("approveStatus", "reject");
        w.addProperty("approveRemark", reason);
        BigDecimal amount = new BigDecimal(w.get("applyAmount").getAsString());
        asset(a, amount, "refund", "提现驳回退回");
        message(a, "profitApplyApprove", "提现申请被驳回",
                "您申请的提现 ¥" + amount.toPlainString() + " 未通过审核：" + reason + "，金额已退回余额", w.get("id").getAsString());
        return w.get("id").getAsString();
    }

    private static JsonObject pendingWithdrawal(Account a) {
        for (JsonObject w : a.withdrawals) if ("waitApprove".equals(w.get("approveStatus").getAsString())) return w;
        throw new IllegalStateException("no pending withdrawal for " + a.phone());
    }

    /** Publishes an app version whose APK (a small zip) the backend serves at downloadUrl. */
    public synchronized void publishVersion(int versionCode, String versionName, boolean force, String content) {
        String name = "skb-" + versionName + ".apk";
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                // The zip holds only META-INF/version.txt and no manifest or signature, so an
                // Android package installer cannot install the file served at downloadUrl.
                zip.putNextEntry(new ZipEntry("META-INF/version.txt"));
                zip.write((versionCode + " " + versionName + "\n" + content).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            files.put(name, out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        version = new JsonObject();
        version.addProperty("versionCode", versionCode);
        version.addProperty("versionName", versionName);
        version.addProperty("downloadUrl", base + "files/" + name);
        version.addProperty("content", content);
        version.addProperty("forceUpdate", force);
    }

    /** The push installations saved so far (copies, in save order). */
    public synchronized List<JsonObject> installations() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : installations.values()) list.add(o.deepCopy());
        return list;
    }

    /** Runs one request in process as the app would send it (token = Authorization); returns the answer text. */
    public String request(String method, String pathAndQuery, String token, String body) {
        Req r = new Req();
        r.method = method.toUpperCase();
        r.token = token;
        r.raw = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        int q = pathAndQuery.indexOf('?');
        Raw out = dispatch(r, q < 0 ? pathAndQuery : pathAndQuery.substring(0, q), q < 0 ? null : pathAndQuery.substring(q + 1));
        return new String(out.bytes, StandardCharsets.UTF_8);
    }

    /**
     * Start command: java ... StubBackend [baseUrl]. Serves at skb.host (or baseUrl) and reads operator
     * commands from stdin, one per line: method name and arguments, e.g. {@code smsCode 13800000000}
     * or {@code rejectEntry 13800000000 "营业执照不清晰"}.
     */
    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("skb.host", args[0]);
        StubBackend b = get();
        System.out.println("stand-in backend at " + b.baseUrl());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            List<String> words = new ArrayList<>();
            Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
            while (m.find()) words.add(m.group(1) != null ? m.group(1) : m.group(2));
            if (words.isEmpty()) continue;
            Method method = null;
            for (Method x : StubBackend.class.getMethods()) {
                if (x.getName().equals(words.get(0)) && x.getParameterCount() == words.size() - 1) method = x;
            }
            if (method == null) {
                System.out.println("unknown command: " + words.get(0) + " with " + (words.size() - 1) + " arguments");
                continue;
            }
            Object[] values = new Object[words.size() - 1];
            Class<?>[] types = method.getParameterTypes();
            for (int i = 0; i < values.length; i++) {
                String w = words.get(i + 1);
                values[i] = types[i] == int.class ? (Object) Integer.parseInt(w) : types[i] == boolean.class ? (Object) Boolean.parseBoolean(w) : w;
            }
            try {
                System.out.println(GSON.toJson(method.invoke(b, values)));
            } catch (Exception e) {
                System.out.println("failed: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        new CountDownLatch(1).await();
    }
}
