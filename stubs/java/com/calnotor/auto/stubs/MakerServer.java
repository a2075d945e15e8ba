/*
 * Stand-in for the maker's app server. It is not the maker's code and knows nothing of it beyond
 * what the launcher sends: a small HTTP server (com.sun.net.httpserver) for tests and local runs,
 * reached by the app through com.calnotor.auto.http.RxService at the base URL of the "server_url"
 * setting (system property or CacheManager key; default http://127.0.0.1:8866/).
 *
 * Each call is a form POST to <base>/api/action, <base>/db/action or <base>/music/action whose
 * "method" field names the action. The reply is {"code": n, "message": "...", "result": ...}
 * (code > 0 success, 0 refused, -1 not logged in), which is what BaseEntity reads. Everything is
 * kept in memory: what was sent is stored and later answers come from it. The account is named by
 * the form field "token"; the QR login is confirmed by opening the URL the login QR code holds.
 * Orders (create.order) are made and stored, but pay checks (check.ispay) always answer "not paid",
 * so nobody becomes a member here.
 */
package com.calnotor.auto.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class MakerServer {
    public static final int DEFAULT_PORT = 8866;

    /** The String fields of the app's UserInfo; all are sent, "" when the account has no value. */
    private static final String[] USER_FIELDS = {"mu_se_name", "mu_nickname", "token", "mu_se_id", "mu_de_id",
            "mu_headerimg", "customset_vip", "showvip", "showvipauth", "logintoken", "logindate", "mv_name",
            "mu_invite_pw", "mu_invite_mid", "mu_binding_device", "mu_de_lo", "mu_de_to", "mu_edcode", "fz",
            "mu_expire_date", "activityview_vip", "floatmap_vip", "widget_vip", "showvipinfo", "viptip", "nt",
            "sharetip", "useAmap", "useAmapRegeo"};

    /** Fields of a recorded point as the app's latlng class names them. */
    private static final String[] POINT_FIELDS = {"mll_id", "mll_lat", "mll_lng", "mll_address", "mll_type",
            "mll_city", "mll_province", "mll_mu_id", "mll_type_id", "mll_area", "mll_town", "mll_state"};

    /** One request as received: the service path ("api", "db", "music") and its form. */
    public static final class Received {
        public final String service;
        public final Map<String, String> form;

        Received(String service, Map<String, String> form) {
            this.service = service;
            this.form = form;
        }
    }

    private static final class Account {
        final int id;
        final String token;
        final Map<String, String> info = new LinkedHashMap<>();
        final List<Map<String, String>> backups = new ArrayList<>();

        Account(int id, String token) {
            this.id = id;
            this.token = token;
        }
    }

    private static final class LoginCode {
        final String code;
        final String deviceName;
        String token = "";

        LoginCode(String code, String deviceName) {
            this.code = code;
            this.deviceName = deviceName;
        }
    }

    private static final class Trip {
        final String id;
        final String key;
        final List<String> records = new ArrayList<>();
        boolean finished;

        Trip(String id, String key) {
            this.id = id;
            this.key = key;
        }
    }

    private final Gson gson = new Gson();
    private HttpServer server;
    private ExecutorService executor;
    private int port;

    private final List<Received> requests = new ArrayList<>();
    private final List<Map<String, String>> errors = new ArrayList<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, LoginCode> loginCodes = new LinkedHashMap<>();
    private final Map<String, Trip> trips = new LinkedHashMap<>();
    /** Points whose place names are not known yet (get.fz hands them out, set.fz fills them). */
    private final Map<String, Map<String, String>> pendingPoints = new LinkedHashMap<>();
    /** Points with place names, from trip records and set.fz; get.address answers from them. */
    private final List<Map<String, String>> namedPoints = new ArrayList<>();
    private final Map<String, String> about = new LinkedHashMap<>();
    private final List<Map<String, Object>> vipPlans = new ArrayList<>();
    /** Orders by order number: the create.order form that made each. */
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    /** What get.version answers: version ("" = none published), content, and the apk it serves. */
    private String version = "";
    private String versionContent = "";
    private byte[] apk;
    private int nextAccountId = 1;
    private int nextBackupId = 1;
    private int nextTripId = 1;
    private int nextPointId = 1;
    private int nextOrderId = 1;

    public MakerServer() {
        about.put("qq", "");
        about.put("updateqrcode", "");
        about.put("fankuiurl", "");
        about.put("down_icon_url", "");
        about.put("down_wallpaper_url", "");
        about.put("down_wallpaper_video_url", "");
        addVipPlan(1, "月度会员", 30, "30.00", "45.00");
        addVipPlan(2, "年度会员", 365, "198.00", "360.00");
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            return this.port;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public synchronized int getPort() {
        return port;
    }

    /** The value for the app's "server_url" setting. */
    public synchronized String getBaseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    // ---- what was stored -------------------------------------------------------------------

    public synchronized List<Received> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The forms of every request with this method, oldest first. */
    public synchronized List<Map<String, String>> getRequests(String method) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Received received : requests) {
            if (method.equals(received.form.get("method"))) {
                list.add(received.form);
            }
        }
        return list;
    }

    public synchronized List<Map<String, String>> getErrors() {
        return new ArrayList<>(errors);
    }

    /** The account's backups (musb_id, musb_title, musb_addtime, data); empty for no account. */
    public synchronized List<Map<String, String>> getBackups(String token) {
        Account account = accounts.get(token);
        List<Map<String, String>> list = new ArrayList<>();
        if (account != null) {
            for (Map<String, String> backup : account.backups) {
                list.add(new LinkedHashMap<>(backup));
            }
        }
        return list;
    }

    /** The account's user info as get.user.info sends it, or null. */
    public synchronized Map<String, Object> getAccount(String token) {
        Account account = accounts.get(token);
        return account == null ? null : userInfo(account);
    }

    public synchronized List<String> getTripRecords(String travelId) {
        Trip trip = trips.get(travelId);
        return trip == null ? new ArrayList<>() : new ArrayList<>(trip.records);
    }

    public synchronized List<Map<String, String>> getPendingPoints() {
        return new ArrayList<>(pendingPoints.values());
    }

    public synchronized List<Map<String, String>> getNamedPoints() {
        return new ArrayList<>(namedPoints);
    }

    // ---- what a person or test sets --------------------------------------------------------

    /**
     * What scanning the login QR code does: the code is tied to a new account (or the one of
     * token, when given), and the next check.login answers with it. Returns the account's token,
     * or null for an unknown code.
     */
    public synchronized String confirmLogin(String code, String nickname, String token) {
        LoginCode login = loginCodes.get(code);
        if (login == null) {
            return null;
        }
        Account account = token == null ? null : accounts.get(token);
        if (account == null) {
            account = new Account(nextAccountId++, UUID.randomUUID().toString().replace("-", ""));
            account.info.put("mu_nickname", nickname == null || nickname.isEmpty() ? "用户" + account.id : nickname);
            accounts.put(account.token, account);
        }
        account.info.put("logindate", now());
        account.info.put("mu_se_name", login.deviceName);
        login.token = account.token;
        return account.token;
    }

    /** get.about answers with these keys (qq, updateqrcode, fankuiurl; "" by default). */
    public synchronized void setAbout(String key, String value) {
        about.put(key, value);
    }

    /**
     * Publishes a version: get.version answers with it, its notes (content) and the URL of
     * <base>/apk/mcar.apk, which serves apkBytes.
     */
    public synchronized void setVersion(String version, String content, byte[] apkBytes) {
        this.version = version;
        this.versionContent = content;
        this.apk = apkBytes;
    }

    public synchronized void clearVipPlans() {
        vipPlans.clear();
    }

    public synchronized void addVipPlan(int id, String name, int days, String price, String marketPrice) {
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("mv_id", id);
        plan.put("mv_name", name);
        plan.put("mv_day", days);
        plan.put("mv_price", price);
        plan.put("mv_marketprice", marketPrice);
        vipPlans.add(plan);
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                form.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host) + "/";
            switch (path) {
                case "/api/action":
                case "/db/action":
                case "/music/action":
                    send(exchange, 200, "application/json; charset=utf-8",
                            gson.toJson(dispatch(path.substring(1, path.indexOf('/', 1)), form, base)).getBytes(StandardCharsets.UTF_8));
                    return;
                case "/login/qrcode.png":
                    send(exchange, 200, "image/png", qrPng(base + "login/confirm?code="
                            + URLEncoder.encode(form.getOrDefault("code", ""), "UTF-8")));
                    return;
                case "/apk/mcar.apk":
                    byte[] bytes;
                    synchronized (this) {
                        bytes = apk;
                    }
                    send(exchange, bytes == null ? 404 : 200, "application/vnd.android.package-archive",
                            bytes == null ? new byte[0] : bytes);
                    return;
                case "/login/confirm":
                    String token = confirmLogin(form.getOrDefault("code", ""), form.get("nickname"), form.get("token"));
                    send(exchange, token == null ? 404 : 200, "text/plain; charset=utf-8",
                            (token == null ? "unknown code" : "ok").getBytes(StandardCharsets.UTF_8));
                    return;
                default:
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized Map<String, Object> dispatch(String service, Map<String, String> form, String base) {
        requests.add(new Received(service, form));
        String method = form.getOrDefault("method", "");
        switch (method) {
            case "get.about":
                return reply(1, "", new LinkedHashMap<>(about));
            case "get.version":
                return versionReply(base);
            case "check.valid.code":
                // Activation codes are a licence check: the stand-in never accepts one.
                return reply(0, "激活码无效", null);
            case "get.vip.list":
                return reply(1, "", new ArrayList<>(vipPlans));
            case "create.order":
                return createOrder(form, base);
            case "check.ispay":
                return reply(0, orders.containsKey(form.getOrDefault("orderno", "")) ? "未支付" : "订单不存在", null);
            case "add.error":
                errors.add(form);
                return reply(1, "", null);
            case "get.login.qrcode":
                return loginQrCode(form, base);
            case "check.login":
                return checkLogin(form);
            case "get.user.info":
                return userInfoReply(form);
            case "submit.user.device.unbinding":
                return unbind(form);
            case "get.backup.list":
                return backupList(form);
            case "backup.xml":
                return backup(form);
            case "del.backup":
                return deleteBackup(form);
            case "add.travel.record":
                return travelRecord(form);
            case "get.fz":
                return reply(1, "", new ArrayList<>(pendingPoints.values()));
            case "set.fz":
                return setFz(form);
            case "get.address":
                return address(form);
            case "get.weather":
                return weather(form);
            default:
                return reply(0, "未知接口: " + method, null);
        }
    }

    private Map<String, Object> versionReply(String base) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("version", version);
        result.put("content", versionContent);
        result.put("url", apk == null ? "" : base + "apk/mcar.apk");
        return reply(1, "", result);
    }

    /** An order for the plan mv_id: its number is the date, the plan and a running count. */
    private Map<String, Object> createOrder(Map<String, String> form, String base) {
        String planId = form.getOrDefault("mv_id", "");
        for (Map<String, Object> plan : vipPlans) {
            if (String.valueOf(plan.get("mv_id")).equals(planId)) {
                String orderNo = "M" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + planId + "N" + nextOrderId++;
                orders.put(orderNo, form);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("orderno", orderNo);
                result.put("paymoney", plan.get("mv_price"));
                result.put("pay_url", base + "pay?orderno=" + orderNo);
                result.put("message", plan.get("mv_name"));
                result.put("paytype", "扫码支付");
                return reply(1, "", result);
            }
        }
        return reply(0, "套餐不存在", null);
    }

    // ---- account and login -----------------------------------------------------------------

    private Map<String, Object> loginQrCode(Map<String, String> form, String base) {
        String code = form.getOrDefault("code", "");
        LoginCode login = loginCodes.get(code);
        // A code that is still waiting for its scan is shown again; otherwise a new one is made.
        if (login == null || !login.token.isEmpty()) {
            code = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            login = new LoginCode(code, form.getOrDefault("device_name", ""));
            loginCodes.put(code, login);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("qrcode", base + "login/qrcode.png?code=" + code);
        return reply(1, "", result);
    }

    private Map<String, Object> checkLogin(Map<String, String> form) {
        LoginCode login = loginCodes.get(form.getOrDefault("code", ""));
        if (login == null) {
            return reply(0, "二维码已失效", null);
        }
        if (login.token.isEmpty()) {
            return reply(0, "等待扫码", null);
        }
        loginCodes.remove(login.code);
        Account account = accounts.get(login.token);
        return reply(1, "登录成功", userInfo(account));
    }

    private Map<String, Object> userInfoReply(Map<String, String> form) {
        Account account = accounts.get(form.getOrDefault("token", ""));
        if (account == null) {
            return reply(-1, "请先登录", null);
        }
        String deviceId = form.getOrDefault("deid", "");
        for (String key : new String[]{"wtype", "wtype1", "anid"}) {
            if (form.containsKey(key)) {
                account.info.put(key, form.get(key));
            }
        }
        account.info.put("mu_de_id", deviceId);
        String bound = account.info.getOrDefault("mu_binding_device", "");
        // The first device to ask is bound; another device is bound only when it asks to rebind.
        if (bound.isEmpty() || "1".equals(form.get("rebinding"))) {
            account.info.put("mu_binding_device", deviceId);
            return reply(1, "1".equals(form.get("rebinding")) ? "换绑成功" : "", userInfo(account));
        }
        return reply(1, "", userInfo(account));
    }

    private Map<String, Object> unbind(Map<String, String> form) {
        Account account = accounts.get(form.getOrDefault("token", ""));
        if (account == null) {
            return reply(-1, "请先登录", null);
        }
        account.info.put("mu_binding_device", "");
        return reply(1, "解绑成功", userInfo(account));
    }

    private Map<String, Object> userInfo(Account account) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String field : USER_FIELDS) {
            info.put(field, "");
        }
        // Nobody pays here, so every member flag stays off.
        info.put("showvip", "0");
        info.put("customset_vip", "0");
        info.put("activityview_vip", "0");
        info.put("floatmap_vip", "0");
        info.put("widget_vip", "0");
        for (Map.Entry<String, String> entry : account.info.entrySet()) {
            if (info.containsKey(entry.getKey())) {
                info.put(entry.getKey(), entry.getValue());
            }
        }
        info.put("mu_id", account.id);
        info.put("token", account.token);
        info.put("logintoken", account.token);
        return info;
    }

    // ---- backups ---------------------------------------------------------------------------

    private Map<String, Object> backupList(Map<String, String> form) {
        Account account = accounts.get(form.getOrDefault("token", ""));
        if (account == null) {
            return reply(-1, "请先登录", null);
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> backup : account.backups) {
            Map<String, String> item = new LinkedHashMap<>(backup);
            item.remove("data");
            list.add(item);
        }
        return reply(1, "", list);
    }

    private Map<String, Object> backup(Map<String, String> form) {
        Account account = accounts.get(form.getOrDefault("token", ""));
        if (account == null) {
            return reply(-1, "请先登录", null);
        }
        String type = form.getOrDefault("type", "");
        Map<String, String> backup = findBackup(account, form.getOrDefault("musb_id", ""));
        if (type.equals("backup")) {
            // An unknown id (the app sends -1 for "new backup") makes a new backup.
            if (backup == null) {
                backup = new LinkedHashMap<>();
                backup.put("musb_id", String.valueOf(nextBackupId++));
                account.backups.add(backup);
            }
            String title = form.getOrDefault("title", "");
            backup.put("musb_title", title.isEmpty() ? "备份" + backup.get("musb_id") : title);
            backup.put("musb_addtime", now());
            backup.put("data", form.getOrDefault("data", ""));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("musb_id", Integer.valueOf(backup.get("musb_id")));
            return reply(1, "备份成功", result);
        }
        if (type.equals("get")) {
            if (backup == null) {
                return reply(0, "备份不存在", null);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("musb_id", Integer.valueOf(backup.get("musb_id")));
            result.put("musb_title", backup.get("musb_title"));
            result.put("musb_addtime", backup.get("musb_addtime"));
            result.put("data", parseOrString(backup.get("data")));
            return reply(1, "恢复成功", result);
        }
        return reply(0, "未知操作: " + type, null);
    }

    private Map<String, Object> deleteBackup(Map<String, String> form) {
        Account account = accounts.get(form.getOrDefault("token", ""));
        if (account == null) {
            return reply(-1, "请先登录", null);
        }
        Map<String, String> backup = findBackup(account, form.getOrDefault("musb_id", ""));
        if (backup == null) {
            return reply(0, "备份不存在", null);
        }
        account.backups.remove(backup);
        return reply(1, "删除成功", null);
    }

    private static Map<String, String> findBackup(Account account, String id) {
        for (Map<String, String> backup : account.backups) {
            if (backup.get("musb_id").equals(id)) {
                return backup;
            }
        }
        return null;
    }

    // ---- trips and places ------------------------------------------------------------------

    private Map<String, Object> travelRecord(Map<String, String> form) {
        JsonArray records;
        try {
            records = JsonParser.parseString(form.getOrDefault("json", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return reply(0, "记录格式错误", null);
        }
        String id = form.getOrDefault("travel_id", "");
        Trip trip = trips.get(id);
        if (trip != null && !trip.key.equals(form.getOrDefault("travel_key", ""))) {
            return reply(0, "行程校验失败", null);
        }
        // No id (or an unknown one, or a finished trip) starts a new trip.
        if (trip == null || trip.finished) {
            trip = new Trip(String.valueOf(nextTripId++), UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            trips.put(trip.id, trip);
        }
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            trip.records.add(record.toString());
            if ("finish".equals(text(record, "statetype"))) {
                trip.finished = true;
            }
            storePoint(record);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("travel_id", trip.id);
        result.put("travel_key", trip.key);
        result.put("restype", trip.finished ? "finish" : "continue");
        return reply(1, "", result);
    }

    /** A record without place names waits for get.fz/set.fz; one with names answers get.address. */
    private void storePoint(JsonObject record) {
        String lat = text(record, "lat");
        String lng = text(record, "lng");
        if (parse(lat) == null || parse(lng) == null) {
            return;
        }
        Map<String, String> point = new LinkedHashMap<>();
        for (String field : POINT_FIELDS) {
            point.put(field, "");
        }
        point.put("mll_lat", lat);
        point.put("mll_lng", lng);
        point.put("mll_province", text(record, "province"));
        point.put("mll_city", text(record, "city"));
        point.put("mll_area", text(record, "area"));
        point.put("mll_town", text(record, "town"));
        point.put("mll_address", text(record, "address"));
        if (point.get("mll_address").isEmpty() && point.get("mll_city").isEmpty()) {
            point.put("mll_id", String.valueOf(nextPointId++));
            pendingPoints.put(point.get("mll_id"), point);
        } else {
            namedPoints.add(point);
        }
    }

    private Map<String, Object> setFz(Map<String, String> form) {
        JsonArray points;
        try {
            points = JsonParser.parseString(form.getOrDefault("json", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return reply(0, "数据格式错误", null);
        }
        int named = 0;
        for (JsonElement element : points) {
            JsonObject sent = element.getAsJsonObject();
            Map<String, String> point = pendingPoints.get(text(sent, "mll_id"));
            if (point == null) {
                continue;
            }
            for (String field : POINT_FIELDS) {
                if (!field.equals("mll_id") && sent.has(field)) {
                    point.put(field, text(sent, field));
                }
            }
            if (!point.get("mll_address").isEmpty() || !point.get("mll_city").isEmpty()) {
                pendingPoints.remove(point.get("mll_id"));
                namedPoints.add(point);
                named++;
            }
        }
        return reply(1, "已更新" + named + "个位置", null);
    }

    /**
     * Place names for lat/lng: what the request already has, completed from the nearest named
     * point within 2 km.
     */
    private Map<String, Object> address(Map<String, String> form) {
        Double lat = parse(form.get("lat"));
        Double lng = parse(form.get("lng"));
        Map<String, String> result = new LinkedHashMap<>();
        for (String key : new String[]{"province", "city", "area", "town"}) {
            result.put(key, form.getOrDefault(key, ""));
        }
        result.put("address", "");
        result.put("lat", form.getOrDefault("lat", ""));
        result.put("lng", form.getOrDefault("lng", ""));
        Map<String, String> nearest = null;
        double best = 2000;
        if (lat != null && lng != null) {
            for (Map<String, String> point : namedPoints) {
                double distance = distance(lat, lng, parse(point.get("mll_lat")), parse(point.get("mll_lng")));
                if (distance <= best) {
                    best = distance;
                    nearest = point;
                }
            }
        }
        if (nearest != null) {
            for (String key : new String[]{"province", "city", "area", "town", "address"}) {
                if (result.get(key).isEmpty()) {
                    result.put(key, nearest.get("mll_" + key));
                }
            }
        }
        if (result.get("province").isEmpty() && result.get("city").isEmpty() && result.get("area").isEmpty()) {
            return reply(0, "未知位置", result);
        }
        return reply(1, "", result);
    }

    /**
     * The request's place with a weather worked out from its latitude and today's date: a yearly
     * mean falling away from the equator, a season swing growing with the latitude (warmest in
     * mid-July in the north, mid-January in the south); condition and tip follow the temperature.
     */
    private Map<String, Object> weather(Map<String, String> form) {
        Map<String, String> result = new LinkedHashMap<>();
        for (String key : new String[]{"code", "province", "city", "area", "town", "lat", "lng"}) {
            result.put(key, form.getOrDefault(key, ""));
        }
        Double lat = parse(form.get("lat"));
        if (lat == null || Math.abs(lat) > 90) {
            return reply(0, "未知位置", result);
        }
        int day = java.time.LocalDate.now().getDayOfYear();
        double season = Math.cos(2 * Math.PI * (day - 196) / 365.0) * (lat >= 0 ? 1 : -1);
        long temperature = Math.round(30 - 0.45 * Math.abs(lat) + 0.4 * Math.abs(lat) * season);
        result.put("temperature", String.valueOf(temperature));
        result.put("weather", temperature <= 0 ? "小雪" : temperature < 10 ? "阴" : temperature < 22 ? "多云" : "晴");
        result.put("tip", temperature < 5 ? "天气寒冷,注意保暖" : temperature < 28 ? "适宜出行" : "天气炎热,注意防暑");
        result.put("updatetime", now());
        return reply(1, "", result);
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static Map<String, Object> reply(int code, String message, Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("result", result);
        return reply;
    }

    private static Object parseOrString(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() || element.isJsonArray() ? element : text;
        } catch (RuntimeException e) {
            return text;
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static Double parse(String text) {
        try {
            return Double.valueOf(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return form;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] qrPng(String contents) throws IOException, WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the stand-in by itself: java ... MakerServer [port]. */
    public static void main(String[] args) throws IOException {
        MakerServer server = new MakerServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Maker server stand-in on http://127.0.0.1:" + port + "/");
    }
}
