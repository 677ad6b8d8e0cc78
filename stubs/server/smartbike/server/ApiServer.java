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
    private static Object test(String op, String... keyValues) {
        start();
        if (instance.http == null) {
            StringBuilder query = new StringBuilder("test/").append(op).append('?');
            for (int i = 0; i < keyValues.length; i += 2)
                query.append(keyValues[i]).append('=').append(encode(keyValues[i + 1])).append('&');
            Object data = remote(query.toString());
            return data instanceof com.google.gson.JsonPrimitive && ((com.google.gson.JsonPrimitive) data).isBoolean()
                    ? (Object) ((com.google.gson.JsonPrimitive) data).getAsBoolean()
                    : data instanceof com.google.gson.JsonPrimitive ? ((com.google.gson.JsonPrimitive) data).getAsString()
                    : data instanceof com.google.gson.JsonNull ? null : data;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        synchronized (ApiServer.class) {
            return testLocal(op, params);
        }
    }

    /** GET of a path on the stand-in listening at URL; answers its data or throws. */
    private static Object remote(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new java.net.URL(URL + path).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(10000);
            com.google.gson.JsonObject answer = GSON.fromJson(new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8),
                    com.google.gson.JsonObject.class);
            if (answer.get("status").getAsInt() != 1) throw new IllegalStateException(answer.get("msg").getAsString());
            return answer.get("data");
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("no ApiServer at " + URL + path + ": " + e, e);
        }
    }

    /** The test-facing operations on this copy's state (also served as GET test/<op>). */
    static Object testLocal(String op, Map<String, String> params) {
        switch (op) {
            case "reset":
                state = new State();
                return true;
            case "smscode": {
                String code = null;
                for (Sms sms : state.sms.values()) if (sms.phone.equals(params.get("phone"))) code = sms.code;
                return code;
            }
            case "captcha":
                return state.captchas.get(params.get("imgid"));
            case "loginuser": {
                User user = state.login(params.get("phone"), null);
                boolean deposit = Boolean.parseBoolean(params.get("deposit"));
                user.depositState = deposit ? 1 : 0;
                user.deposit = deposit ? DEPOSIT : 0;
                user.checkIdcard = Boolean.parseBoolean(params.get("idcard")) ? 1 : 0;
                user.money = Double.parseDouble(params.get("money"));
                return user.json();
            }
            case "confirmpayment":
                return confirmPayment(state.byPhone.get(params.get("phone")));
            case "failnext":
                return state.failing.add(params.get("path"));
            case "lastreportimages":
                return String.valueOf(state.reports.isEmpty() ? -1 : state.reports.get(state.reports.size() - 1).files.size());
            case "publishrelease":
                try {
                    File release = new File(fileDir, "release_" + params.get("version") + ".apk");
                    Files.copy(new File(params.get("file")).toPath(), release.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    state.version = params.get("version");
                    state.downUrl = URL + "files/" + release.getName();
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
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user_id", id);
            data.put("user_phone", phone);
            data.put("check_idcard", checkIdcard);
            data.put("check_admin", 0);
            data.put("state", state());
            data.put("token", token == null ? "" : token);
            data.put("userico", userico);
            data.put("nickname", nickname);
            data.put("sex", sex);
            data.put("birthday", birthday);
            data.put("playtimes", playtimes);
            data.put("money", money(money));
            data.put("givemoney", money(givemoney));
            data.put("deposit", money(deposit));
            data.put("deposit_state", depositState);
            data.put("card_count", cardCount);
            data.put("credit", credit);
            data.put("customer_id", "C" + id);
            data.put("invite_code", inviteCode);
            return data;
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
            User user = byPhone.get(phone);
            if (user == null) {
                user = new User();
                user.id = nextUserId++;
                user.phone = phone;
                user.nickname = "骑友" + phone.substring(Math.max(0, phone.length() - 4));
                user.inviteCode = 100000 + user.id;
                if (inviter != null) {
                    user.fromUid = String.valueOf(inviter.inviteCode);
                    user.cardCount++;
                    inviter.cardCount++;
                }
                users.put(user.id, user);
                byPhone.put(phone, user);
            }
            user.token = hex(16);
            return user;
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
        final HttpExchange exchange;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        String msg = "ok";

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String requestPath = exchange.getRequestURI().getPath();
            while (requestPath.startsWith("/")) requestPath = requestPath.substring(1);
            path = requestPath;
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || body.length == 0) return;
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(body, type);
            } else if (type.toLowerCase(Locale.ROOT).contains("urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The user named by the headers (dorlazo: userid; dorvavio: user_id and token). */
        User user() {
            String id = header("userid");
            if (id == null) id = header("user_id");
            User user = null;
            try {
                if (id != null) user = state.users.get(Long.parseLong(id.trim()));
            } catch (NumberFormatException ignored) {
            }
            String token = header("token");
            if (user == null || user.token == null || (token != null && !token.equals(user.token)))
                throw new Fail("请先登录");
            return user;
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
            for (String param : type.split(";")) {
                param = param.trim();
                if (param.startsWith("boundary=")) boundary = param.substring(9).replace("\"", "");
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
            for (String param : line.split(";")) {
                param = param.trim();
                if (param.startsWith(key + "=")) return param.substring(key.length() + 1).replace("\"", "");
            }
            return null;
        }
    }

    static void serve(HttpExchange exchange) throws IOException {
        try {
            Req req = new Req(exchange);
            if (serveFile(req)) return;
            synchronized (ApiServer.class) {
                if (state.failing.remove(req.path)) {
                    send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain; charset=utf-8",
                            "服务器错误".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Object data;
                synchronized (ApiServer.class) {
                    data = route(req);
                }
                answer.put("status", 1);
                answer.put("msg", req.msg);
                answer.put("data", data);
            } catch (Fail fail) {
                answer.put("status", 0);
                answer.put("msg", fail.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer.put("status", 0);
                answer.put("msg", "服务器错误: " + e);
            }
            send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8",
                    GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    static Object route(Req req) {
        switch (req.path) {
            case "tradeinfo": return tradeinfo();
            case "validateimg": return validateimg();
            case "sendsms": return sendsms(req);
            case "login": return login(req);
            case "userinfo": return req.user().json();
            case "changedetail": return changedetail(req);
            case "userico": return userico(req);
            case "logout": return logout(req);
            case "authorize": return authorize(req);
            case "deposit": return pay(req, true);
            case "recharge": return pay(req, false);
            case "rechargeinfo": return rechargeinfo();
            case "refund": return refund(req);
            case "bikemap": return bikemap(req);
            case "ride": return ride(req);
            case "ridestate": return ridestate(req);
            case "returnbike": return returnbike(req);
            case "ridelist": return page(req, rideRecords(req.user()));
            case "rechargelist": return page(req, req.user().recharges);
            case "share": return share(req);
            case "wronginfo": return wronginfo(req);
            default:
                if (req.path.startsWith("test/")) return testLocal(req.path.substring(5), req.params);
                throw new Fail("没有这个接口: " + req.path);
        }
    }

    static Map<String, Object> tradeinfo() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", TRADE_NAME);
        data.put("deposit", money(DEPOSIT));
        data.put("balance", MIN_BALANCE);
        data.put("mode_id", MODE_ID);
        data.put("fee", FEE);
        data.put("check_idcard", CHECK_IDCARD);
        data.put("check_admin", 0);
        data.put("push_show", 1);
        data.put("push_title", PUSH_TITLE);
        data.put("push_img", URL + "img/push.png");
        data.put("push_url", URL + "page/push");
        data.put("version", state.version);
        data.put("down_url", state.downUrl);
        data.put("app_email", APP_EMAIL);
        data.put("app_phone", APP_PHONE);
        data.put("card_url", URL + "page/cards");
        return data;
    }

    static Map<String, Object> validateimg() {
        String imgid = String.valueOf(state.nextImgId++);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) text.append(RANDOM.nextInt(10));
        state.captchas.put(imgid, text.toString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imgid", imgid);
        data.put("img", URL + "validateimg/" + imgid + ".png");
        return data;
    }

    static Map<String, Object> sendsms(Req req) {
        String phone = req.param("phone");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", 0);
        data.put("order_id", 0);
        if (!phone.matches("1\\d{10}")) {
            req.msg = "手机号码格式错误";
            return data;
        }
        if (req.params.containsKey("imgid") || req.params.containsKey("imgcode")) {
            String text = state.captchas.get(req.param("imgid"));
            if (text == null || !text.equalsIgnoreCase(req.param("imgcode"))) {
                req.msg = "图形验证码错误";
                return data;
            }
        }
        Sms sms = new Sms();
        sms.orderId = state.nextOrderId++;
        sms.phone = phone;
        sms.code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        state.sms.put(sms.orderId, sms);
        data.put("state", 1);
        data.put("order_id", sms.orderId);
        req.msg = "验证码已发送";
        return data;
    }

    static Map<String, Object> login(Req req) {
        String phone = req.param("phone");
        Sms sms = null;
        try {
            sms = state.sms.get(Long.parseLong(req.param("order_id")));
        } catch (NumberFormatException ignored) {
        }
        if (sms == null || sms.used || !sms.phone.equals(phone) || !sms.code.equals(req.param("code")))
            throw new Fail("验证码错误");
        String from = req.param("from_uid");
        User inviter = null;
        if (!from.isEmpty() && !from.equals("0") && !state.byPhone.containsKey(phone)) {
            for (User user : state.users.values())
                if (String.valueOf(user.inviteCode).equals(from) || String.valueOf(user.id).equals(from)) inviter = user;
            if (inviter == null) throw new Fail("邀请码无效");
        }
        sms.used = true;
        return state.login(phone, inviter).json();
    }

    static Map<String, Object> changedetail(Req req) {
        User user = req.user();
        if (req.params.containsKey("nickname")) {
            if (req.param("nickname").isEmpty()) throw new Fail("昵称不能为空");
            user.nickname = req.param("nickname");
        }
        if (!req.param("sex").isEmpty()) {
            try {
                user.sex = Integer.parseInt(req.param("sex"));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误: sex");
            }
        }
        if (req.params.containsKey("birthday")) user.birthday = req.param("birthday");
        return user.json();
    }

    static Map<String, Object> userico(Req req) {
        User user = req.user();
        Part part = null;
        for (Part candidate : req.files) if (part == null || candidate.name.equals("userico")) part = candidate;
        if (part == null || part.bytes.length == 0) throw new Fail("没有收到头像");
        File file = keep(part, "userico_" + user.id);
        user.userico = URL + "files/" + file.getName();
        return user.json();
    }

    static Map<String, Object> logout(Req req) {
        User user = req.user();
        user.token = null;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", 1);
        return data;
    }

    static Map<String, Object> authorize(Req req) {
        User user = req.user();
        String id = req.param("author_id");
        String name = req.param("author_name");
        Map<String, Object> data = new LinkedHashMap<>();
        if (name.isEmpty() || (id.length() != 15 && id.length() != 18)) {
            req.msg = name.isEmpty() ? "请填写姓名" : "身份证号码应为15或18位";
        } else {
            user.checkIdcard = 1;
            user.authorId = id;
            user.authorName = name;
        }
        data.put("check_idcard", user.checkIdcard);
        return data;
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
            // WeChat Pay issues prepay ids from its unified-order call. This one is built from the
            // local order id and is never registered with WeChat Pay.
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
            // Alipay's app payment expects an order string signed with RSA or RSA2 that names its
            // sign_type. Here the sign is the MD5 hex of the string followed by PAY_KEY, and no
            // sign_type is given.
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

    static Map<String, Object> bikemap(Req req) {
        double topLeftLon = req.number("topleft_lon"), topLeftLat = req.number("topleft_lat");
        double bottomRightLon = req.number("bottomright_lon"), bottomRightLat = req.number("bottomright_lat");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Bike bike : state.bikes.values()) {
            if (bike.rider != null) continue;
            if (bike.lon < Math.min(topLeftLon, bottomRightLon) || bike.lon > Math.max(topLeftLon, bottomRightLon)) continue;
            if (bike.lat < Math.min(topLeftLat, bottomRightLat) || bike.lat > Math.max(topLeftLat, bottomRightLat)) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("lon", bike.lon);
            item.put("lat", bike.lat);
            item.put("type", 2); // coordinates are already AMap's
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", 1);
        data.put("bikelist", list);
        return data;
    }

    static Map<String, Object> ride(Req req) {
        User user = req.user();
        Bike bike = null;
        try {
            bike = state.bikes.get(Long.parseLong(req.param("key_code")));
        } catch (NumberFormatException ignored) {
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ride_status", 3);
        data.put("bike_number", bike == null ? 0 : bike.code);
        data.put("bike_pwd", "");
        if (bike == null) req.msg = "车辆不存在";
        else if (user.state() != 0) req.msg = "您还有未结束的行程";
        else if (bike.rider != null) req.msg = "车辆使用中";
        else if (user.depositState != 1) req.msg = "请先交纳押金";
        else if (CHECK_IDCARD == 1 && user.checkIdcard != 1) req.msg = "请先完成实名认证";
        else if (user.cardCount == 0 && user.money + user.givemoney < MIN_BALANCE) req.msg = "余额不足，请先充值";
        if (!req.msg.equals("ok")) return data;

        Ride ride = new Ride();
        ride.bike = bike;
        bike.rider = user;
        user.ride = ride;
        if (bike.keyType == 1) {
            ride.status = 0;
            req.msg = "正在开锁";
        } else {
            ride.status = 1;
            ride.start = System.currentTimeMillis();
            data.put("bike_pwd", bike.pwd);
        }
        data.put("ride_status", 1);
        return data;
    }

    static Map<String, Object> ridestate(Req req) {
        User user = req.user();
        Ride ride = user.ride;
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
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ride_status", ride.status);
        data.put("key_type", ride.bike.keyType);
        data.put("ride_time", ride.seconds());
        data.put("pay_time", finished ? ride.end / 1000 : 0);
        data.put("sleep", 0);
        data.put("order_money", finished ? ride.orderMoney : ride.status == 1 ? ride.fee() : 0.0);
        data.put("bike_code", ride.bike.code);
        data.put("money", user.money);
        data.put("card_count", user.cardCount);
        data.put("card_balance", user.givemoney);
        data.put("use_cards", finished ? ride.useCards : ride.status == 1 && user.cardCount > 0 ? 1 : 0);
        return data;
    }

    static Map<String, Object> returnbike(Req req) {
        User user = req.user();
        Ride ride = user.ride;
        Map<String, Object> data = new LinkedHashMap<>();
        if (ride == null || ride.status != 1) {
            req.msg = ride != null && ride.status == 0 ? "正在开锁，请稍后还车" : "没有进行中的行程";
            data.put("state", 0);
            data.put("order_money", 0.0);
            data.put("ride_time", 0);
            data.put("money", user.money);
            data.put("card_count", user.cardCount);
            data.put("use_cards", 0);
            return data;
        }
        ride.end = System.currentTimeMillis();
        ride.status = 2;
        ride.orderMoney = ride.fee();
        if (user.cardCount > 0) {
            user.cardCount--;
            ride.useCards = 1;
        } else {
            double fromGift = Math.min(user.givemoney, ride.orderMoney);
            user.givemoney = round(user.givemoney - fromGift);
            user.money = round(user.money - (ride.orderMoney - fromGift));
        }
        user.playtimes++;
        user.credit++;
        user.rides.add(0, ride);
        Bike bike = ride.bike;
        bike.rider = null;
        try {
            double lon = Double.parseDouble(req.param("lon")), lat = Double.parseDouble(req.param("lat"));
            bike.lon = lon;
            bike.lat = lat;
        } catch (NumberFormatException ignored) {
            // no position sent: the bike stays where it was taken
        }
        data.put("state", 1);
        data.put("order_money", ride.orderMoney);
        data.put("ride_time", ride.seconds());
        data.put("money", user.money);
        data.put("card_count", user.cardCount);
        data.put("use_cards", ride.useCards);
        return data;
    }

    static List<Map<String, Object>> rideRecords(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ride ride : user.rides) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("bike_code", ride.bike.code);
            item.put("time_start", time(ride.start));
            item.put("time_end", time(ride.end));
            item.put("order_money", ride.orderMoney);
            item.put("credit", 1);
            list.add(item);
        }
        return list;
    }

    /** One page (currentpage from 1, pagesize default 10) of the list, newest first. */
    static List<Map<String, Object>> page(Req req, List<Map<String, Object>> all) {
        int page = 1, size = 10;
        try {
            if (!req.param("currentpage").isEmpty()) page = Integer.parseInt(req.param("currentpage"));
            if (!req.param("pagesize").isEmpty()) size = Integer.parseInt(req.param("pagesize"));
        } catch (NumberFormatException e) {
            throw new Fail("参数错误: currentpage/pagesize");
        }
        if (page < 1 || size < 1) throw new Fail("参数错误: currentpage/pagesize");
        int from = Math.min(all.size(), (page - 1) * size);
        if (from == all.size()) return null; // an empty page is answered as data null, which dorlazo reads as "no (more) rows"
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Map<String, Object> share(Req req) {
        User user = req.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", URL + "invite/" + user.inviteCode);
        data.put("title", TRADE_NAME + "：邀请好友一起骑行");
        data.put("description", "注册时填写邀请码" + user.inviteCode + "，你和好友各得一张用车券");
        return data;
    }

    static Map<String, Object> wronginfo(Req req) {
        User user = req.user();
        Map<String, Object> data = new LinkedHashMap<>();
        if (req.param("wrong_id").replace("|", "").isEmpty()) {
            req.msg = "请选择故障类型";
            data.put("state", 0);
            return data;
        }
        Report report = new Report();
        report.user = user;
        report.params = new LinkedHashMap<>(req.params);
        for (Part part : req.files) if (part.bytes.length > 0) report.files.add(keep(part, "wrong_" + user.id));
        state.reports.add(report);
        data.put("state", 1);
        return data;
    }

    // ---------------------------------------------------------------- files and pages

    /** GET of kept files, captcha pictures, the push image and the small web pages. */
    static boolean serveFile(Req req) throws IOException {
        String path = req.path;
        if (path.startsWith("files/")) {
            File file = new File(fileDir, path.substring(6));
            if (!file.isFile() || path.contains("..")) {
                send(req.exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                String type = path.endsWith(".png") ? "image/png" : path.endsWith(".apk")
                        ? "application/vnd.android.package-archive" : "image/jpeg";
                send(req.exchange, HttpURLConnection.HTTP_OK, type, Files.readAllBytes(file.toPath()));
            }
            return true;
        }
        if (path.startsWith("validateimg/") && path.endsWith(".png")) {
            String text;
            synchronized (ApiServer.class) {
                text = state.captchas.get(path.substring(12, path.length() - 4));
            }
            if (text == null) send(req.exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(req.exchange, HttpURLConnection.HTTP_OK, "image/png", Png.captcha(text));
            return true;
        }
        if (path.equals("img/push.png")) {
            send(req.exchange, HttpURLConnection.HTTP_OK, "image/png", Png.solid(360, 640, 0x2E7D32));
            return true;
        }
        String html = null;
        if (path.equals("page/push")) {
            html = "<h1>" + PUSH_TITLE + "</h1><img src=\"" + URL + "img/push.png\" width=\"100%\">";
        } else if (path.equals("page/cards")) {
            html = "<h1>用车券</h1><p>每张用车券可免费骑行一次，邀请好友注册即可获得。</p>";
        } else if (path.startsWith("invite/")) {
            html = "<h1>" + TRADE_NAME + "</h1><p>注册时填写邀请码 " + path.substring(7) + "，你和好友各得一张用车券。</p>";
        }
        if (html == null) return false;
        send(req.exchange, HttpURLConnection.HTTP_OK, "text/html; charset=utf-8",
                ("<html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
        return true;
    }

    static File keep(Part part, String prefix) {
        String ext = "";
        int dot = part.filename.lastIndexOf('.');
        if (dot >= 0 && part.filename.length() - dot <= 6) ext = part.filename.substring(dot);
        File file = new File(fileDir, prefix + "_" + hex(4) + ext);
        try {
            Files.write(file.toPath(), part.bytes);
        } catch (IOException e) {
            throw new Fail("保存文件失败");
        }
        file.deleteOnExit();
        return file;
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
            int[] pixels = new int[w * h];
            java.util.Arrays.fill(pixels, rgb);
            return encode(w, h, pixels);
        }

        static byte[] captcha(String text) {
            int scale = 4, w = 20 + text.length() * 6 * scale, h = 7 * scale + 12;
            int[] pixels = new int[w * h];
            java.util.Arrays.fill(pixels, 0xEEEEEE);
            Random noise = new Random(text.hashCode());
            for (int i = 0; i < w * h / 12; i++) pixels[noise.nextInt(w * h)] = 0xAAAAAA;
            for (int c = 0; c < text.length(); c++) {
                String glyph = DIGITS[text.charAt(c) - '0'];
                int x0 = 10 + c * 6 * scale, y0 = 6 + noise.nextInt(3) - 1;
                for (int gy = 0; gy < 7; gy++)
                    for (int gx = 0; gx < 5; gx++)
                        if (glyph.charAt(gy * 5 + gx) == '1')
                            for (int dy = 0; dy < scale; dy++)
                                for (int dx = 0; dx < scale; dx++)
                                    pixels[(y0 + gy * scale + dy) * w + x0 + gx * scale + dx] = 0x1A237E;
            }
            return encode(w, h, pixels);
        }

        static byte[] encode(int w, int h, int[] pixels) {
            try {
                ByteArrayOutputStream raw = new ByteArrayOutputStream();
                for (int y = 0; y < h; y++) {
                    raw.write(0);
                    for (int x = 0; x < w; x++) {
                        int rgb = pixels[y * w + x];
                        raw.write(rgb >> 16 & 0xFF);
                        raw.write(rgb >> 8 & 0xFF);
                        raw.write(rgb & 0xFF);
                    }
                }
                Deflater deflater = new Deflater();
                deflater.setInput(raw.toByteArray());
                deflater.finish();
                ByteArrayOutputStream compressed = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                while (!deflater.finished()) compressed.write(buf, 0, deflater.deflate(buf));
                deflater.end();

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
                ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
                DataOutputStream header = new DataOutputStream(ihdr);
                header.writeInt(w);
                header.writeInt(h);
                header.write(new byte[]{8, 2, 0, 0, 0});
                chunk(out, "IHDR", ihdr.toByteArray());
                chunk(out, "IDAT", compressed.toByteArray());
                chunk(out, "IEND", new byte[0]);
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
            DataOutputStream stream = new DataOutputStream(out);
            stream.writeInt(data.length);
            byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
            stream.write(typeBytes);
            stream.write(data);
            CRC32 crc = new CRC32();
            crc.update(typeBytes);
            crc.update(data);
            stream.writeInt((int) crc.getValue());
        }
    }

    // ---------------------------------------------------------------- helpers

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int len; (len = in.read(buf)) > 0; ) out.write(buf, 0, len);
        return out.toByteArray();
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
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

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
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
        byte[] randomBytes = new byte[bytes];
        RANDOM.nextBytes(randomBytes);
        StringBuilder sb = new StringBuilder();
        for (byte x : randomBytes) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    /** Sums as the server writes them, with two decimals ("0.00" is what dorlazo reads as no deposit). */
    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
