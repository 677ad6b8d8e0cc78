/*
 * Stand-in for the SmartBike API server that both apps (dorlazo and dorvavio) call. The real server
 * commands the bikes' locks and takes payments through the pay services; this one keeps users,
 * bikes, rides, orders and reports in memory on 127.0.0.1:18080 and answers every request from
 * that state. Tests read what a user would read elsewhere (the SMS code on the phone, the captcha
 * picture) and confirm payments the way the pay services would tell the server.
 */
package smartbike.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiServer {

    public static final int PORT = 18080;
    public static final String URL = "http://127.0.0.1:" + PORT + "/";

    // The operator's settings, answered by tradeinfo.
    static final String TRADE_NAME = "SmartBike";
    static final double DEPOSIT = 99;
    /** The balance a user needs (without a ride card) to start a ride. */
    static final double MIN_BALANCE = 1;
    /** mode 1: the fee is charged per started half hour. */
    static final int MODE_ID = 1;
    static final int MODE_SECONDS = 1800;
    static final double FEE = 1;
    static final int CHECK_IDCARD = 1;
    static final String PUSH_TITLE = "骑行季，充值有礼";
    static final String APP_EMAIL = "service@smartbike.local";
    static final String APP_PHONE = "400-000-0000";
    /** Recharge choices: amount and gift. */
    static final double[][] RECHARGES = {{10, 0}, {20, 0}, {50, 5}, {100, 20}};
    static final String WX_APPID = "wx0000000000standin";
    static final String WX_PARTNER = "1900000001";
    static final String ALIPAY_APPID = "2016000000000001";
    static final String PAY_KEY = "standin-pay-key";

    private static ApiServer instance;
    private static State state = new State();
    private static File fileDir;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Random RANDOM = new SecureRandom();

    private final HttpServer http;

    private ApiServer(HttpServer http) {
        this.http = http;
    }

    /**
     * Starts the stand-in on 127.0.0.1:18080 once; later calls return the running one. When a
     * stand-in already listens there (another class loader's copy, or main in another process),
     * this copy answers the test-facing members through it.
     */
    public static synchronized ApiServer start() {
        if (instance != null) return instance;
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            fileDir = Files.createTempDirectory("apiserver").toFile();
            fileDir.deleteOnExit();
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "ApiServer");
                t.setDaemon(true);
                return t;
            }));
            http.createContext("/", ApiServer::serve);
            // started from a daemon thread, so the dispatcher it creates does not keep a run alive
            Thread starter = new Thread(http::start, "ApiServer-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            instance = new ApiServer(http);
        } catch (java.net.BindException e) {
            try {
                remote("tradeinfo");
            } catch (RuntimeException notOurs) {
                throw new IllegalStateException("port " + PORT + " is taken by something else than the ApiServer", e);
            }
            instance = new ApiServer(null);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("ApiServer cannot listen on " + URL + ": " + e, e);
        }
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("ApiServer listening on " + URL);
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- test-facing members

    /** Forgets every user, code, captcha, ride, order and report; the bikes go back to their places. */
    public static void reset() {
        test("reset");
    }

    /** The last SMS code sent to this phone (as its user reads it), or null. */
    public static String smsCode(String phone) {
        return (String) test("smscode", "phone", phone);
    }

    /** The text drawn in captcha image imgid, or null. */
    public static String captchaText(String imgid) {
        return (String) test("captcha", "imgid", imgid);
    }

    /**
     * Logs in the user of this phone (registering it when new) with a fresh token, as sendsms and
     * login would, and sets its deposit, ID check and balance. Returns the user record (the data
     * of userinfo) as JSON.
     */
    public static String loginUser(String phone, boolean depositPaid, boolean idChecked, double money) {
        return GSON.toJson(test("loginuser", "phone", phone, "deposit", String.valueOf(depositPaid),
                "idcard", String.valueOf(idChecked), "money", String.valueOf(money)));
    }

    /**
     * The pay service tells the server that the latest unpaid order (deposit or recharge) of this
     * phone's user is paid: only now does the money move. False when there is none.
     */
    public static boolean confirmPayment(String phone) {
        return Boolean.TRUE.equals(test("confirmpayment", "phone", phone));
    }

    /** The next request for this path (e.g. "wronginfo") fails as a broken server does: HTTP 500, no answer. */
    public static void failNext(String path) {
        test("failnext", "path", path);
    }

    /** How many pictures came with the latest report (feedback), or -1 when there is none. */
    public static int lastReportImages() {
        return Integer.parseInt(String.valueOf(test("lastreportimages")));
    }

    /** Publishes a new app release: tradeinfo then answers this version and a down_url serving the file. */
    public static void publishRelease(String version, File apk) {
        test("publishrelease", "version", version, "file", apk.getAbsolutePath());
    }

    /** Runs a test-facing operation on the running stand-in: here, or over HTTP when it runs elsewhere. */
    private static Object test(String op, String... kv) {
        start();
        if (instance.http == null) {
            StringBuilder q = new StringBuilder("test/").append(op).append('?');
            for (int i = 0; i < kv.length; i += 2) q.append(kv[i]).append('=').append(encode(kv[i + 1])).append('&');
            Object data = remote(q.toString());
            return data instanceof com.google.gson.JsonPrimitive && ((com.google.gson.JsonPrimitive) data).isBoolean()
                    ? (Object) ((com.google.gson.JsonPrimitive) data).getAsBoolean()
                    : data instanceof com.google.gson.JsonPrimitive ? ((com.google.gson.JsonPrimitive) data).getAsString()
                    : data instanceof com.google.gson.JsonNull ? null : data;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        synchronized (ApiServer.class) {
            return testLocal(op, params);
        }
    }

    /** GET of a path on the stand-in listening at URL; answers its data or throws. */
    private static Object remote(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new java.net.URL(URL + path).openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(10000);
            com.google.gson.JsonObject o = GSON.fromJson(new String(readAll(c.getInputStream()), StandardCharsets.UTF_8),
                    com.google.gson.JsonObject.class);
            if (o.get("status").getAsInt() != 1) throw new IllegalStateException(o.get("msg").getAsString());
            return o.get("data");
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("no ApiServer at " + URL + path + ": " + e, e);
        }
    }

    /** The test-facing operations on this copy's state (also served as GET test/<op>). */
    static Object testLocal(String op, Map<String, String> p) {
        switch (op) {
            case "reset":
                state = new State();
                return true;
            case "smscode": {
                String code = null;
                for (Sms s : state.sms.values()) if (s.phone.equals(p.get("phone"))) code = s.code;
                return code;
            }
            case "captcha":
                return state.captchas.get(p.get("imgid"));
            case "loginuser": {
                User u = state.login(p.get("phone"), null);
                boolean deposit = Boolean.parseBoolean(p.get("deposit"));
                u.depositState = deposit ? 1 : 0;
                u.deposit = deposit ? DEPOSIT : 0;
                u.checkIdcard = Boolean.parseBoolean(p.get("idcard")) ? 1 : 0;
                u.money = Double.parseDouble(p.get("money"));
                return u.json();
            }
            case "confirmpayment":
                return confirmPayment(state.byPhone.get(p.get("phone")));
            case "failnext":
                return state.failing.add(p.get("path"));
            case "lastreportimages":
                return String.valueOf(state.reports.isEmpty() ? -1 : state.reports.get(state.reports.size() - 1).files.size());
            case "publishrelease":
                try {
                    File f = new File(fileDir, "release_" + p.get("version") + ".apk");
                    Files.copy(new File(p.get("file")).toPath(), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    state.version = p.get("version");
                    state.downUrl = URL + "files/" + f.getName();
                    return true;
                } catch (IOException e) {
                    throw new Fail("发布失败: " + e);
                }
            default:
                throw new Fail("没有这个接口: test/" + op);
        }
    }

    static boolean confirmPayment(User u) {
        if (u == null) return false;
        for (int i = state.orders.size() - 1; i >= 0; i--) {
            Order o = state.orders.get(i);
            if (o.user == u && !o.paid) {
                o.paid = true;
                if (o.deposit) {
                    u.depositState = 1;
                    u.deposit = o.amount;
                } else {
                    u.money = round(u.money + o.amount);
                    u.givemoney = round(u.givemoney + o.gift);
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("paysrc", "alipay".equals(o.paysrc) ? 1 : 2);
                    r.put("money", o.amount);
                    r.put("give_money", o.gift);
                    r.put("time", time(System.currentTimeMillis()));
                    u.recharges.add(0, r);
                }
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- state

    static class User {
        long id;
        String phone;
        String token;
        int checkIdcard;
        String authorName = "";
        String authorId = "";
        String userico = "";
        String nickname;
        int sex;
        String birthday = "";
        int playtimes;
        double money;
        double givemoney;
        double deposit;
        int depositState;
        int cardCount;
        int credit = 100;
        long inviteCode;
        String fromUid = "";
        /** The current ride, or the last one. */
        Ride ride;
        List<Ride> rides = new ArrayList<>();
        List<Map<String, Object>> recharges = new ArrayList<>();

        int state() {
            if (ride == null) return 0;
            if (ride.status == 0) return 2;
            return ride.status == 1 ? 1 : 0;
        }

        Map<String, Object> json() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", id);
            m.put("user_phone", phone);
            m.put("check_idcard", checkIdcard);
            m.put("check_admin", 0);
            m.put("state", state());
            m.put("token", token == null ? "" : token);
            m.put("userico", userico);
            m.put("nickname", nickname);
            m.put("sex", sex);
            m.put("birthday", birthday);
            m.put("playtimes", playtimes);
            m.put("money", money(money));
            m.put("givemoney", money(givemoney));
            m.put("deposit", money(deposit));
            m.put("deposit_state", depositState);
            m.put("card_count", cardCount);
            m.put("credit", credit);
            m.put("customer_id", "C" + id);
            m.put("invite_code", inviteCode);
            return m;
        }
    }

    static class Bike {
        final long code;
        /** 1 smart lock, 2 mechanical lock. */
        final int keyType;
        final String pwd;
        /** A smart lock that never opens. */
        final boolean broken;
        double lat;
        double lon;
        User rider;

        Bike(long code, int keyType, String pwd, boolean broken, double lat, double lon) {
            this.code = code;
            this.keyType = keyType;
            this.pwd = pwd;
            this.broken = broken;
            this.lat = lat;
            this.lon = lon;
        }
    }

    static class Ride {
        Bike bike;
        /** 0 unlocking, 1 unlocked (riding), 2 finished, 3 failed. */
        int status;
        int polls;
        long start;
        long end;
        double orderMoney;
        int useCards;

        long seconds() {
            if (status == 0 || status == 3) return 0;
            return ((status == 2 ? end : System.currentTimeMillis()) - start) / 1000;
        }

        double fee() {
            long units = Math.max(1, (seconds() + MODE_SECONDS - 1) / MODE_SECONDS);
            return round(units * FEE);
        }
    }

    static class Sms {
        long orderId;
        String phone;
        String code;
        boolean used;
    }

    static class Order {
        long id;
        User user;
        boolean deposit;
        String paysrc;
        double amount;
        double gift;
        boolean paid;
    }

    static class Report {
        User user;
        Map<String, String> params;
        List<File> files = new ArrayList<>();
    }

    static class State {
        final Map<Long, User> users = new HashMap<>();
        final Map<String, User> byPhone = new HashMap<>();
        final Map<Long, Bike> bikes = new LinkedHashMap<>();
        final Map<Long, Sms> sms = new LinkedHashMap<>();
        final Map<String, String> captchas = new HashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Report> reports = new ArrayList<>();
        final java.util.Set<String> failing = new java.util.HashSet<>();
        long nextUserId = 10001;
        long nextOrderId = 5000001;
        long nextImgId = 1;
        String version = "1.0";
        String downUrl = "";

        State() {
            bike(100000001L, 1, "", false, 30.2700, 120.1500);
            bike(100000002L, 1, "", false, 30.2712, 120.1508);
            bike(100000003L, 1, "", true, 30.2690, 120.1490);
            bike(200000001L, 2, "1234", false, 30.2705, 120.1520);
            bike(200000002L, 2, "5678", false, 30.2695, 120.1515);
            bike(100000009L, 1, "", false, 30.3000, 120.2000);
        }

        void bike(long code, int keyType, String pwd, boolean broken, double lat, double lon) {
            bikes.put(code, new Bike(code, keyType, pwd, broken, lat, lon));
        }

        /** Finds or registers the user of this phone and gives it a fresh token. */
        User login(String phone, User inviter) {
            User u = byPhone.get(phone);
            if (u == null) {
                u = new User();
                u.id = nextUserId++;
                u.phone = phone;
                u.nickname = "骑友" + phone.substring(Math.max(0, phone.length() - 4));
                u.inviteCode = 100000 + u.id;
                if (inviter != null) {
                    u.fromUid = String.valueOf(inviter.inviteCode);
                    u.cardCount++;
                    inviter.cardCount++;
                }
                users.put(u.id, u);
                byPhone.put(phone, u);
            }
            u.token = hex(16);
            return u;
        }
    }

    // ---------------------------------------------------------------- requests

    /** A failure answered as {"status":0,"msg":reason}. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    static class Part {
        String name;
        String filename;
        byte[] bytes;
    }

    static class Req {
        final HttpExchange ex;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        String msg = "ok";

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            String p = ex.getRequestURI().getPath();
            while (p.startsWith("/")) p = p.substring(1);
            path = p;
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || body.length == 0) return;
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(body, type);
            } else if (type.toLowerCase(Locale.ROOT).contains("urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The user named by the headers (dorlazo: userid; dorvavio: user_id and token). */
        User user() {
            String id = header("userid");
            if (id == null) id = header("user_id");
            User u = null;
            try {
                if (id != null) u = state.users.get(Long.parseLong(id.trim()));
            } catch (NumberFormatException ignored) {
            }
            String token = header("token");
            if (u == null || u.token == null || (token != null && !token.equals(u.token)))
                throw new Fail("请先登录");
            return u;
        }

        double number(String name) {
            try {
                return Double.parseDouble(param(name));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误: " + name);
            }
        }

        private void parseMultipart(byte[] body, String type) {
            String boundary = null;
            for (String s : type.split(";")) {
                s = s.trim();
                if (s.startsWith("boundary=")) boundary = s.substring(9).replace("\"", "");
            }
            if (boundary == null) return;
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the boundary
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2; // CRLF before the boundary
                byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                String name = null;
                String filename = null;
                for (String line : head.split("\r\n")) {
                    if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                }
                if (name != null) {
                    if (filename == null) {
                        params.put(name, new String(data, StandardCharsets.UTF_8));
                    } else {
                        Part part = new Part();
                        part.name = name;
                        part.filename = filename;
                        part.bytes = data;
                        files.add(part);
                    }
                }
                pos = next;
            }
        }

        private static String attr(String line, String key) {
            for (String s : line.split(";")) {
                s = s.trim();
                if (s.startsWith(key + "=")) return s.substring(key.length() + 1).replace("\"", "");
            }
            return null;
        }
    }

    static void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            if (serveFile(r)) return;
            synchronized (ApiServer.class) {
                if (state.failing.remove(r.path)) {
                    send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain; charset=utf-8",
                            "服务器错误".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Object data;
                synchronized (ApiServer.class) {
                    data = route(r);
                }
                answer.put("status", 1);
                answer.put("msg", r.msg);
                answer.put("data", data);
            } catch (Fail f) {
                answer.put("status", 0);
                answer.put("msg", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer.put("status", 0);
                answer.put("msg", "服务器错误: " + e);
            }
            send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static Object route(Req r) {
        switch (r.path) {
            case "tradeinfo": return tradeinfo();
            case "validateimg": return validateimg();
            case "sendsms": return sendsms(r);
            case "login": return login(r);
            case "userinfo": return r.user().json();
            case "changedetail": return changedetail(r);
            case "userico": return userico(r);
            case "logout": return logout(r);
            case "authorize": return authorize(r);
            case "deposit": return pay(r, true);
            case "recharge": return pay(r, false);
            case "rechargeinfo": return rechargeinfo();
            case "refund": return refund(r);
            case "bikemap": return bikemap(r);
            case "ride": return ride(r);
            case "ridestate": return ridestate(r);
            case "returnbike": return returnbike(r);
            case "ridelist": return page(r, rideRecords(r.user()));
            case "rechargelist": return page(r, r.user().recharges);
            case "share": return share(r);
            case "wronginfo": return wronginfo(r);
            default:
                if (r.path.startsWith("test/")) return testLocal(r.path.substring(5), r.params);
                throw new Fail("没有这个接口: " + r.path);
        }
    }

    static Map<String, Object> tradeinfo() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", TRADE_NAME);
        m.put("deposit", money(DEPOSIT));
        m.put("balance", MIN_BALANCE);
        m.put("mode_id", MODE_ID);
        m.put("fee", FEE);
        m.put("check_idcard", CHECK_IDCARD);
        m.put("check_admin", 0);
        m.put("push_show", 1);
        m.put("push_title", PUSH_TITLE);
        m.put("push_img", URL + "img/push.png");
        m.put("push_url", URL + "page/push");
        m.put("version", state.version);
        m.put("down_url", state.downUrl);
        m.put("app_email", APP_EMAIL);
        m.put("app_phone", APP_PHONE);
        m.put("card_url", URL + "page/cards");
        return m;
    }

    static Map<String, Object> validateimg() {
        String imgid = String.valueOf(state.nextImgId++);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) text.append(RANDOM.nextInt(10));
        state.captchas.put(imgid, text.toString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("imgid", imgid);
        m.put("img", URL + "validateimg/" + imgid + ".png");
        return m;
    }

    static Map<String, Object> sendsms(Req r) {
        String phone = r.param("phone");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", 0);
        m.put("order_id", 0);
        if (!phone.matches("1\\d{10}")) {
            r.msg = "手机号码格式错误";
            return m;
        }
        if (r.params.containsKey("imgid") || r.params.containsKey("imgcode")) {
            String text = state.captchas.get(r.param("imgid"));
            if (text == null || !text.equalsIgnoreCase(r.param("imgcode"))) {
                r.msg = "图形验证码错误";
                return m;
            }
        }
        Sms s = new Sms();
        s.orderId = state.nextOrderId++;
        s.phone = phone;
        s.code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        state.sms.put(s.orderId, s);
        m.put("state", 1);
        m.put("order_id", s.orderId);
        r.msg = "验证码已发送";
        return m;
    }

    static Map<String, Object> login(Req r) {
        String phone = r.param("phone");
        Sms s = null;
        try {
            s = state.sms.get(Long.parseLong(r.param("order_id")));
        } catch (NumberFormatException ignored) {
        }
        if (s == null || s.used || !s.phone.equals(phone) || !s.code.equals(r.param("code")))
            throw new Fail("验证码错误");
        String from = r.param("from_uid");
        User inviter = null;
        if (!from.isEmpty() && !from.equals("0") && !state.byPhone.containsKey(phone)) {
            for (User u : state.users.values())
                if (String.valueOf(u.inviteCode).equals(from) || String.valueOf(u.id).equals(from)) inviter = u;
            if (inviter == null) throw new Fail("邀请码无效");
        }
        s.used = true;
        return state.login(phone, inviter).json();
    }

    static Map<String, Object> changedetail(Req r) {
        User u = r.user();
        if (r.params.containsKey("nickname")) {
            if (r.param("nickname").isEmpty()) throw new Fail("昵称不能为空");
            u.nickname = r.param("nickname");
        }
        if (!r.param("sex").isEmpty()) {
            try {
                u.sex = Integer.parseInt(r.param("sex"));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误: sex");
            }
        }
        if (r.params.containsKey("birthday")) u.birthday = r.param("birthday");
        return u.json();
    }

    static Map<String, Object> userico(Req r) {
        User u = r.user();
        Part part = null;
        for (Part p : r.files) if (part == null || p.name.equals("userico")) part = p;
        if (part == null || part.bytes.length == 0) throw new Fail("没有收到头像");
        File f = keep(part, "userico_" + u.id);
        u.userico = URL + "files/" + f.getName();
        return u.json();
    }

    static Map<String, Object> logout(Req r) {
        User u = r.user();
        u.token = null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", 1);
        return m;
    }

    static Map<String, Object> authorize(Req r) {
        User u = r.user();
        String id = r.param("author_id");
        String name = r.param("author_name");
        Map<String, Object> m = new LinkedHashMap<>();
        if (name.isEmpty() || (id.length() != 15 && id.length() != 18)) {
            r.msg = name.isEmpty() ? "请填写姓名" : "身份证号码应为15或18位";
        } else {
            u.checkIdcard = 1;
            u.authorId = id;
            u.authorName = name;
        }
        m.put("check_idcard", u.checkIdcard);
        return m;
    }

    /** deposit / recharge: an unpaid order and the pay params for the chosen channel. */
    static Map<String, Object> pay(Req r, boolean deposit) {
        User u = r.user();
        String src = r.param("paysrc");
        if (src.equals("1") || src.equalsIgnoreCase("alipay")) src = "alipay";
        else if (src.equals("2") || src.equalsIgnoreCase("wxpay") || src.equalsIgnoreCase("wechat")) src = "wxpay";
        else throw new Fail("不支持的支付方式");
        Order o = new Order();
        o.user = u;
        o.deposit = deposit;
        o.paysrc = src;
        if (deposit) {
            if (u.depositState == 1) throw new Fail("押金已交纳");
            o.amount = DEPOSIT;
        } else {
            o.amount = round(r.number("total_fee"));
            if (o.amount <= 0) throw new Fail("充值金额错误");
            for (double[] c : RECHARGES) if (c[0] == o.amount) o.gift = c[1];
        }
        o.id = state.nextOrderId++;
        state.orders.add(o);

        String nonce = hex(8);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> param = new LinkedHashMap<>();
        if (src.equals("wxpay")) {
            param.put("appid", WX_APPID);
            param.put("partnerid", WX_PARTNER);
            param.put("prepayid", "wx" + o.id);
            param.put("package", "Sign=WXPay");
            param.put("noncestr", nonce);
            param.put("timestamp", ts);
            param.put("sign", md5("appid=" + WX_APPID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + WX_PARTNER + "&prepayid=wx" + o.id + "&timestamp=" + ts + "&key=" + PAY_KEY).toUpperCase(Locale.ROOT));
        } else {
            String biz = "{\"out_trade_no\":\"" + o.id + "\",\"total_amount\":\"" + String.format(Locale.ROOT, "%.2f", o.amount)
                    + "\",\"subject\":\"" + (deposit ? "押金" : "余额充值") + "\"}";
            String order = "app_id=" + ALIPAY_APPID + "&biz_content=" + encode(biz) + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&timestamp=" + ts + "&version=1.0";
            param.put("appid", ALIPAY_APPID);
            param.put("partnerid", "");
            param.put("prepayid", String.valueOf(o.id));
            param.put("package", "");
            param.put("noncestr", nonce);
            param.put("timestamp", ts);
            param.put("sign", order + "&sign=" + md5(order + PAY_KEY));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("paysrc", src);
        m.put("param", param);
        return m;
    }

    static List<Map<String, Object>> rechargeinfo() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (double[] c : RECHARGES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("recharge", c[0]);
            m.put("info", c[1] > 0 ? String.format(Locale.ROOT, "充%.0f元送%.0f元", c[0], c[1])
                    : String.format(Locale.ROOT, "充%.0f元", c[0]));
            list.add(m);
        }
        return list;
    }

    static Map<String, Object> refund(Req r) {
        User u = r.user();
        Map<String, Object> m = new LinkedHashMap<>();
        if (u.depositState != 1) {
            r.msg = "没有可退的押金";
            m.put("state", 0);
            m.put("refund", 0.0);
        } else if (u.state() != 0) {
            r.msg = "行程未结束，不能退押金";
            m.put("state", 0);
            m.put("refund", 0.0);
        } else {
            m.put("state", 1);
            m.put("refund", u.deposit);
            u.deposit = 0;
            u.depositState = 0;
        }
        return m;
    }

    static Map<String, Object> bikemap(Req r) {
        double lon1 = r.number("topleft_lon"), lat1 = r.number("topleft_lat");
        double lon2 = r.number("bottomright_lon"), lat2 = r.number("bottomright_lat");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Bike b : state.bikes.values()) {
            if (b.rider != null) continue;
            if (b.lon < Math.min(lon1, lon2) || b.lon > Math.max(lon1, lon2)) continue;
            if (b.lat < Math.min(lat1, lat2) || b.lat > Math.max(lat1, lat2)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lon", b.lon);
            m.put("lat", b.lat);
            m.put("type", 2); // coordinates are already AMap's
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", 1);
        m.put("bikelist", list);
        return m;
    }

    static Map<String, Object> ride(Req r) {
        User u = r.user();
        Bike b = null;
        try {
            b = state.bikes.get(Long.parseLong(r.param("key_code")));
        } catch (NumberFormatException ignored) {
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ride_status", 3);
        m.put("bike_number", b == null ? 0 : b.code);
        m.put("bike_pwd", "");
        if (b == null) r.msg = "车辆不存在";
        else if (u.state() != 0) r.msg = "您还有未结束的行程";
        else if (b.rider != null) r.msg = "车辆使用中";
        else if (u.depositState != 1) r.msg = "请先交纳押金";
        else if (CHECK_IDCARD == 1 && u.checkIdcard != 1) r.msg = "请先完成实名认证";
        else if (u.cardCount == 0 && u.money + u.givemoney < MIN_BALANCE) r.msg = "余额不足，请先充值";
        if (!r.msg.equals("ok")) return m;

        Ride ride = new Ride();
        ride.bike = b;
        b.rider = u;
        u.ride = ride;
        if (b.keyType == 1) {
            ride.status = 0;
            r.msg = "正在开锁";
        } else {
            ride.status = 1;
            ride.start = System.currentTimeMillis();
            m.put("bike_pwd", b.pwd);
        }
        m.put("ride_status", 1);
        return m;
    }

    static Map<String, Object> ridestate(Req r) {
        User u = r.user();
        Ride ride = u.ride;
        if (ride == null) throw new Fail("没有骑行记录");
        if (ride.status == 0 && ++ride.polls >= 2) {
            if (ride.bike.broken) {
                ride.status = 3;
                ride.bike.rider = null;
            } else {
                ride.status = 1;
                ride.start = System.currentTimeMillis();
            }
        }
        boolean finished = ride.status == 2;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ride_status", ride.status);
        m.put("key_type", ride.bike.keyType);
        m.put("ride_time", ride.seconds());
        m.put("pay_time", finished ? ride.end / 1000 : 0);
        m.put("sleep", 0);
        m.put("order_money", finished ? ride.orderMoney : ride.status == 1 ? ride.fee() : 0.0);
        m.put("bike_code", ride.bike.code);
        m.put("money", u.money);
        m.put("card_count", u.cardCount);
        m.put("card_balance", u.givemoney);
        m.put("use_cards", finished ? ride.useCards : ride.status == 1 && u.cardCount > 0 ? 1 : 0);
        return m;
    }

    static Map<String, Object> returnbike(Req r) {
        User u = r.user();
        Ride ride = u.ride;
        Map<String, Object> m = new LinkedHashMap<>();
        if (ride == null || ride.status != 1) {
            r.msg = ride != null && ride.status == 0 ? "正在开锁，请稍后还车" : "没有进行中的行程";
            m.put("state", 0);
            m.put("order_money", 0.0);
            m.put("ride_time", 0);
            m.put("money", u.money);
            m.put("card_count", u.cardCount);
            m.put("use_cards", 0);
            return m;
        }
        ride.end = System.currentTimeMillis();
        ride.status = 2;
        ride.orderMoney = ride.fee();
        if (u.cardCount > 0) {
            u.cardCount--;
            ride.useCards = 1;
        } else {
            double fromGift = Math.min(u.givemoney, ride.orderMoney);
            u.givemoney = round(u.givemoney - fromGift);
            u.money = round(u.money - (ride.orderMoney - fromGift));
        }
        u.playtimes++;
        u.credit++;
        u.rides.add(0, ride);
        Bike b = ride.bike;
        b.rider = null;
        try {
            double lon = Double.parseDouble(r.param("lon")), lat = Double.parseDouble(r.param("lat"));
            b.lon = lon;
            b.lat = lat;
        } catch (NumberFormatException ignored) {
            // no position sent: the bike stays where it was taken
        }
        m.put("state", 1);
        m.put("order_money", ride.orderMoney);
        m.put("ride_time", ride.seconds());
        m.put("money", u.money);
        m.put("card_count", u.cardCount);
        m.put("use_cards", ride.useCards);
        return m;
    }

    static List<Map<String, Object>> rideRecords(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ride ride : u.rides) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bike_code", ride.bike.code);
            m.put("time_start", time(ride.start));
            m.put("time_end", time(ride.end));
            m.put("order_money", ride.orderMoney);
            m.put("credit", 1);
            list.add(m);
        }
        return list;
    }

    /** One page (currentpage from 1, pagesize default 10) of the list, newest first. */
    static List<Map<String, Object>> page(Req r, List<Map<String, Object>> all) {
        int page = 1, size = 10;
        try {
            if (!r.param("currentpage").isEmpty()) page = Integer.parseInt(r.param("currentpage"));
            if (!r.param("pagesize").isEmpty()) size = Integer.parseInt(r.param("pagesize"));
        } catch (NumberFormatException e) {
            throw new Fail("参数错误: currentpage/pagesize");
        }
        if (page < 1 || size < 1) throw new Fail("参数错误: currentpage/pagesize");
        int from = Math.min(all.size(), (page - 1) * size);
        if (from == all.size()) return null; // an empty page is answered as data null, which dorlazo reads as "no (more) rows"
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Map<String, Object> share(Req r) {
        User u = r.user();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", URL + "invite/" + u.inviteCode);
        m.put("title", TRADE_NAME + "：邀请好友一起骑行");
        m.put("description", "注册时填写邀请码" + u.inviteCode + "，你和好友各得一张用车券");
        return m;
    }

    static Map<String, Object> wronginfo(Req r) {
        User u = r.user();
        Map<String, Object> m = new LinkedHashMap<>();
        if (r.param("wrong_id").replace("|", "").isEmpty()) {
            r.msg = "请选择故障类型";
            m.put("state", 0);
            return m;
        }
        Report report = new Report();
        report.user = u;
        report.params = new LinkedHashMap<>(r.params);
        for (Part p : r.files) if (p.bytes.length > 0) report.files.add(keep(p, "wrong_" + u.id));
        state.reports.add(report);
        m.put("state", 1);
        return m;
    }

    // ---------------------------------------------------------------- files and pages

    /** GET of kept files, captcha pictures, the push image and the small web pages. */
    static boolean serveFile(Req r) throws IOException {
        String p = r.path;
        if (p.startsWith("files/")) {
            File f = new File(fileDir, p.substring(6));
            if (!f.isFile() || p.contains("..")) {
                send(r.ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                String type = p.endsWith(".png") ? "image/png" : p.endsWith(".apk")
                        ? "application/vnd.android.package-archive" : "image/jpeg";
                send(r.ex, HttpURLConnection.HTTP_OK, type, Files.readAllBytes(f.toPath()));
            }
            return true;
        }
        if (p.startsWith("validateimg/") && p.endsWith(".png")) {
            String text;
            synchronized (ApiServer.class) {
                text = state.captchas.get(p.substring(12, p.length() - 4));
            }
            if (text == null) send(r.ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(r.ex, HttpURLConnection.HTTP_OK, "image/png", Png.captcha(text));
            return true;
        }
        if (p.equals("img/push.png")) {
            send(r.ex, HttpURLConnection.HTTP_OK, "image/png", Png.solid(360, 640, 0x2E7D32));
            return true;
        }
        String html = null;
        if (p.equals("page/push")) {
            html = "<h1>" + PUSH_TITLE + "</h1><img src=\"" + URL + "img/push.png\" width=\"100%\">";
        } else if (p.equals("page/cards")) {
            html = "<h1>用车券</h1><p>每张用车券可免费骑行一次，邀请好友注册即可获得。</p>";
        } else if (p.startsWith("invite/")) {
            html = "<h1>" + TRADE_NAME + "</h1><p>注册时填写邀请码 " + p.substring(7) + "，你和好友各得一张用车券。</p>";
        }
        if (html == null) return false;
        send(r.ex, HttpURLConnection.HTTP_OK, "text/html; charset=utf-8",
                ("<html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
        return true;
    }

    static File keep(Part p, String prefix) {
        String ext = "";
        int dot = p.filename.lastIndexOf('.');
        if (dot >= 0 && p.filename.length() - dot <= 6) ext = p.filename.substring(dot);
        File f = new File(fileDir, prefix + "_" + hex(4) + ext);
        try {
            Files.write(f.toPath(), p.bytes);
        } catch (IOException e) {
            throw new Fail("保存文件失败");
        }
        f.deleteOnExit();
        return f;
    }

    /** Small PNG pictures drawn by hand (no AWT): a solid placeholder and the captcha digits. */
    static class Png {
        private static final String[] DIGITS = {
                "01110100011001110101110011000101110", "00100011000010000100001000010001110",
                "01110100010000100010001000100011111", "11111000100010000010000011000101110",
                "00010001100101010010111110001000010", "11111100001111000001000011000101110",
                "00110010001000011110100011000101110", "11111000010001000100010000100001000",
                "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

        static byte[] solid(int w, int h, int rgb) {
            int[] px = new int[w * h];
            java.util.Arrays.fill(px, rgb);
            return encode(w, h, px);
        }

        static byte[] captcha(String text) {
            int scale = 4, w = 20 + text.length() * 6 * scale, h = 7 * scale + 12;
            int[] px = new int[w * h];
            java.util.Arrays.fill(px, 0xEEEEEE);
            Random noise = new Random(text.hashCode());
            for (int i = 0; i < w * h / 12; i++) px[noise.nextInt(w * h)] = 0xAAAAAA;
            for (int c = 0; c < text.length(); c++) {
                String glyph = DIGITS[text.charAt(c) - '0'];
                int x0 = 10 + c * 6 * scale, y0 = 6 + noise.nextInt(3) - 1;
                for (int gy = 0; gy < 7; gy++)
                    for (int gx = 0; gx < 5; gx++)
                        if (glyph.charAt(gy * 5 + gx) == '1')
                            for (int dy = 0; dy < scale; dy++)
                                for (int dx = 0; dx < scale; dx++)
                                    px[(y0 + gy * scale + dy) * w + x0 + gx * scale + dx] = 0x1A237E;
            }
            return encode(w, h, px);
        }

        static byte[] encode(int w, int h, int[] px) {
            try {
                ByteArrayOutputStream raw = new ByteArrayOutputStream();
                for (int y = 0; y < h; y++) {
                    raw.write(0);
                    for (int x = 0; x < w; x++) {
                        int c = px[y * w + x];
                        raw.write(c >> 16 & 0xFF);
                        raw.write(c >> 8 & 0xFF);
                        raw.write(c & 0xFF);
                    }
                }
                Deflater deflater = new Deflater();
                deflater.setInput(raw.toByteArray());
                deflater.finish();
                ByteArrayOutputStream z = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
                deflater.end();

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
                ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
                DataOutputStream d = new DataOutputStream(ihdr);
                d.writeInt(w);
                d.writeInt(h);
                d.write(new byte[]{8, 2, 0, 0, 0});
                chunk(out, "IHDR", ihdr.toByteArray());
                chunk(out, "IDAT", z.toByteArray());
                chunk(out, "IEND", new byte[0]);
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
            DataOutputStream d = new DataOutputStream(out);
            d.writeInt(data.length);
            byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
            d.write(t);
            d.write(data);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            d.writeInt((int) crc.getValue());
        }
    }

    // ---------------------------------------------------------------- helpers

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format(Locale.ROOT, "%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    /** Sums as the server writes them, with two decimals ("0.00" is what dorlazo reads as no deposit). */
    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
