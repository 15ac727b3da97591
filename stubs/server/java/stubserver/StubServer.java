/*
 * Stand-in for the app's servers, which can't be had here. One com.sun.net.httpserver program on
 * 127.0.0.1: HTTP on port 80, TLS on 443 and 9981 (key store: -Dstubserver.keystore, else the
 * javax.net.ssl.trustStore the build makes). It answers every call the app's code makes: the app
 * API (.../v3/?url=<path> and .../v2/?url=<path>, form field InterFace, Status/Return envelope),
 * the platform JSON API (/platform/...), the game-data site (sAction and CMS calls, iRet/sMsg/jData),
 * the article comment service, the config XML files and the QQ-number lists they name, the WeChat
 * sign-in calls, the news scripts and images (a placeholder PNG drawn here). State lives in memory,
 * seeded from stubs/server/seed.json; each answer is computed from the request and from what earlier
 * requests stored. Start it alone with main, or with start()/stop() (one server per JVM).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.tencent.sdk.utils.Aes4Utils;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** JVM-wide key: Robolectric loads this class once per sandbox, the ports exist once. */
    private static final String RUNNING = "stubserver.running";
    /** App API paths a guest (no valid Access_Token) may call. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "signin", "updatecheck", "hobby", "region", "getcity", "splash", "ads", "config", "feedback", "datafromjs"));
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static JsonObject sSeed;
    private static final Map<String, JsonObject> sUsers = new LinkedHashMap<>();
    private static final Map<String, String> sTokens = new HashMap<>();
    private static final Map<String, String> sCodes = new HashMap<>();
    private static final Set<String> sFriends = new HashSet<>();
    private static final List<String[]> sPending = new ArrayList<>();
    private static final List<JsonObject> sLikes = new ArrayList<>();
    private static final List<JsonObject> sMessages = new ArrayList<>();
    private static final List<JsonObject> sChats = new ArrayList<>();
    private static final List<JsonObject> sReports = new ArrayList<>();
    private static final Map<String, JsonObject> sProfiles = new HashMap<>();
    private static final Map<String, Integer> sReads = new HashMap<>();
    private static final List<JsonObject> sAccess = new ArrayList<>();
    private static final List<JsonObject> sPk = new ArrayList<>();
    private static final List<JsonObject> sComments = new ArrayList<>();
    private static final List<JsonObject> sPhotos = new ArrayList<>();
    private static final List<JsonObject> sUgc = new ArrayList<>();
    /** Posted photos by the path they are served at. */
    private static final Map<String, byte[]> sFiles = new HashMap<>();
    private static final Random sRandom = new Random();
    private static int sNextId = 1000;

    private StubServer() {
    }

    public static void main(String[] args) {
        start();
        System.out.println("server stand-in listening on 127.0.0.1:80, :443 and :9981");
    }

    /** Starts the stand-in unless one already runs in this JVM. */
    public static synchronized void start() {
        if (System.getProperties().get(RUNNING) != null) {
            return;
        }
        try {
            load();
            final List<HttpServer> servers = new ArrayList<>();
            servers.add(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50));
            SSLContext tls = tls();
            // sets up the JDK's TLS engine now, before a test runner installs another security provider
            tls.createSSLEngine();
            for (int port : new int[]{443, 9981}) {
                HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                s.setHttpsConfigurator(new HttpsConfigurator(tls));
                servers.add(s);
            }
            for (HttpServer s : servers) {
                s.createContext("/", StubServer::handle);
                s.setExecutor(Executors.newCachedThreadPool());
                s.start();
            }
            System.getProperties().put(RUNNING, (Runnable) () -> {
                for (HttpServer s : servers) {
                    s.stop(0);
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
    }

    /** Stops the stand-in started in this JVM, if any; the next start seeds it anew. */
    public static synchronized void stop() {
        Object stop = System.getProperties().remove(RUNNING);
        if (stop != null) {
            ((Runnable) stop).run();
        }
    }

    private static SSLContext tls() throws Exception {
        String path = System.getProperty("stubserver.keystore", System.getProperty("javax.net.ssl.trustStore"));
        char[] pass = System.getProperty("stubserver.keystore.password",
                System.getProperty("javax.net.ssl.trustStorePassword", "")).toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---------------------------------------------------------------- seed

    private static void load() throws Exception {
        File f = new File(System.getProperty("stubserver.seed",
                new File(System.getProperty("basedir", "."), "stubs/server/seed.json").getPath()));
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            sSeed = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (List<?> l : Arrays.asList(sPending, sLikes, sMessages, sChats, sReports, sAccess, sPk, sComments, sPhotos, sUgc)) {
            l.clear();
        }
        sUsers.clear();
        sTokens.clear();
        sCodes.clear();
        sFriends.clear();
        sProfiles.clear();
        sReads.clear();
        sFiles.clear();
        for (JsonElement e : sSeed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            String qq = s(u, "qq");
            sUsers.put(qq, u);
            if (!u.has("headimg")) {
                u.addProperty("headimg", img("head/" + qq + ".png"));
            }
            JsonArray signs = new JsonArray();
            for (JsonElement sign : u.getAsJsonArray("signatures")) {
                signs.add(o("id", id(), "sign", sign.getAsString(), "create_time", secs() - 3600 * signs.size(), "user_id", qq, "likes", new JsonArray()));
            }
            u.add("signatures", signs);
            for (JsonElement p : u.getAsJsonArray("photos")) {
                JsonObject ph = p.getAsJsonObject();
                ph.addProperty("owner", qq);
                sPhotos.add(cmsItem(ph, "sCoverUrl", img("album/" + s(ph, "iPhotoId") + ".png")));
            }
            for (JsonElement p : u.getAsJsonArray("ugc")) {
                JsonObject ugc = p.getAsJsonObject();
                ugc.addProperty("owner", qq);
                ugc.addProperty("dtCreateTime", now());
                sUgc.add(cmsItem(ugc, "sCoverUrl", img("ugc/" + s(ugc, "iContentId") + ".png")));
            }
            if (u.getAsJsonPrimitive("im").getAsBoolean()) {
                profile(enc(qq)).addProperty("imSign", UUID.nameUUIDFromBytes(enc(qq).getBytes(StandardCharsets.UTF_8)).toString());
            }
        }
        com.tencent.IMStore.reset(); // the IM service seeded anew with the server
        for (JsonElement e : sSeed.getAsJsonArray("groups")) {
            com.tencent.IMStore.importGroup(s(e.getAsJsonObject(), "groupId"), s(e.getAsJsonObject(), "name"), s(e.getAsJsonObject(), "owner"));
        }
        for (JsonElement e : sSeed.getAsJsonArray("friendships")) {
            sFriends.add(pair(e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString()));
        }
        for (JsonElement e : sSeed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            sComments.add(o("id", String.valueOf(id()), "targetid", s(c, "targetid"), "uin", s(c, "uin"), "content", s(c, "content"),
                    "up", c.get("up").getAsInt(), "time", secs() - 600, "parent", "0", "ups", new JsonArray()));
        }
    }

    private static JsonObject cmsItem(JsonObject item, String coverKey, String cover) {
        item.addProperty(coverKey, cover);
        item.add("zans", new JsonArray());
        item.add("comments", new JsonArray());
        return item;
    }

    // ---------------------------------------------------------------- transport

    private static void handle(HttpExchange ex) {
        try {
            Out out;
            try {
                Req r = new Req(ex);
                synchronized (StubServer.class) {
                    out = route(r);
                }
            } catch (Exception e) {
                out = Out.json(500, o("message", String.valueOf(e)));
            }
            if (out.location != null) {
                ex.getResponseHeaders().set("Location", out.location);
            }
            ex.getResponseHeaders().set("Content-Type", out.type);
            ex.sendResponseHeaders(out.code, out.body.length == 0 ? -1 : out.body.length);
            if (out.body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out.body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static Out route(Req r) throws Exception {
        String p = r.path;
        if ((p.startsWith("/v3") || p.startsWith("/v2")) && r.q.containsKey("url")) {
            return Out.json(200, app(r));
        }
        if (p.startsWith("/platform/")) {
            try {
                return Out.json(200, platform(r, p.substring("/platform/".length())));
            } catch (Fail f) {
                return Out.json(f.code, o("message", f.getMessage()));
            }
        }
        if (r.q.containsKey("sAction")) {
            return Out.json(200, game(r));
        }
        if (p.startsWith("/article/") || p.startsWith("/report/")) {
            return Out.json(200, comments(r, p));
        }
        if (p.startsWith("/sns/")) {
            return Out.json(200, wechat(r, p));
        }
        if (p.endsWith("/app-server.xml")) {
            return Out.xml(areasXml(r));
        }
        if (p.endsWith("/shijiebei.xml")) {
            return Out.xml(ballsXml());
        }
        if (p.startsWith("/app/qq/")) {
            return Out.text(qqList(p.substring("/app/qq/".length())));
        }
        if (p.endsWith("/photoAlbumList.js")) {
            JsonArray a = new JsonArray();
            for (JsonObject ph : sPhotos) {
                if ("1".equals(s(ph, "iAuditStatus"))) {
                    a.add(o("iPhotoId", s(ph, "iPhotoId"), "sOpenId", enc(s(ph, "owner")), "dtAuditTime", s(ph, "dtCreateTime"),
                            "dtCreateTime", s(ph, "dtCreateTime"), "sCoverUrl", s(ph, "sCoverUrl"),
                            "iPhotoZanCount", String.valueOf(ph.getAsJsonArray("zans").size()),
                            "iCommentCount", String.valueOf(ph.getAsJsonArray("comments").size())));
                }
            }
            return Out.json(200, a);
        }
        if (p.endsWith("/hadBindQQ.php")) {
            JsonObject u = sUsers.get(r.get("lUin"));
            return Out.json(200, o("jData", o("iRet", u != null && u.has("role") ? "0" : "1")));
        }
        if (p.endsWith("/index.js")) {
            return Out.text(newsScript(p));
        }
        if (p.equals("/jump") && r.q.containsKey("u1")) {
            Out out = new Out(302, "text/plain", new byte[0]);
            out.location = r.get("u1");
            return out;
        }
        if (p.matches("(?i).*\\.(png|jpe?g|gif|webp)$") || p.equals("/g")) {
            return new Out(200, "image/png", sFiles.containsKey(p) ? sFiles.get(p) : png(p));
        }
        return Out.json(404, o("message", "no such path " + p));
    }

    // ---------------------------------------------------------------- app API

    private static JsonObject app(Req r) {
        String path = r.get("url");
        JsonObject in = r.q.containsKey("InterFace") ? JsonParser.parseString(r.get("InterFace")).getAsJsonObject() : r.asJson();
        JsonObject tok = in.has("Access_Token") && in.get("Access_Token").isJsonObject() ? in.getAsJsonObject("Access_Token") : new JsonObject();
        String uid = s(tok, "uid");
        JsonObject me = !uid.isEmpty() && uid.equals(sTokens.get(s(tok, "token"))) ? sUsers.get(uid) : null;
        JsonObject status;
        JsonObject ret = new JsonObject();
        try {
            if (me == null && !PUBLIC.contains(path)) {
                throw new Fail(4, "登录已失效，请重新登录");
            }
            JsonElement result = appCall(path, in, me);
            ret.add("Result", result);
            status = o("Succeed", 1, "Error_Code", 0, "Error_Cesc", "");
        } catch (Fail f) {
            status = o("Succeed", 0, "Error_Code", f.code, "Error_Cesc", f.getMessage());
        }
        return o("Status", status, "Return", ret);
    }

    private static JsonElement appCall(String path, JsonObject in, JsonObject me) {
        JsonObject u;
        switch (path) {
            case "signin": {
                String qq = s(in, "qq").isEmpty() ? s(in, "uin") : s(in, "qq");
                if (qq.isEmpty()) {
                    throw new Fail(1, "QQ号不能为空");
                }
                u = sUsers.get(qq);
                if (u == null) {
                    u = o("qq", qq, "nickname", qq, "sex", "0", "birthday", "", "mail", "", "mobile", "", "wx", "", "hobby", "", "right", "",
                            "zodiac", "", "Local", "", "area", "", "address", "", "integral", "0", "voucher", "0", "headimg", img("head/" + qq + ".png"),
                            "medals", new JsonArray(), "signatures", new JsonArray(), "lists", new JsonArray(), "im", false);
                    sUsers.put(qq, u);
                }
                copy(in, u, "nickname", "headimg");
                String token = UUID.randomUUID().toString().replace("-", "");
                sTokens.put(token, qq);
                return o("token", token, "uid", qq);
            }
            case "hooked": {
                String mobile = s(in, "mobile");
                if (!mobile.matches("1\\d{10}")) {
                    throw new Fail(2, "手机号码格式不正确");
                }
                if ("getvn".equals(s(in, "action"))) {
                    sCodes.put(mobile, String.format("%06d", sRandom.nextInt(1000000)));
                } else if (!s(in, "vn").equals(sCodes.remove(mobile))) {
                    throw new Fail(3, "验证码错误");
                } else {
                    me.addProperty("mobile", mobile);
                    return o("mobile", mobile, "vn", s(in, "vn"));
                }
                return o("mobile", mobile, "vn", sCodes.get(mobile));
            }
            case "updatecheck": {
                JsonObject v = sSeed.getAsJsonObject("version");
                boolean newer = v.get("code").getAsInt() > num(s(in, "code"));
                return o("toupdate", newer ? 1 : 0, "url", newer ? s(v, "url") : "", "msg", newer ? s(v, "msg") : "已是最新版本");
            }
            case "hobby":
                return sSeed.get("hobbies");
            case "userinfo":
                u = s(in, "qq").isEmpty() ? me : user(s(in, "qq"));
                return o("total_medel", u.getAsJsonArray("medals").size(), "userinfo", profileOf(u, me),
                        "medal", medalsOf(u), "signature", signaturesOf(u), "facelift", o("face", faceOf(u)));
            case "others": {
                u = user(s(in, "others_id"));
                JsonObject info = profileOf(u, me);
                info.addProperty("qqname", s(u, "qq"));
                info.addProperty("sign", latestSign(u));
                info.addProperty("relations", sFriends.contains(pair(s(me, "qq"), s(u, "qq"))) ? "1" : "0");
                return o("total_medal", u.getAsJsonArray("medals").size(), "encrypt_qq", enc(s(u, "qq")), "userinfo", info,
                        "facelift", o("face", faceOf(u)), "signature", signaturesOf(u), "medal", medalsOf(u));
            }
            case "updateuserinfo":
                copy(in, me, "mail", "Local", "area", "birthday", "sex", "hobby", "right", "zodiac", "address", "wx");
                return new JsonPrimitive(true);
            case "gameinfo": {
                if ("submit".equals(s(in, "action"))) {
                    JsonObject g = o("user_id", s(me, "qq"));
                    for (String k : new String[]{"area", "clothes", "grade", "labour", "mount", "occupation", "role", "role_gender", "role_job", "role_level"}) {
                        g.addProperty(k, s(in, k));
                    }
                    me.add("gameinfo", g);
                    return new JsonPrimitive(true);
                }
                JsonArray a = new JsonArray();
                if (me.has("gameinfo")) {
                    a.add(me.get("gameinfo"));
                }
                return a;
            }
            case "region":
            case "getcity": {
                JsonArray a = new JsonArray();
                for (JsonElement e : sSeed.getAsJsonArray("regions")) {
                    String parent = s(e.getAsJsonObject(), "parent_id");
                    if ("region".equals(path) ? parent.equals(s(in, "parent_id")) : !"1".equals(parent)) {
                        a.add(e);
                    }
                }
                return a;
            }
            case "signed": {
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                boolean first = !today.equals(s(me, "signedOn"));
                if (first) {
                    me.addProperty("signedOn", today);
                    add(me, "integral", sSeed.get("signedPoints").getAsInt());
                    add(me, "voucher", 1);
                }
                return o("state", first ? 1 : 0, "integral", s(me, "integral"), "voucher", s(me, "voucher"));
            }
            case "signature": {
                if (s(in, "sign").trim().isEmpty()) {
                    throw new Fail(6, "签名不能为空");
                }
                JsonArray signs = new JsonArray();
                signs.add(o("id", id(), "sign", s(in, "sign"), "create_time", secs(), "user_id", s(me, "qq"), "likes", new JsonArray()));
                signs.addAll(me.getAsJsonArray("signatures"));
                me.add("signatures", signs);
                return new JsonPrimitive(true);
            }
            case "signaturefollows": {
                u = user(s(in, "to_user_id"));
                for (JsonElement e : u.getAsJsonArray("signatures")) {
                    JsonObject sign = e.getAsJsonObject();
                    if (s(sign, "id").equals(s(in, "sign_id"))) {
                        JsonArray likes = sign.getAsJsonArray("likes");
                        if (likes.contains(new JsonPrimitive(s(me, "qq")))) {
                            return new JsonPrimitive(false);
                        }
                        likes.add(s(me, "qq"));
                        sLikes.add(o("from", s(me, "qq"), "to", s(u, "qq"), "type", 1, "time", secs()));
                        return new JsonPrimitive(true);
                    }
                }
                throw new Fail(7, "签名不存在");
            }
            case "signaturerecord":
                return signaturesOf(s(in, "user_id").isEmpty() ? me : user(s(in, "user_id")));
            case "user/addmsg":
            case "user/commentmsg": {
                u = user(s(in, "to_user_id"));
                if (s(in, "content").trim().isEmpty()) {
                    throw new Fail(6, "留言不能为空");
                }
                if (path.equals("user/commentmsg") && find(sMessages, "id", s(in, "msg_id")) == null) {
                    throw new Fail(7, "留言不存在");
                }
                sMessages.add(o("id", String.valueOf(id()), "to", s(u, "qq"), "from", s(me, "qq"), "content", s(in, "content"),
                        "time", secs(), "reply_to", s(in, "msg_id")));
                return new JsonPrimitive(true);
            }
            case "user/msglist": {
                u = s(in, "user_id").isEmpty() ? me : user(s(in, "user_id"));
                JsonArray a = new JsonArray();
                for (JsonObject m : reversed(sMessages)) {
                    if (s(m, "to").equals(s(u, "qq"))) {
                        JsonObject from = sUsers.get(s(m, "from"));
                        a.add(o("id", s(m, "id"), "content", s(m, "content"), "time_str", date(m.get("time").getAsLong()),
                                "from_user", o("qqname", s(from, "qq"), "nickname", s(from, "nickname"), "headimg", s(from, "headimg"))));
                    }
                }
                return a;
            }
            case "splash": {
                JsonObject sp = sSeed.getAsJsonObject("splash");
                if ("2".equals(s(in, "type"))) {
                    JsonArray a = new JsonArray();
                    for (JsonElement e : sp.getAsJsonArray("banners")) {
                        a.add(o("img", img(s(e.getAsJsonObject(), "img")), "links", s(e.getAsJsonObject(), "links")));
                    }
                    return o("Android", a);
                }
                String until = String.valueOf(secs() + 86400L * sp.get("days").getAsInt());
                return o("Android", o("android_720x1280", o("img", img(s(sp, "img720")), "links", s(sp, "links"), "dtime", until),
                        "android_1080x1920", o("img", img(s(sp, "img1080")), "links", s(sp, "links"))));
            }
            case "ads": {
                JsonArray a = new JsonArray();
                for (JsonElement e : sSeed.getAsJsonArray("ads")) {
                    JsonObject ad = e.getAsJsonObject();
                    a.add(o("sTitle", urlEnc(s(ad, "sTitle")), "sSubContent", urlEnc(s(ad, "sSubContent")), "sRedirectAddress", s(ad, "sRedirectAddress")));
                }
                return a;
            }
            case "luckdraw":
                return "change".equals(s(in, "action")) ? draw(me) : withImages(sSeed.getAsJsonArray("prizes"));
            case "exchange":
                return "change".equals(s(in, "action")) ? exchange(me, s(in, "goods")) : withImages(sSeed.getAsJsonArray("goods"));
            case "luckdrawrecord":
            case "exchangerecord": {
                String key = path.startsWith("luck") ? "draws" : "exchanges";
                JsonArray a = new JsonArray();
                if (me.has(key)) {
                    for (JsonElement e : me.getAsJsonArray(key)) {
                        a.add(e);
                    }
                }
                return a;
            }
            case "config":
                return o(s(in, "Which"), sSeed.has(s(in, "Which")) ? sSeed.get(s(in, "Which")) : new JsonPrimitive(""));
            case "setuserlike":
                me.addProperty("is_like", "1");
                return new JsonPrimitive(true);
            case "accessrecord": {
                JsonArray whoi = new JsonArray();
                JsonArray iwho = new JsonArray();
                for (JsonObject l : reversed(sLikes)) {
                    boolean toMe = s(l, "to").equals(s(me, "qq"));
                    if (toMe || s(l, "from").equals(s(me, "qq"))) {
                        JsonObject other = sUsers.get(s(l, toMe ? "from" : "to"));
                        JsonObject rec = o("nickname", s(other, "nickname"), "headimg", s(other, "headimg"), "create_time", s(l, "time"),
                                "sex", s(other, "sex"), "birthday", s(other, "birthday"), "local_name", region(s(other, "Local")),
                                "area_name", region(s(other, "area")), "type", toMe ? 1 : 2, "from_user_id", s(l, "from"), "user_id", s(l, "to"));
                        (toMe ? whoi : iwho).add(rec);
                    }
                }
                return o("whoi", whoi, "iwho", iwho);
            }
            case "chatinfo": {
                u = user(s(in, "to_user_id"));
                if (!s(in, "content").isEmpty()) {
                    sChats.add(o("from_user_id", s(me, "qq"), "to_user_id", s(u, "qq"), "action", s(in, "action"), "content", s(in, "content"), "create_time", secs()));
                }
                JsonArray a = new JsonArray();
                for (JsonObject c : sChats) {
                    if (pair(s(c, "from_user_id"), s(c, "to_user_id")).equals(pair(s(me, "qq"), s(u, "qq")))) {
                        a.add(c);
                    }
                }
                return a;
            }
            case "friends": {
                u = s(in, "user_id").isEmpty() ? me : user(s(in, "user_id"));
                JsonArray a = new JsonArray();
                for (JsonObject f : sUsers.values()) {
                    if (sFriends.contains(pair(s(u, "qq"), s(f, "qq")))) {
                        a.add(o("friend_user_id", s(f, "qq"), "headimg", s(f, "headimg"), "signature", latestSign(f), "nickname", s(f, "nickname"),
                                "sex", s(f, "sex"), "provice", region(s(f, "Local")), "city", region(s(f, "area"))));
                    }
                }
                return o("friend", a, "count", String.valueOf(a.size()));
            }
            case "friendsmess":
                return friendsMess(in, me);
            case "message": {
                int n = 0;
                for (String[] p : sPending) {
                    n += p[1].equals(s(me, "qq")) ? 1 : 0;
                }
                return o("getmess", String.valueOf(n));
            }
            case "delfriend":
                return new JsonPrimitive(sFriends.remove(pair(s(me, "qq"), s(in, "friend_user_id"))));
            case "searches":
            case "searchesvague":
            case "referral":
                return search(path, in, me);
            case "medal":
            case "mymedal": {
                u = "medal".equals(path) || s(in, "user_id").isEmpty() ? me : user(s(in, "user_id"));
                JsonArray a = new JsonArray();
                for (JsonElement e : sSeed.getAsJsonArray("medals")) {
                    JsonObject m = e.getAsJsonObject();
                    boolean owns = u.getAsJsonArray("medals").contains(m.get("id"));
                    if ("medal".equals(path) || owns) {
                        JsonObject out = o("id", s(m, "id"), "comment", s(m, "comment"), "honor_img", img(s(m, "honor_img")));
                        if ("medal".equals(path)) {
                            out.addProperty("remarks", s(m, "remarks"));
                            out.addProperty("staus", owns);
                        }
                        a.add(out);
                    }
                }
                return a;
            }
            case "getmedal": {
                if (find(sSeed.getAsJsonArray("medals"), "id", s(in, "honor_id")) == null) {
                    throw new Fail(7, "勋章不存在");
                }
                if (!me.getAsJsonArray("medals").contains(new JsonPrimitive(s(in, "honor_id")))) {
                    me.getAsJsonArray("medals").add(s(in, "honor_id"));
                }
                return new JsonPrimitive(true);
            }
            case "facelift":
                if (Arrays.asList("0", "").contains(s(in, "newest")) && !s(in, "icon_name").isEmpty()) {
                    JsonObject face = o("id", String.valueOf(id()), "user_id", s(me, "qq"));
                    copy(in, face, "icon_name", "icon_image", "image_id");
                    me.add("face", face);
                }
                return o("face", faceOf(me));
            case "faceliftclick": {
                u = user(s(in, "target_id"));
                if (!u.has("face")) {
                    throw new Fail(7, "对方还没有设置心情");
                }
                String faceId = s(u.getAsJsonObject("face"), "id");
                for (JsonObject l : sLikes) {
                    if (s(l, "from").equals(s(me, "qq")) && faceId.equals(s(l, "face"))) {
                        return o("face", faceOf(u));
                    }
                }
                JsonObject like = o("from", s(me, "qq"), "to", s(u, "qq"), "type", 2, "time", secs(), "face", faceId);
                sLikes.add(like);
                return o("face", faceOf(u));
            }
            case "datafromjs": {
                JsonObject scripts = sSeed.getAsJsonObject("newsScripts");
                if (!scripts.has(s(in, "type"))) {
                    throw new Fail(7, "没有这个栏目");
                }
                return scripts.get(s(in, "type"));
            }
            case "feedback":
            case "complaint":
            case "gameuser":
                if ("feedback".equals(path) && s(in, "content").trim().isEmpty()) {
                    throw new Fail(6, "反馈内容不能为空");
                }
                in.remove("Access_Token");
                sReports.add(o("path", path, "from", me == null ? "" : s(me, "qq"), "data", in));
                return new JsonPrimitive(true);
            default:
                throw new Fail(404, "没有这个接口: " + path);
        }
    }

    private static JsonObject profileOf(JsonObject u, JsonObject viewer) {
        JsonObject info = new JsonObject();
        for (String k : new String[]{"nickname", "sex", "address", "mail", "mobile", "birthday", "wx", "hobby", "headimg", "right",
                "Local", "area", "integral", "voucher", "zodiac"}) {
            info.addProperty(k, s(u, k));
        }
        info.addProperty("Local_name", region(s(u, "Local")));
        info.addProperty("area_name", region(s(u, "area")));
        info.addProperty("is_like", u.has("is_like") ? s(u, "is_like") : "0");
        return info;
    }

    private static JsonArray medalsOf(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonElement id : u.getAsJsonArray("medals")) {
            JsonObject m = find(sSeed.getAsJsonArray("medals"), "id", id.getAsString());
            a.add(o("id", s(m, "id"), "comment", s(m, "comment"), "honor_img", img(s(m, "honor_img"))));
        }
        return a;
    }

    private static JsonArray signaturesOf(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("signatures")) {
            JsonObject sign = e.getAsJsonObject();
            a.add(o("id", s(sign, "id"), "sign", s(sign, "sign"), "create_time", s(sign, "create_time"), "user_id", s(u, "qq"),
                    "count", String.valueOf(sign.getAsJsonArray("likes").size())));
        }
        return a;
    }

    private static String latestSign(JsonObject u) {
        JsonArray signs = u.getAsJsonArray("signatures");
        return signs.size() == 0 ? "" : s(signs.get(0).getAsJsonObject(), "sign");
    }

    private static JsonArray faceOf(JsonObject u) {
        JsonArray a = new JsonArray();
        if (u.has("face")) {
            JsonObject face = u.getAsJsonObject("face").deepCopy();
            int n = 0;
            for (JsonObject l : sLikes) {
                n += s(face, "id").equals(s(l, "face")) ? 1 : 0;
            }
            face.addProperty("icon_count", String.valueOf(n));
            a.add(face);
        }
        return a;
    }

    private static JsonObject draw(JsonObject me) {
        int cost = sSeed.get("drawCost").getAsInt();
        if (num(s(me, "voucher")) < cost) {
            throw new Fail(8, "抽奖券不足");
        }
        int total = 0;
        for (JsonElement e : sSeed.getAsJsonArray("prizes")) {
            total += num(s(e.getAsJsonObject(), "prize_count")) > 0 ? num(s(e.getAsJsonObject(), "rate")) : 0;
        }
        int pick = sRandom.nextInt(Math.max(total, 1));
        for (JsonElement e : sSeed.getAsJsonArray("prizes")) {
            JsonObject p = e.getAsJsonObject();
            if (num(s(p, "prize_count")) <= 0 || (pick -= num(s(p, "rate"))) >= 0) {
                continue;
            }
            add(p, "prize_count", -1);
            add(me, "voucher", -cost);
            record(me, "draws", cost, p);
            return o("getting", o("id", s(p, "id"), "prize", s(p, "prize_name"), "img", img(s(p, "image"))),
                    "returns", o("integral", s(me, "integral"), "voucher", s(me, "voucher")));
        }
        throw new Fail(9, "奖品已抽完");
    }

    private static JsonObject exchange(JsonObject me, String goods) {
        JsonObject g = find(sSeed.getAsJsonArray("goods"), "identity", goods);
        if (g == null) {
            throw new Fail(7, "商品不存在");
        }
        if (num(s(g, "prize_count")) <= 0) {
            throw new Fail(9, "商品已兑完");
        }
        int point = num(s(g, "point"));
        if (num(s(me, "integral")) < point) {
            throw new Fail(8, "积分不足");
        }
        add(g, "prize_count", -1);
        add(me, "integral", -point);
        record(me, "exchanges", point, g);
        return o("returns", o("integral", s(me, "integral"), "voucher", s(me, "voucher")));
    }

    private static void record(JsonObject me, String key, int point, JsonObject prize) {
        if (!me.has(key)) {
            me.add(key, new JsonArray());
        }
        JsonArray all = new JsonArray();
        all.add(o("id", String.valueOf(id()), "point", String.valueOf(point), "create_time", String.valueOf(secs()),
                "prize_name", s(prize, "prize_name"), "image", img(s(prize, "image"))));
        all.addAll(me.getAsJsonArray(key));
        me.add(key, all);
    }

    private static JsonArray withImages(JsonArray items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("image", img(s(c, "image")));
            c.addProperty("create_time", String.valueOf(secs()));
            a.add(c);
        }
        return a;
    }

    private static JsonElement friendsMess(JsonObject in, JsonObject me) {
        String mine = s(me, "qq");
        String other = s(in, "to_user_id");
        switch (s(in, "difference")) {
            case "adduser": {
                user(other);
                if (other.equals(mine)) {
                    throw new Fail(10, "不能添加自己为好友");
                }
                if (sFriends.contains(pair(mine, other)) || pendingIndex(mine, other) >= 0) {
                    return new JsonPrimitive(false);
                }
                sPending.add(new String[]{mine, other});
                return new JsonPrimitive(true);
            }
            case "agree": {
                int i = pendingIndex(other, mine);
                if (i < 0) {
                    throw new Fail(7, "好友请求不存在");
                }
                sPending.remove(i);
                if ("2".equals(s(in, "status"))) {
                    sFriends.add(pair(mine, other));
                }
                return new JsonPrimitive(true);
            }
            default: {
                JsonArray a = new JsonArray();
                for (String[] p : sPending) {
                    if (p[1].equals(mine)) {
                        JsonObject u = sUsers.get(p[0]);
                        a.add(o("headimg", s(u, "headimg"), "user_id", p[0], "nickname", s(u, "nickname"), "signature", latestSign(u)));
                    }
                }
                return a;
            }
        }
    }

    private static int pendingIndex(String from, String to) {
        for (int i = 0; i < sPending.size(); i++) {
            if (sPending.get(i)[0].equals(from) && sPending.get(i)[1].equals(to)) {
                return i;
            }
        }
        return -1;
    }

    private static JsonArray search(String path, JsonObject in, JsonObject me) {
        String key = s(in, "keyword").trim();
        if ("searches".equals(path) && key.isEmpty()) {
            throw new Fail(6, "请输入搜索关键字");
        }
        JsonArray a = new JsonArray();
        for (JsonObject u : sUsers.values()) {
            String qq = s(u, "qq");
            if (qq.equals(s(me, "qq"))) {
                continue;
            }
            String label = "";
            if ("searches".equals(path)) {
                if (!s(u, "nickname").contains(key) && !qq.equals(key)) {
                    continue;
                }
            } else if ("searchesvague".equals(path)) {
                if (!"1".equals(s(in, "all")) && !(any(in, "hobby", hobbyIds(u)) && any(in, "zodiac", s(u, "zodiac"))
                        && any(in, "area", s(u, "Local"), s(u, "area")) && any(in, "sex", s(u, "sex")))) {
                    continue;
                }
            } else {
                if (sFriends.contains(pair(s(me, "qq"), qq))) {
                    continue;
                }
                label = s(u, "Local").equals(s(me, "Local")) && !s(u, "Local").isEmpty() ? "同城" : "新人";
                for (String h : s(u, "hobby").split(",")) {
                    JsonObject hobby = find(sSeed.getAsJsonArray("hobbies"), "name", h);
                    if (hobby != null && Arrays.asList(s(me, "hobby").split(",")).contains(h)) {
                        label = s(hobby, "name");
                    }
                }
            }
            JsonObject r = o("user_id", qq, "headimg", s(u, "headimg"), "nickname", s(u, "nickname"), "sex", s(u, "sex"),
                    "local_name", region(s(u, "Local")), "area_name", region(s(u, "area")), "label", label);
            r.addProperty("searches".equals(path) ? "sign" : "signature", latestSign(u));
            a.add(r);
        }
        return a;
    }

    /** The ids of the user's hobbies, which the profile holds by name. */
    private static String[] hobbyIds(JsonObject u) {
        List<String> ids = new ArrayList<>();
        for (String name : s(u, "hobby").split(",")) {
            JsonObject hobby = find(sSeed.getAsJsonArray("hobbies"), "name", name);
            ids.add(hobby == null ? name : s(hobby, "id"));
        }
        return ids.toArray(new String[0]);
    }

    /** True when the filter is empty or one of its comma-separated values is among the user's. */
    private static boolean any(JsonObject in, String filter, String... values) {
        String f = s(in, filter).trim();
        if (f.isEmpty()) {
            return true;
        }
        List<String> mine = Arrays.asList(values);
        for (String v : f.split(",")) {
            if (mine.contains(v.trim())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- platform API

    private static JsonElement platform(Req r, String p) {
        JsonElement body = r.body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(r.body);
        JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String q = s(in, "qq");
        JsonObject pr = q.isEmpty() ? new JsonObject() : profile(q);
        if (p.startsWith("access/") && !p.equals("access/count")) {
            sAccess.add(o("id", String.valueOf(id()), "resource", p.substring("access/".length()), "visitor", q, "createTime", System.currentTimeMillis()));
            return new JsonObject();
        }
        if (p.startsWith("news/count/")) {
            sReads.merge(p.substring("news/count/".length()), 1, Integer::sum);
            return new JsonObject();
        }
        switch (p) {
            case "user/login": {
                if (q.isEmpty()) {
                    throw new Fail(400, "qq is required");
                }
                for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                    if (!e.getKey().equals("qq") && e.getValue().isJsonPrimitive()) {
                        pr.add(e.getKey().toLowerCase().contains("nick") ? "nick" : e.getKey(), e.getValue());
                    }
                }
                pr.addProperty("imSign", UUID.nameUUIDFromBytes(q.getBytes(StandardCharsets.UTF_8)).toString());
                if (byEnc(q) != null) {
                    com.tencent.IMStore.importAccount(s(byEnc(q), "qq"), s(pr, "nick"), s(pr, "faceUrl"));
                }
                return o("imSign", s(pr, "imSign"));
            }
            case "user/update":
            case "user/locate":
            case "user/updatedDevice":
            case "user/bind":
            case "settings/set":
                for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                    pr.add(e.getKey(), e.getValue());
                }
                if (p.equals("user/locate") || p.equals("user/update")) {
                    pr.addProperty("site", s(in, p.equals("user/locate") ? "site" : "location"));
                }
                return pr;
            case "user/getDeviceByQq":
                return o("device", s(pr, "device"));
            case "user/profile":
                return o("displayLocation", !pr.has("displayLocation") || pr.get("displayLocation").getAsBoolean());
            case "user/getLocationByQq":
                return o("site", !pr.has("displayLocation") || pr.get("displayLocation").getAsBoolean() ? s(pr, "site") : "");
            case "user/isBirthday": {
                JsonObject u = byEnc(q);
                String md = new SimpleDateFormat("MM-dd").format(new Date());
                return o("birthday", u != null && s(u, "birthday").endsWith(md));
            }
            case "settings/get":
                return o("assets", or(s(pr, "assets"), "PUBLIC"), "script", or(s(pr, "script"), "PUBLIC"), "life", or(s(pr, "life"), "PUBLIC"));
            case "user/get_support_football_team":
                return pr.has("team") ? o("team", s(pr, "team"), "createTime", pr.get("teamTime").getAsLong()) : new JsonObject();
            case "user/set_support_football_team": {
                boolean free = !pr.has("team") && !s(in, "team").isEmpty();
                if (free) {
                    pr.addProperty("team", s(in, "team"));
                    pr.addProperty("teamTime", System.currentTimeMillis());
                }
                return o("successful", free);
            }
            case "user/get_support_football_count": {
                int n = 0;
                for (JsonObject o : sProfiles.values()) {
                    n += o.has("team") ? 1 : 0;
                }
                return o("count", n);
            }
            case "user/check_user_pk_qualified": {
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                for (JsonObject pk : sPk) {
                    if (s(pk, "qq").equals(q) && s(pk, "targetQq").equals(s(in, "targetQq")) && s(pk, "day").equals(today)) {
                        return o("qualified", false, "message", "今天已经挑战过TA了");
                    }
                }
                return o("qualified", true, "message", "");
            }
            case "user/add_user_pk_record": {
                JsonObject pk = o("id", String.valueOf(id()), "qq", q, "targetQq", s(in, "targetQq"), "role", s(in, "role"), "targetRole", s(in, "targetRole"),
                        "win", in.has("win") && in.get("win").getAsBoolean(), "day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                sPk.add(pk);
                return o("success", true, "userPkRecord", o("id", s(pk, "id"), "qq", q, "targetQq", s(pk, "targetQq"), "qualified", false));
            }
            case "user/qualifiedReceivePrize":
                return o("qualified", !pr.has("prize:" + s(in, "sourceId")));
            case "user/receivePrize": {
                boolean first = !pr.has("prize:" + s(in, "sourceId"));
                pr.addProperty("prize:" + s(in, "sourceId"), s(in, "giftName"));
                return o("successful", first);
            }
            case "user/search": {
                int page = num(s(in, "page"));
                int size = Math.max(num(s(in, "size")), 1);
                List<JsonObject> hits = new ArrayList<>();
                for (Map.Entry<String, JsonObject> e : sProfiles.entrySet()) {
                    JsonObject u = byEnc(e.getKey());
                    if (u != null && e.getValue().has("imSign") && or(s(e.getValue(), "nick"), s(u, "nickname")).contains(s(in, "nick"))) {
                        hits.add(o("imAccount", s(u, "qq"), "nick", or(s(e.getValue(), "nick"), s(u, "nickname")), "faceUrl", or(s(e.getValue(), "faceUrl"), s(u, "headimg"))));
                    }
                }
                JsonArray a = new JsonArray();
                for (int i = page * size; i < Math.min(hits.size(), (page + 1) * size); i++) {
                    a.add(hits.get(i));
                }
                return o("content", a, "totalElements", hits.size());
            }
            case "user/checkIm": {
                JsonArray a = new JsonArray();
                if (body.isJsonArray()) {
                    for (JsonElement e : body.getAsJsonArray()) {
                        JsonObject u = byEnc(e.getAsString());
                        if (u != null && !s(profile(e.getAsString()), "imSign").isEmpty()) {
                            a.add(s(u, "qq"));
                        }
                    }
                }
                return a;
            }
            case "access/count": {
                JsonObject owner = byEnc(q);
                String role = owner != null && owner.has("role") ? s(owner.getAsJsonObject("role").getAsJsonObject("bind"), "iRoleId") : "";
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject a : reversed(sAccess)) {
                    if (s(a, "resource").equals(role) || owner != null && s(a, "resource").equals(s(owner, "qq"))) {
                        JsonObject v = byEnc(s(a, "visitor"));
                        hits.add(o("id", s(a, "id"), "createTime", a.get("createTime").getAsLong(), "accessHead", v == null ? "" : s(v, "headimg"),
                                "accessQq", v == null ? "" : s(v, "qq"), "qq", q));
                    }
                }
                int page = Math.max(num(s(in, "pageNumber")) - 1, 0); // the app counts pages from 1
                int size = Math.max(num(s(in, "pageSize")), 1);
                JsonArray content = new JsonArray();
                for (int i = page * size; i < Math.min(hits.size(), (page + 1) * size); i++) {
                    content.add(hits.get(i));
                }
                return o("accessCount", String.valueOf(hits.size()), "content", content);
            }
            case "comment": {
                boolean ok = !s(in, "content").trim().isEmpty();
                if (ok) {
                    sReports.add(o("path", p, "data", in));
                }
                return o("result", ok, "msg", ok ? "留言成功" : "留言内容不能为空");
            }
            case "log":
            case "dirty/delete":
                sReports.add(o("path", p, "data", body));
                return new JsonObject();
            case "news/getCount": {
                JsonArray a = new JsonArray();
                for (JsonElement id : in.has("ids") ? in.getAsJsonArray("ids") : new JsonArray()) {
                    a.add(o("id", id.getAsString(), "readCount", sReads.getOrDefault(id.getAsString(), 0)));
                }
                return a;
            }
            case "group/list": {
                JsonArray a = new JsonArray();
                for (JsonElement g : sSeed.getAsJsonArray("groups")) {
                    if (!s(g.getAsJsonObject(), "groupId").startsWith("@TGS#UNION")) { // a guild's room is answered by group/union
                        a.add(o("groupId", s(g.getAsJsonObject(), "groupId"), "status", s(g.getAsJsonObject(), "status")));
                    }
                }
                return a;
            }
            case "group/addGroup":
            case "group/union": {
                String gid = p.equals("group/union") ? "@TGS#UNION" + s(in, "unionId") : s(in, "groupId");
                JsonObject g = find(sSeed.getAsJsonArray("groups"), "groupId", gid);
                if (g == null) {
                    g = o("groupId", gid, "status", "NORMAL", "name", s(in, "name"), "owner", or(s(in, "ownerQq"), q));
                    sSeed.getAsJsonArray("groups").add(g);
                    com.tencent.IMStore.importGroup(gid, s(g, "name"), s(g, "owner"));
                }
                return o("groupId", gid, "status", s(g, "status"));
            }
            case "group/check":
            case "group/open":
            case "group/close":
            case "group/destory": {
                JsonObject g = find(sSeed.getAsJsonArray("groups"), "groupId", s(in, "groupId"));
                if (g == null) {
                    throw new Fail(404, "no such group");
                }
                if (p.equals("group/destory")) {
                    sSeed.getAsJsonArray("groups").remove(g);
                    g.addProperty("status", "DESTROYED");
                } else if (!p.equals("group/check")) {
                    g.addProperty("status", p.equals("group/open") ? "NORMAL" : "CLOSE");
                }
                return o("groupId", s(g, "groupId"), "status", s(g, "status"));
            }
            default:
                throw new Fail(404, "no such path /platform/" + p);
        }
    }

    private static JsonObject profile(String enc) {
        return sProfiles.computeIfAbsent(enc, k -> new JsonObject());
    }

    // ---------------------------------------------------------------- game-data site

    private static JsonObject game(Req r) {
        String action = r.get("sAction");
        String model = r.get("sModel");
        String uin = r.cookies.getOrDefault("uin", "").replaceFirst("^o0*", "");
        JsonObject me = sUsers.get(uin);
        try {
            if (uin.isEmpty() && !"iUinIsActive".equals(action)) {
                throw new Fail(-1, "请先登录"); // a guest: no sign-in to expire
            }
            if (me == null && !"iUinIsActive".equals(action)) {
                throw new Fail(-3, "登录态失效，请重新登录");
            }
            if (!"user".equals(model) || "iUinIsActive".equals(action)) {
                return iRet(0, "", cms(r, model + "/" + action, me));
            }
            String sec = r.get(action.equals("getSpecifyCompleteRoom") ? "" : "iSecUin");
            JsonObject u = sec.isEmpty() ? me : bySecret(sec);
            if (u == null) {
                throw new Fail(-1, "用户不存在");
            }
            if (!u.has("role")) {
                throw new Fail(-4, u == me ? "您还没有绑定游戏角色" : "好友还没绑定游戏角色!");
            }
            return iRet(0, "", roleData(action, r, u));
        } catch (Fail f) {
            return iRet(f.code, f.getMessage(), new JsonObject());
        }
    }

    private static JsonObject iRet(int ret, String msg, JsonElement data) {
        return o("iRet", String.valueOf(ret), "sMsg", msg, "jData", data);
    }

    private static JsonElement roleData(String action, Req r, JsonObject u) {
        JsonObject role = u.getAsJsonObject("role");
        switch (action) {
            case "getUserDetailInfo":
            case "getOtherDetailInfo": {
                JsonObject detail = role.getAsJsonObject("detail").deepCopy();
                detail.addProperty("sHeadUrl", img("role/" + s(role.getAsJsonObject("bind"), "iRoleId") + ".png"));
                detail.addProperty("charac_name", s(role.getAsJsonObject("bind"), "vRoleName"));
                return o("roleBindInfo", role.get("bind"), "roleDetailInfo", detail, "achieveCupInfo", role.get("cups"), "roleAchieveInfo", role.get("trophies"));
            }
            case "getFriendsList": {
                JsonArray a = new JsonArray();
                for (JsonElement qq : role.getAsJsonArray("friends")) {
                    JsonObject f = sUsers.get(qq.getAsString());
                    if (f != null && f.has("role")) {
                        JsonObject fr = f.getAsJsonObject("role");
                        JsonObject bind = fr.getAsJsonObject("bind");
                        a.add(o("iFriendSecretUin", secret(f), "iFriendName", s(bind, "vRoleName"), "iRoleLevel", s(fr.getAsJsonObject("detail"), "role_level"),
                                "iRoleIsOnline", s(fr.getAsJsonObject("detail"), "online_flag"), "iFriendRoleId", s(bind, "iRoleId"),
                                "sHeadUrl", img("role/" + s(bind, "iRoleId") + ".png"), "iFriendAreaId", s(bind, "iAreaId"),
                                "checkParams", s(bind, "iAreaId") + "|" + s(bind, "iRoleId")));
                    }
                }
                return o("iFriendCount", String.valueOf(a.size()), "aFriendList", a);
            }
            case "getEquipInfo":
                return o("equipInfo", o("equip_list", role.get("equip")));
            case "getSkillInfo":
                return o("skillInfo", role.get("skills"));
            case "getPackageInfo":
                return o("packageInfo", role.get("package"));
            case "getUserLatestCompleteRoom":
                return o("completeRoomRecord", role.get("rooms"));
            case "getSpecifyCompleteRoom": {
                JsonArray a = new JsonArray();
                for (JsonObject m : sUsers.values()) {
                    if (!m.has("role")) {
                        continue;
                    }
                    for (JsonElement e : m.getAsJsonObject("role").getAsJsonArray("rooms")) {
                        if (s(e.getAsJsonObject(), "vRoomGUID").equals(r.get("vRoomGUID"))) {
                            JsonObject room = withRole(e.getAsJsonObject(), m);
                            room.addProperty("iSecretUin", enc(s(m, "qq")));
                            a.add(room);
                        }
                    }
                }
                return o("specifyCompleteInfo", a);
            }
            case "getLatestFishRecord": {
                JsonArray a = new JsonArray();
                for (JsonElement e : role.getAsJsonArray("fish")) {
                    a.add(withRole(e.getAsJsonObject(), u));
                }
                return o("fishRecord", a);
            }
            case "getLatestUGCSellRecord": {
                JsonArray a = new JsonArray();
                for (JsonElement e : role.getAsJsonArray("ugcSales")) {
                    JsonObject sale = withRole(e.getAsJsonObject(), u);
                    sale.addProperty("iSecretBuyerUin", enc(s(sale, "buyer")));
                    a.add(sale);
                }
                return o("ugcSellRecord", a);
            }
            case "getGuildMembersList": {
                JsonObject guild = role.getAsJsonObject("guild");
                JsonArray members = new JsonArray();
                for (JsonObject m : sUsers.values()) {
                    JsonObject g = m.has("role") ? m.getAsJsonObject("role").getAsJsonObject("guild") : null;
                    if (g != null && s(g, "guild_id").equals(s(guild, "guild_id"))) {
                        members.add(o("MemberGrade", s(g, "MemberGrade"), "MemberGradeName", s(g, "MemberGradeName"),
                                "RoleName", s(m.getAsJsonObject("role").getAsJsonObject("bind"), "vRoleName"), "Uin", s(m, "qq")));
                    }
                }
                return o("iHasGuild", 1, "iGuildInfo", o("guild_name", s(guild, "guild_name"), "guild_level", s(guild, "guild_level"),
                        "guild_member_amount", String.valueOf(members.size()), "guild_id", s(guild, "guild_id"), "guild_member_list", members));
            }
            default:
                throw new Fail(-1, "未知操作 " + action);
        }
    }

    /** A record with the owner's level, name, job and head filled in from the role. */
    private static JsonObject withRole(JsonObject rec, JsonObject u) {
        JsonObject role = u.getAsJsonObject("role");
        JsonObject c = rec.deepCopy();
        c.addProperty("vNickName", s(role.getAsJsonObject("bind"), "vRoleName"));
        c.addProperty("vJob", s(role.getAsJsonObject("detail"), "role_job"));
        c.addProperty("vHeaderUrl", img("role/" + s(role.getAsJsonObject("bind"), "iRoleId") + ".png"));
        if (!c.has("iLevel")) {
            c.addProperty("iLevel", s(role.getAsJsonObject("detail"), "role_level"));
        }
        return c;
    }

    private static JsonElement cms(Req r, String call, JsonObject me) {
        String open = r.get("sOpenId");
        JsonObject owner = open.isEmpty() ? me : bySecret(open);
        switch (call) {
            case "user/iUinIsActive": {
                boolean active = false;
                for (JsonObject u : sUsers.values()) {
                    active |= u.has("role") && s(u.getAsJsonObject("role").getAsJsonObject("bind"), "iAreaId").equals(r.get("sArea"));
                }
                return o("iRet", active ? "0" : "1");
            }
            case "photoAlbum/getPhoto":
            case "Ugc/myList":
            case "Ugc/showOtherList": {
                boolean photos = call.startsWith("photo");
                JsonArray a = new JsonArray();
                List<JsonObject> items = photos ? sPhotos : sUgc;
                for (JsonObject it : reversed(items)) {
                    if (owner != null && s(it, "owner").equals(s(owner, "qq"))) {
                        JsonObject c = it.deepCopy();
                        c.remove("zans");
                        c.remove("comments");
                        c.addProperty(photos ? "iPhotoZanCount" : "iZanCount", String.valueOf(it.getAsJsonArray("zans").size()));
                        c.addProperty("iCommentCount", String.valueOf(it.getAsJsonArray("comments").size()));
                        a.add(c);
                    }
                }
                return o("data", page(a, r));
            }
            case "photoAlbum/subPhoto": {
                if (r.file == null) {
                    throw new Fail(-1, "请选择照片");
                }
                String pid = String.valueOf(id());
                String cover = img("album/" + pid + ".png");
                sPhotos.add(cmsItem(o("iPhotoId", pid, "owner", s(me, "qq"), "iAuditStatus", "1", "dtCreateTime", now()), "sCoverUrl", cover));
                sFiles.put(URI.create(cover).getPath(), r.file);
                return o("iPhotoId", pid);
            }
            case "photoAlbum/delPhoto": {
                JsonObject ph = cmsFind(sPhotos, "iPhotoId", r.get("iPhotoId"));
                if (!s(ph, "owner").equals(s(me, "qq"))) {
                    throw new Fail(-1, "只能删除自己的照片");
                }
                sPhotos.remove(ph);
                return new JsonObject();
            }
            case "photoAlbum/sendMessageToPhoto":
            case "comment/submit": {
                boolean photo = call.startsWith("photo");
                JsonObject it = photo ? cmsFind(sPhotos, "iPhotoId", r.get("iPhotoId")) : cmsFind(sUgc, "iContentId", r.get("iContentId"));
                String text = decode(r.get("sComment"));
                if (text.trim().isEmpty()) {
                    throw new Fail(-1, "评论内容不能为空");
                }
                JsonObject role = me.has("role") ? me.getAsJsonObject("role").getAsJsonObject("bind") : null;
                it.getAsJsonArray("comments").add(o("sOpenId", enc(s(me, "qq")), "iCommentId", String.valueOf(id()),
                        "sRoleName", role == null ? s(me, "nickname") : s(role, "vRoleName"), "sComment", text, "dtCreateTime", now(), "sHeaderUrl", s(me, "headimg")));
                return new JsonObject();
            }
            case "topicComment/getRange":
            case "comment/getRange": {
                String topic = r.get("vTopicID");
                JsonObject it = call.startsWith("topic") ? cmsFind(sPhotos, "iPhotoId", topic.substring(topic.lastIndexOf('_') + 1))
                        : cmsFind(sUgc, "iContentId", r.get("iContentId"));
                JsonArray a = new JsonArray();
                for (JsonElement c : it.getAsJsonArray("comments")) {
                    a.add(c);
                }
                return o("commentArray", a);
            }
            case "zan/zanPhoto":
            case "zan/zanContent": {
                JsonObject it = call.endsWith("Photo") ? cmsFind(sPhotos, "iPhotoId", r.get("iPhotoId")) : cmsFind(sUgc, "iContentId", r.get("iContentId"));
                JsonArray zans = it.getAsJsonArray("zans");
                if (zans.contains(new JsonPrimitive(s(me, "qq")))) {
                    throw new Fail(-1, "已经赞过了");
                }
                zans.add(s(me, "qq"));
                return o("iCombineTotal", zans.size());
            }
            case "history/getHistory": {
                if (owner == null) {
                    throw new Fail(-1, "用户不存在");
                }
                List<JsonObject> events = new ArrayList<>();
                // no sOpenId: the signed-in user's friends' dynamics
                for (JsonObject f : open.isEmpty() ? sUsers.values() : Collections.singletonList(owner)) {
                    if (open.isEmpty() && !sFriends.contains(pair(s(me, "qq"), s(f, "qq")))) {
                        continue;
                    }
                    history(f, events);
                }
                events.sort((a, b) -> s(b, "dtOptTime").compareTo(s(a, "dtOptTime")));
                JsonArray a = new JsonArray();
                events.forEach(a::add);
                return o("data", a);
            }
            default:
                throw new Fail(-1, "未知操作 " + call);
        }
    }

    /** The dynamics of one user: works, signatures and photos. */
    private static void history(JsonObject owner, List<JsonObject> events) {
                JsonObject who = o("sNickName", s(owner, "nickname"), "sUrl", s(owner, "headimg"), "sProvince", region(s(owner, "Local")), "sCity", region(s(owner, "area")));
                for (JsonObject it : sUgc) {
                    if (s(it, "owner").equals(s(owner, "qq"))) {
                        events.add(o("messageType", "1", "dtOptTime", s(it, "dtCreateTime"), "sIntro", s(it, "sTitle"), "sCoverUrl", s(it, "sCoverUrl"), "userInfo", who));
                    }
                }
                for (JsonElement e : owner.getAsJsonArray("signatures")) {
                    JsonObject sign = e.getAsJsonObject();
                    events.add(o("messageType", "3", "dtOptTime", date(sign.get("create_time").getAsLong()), "sIntro", s(sign, "sign"), "sCoverUrl", "", "userInfo", who));
                }
                for (JsonObject it : sPhotos) {
                    if (s(it, "owner").equals(s(owner, "qq"))) {
                        events.add(o("messageType", "4", "dtOptTime", s(it, "dtCreateTime"), "sIntro", "", "sCoverUrl", s(it, "sCoverUrl"), "userInfo", who));
                    }
                }
    }

    private static JsonObject cmsFind(List<JsonObject> items, String key, String id) {
        for (JsonObject it : items) {
            if (s(it, key).equals(id)) {
                return it;
            }
        }
        throw new Fail(-1, "内容不存在");
    }

    private static JsonArray page(JsonArray all, Req r) {
        if (r.get("pagesize").isEmpty()) {
            return all;
        }
        int size = Math.max(num(r.get("pagesize")), 1);
        int from = num(r.get("page")) * size;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            a.add(all.get(i));
        }
        return a;
    }

    // ---------------------------------------------------------------- comment service

    private static JsonObject comments(Req r, String p) {
        String[] seg = p.substring(1).split("/");
        String uin = "";
        for (String part : r.header("Cookie").split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("uin")) {
                uin = kv[1].replaceFirst("^o0*", "");
            }
        }
        JsonObject data = new JsonObject();
        int err = 0;
        if ("GET".equals(r.method)) {
            String target = seg[1];
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : reversed(sComments)) {
                if (s(c, "targetid").equals(target)) {
                    list.add(c);
                }
            }
            int want = Math.max(num(r.get("reqnum")), 1);
            if (p.endsWith("/hotcomment")) {
                list.sort((a, b) -> b.get("up").getAsInt() - a.get("up").getAsInt());
                data = o("rootid", target, "reqnum", want, "total", list.size());
            } else {
                data = o("targetid", target, "reqnum", want, "total", list.size());
                String last = r.get("lastid");
                int from = 0;
                for (int i = 0; i < list.size() && !last.isEmpty() && !"0".equals(last); i++) {
                    from = s(list.get(i), "id").equals(last) ? i + 1 : from;
                }
                list = list.subList(Math.min(from, list.size()), list.size());
            }
            JsonArray a = new JsonArray();
            for (JsonObject c : list.subList(0, Math.min(want, list.size()))) {
                JsonObject u = sUsers.get(s(c, "uin"));
                a.add(o("id", s(c, "id"), "up", c.get("up").getAsInt(), "content", s(c, "content"), "time", c.get("time").getAsLong(),
                        "timeDifference", ago(c.get("time").getAsLong()), "parent", s(c, "parent"), "rootid", target, "userid", s(c, "uin"),
                        "userinfo", o("nick", u == null ? s(c, "uin") : s(u, "nickname"), "userid", s(c, "uin"), "head", u == null ? img("head/0.png") : s(u, "headimg"))));
            }
            data.add("commentid", a);
            data.addProperty("retnum", a.size());
            data.addProperty("hasnext", list.size() > a.size());
            data.addProperty("last", a.size() == 0 ? 0 : Long.parseLong(s(a.get(a.size() - 1).getAsJsonObject(), "id")));
        } else if (uin.isEmpty() || !sUsers.containsKey(uin)) {
            err = 8;
        } else if (p.startsWith("/report/")) {
            sReports.add(o("path", p, "from", uin, "data", r.asJson()));
        } else if (p.contains("/up/to/")) {
            JsonObject c = find(sComments, "id", seg[seg.length - 1]);
            if (c == null) {
                err = 20;
            } else {
                if (!c.getAsJsonArray("ups").contains(new JsonPrimitive(uin))) {
                    c.getAsJsonArray("ups").add(uin);
                    c.addProperty("up", c.get("up").getAsInt() + 1);
                }
                data = o("commentid", s(c, "id"), "up", c.get("up").getAsInt());
            }
        } else {
            String parent = p.contains("/to/") ? seg[seg.length - 1] : "0";
            String target = r.get("targetid");
            boolean dup = false;
            for (JsonObject c : sComments) {
                dup |= s(c, "targetid").equals(target) && s(c, "uin").equals(uin) && s(c, "content").equals(r.get("content"));
            }
            if (!"0".equals(parent) && find(sComments, "id", parent) == null) {
                err = 20;
            } else if (r.get("content").trim().isEmpty() || target.isEmpty()) {
                err = 13;
            } else if (dup) {
                err = 14;
            } else {
                JsonObject c = o("id", String.valueOf(id()), "targetid", target, "uin", uin, "content", r.get("content"), "up", 0,
                        "time", secs(), "parent", parent, "ups", new JsonArray());
                sComments.add(c);
                JsonObject u = sUsers.get(uin);
                data = o("commentid", s(c, "id"), "parent", parent, "rootid", target, "content", s(c, "content"), "time", secs(), "userid", uin,
                        "userinfo", o("nick", s(u, "nickname"), "head", s(u, "headimg")));
            }
        }
        return o("errCode", err, "info", o("time", String.valueOf(secs())), "data", data);
    }

    private static String ago(long t) {
        long d = Math.max(secs() - t, 0);
        return d < 60 ? "刚刚" : d < 3600 ? d / 60 + "分钟前" : d < 86400 ? d / 3600 + "小时前" : d / 86400 + "天前";
    }

    // ---------------------------------------------------------------- WeChat, config files, news, images

    private static JsonObject wechat(Req r, String p) {
        if (p.endsWith("/access_token")) {
            // The secret parameter is never read and any appid is taken, unlike WeChat's
            // access_token call, which refuses a wrong appid or secret; here only an empty code or
            // a grant_type other than authorization_code gives an error.
            String code = r.get("code");
            if (code.isEmpty() || !"authorization_code".equals(r.get("grant_type"))) {
                return o("errcode", 40029, "errmsg", "invalid code");
            }
            // The openid is a hash of appid plus code, so each new code gives the same person a
            // new openid, unlike WeChat, where one user keeps one openid within one app.
            String openid = "o" + UUID.nameUUIDFromBytes((r.get("appid") + code).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 20);
            String token = UUID.randomUUID().toString().replace("-", "");
            sTokens.put("wx:" + token, openid);
            // No refresh_token is returned, though WeChat's answer to this call carries one; a
            // call to the refresh_token path falls through to the check below, lacks openid and
            // access_token there, and gets errcode 40001.
            return o("access_token", token, "expires_in", 7200, "openid", openid, "scope", "snsapi_userinfo");
        }
        // A token stays valid until load() seeds the server anew, unlike WeChat's, which lapse
        // after the expires_in seconds given with them.
        if (!r.get("openid").equals(sTokens.get("wx:" + r.get("access_token")))) {
            return o("errcode", 40001, "errmsg", "invalid access_token");
        }
        // The answer has no privilege list, which WeChat's userinfo answer carries as an array
        // even when it is empty.
        String openid = r.get("openid");
        // sex 0 and no province or city: WeChat's answer where nothing is known of them
        return o("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4), "sex", 0, "province", "", "city", "",
                "headimgurl", img("wx/" + openid + ".png"), "unionid", "u" + openid.substring(1));
    }

    private static String areasXml(Req r) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<list>\n");
        for (JsonElement e : sSeed.getAsJsonArray("config")) {
            JsonObject c = e.getAsJsonObject();
            String id = c.has("qqList") ? "http://" + r.header("Host") + "/app/qq/" + s(c, "type") : s(c, "id");
            sb.append("<listitem><quantity ATTR0=\"").append(xml(s(c, "type"))).append("\">").append(xml(id)).append("</quantity><itemdescription>")
                    .append(xml(s(c, "name"))).append("</itemdescription><itemimgurl>").append(c.has("img") ? xml(img(s(c, "img"))) : "")
                    .append("</itemimgurl><itemimglink>").append(xml(s(c, "link"))).append("</itemimglink></listitem>\n");
        }
        return sb.append("</list>\n").toString();
    }

    private static String ballsXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<list>\n");
        for (JsonElement e : sSeed.getAsJsonArray("football")) {
            JsonObject t = e.getAsJsonObject();
            sb.append("<listitem><quantity ATTR0=\"").append(t.has("type") ? xml(s(t, "type")) : "ball").append("\">").append(xml(s(t, "name"))).append("</quantity><itemdescription>").append(xml(s(t, "team")))
                    .append("</itemdescription><itemnumber>").append(xml(s(t, "id"))).append("</itemnumber></listitem>\n");
        }
        return sb.append("</list>\n").toString();
    }

    /** The QQ-number list of one type: "qq+nickname" for each user on that list. */
    private static String qqList(String type) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject u : sUsers.values()) {
            if (u.getAsJsonArray("lists").contains(new JsonPrimitive(type))) {
                sb.append(s(u, "qq")).append('+').append(s(u, "nickname")).append('\n');
            }
        }
        return sb.toString();
    }

    /** The news script of the topic whose address (newsScripts in the seed) ends with this path: one array of news. */
    private static String newsScript(String p) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonElement> topic : sSeed.getAsJsonObject("newsScripts").entrySet()) {
            if (!topic.getValue().getAsString().endsWith(p)) {
                continue;
            }
            for (JsonElement e : sSeed.getAsJsonArray("news")) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                if ("1".equals(topic.getKey()) || s(n, "topic").equals(topic.getKey())) {
                    n.addProperty("cover_url", img(s(n, "cover_url")));
                    n.addProperty("link_url", s(sSeed, "newsLinkBase") + s(n, "id") + ".shtml");
                    n.addProperty("create_time", s(n, "release_time"));
                    a.add(n);
                }
            }
        }
        return "var newsList = " + GSON.toJson(a) + ";\n";
    }

    private static byte[] png(String path) throws Exception {
        BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(path.hashCode() | 0x404040);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                im.setRGB(x, y, (x / 16 + y / 16) % 2 == 0 ? c.getRGB() : c.darker().getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    /** The app's own encryption of a QQ number: the server compares, it never decrypts. */
    private static String enc(String qq) {
        return qq == null ? "" : String.valueOf(Aes4Utils.encryptQQ(qq));
    }

    /** The secret uin the game site hands out: the QQ number and six more digits (the area), encrypted. */
    private static String secret(JsonObject u) {
        String area = u != null && u.has("role") ? s(u.getAsJsonObject("role").getAsJsonObject("bind"), "iAreaId") : "0";
        return u == null ? "" : enc(s(u, "qq") + String.format("%06d", num(area)));
    }

    private static JsonObject byEnc(String e) {
        for (JsonObject u : sUsers.values()) {
            if (enc(s(u, "qq")).equals(e)) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject bySecret(String raw) {
        String e = raw;
        for (int i = 0; i < 3 && e.contains("%"); i++) {
            e = decode(e);
        }
        e = e.replace(' ', '+');
        for (JsonObject u : sUsers.values()) {
            if (enc(s(u, "qq")).equals(e) || secret(u).equals(e)) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject user(String qq) {
        JsonObject u = sUsers.get(qq);
        if (u == null) {
            throw new Fail(5, "用户不存在");
        }
        return u;
    }

    private static String region(String id) {
        JsonObject r = find(sSeed.getAsJsonArray("regions"), "id", id);
        return r == null ? "暂无" : s(r, "name");
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    private static JsonObject find(Iterable<? extends JsonElement> items, String key, String value) {
        for (JsonElement e : items) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k) && !from.get(k).isJsonNull() && !s(from, k).isEmpty()) {
                to.add(k, from.get(k));
            }
        }
    }

    private static void add(JsonObject o, String key, int delta) {
        o.addProperty(key, String.valueOf(num(s(o, key)) + delta));
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString();
    }

    private static String or(String a, String b) {
        return a.isEmpty() ? b : a;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String img(String rel) {
        return rel.startsWith("http") ? rel : s(sSeed, "imageBase") + rel;
    }

    private static int id() {
        return ++sNextId;
    }

    private static long secs() {
        return System.currentTimeMillis() / 1000;
    }

    private static String now() {
        return date(secs());
    }

    private static String date(long secs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(secs * 1000));
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String urlEnc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** An answer the server refuses: a code and a message in the family's own envelope. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Req {
        final String method;
        final String path;
        final Map<String, String> q = new LinkedHashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final HttpExchange ex;
        String body = "";
        /** The bytes of a multipart body's "file" part, if it has one. */
        byte[] file;

        Req(HttpExchange ex) throws Exception {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            form(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            try (InputStream in = ex.getRequestBody()) {
                for (int n; (n = in.read(buf)) > 0; ) {
                    b.write(buf, 0, n);
                }
            }
            String type = header("Content-Type");
            if (!type.contains("multipart")) {
                body = new String(b.toByteArray(), StandardCharsets.UTF_8);
                if (type.contains("x-www-form-urlencoded")) {
                    form(body);
                }
            } else {
                String all = new String(b.toByteArray(), StandardCharsets.ISO_8859_1); // one char a byte
                for (String part : all.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                    int head = part.indexOf("\r\n\r\n");
                    if (head > 0 && part.substring(0, head).contains("name=\"file\"")) {
                        file = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                    }
                }
            }
            for (String part : header("Cookie").split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2) {
                    cookies.put(kv[0], kv[1]);
                }
            }
        }

        private void form(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String part : raw.split("&")) {
                String[] kv = part.split("=", 2);
                q.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }

        String get(String k) {
            return q.getOrDefault(k, "");
        }

        String header(String k) {
            String v = ex.getRequestHeaders().getFirst(k);
            return v == null ? "" : v;
        }

        JsonObject asJson() {
            JsonObject o = new JsonObject();
            q.forEach(o::addProperty);
            return o;
        }
    }

    private static final class Out {
        final int code;
        final String type;
        final byte[] body;
        String location;

        Out(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Out json(int code, JsonElement e) {
            return new Out(code, "application/json;charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Out xml(String s) {
            return new Out(200, "text/xml;charset=gb2312", s.getBytes(Charset.forName("GB2312")));
        }

        static Out text(String s) {
            return new Out(200, "text/plain;charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }
}
