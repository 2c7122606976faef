// Stand-in for the platform's game server, written from shared/PROTOCOL.md (the protocol as the
// client in this project speaks it). It is not the real server: JDK only, all state in memory.
// This file: HTTP, sessions, login, persistent data, items, profile, buddies, images, ads,
// achievements, fee options, payments and the WEBVIEW pages.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PlatformServer {
    /** Wait times in ms, which tests may shorten: the ARE_YOU_HERE keep-alive of a parked turn-based move, a turn-based
     *  reconnect's hold, a rematch's wait for the opponent, a real-time reconnect/query hold and a real-time claim's wait. */
    public long keepAliveMs = 55000, tbReconnectMs = 25000, rematchWaitMs = 30000, rtHoldMs = 3000, rtClaimWaitMs = 10000;
    public final int minFee = 0, defaultFee = 10, maxFee = 100;
    /** What tests may check: cancelled payments (order id to reason), ad clicks and cancels (ad ids), practice reports. */
    public final Map<String, String> cancelledPayments = new LinkedHashMap<>();
    public final List<String> adClicks = new ArrayList<>(), adCancels = new ArrayList<>(), practices = new ArrayList<>();

    static final int ERR = 120;
    static final byte[] KEY = Arrays.copyOf("ENCRYPTION_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), 16);
    static final String[][] ADS = {{"ad1", "Try the puzzle of the day"}, {"ad2", "New faces every week"}};

    final Map<String, User> users = new LinkedHashMap<>(), sessions = new HashMap<>(), devices = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Map<String, List<Ach>> achievements = new HashMap<>();
    final Map<String, Map<User, int[]>> stats = new HashMap<>(); // area -> user -> {played, wins, losses}
    final TurnBased tb = new TurnBased(this);
    final RealTime rt = new RealTime(this);
    final Contests contests = new Contests(this);
    final SecureRandom random = new SecureRandom();
    int ids, guests, adsServed;
    private HttpServer http;
    private ExecutorService pool;

    static final class User {
        final String name;
        String password, appVersion = "", data, img;
        final Map<String, Integer> items = new LinkedHashMap<>();
        final Set<String> buddies = new LinkedHashSet<>();
        final Set<Long> achieved = new HashSet<>();
        User(String name) { this.name = name; }
    }

    static final class Ach {
        final long id;
        final String title;
        Ach(long id, String title) { this.id = id; this.title = title; }
    }

    static final class Req {
        String method, session, body;
        User user;
        final Map<String, List<String>> q = new HashMap<>();
        final long t0 = System.nanoTime();
        String p(String n) { List<String> v = q.get(n); return v == null ? null : v.get(0); }
        int i(String n, int d) { String v = p(n); return v == null ? d : Integer.parseInt(v); }
    }

    public static PlatformServer start(int port) {
        PlatformServer s = new PlatformServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        Thread t = new Thread(s.http::start); // the server's dispatcher thread inherits daemon from its starter
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        String out, type = "application/json";
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.session = ex.getRequestHeaders().getFirst("Cookie");
            r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            String path = ex.getRequestURI().getRawPath().substring(1), raw = ex.getRequestURI().getRawQuery();
            if (raw != null)
                for (String kv : raw.split("&")) {
                    int e = kv.indexOf('=');
                    r.q.computeIfAbsent(e < 0 ? kv : kv.substring(0, e), k -> new ArrayList<>())
                            .add(e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
                }
            synchronized (this) {
                try {
                    r.user = r.session == null ? null : sessions.get(r.session);
                    if (path.startsWith("WEBVIEW/")) {
                        out = page(path.substring(8), r);
                        type = "text/html; charset=utf-8";
                    } else {
                        out = "{\"message\":" + route(path, r) + "}";
                    }
                } finally {
                    notifyAll();
                }
            }
        } catch (Exception e) {
            out = "{\"message\":" + status(ERR, String.valueOf(e)) + "}";
        }
        byte[] b = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        try (OutputStream o = ex.getResponseBody()) {
            ex.sendResponseHeaders(200, b.length);
            o.write(b);
        } catch (IOException e) {
            // the client gave up on this request
        }
    }

    private StringBuilder route(String path, Req r) throws Exception {
        if (path.equals("api/auth/loginnew"))
            return login(r);
        User u = r.user;
        if (u == null)
            return status(115, "Not signed in");
        String[] a = path.split("/");
        if (a.length == 3 && a[1].equals("tbgame"))
            return tb.handle(a[2], r);
        if (a.length == 3 && a[1].equals("rtgame"))
            return rt.handle(a[2], r);
        if (a.length == 3 && (a[1].equals("chgame") || a[1].equals("spgame")))
            return contests.handle(a[1] + "/" + a[2], r);
        switch (r.method + " " + path) {
            case "GET api/auth/logout":
                sessions.remove(r.session);
                return ok();
            case "PUT api/game/data":
                u.data = r.body;
                return ok();
            case "GET api/game/data":
                return obj("type", "GetPersistentDataResponse", "data", u.data);
            case "DELETE api/game/data":
                u.data = null;
                return ok();
            case "GET api/game/getitems":
                return obj("type", "GetGameItemResponse", "items", u.items);
            case "GET api/game/giveitem":
                u.items.merge(r.p("product_id"), r.i("amount", 1), Integer::sum);
                return ok();
            case "GET api/game/useitem": {
                String id = r.p("item_id");
                int n = r.i("amount", 1), held = u.items.getOrDefault(id, 0);
                if (n > held)
                    return status(ERR, "Not enough of " + id + ": " + held + " held");
                if (n == held)
                    u.items.remove(id);
                else
                    u.items.put(id, held - n);
                return ok();
            }
            case "GET api/game/feeoptions":
                return obj("type", "GetFeeOptionsResponse", "default_fee", defaultFee, "max_fee", maxFee, "min_fee", minFee);
            case "GET api/profile/get":
                return obj("type", "GetUserProfileResponse", "user", user(u));
            case "GET api/buddies/add": {
                User b = users.get(r.p("username"));
                if (b == null)
                    return status(ERR, "No such user");
                u.buddies.add(b.name);
                return ok();
            }
            case "GET api/images/get": {
                List<Object> l = new ArrayList<>();
                for (String id : r.q.getOrDefault("image_id", new ArrayList<>()))
                    if (images.containsKey(id))
                        l.add(obj("image_id", id, "image_data", Base64.getEncoder().encodeToString(images.get(id))));
                return obj("type", "GetImageResponse", "images", l);
            }
            case "GET api/achievement/get": {
                List<Ach> all = achievementsFor(r.p("app_id"));
                List<Object> l = new ArrayList<>();
                for (Ach x : page(all, r))
                    l.add(obj("achievement_id", x.id, "title", x.title, "description", "Reach: " + x.title, "is_achieved", u.achieved.contains(x.id)));
                return obj("type", "GetAchievementsResponse", "achievements", l, "index_of_first", r.i("offset", 0), "total_num", all.size());
            }
            case "GET api/achievement/accomplished": {
                long id = Long.parseLong(r.p("achievement_id"));
                for (List<Ach> l : achievements.values())
                    for (Ach x : l)
                        if (x.id == id) {
                            u.achieved.add(id);
                            return ok();
                        }
                return status(ERR, "No such achievement");
            }
            case "GET api/ads/get": {
                int i = adsServed++ % ADS.length;
                return obj("type", "GetAdResponse", "ad", obj("ad_id", ADS[i][0], "ad_text", ADS[i][1], "ad_url", baseUrl() + "WEBVIEW/more/get",
                        "ad_image", Base64.getEncoder().encodeToString(png(ADS[i][1].hashCode()))));
            }
            case "GET api/ads/click":
                adClicks.add(r.p("ad_id"));
                return ok();
            case "GET api/ads/cancel":
                adCancels.add(r.p("ad_id"));
                return ok();
            case "GET api/payment/cancel":
                cancelledPayments.put(r.p("order_id"), r.p("reason"));
                return ok();
            default:
                return status(ERR, "Unknown call " + r.method + " " + path);
        }
    }

    /** PROTOCOL section 6: the context is URL-encoded once more, Base64, AES/CBC with key = IV. */
    private StringBuilder login(Req r) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY));
        byte[] plain = c.doFinal(Base64.getDecoder().decode(URLDecoder.decode(r.p("application_context"), "UTF-8")));
        Map<?, ?> ctx = (Map<?, ?>) parse(new String(plain, StandardCharsets.UTF_8));
        String name = (String) ctx.get("UserName"), pw = (String) ctx.get("Password"), device = (String) ctx.get("DeviceId");
        User u = r.user;
        if (name != null && pw != null) {
            u = users.get(name);
            if (u == null)
                (u = newUser(name)).password = pw;
            else if (!pw.equals(u.password))
                return status(ERR, "Wrong user name or password");
        } else if (u == null && device != null && !device.isEmpty()) {
            u = devices.get(device);
            if (u == null) {
                String n;
                do n = "Guest" + ++guests; while (users.containsKey(n));
                devices.put(device, u = newUser(n));
            }
        } else if (u == null) {
            return status(ERR, "Sign in needed");
        }
        if (ctx.get("AppVersion") != null)
            u.appVersion = (String) ctx.get("AppVersion");
        String token = "sid=" + new BigInteger(96, random).toString(36);
        sessions.put(token, u);
        return obj("type", "LoginResponse", "access_token", token, "username", u.name);
    }

    private User newUser(String name) {
        User u = new User(name);
        u.img = "img" + ++ids;
        images.put(u.img, png(name.hashCode()));
        users.put(name, u);
        return u;
    }

    List<Ach> achievementsFor(String app) {
        return achievements.computeIfAbsent(String.valueOf(app), k -> {
            List<Ach> l = new ArrayList<>();
            for (String t : new String[] {"First game", "First win", "Five wins", "Collector"})
                l.add(new Ach(++ids, t));
            return l;
        });
    }

    /** Waits (releasing the lock) until done holds or ms have passed; returns done. */
    boolean await(long ms, BooleanSupplier done) {
        long end = System.currentTimeMillis() + ms;
        notifyAll();
        try {
            for (long left; !done.getAsBoolean() && (left = end - System.currentTimeMillis()) > 0; )
                wait(left);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return done.getAsBoolean();
    }

    void record(String area, User u, int outcome) {
        int[] v = stats.computeIfAbsent(area, k -> new LinkedHashMap<>()).computeIfAbsent(u, k -> new int[3]);
        v[0]++;
        if (outcome != 0)
            v[outcome > 0 ? 1 : 2]++;
    }

    /** Users of an area by wins, then fewest games: {user, {played, wins, losses}}. */
    List<Map.Entry<User, int[]>> ranking(String area) {
        List<Map.Entry<User, int[]>> l = new ArrayList<>(stats.getOrDefault(area, new HashMap<>()).entrySet());
        l.sort((a, b) -> a.getValue()[1] != b.getValue()[1] ? b.getValue()[1] - a.getValue()[1] : a.getValue()[0] - b.getValue()[0]);
        return l;
    }

    StringBuilder leaderboard(String area, Req r) {
        List<Map.Entry<User, int[]>> all = ranking(area);
        List<Object> rows = new ArrayList<>();
        Object mine = null;
        for (int i = 0; i < all.size(); i++) {
            int[] v = all.get(i).getValue();
            StringBuilder e = obj("position", i + 1, "user", user(all.get(i).getKey()), "elo", String.valueOf(1000 + 10 * (v[1] - v[2])),
                    "wins_num", v[1], "played_num", v[0]);
            rows.add(e);
            if (all.get(i).getKey() == r.user)
                mine = e;
        }
        return obj("type", "GetTBLeaderboardResponse", "leaderboard", page(rows, r), "my_entry", mine,
                "index_of_first", r.i("offset", 0), "total_num", rows.size());
    }

    StringBuilder practice(String what, String value) {
        practices.add(value == null ? what : what + " " + value);
        return ok();
    }

    static <T> List<T> page(List<T> all, Req r) {
        int from = Math.min(all.size(), r.i("offset", 0));
        return all.subList(from, Math.min(all.size(), from + r.i("limit", all.size())));
    }

    static StringBuilder user(User u) {
        return obj("username", u.name, "presence_status", "online", "head_img_id", u.img, "full_img_id", u.img);
    }

    static StringBuilder ok() { return status(0, "Success"); }

    static StringBuilder status(int code, String message) {
        return obj("type", "StatusResponse", "code", code, "message", message);
    }

    // ---- JSON: StringBuilder values are raw JSON, null values are left out ----

    static StringBuilder obj(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] != null)
                b.append(b.length() > 1 ? "," : "").append(str(kv[i])).append(':').append(val(kv[i + 1]));
        return b.append('}');
    }

    static String val(Object v) {
        if (v instanceof StringBuilder || v instanceof Number || v instanceof Boolean)
            return v.toString();
        if (v instanceof Map) {
            Object[] kv = new Object[((Map<?, ?>) v).size() * 2];
            int i = 0;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                kv[i++] = e.getKey();
                kv[i++] = e.getValue();
            }
            return obj(kv).toString();
        }
        if (v instanceof Collection) {
            StringBuilder b = new StringBuilder("[");
            for (Object o : (Collection<?>) v)
                b.append(b.length() > 1 ? "," : "").append(val(o));
            return b.append(']').toString();
        }
        return str(v);
    }

    static String str(Object o) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : o.toString().toCharArray())
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 || c > 0x7e ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return b.append('"').toString();
    }

    /** Parses objects, arrays and strings; numbers and true/false stay as their text, null is null. */
    static Object parse(String s) { return parse(s, new int[1]); }

    private static Object parse(String s, int[] p) {
        while (Character.isWhitespace(s.charAt(p[0])))
            p[0]++;
        char c = s.charAt(p[0]);
        if (c == '{' || c == '[') {
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            p[0]++;
            while (true) {
                while (Character.isWhitespace(s.charAt(p[0])))
                    p[0]++;
                if (s.charAt(p[0]) == '}' || s.charAt(p[0]) == ']')
                    break;
                if (c == '{') {
                    String k = (String) parse(s, p);
                    while (s.charAt(p[0]++) != ':') ;
                    m.put(k, parse(s, p));
                } else {
                    l.add(parse(s, p));
                }
                while (Character.isWhitespace(s.charAt(p[0])))
                    p[0]++;
                if (s.charAt(p[0]) == ',')
                    p[0]++;
            }
            p[0]++;
            return c == '{' ? m : l;
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            for (p[0]++; (c = s.charAt(p[0]++)) != '"'; b.append(c))
                if (c == '\\') {
                    c = s.charAt(p[0]++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16);
                        p[0] += 4;
                    } else {
                        int k = "bfnrt".indexOf(c);
                        c = k < 0 ? c : "\b\f\n\r\t".charAt(k);
                    }
                }
            return b.toString();
        }
        int from = p[0];
        while (p[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(p[0])) < 0)
            p[0]++;
        String t = s.substring(from, p[0]);
        return t.equals("null") ? null : t;
    }

    /** A 1x1 PNG of the given colour. */
    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream o = new ByteArrayOutputStream(), z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(new byte[] {0, (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
            o.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(o, "IHDR", new byte[] {0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0});
            chunk(o, "IDAT", z.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return o.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(o);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- WEBVIEW pages: the screen's data for the session's user and the bridge call it exists for ----

    private String page(String path, Req r) {
        User u = r.user;
        List<String> l = new ArrayList<>();
        String script = "";
        switch (path) {
            case "auth/mainLogin":
                l.add("<form onsubmit=\"zenvovex.storeCredentials(this.u.value,this.p.value,'stored','failed');return false\">"
                        + "<input name=u placeholder=User><input name=p type=password placeholder=Password><button>Sign in</button></form>");
                script = "function say(t){document.getElementById('m').textContent=t}"
                        + "function stored(){zenvovex.DoLogin('loggedIn','loginFailed')}function loggedIn(){zenvovex.ExitUIAndNotifyLogin()}"
                        + "function failed(){say('Could not keep the credentials')}function loginFailed(){say('Wrong user name or password')}";
                break;
            case "screens/main":
            case "profile/get":
                if (u != null)
                    l.addAll(Arrays.asList(li("User: " + u.name), li("Status: online"), li("Buddies: " + u.buddies.size()), li("Items: " + u.items.size())));
                break;
            case "buddies/get":
                if (u != null)
                    for (String b : u.buddies)
                        l.add(li(b));
                break;
            case "coins/show":
            case "catalog/show":
                l.add(li("Nothing can be bought here."));
                if (u != null)
                    for (Map.Entry<String, Integer> e : u.items.entrySet())
                        l.add(li("You have " + e.getValue() + " x " + e.getKey()));
                break;
            case "achievement/get":
                for (Ach x : achievementsFor(r.p("app_id")))
                    l.add(li(x.title + (u != null && u.achieved.contains(x.id) ? " (achieved)" : "")));
                break;
            case "game/choosefee": {
                int[] fees = {minFee, defaultFee, maxFee};
                for (int i = 0; i < fees.length; i++)
                    l.add(link("Fee " + fees[i], "FeeChosen", String.valueOf(i)));
                break;
            }
            case "tbgame/lobby":
                for (TurnBased.Game g : tb.open(u))
                    l.add(link(g.owner.name + (g.desc == null ? "" : ": " + g.desc) + ", fee " + g.fee, "ExitUIAndJoinTBGame", g.id));
                break;
            case "rtgame/lobby":
                for (RealTime.Game g : rt.open(u))
                    l.add(link(g.owner.name + (g.desc == null ? "" : ": " + g.desc) + ", fee " + g.fee, "ExitUIAndJoinRTGame", g.id));
                break;
            case "tbgame/leaderboard":
            case "rtgame/leaderboard": {
                List<Map.Entry<User, int[]>> all = ranking(path.substring(0, 2));
                for (int i = 0; i < all.size(); i++)
                    l.add(li((i + 1) + ". " + all.get(i).getKey().name + ": " + all.get(i).getValue()[1] + " wins in " + all.get(i).getValue()[0]));
                break;
            }
            case "spgame/lobby":
                for (Contests.Tour t : contests.tours)
                    l.add(link("Tournament " + t.id + ", fee " + t.fee + ", ends " + t.end, "ExitUIAndJoinSPGame", String.valueOf(t.id)));
                break;
            case "spgame/leaderboard": {
                List<Map.Entry<User, int[]>> all = contests.ranking();
                for (int i = 0; i < all.size(); i++)
                    l.add(li((i + 1) + ". " + all.get(i).getKey().name + ": " + all.get(i).getValue()[1]));
                break;
            }
            case "chgame/lobby":
                for (Contests.Challenge c : contests.challenges.values())
                    if (u != null && !c.accepted && c.opponent.equals(u.name))
                        l.add(link(c.creator.name + " challenges you, fee " + c.fee, "ExitUIAndAcceptChallenge", c.id, String.valueOf(c.fee)));
                break;
            case "chgame/players":
                for (User o : users.values())
                    if (o != u)
                        l.add(link(o.name, "opponentChosen", o.name, baseUrl() + "WEBVIEW/game/choosefee", "300", "200"));
                // run by the SDK once the opponent's fee is chosen: the page closes its own screen
                script = "function FinishActivity(){zenvovex.FinishActivity()}";
                break;
            case "inbox/get":
            case "more/get":
                l.add(li("Nothing to show yet."));
                break;
            default:
                l.add(li("No such screen here."));
        }
        return "<!DOCTYPE html><html><head><meta charset=utf-8><title>" + html(path) + "</title><script>" + script
                + "</script></head><body><h3>" + html(path) + "</h3><p id=m></p><ul>" + String.join("", l)
                + "</ul><button onclick=\"zenvovex.ExitUI()\">Close</button></body></html>";
    }

    private static String li(String text) { return "<li>" + html(text) + "</li>"; }

    private static String link(String text, String command, String... args) {
        StringBuilder call = new StringBuilder("zenvovex." + command + "(");
        for (int i = 0; i < args.length; i++)
            call.append(i > 0 ? "," : "").append('\'').append(args[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
        return "<li><a href=\"#\" onclick=\"" + html(call + ");return false") + "\">" + html(text) + "</a></li>";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
