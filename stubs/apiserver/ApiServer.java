// Stands in for fastCloud's cloud API server (index.php?r=fastCloud/<name>), replaced for runs and tests.
// Everything lives in memory; every answer is computed from the state kept here.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class ApiServer {
    static final int APP_VERSION = 202834;
    static final long MB = 1024L * 1024, GB = 1024 * MB;
    static final long BASE_SPACE = 10 * GB, INVITE_BONUS = 500 * MB;
    // file_type: 0 folder (is_dir 1), 1 torrent or other file, 2 link, 3 doc note
    static final int T_FOLDER = 0, T_FILE = 1, T_LINK = 2, T_DOC = 3;
    // getCloudFile order: 1 name A-Z, 2 newest first (also the default), 3 largest first; folders always first
    static final int O_NAME = 1, O_NEWEST = 2, O_SIZE = 3;
    static final long ROOT = -1;
    static final String JSON = "application/json; charset=utf-8";

    /** Fields named as the client's UserInfo; transient ones stay on the server. */
    static class Account {
        public int id;
        public String user, pass, nick, avatar = "", email, phone, qq, qq_name, wx, wx_name;
        public long create_time, vip_end;
        public int vip_type, bind;
        public long space_pay_size, space_vip_size, space_base_size = BASE_SPACE, space_other_size;
        transient String token;
        transient long signDay = -1, shareDay = -1;
        transient final List<SignLog> log = new ArrayList<>();   // newest first
        transient final List<Long> recent = new ArrayList<>();   // file ids, newest first
    }

    /** Named as the client's SignInfo: time in seconds, size in bytes. */
    static class SignLog {
        public long time, size;
        public String content;
        SignLog(String content, long size) { this.time = now(); this.content = content; this.size = size; }
    }

    /** Named as the client's CloudFile; id == file_id. trashedBy: 0 live, else the id of the recycle-bin entry holding it. */
    static class CFile {
        public long id, file_id, folder_id;
        public String title, extend = "";
        public long create_time, file_size;
        public int file_type, is_dir;
        transient int owner;
        transient long trashedBy, trashedAt;
    }

    static class Qr { String code, state = "new"; int uid; }

    /** A refusal: becomes {code, msg, data:null}. */
    static class Refuse extends RuntimeException {
        final int code;
        Refuse(int code, String msg) { super(msg); this.code = code; }
    }

    /** A success with its own message. */
    record Ok(String msg, Object data) {}

    interface Route { Object run(Req r); }

    /** One API call: query and body parameters merged, the signed-in account (or null), the Host seen by the client. */
    static class Req {
        final Map<String, String> p; final Account me; final String base;
        Req(Map<String, String> p, Account me, String base) { this.p = p; this.me = me; this.base = base; }
        String text(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        String any(String... keys) { for (String k : keys) if (!text(k).isEmpty()) return text(k); return ""; }
        long number(String k, long def) {
            String v = text(k);
            if (v.isEmpty()) return def;
            try { return Long.parseLong(v); } catch (NumberFormatException e) {
                try { return (long) Double.parseDouble(v); } catch (NumberFormatException e2) { throw new Refuse(400, "参数错误：" + k); }
            }
        }
        String need(String k, String msg) { String v = text(k); if (v.isEmpty()) throw new Refuse(400, msg); return v; }
    }

    static final String[][] PAGES = {
            {"help", "使用帮助", "添加文档、链接或种子后，它们会保存在“文件”页，可以新建文件夹、移动、重命名和删除。"},
            {"newer", "新手指南", "登录后即可使用云盘：每天签到和分享可以领取额外空间，填写好友的邀请码双方都能获得空间。"},
            {"privacy", "隐私政策", "本服务只保存您主动提交的账号信息和文件记录，不会向第三方提供。"},
            {"agreement", "用户协议", "使用本服务即表示您同意遵守相关法律法规，不上传违法违规内容。"},
            {"contacts", "联系我们", "如有问题，请在应用内举报或通过设置页反馈。"},
            {"vip", "会员说明", "会员服务暂未开放购买，所有账号均为普通用户。"},
            {"share", "分享", "邀请好友注册并填写您的邀请码（您的用户ID），双方各得 500MB 空间。"},
    };

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final SecureRandom rnd = new SecureRandom();
    final Map<String, Route> open = new HashMap<>(), signed = new HashMap<>();
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Long, CFile> files = new LinkedHashMap<>();
    final Map<String, String> emailCodes = new HashMap<>();
    final Map<String, Qr> qrcodes = new HashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    int nextUserId = 10001;
    long nextFileId = 1;

    HttpServer http;
    ExecutorService pool;

    // ------------------------------------------------------------------ lifecycle

    public static ApiServer start(int port) {
        ApiServer s = new ApiServer();
        try { s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0); }
        catch (IOException e) { throw new RuntimeException("cannot bind 127.0.0.1:" + port, e); }
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
    }

    ApiServer() {
        // no session needed
        open.put("appUpdate", this::appUpdate);
        open.put("randomLogin", this::randomLogin);
        open.put("register", this::register);
        open.put("login", this::login);
        open.put("loginWithApp", this::loginWithApp);
        open.put("getAccessToken", this::getAccessToken);
        open.put("sendEmailCode", this::sendEmailCode);
        open.put("forgetPassByPhoneQuery", r -> { byPhone(r.text("phone")); return null; });
        // session needed: account
        signed.put("userInfo", r -> userJson(r.me, false));
        signed.put("editNick", this::editNick);
        signed.put("editPass", this::editPass);
        signed.put("bindApp", this::bindApp);
        signed.put("bindCode", this::bindCode);
        signed.put("bindEmail", this::bindEmail);
        signed.put("bindPhone", this::bindPhone);
        signed.put("sign", r -> dailyBonus(r.me, false));
        signed.put("signShare", r -> dailyBonus(r.me, true));
        signed.put("getSizeLog", r -> r.me.log);
        signed.put("qrcodeScan", this::qrcodeScan);
        signed.put("qrcodeConfirm", this::qrcodeConfirm);
        signed.put("userDestroy", this::userDestroy);
        // session needed: files
        signed.put("getCloudFile", this::getCloudFile);
        signed.put("searchCloudFile", this::searchCloudFile);
        signed.put("getCloudFileInfo", this::getCloudFileInfo);
        signed.put("createDir", this::createDir);
        signed.put("renameFile", this::renameFile);
        signed.put("editDocFile", this::editDocFile);
        signed.put("moveFiles", r -> move(r.me, ids(r.text("file_ids")), r.number("folder_id", ROOT)));
        signed.put("deleteFiles", r -> trash(r.me, ids(r.text("file_ids"))));
        signed.put("deleteLatelyFile", r -> { r.me.recent.removeAll(nonEmpty(ids(r.text("file_ids")))); return new Ok("已从最近列表移除", null); });
        signed.put("getFileLately", this::getFileLately);
        signed.put("getRecoveryFile", r -> page(bin(r.me), r.number("page", 1), r.number("limit", 20)));
        signed.put("recoverFiles", this::recoverFiles);
        signed.put("clearFiles", this::clearFiles);
        signed.put("reportFile", this::reportFile);
    }

    // ------------------------------------------------------------------ HTTP plumbing

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            if (path.equals("/index.php") || path.equals("/")) api(ex, q);
            else if (path.startsWith("/page/")) page(ex, path.substring("/page/".length()));
            else if (path.equals("/qrcode/new")) send(ex, 200, "text/plain; charset=utf-8", newQrcode());
            else if (path.equals("/qrcode/state")) send(ex, 200, JSON, gson.toJson(qrState(q.get("code"))));
            else send(ex, 404, "text/plain; charset=utf-8", "not found");
        }
    }

    /** Query parameters plus the body's (a JSON object, or a form), then the route under one lock. */
    void api(HttpExchange ex, Map<String, String> params) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        try {
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else if (!body.isEmpty()) params.putAll(form(body));
        } catch (RuntimeException e) {
            send(ex, 200, JSON, gson.toJson(envelope(400, "请求格式错误", null)));
            return;
        }
        String route = params.getOrDefault("r", "");
        String name = route.startsWith("fastCloud/") ? route.substring("fastCloud/".length()) : route;
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host == null ? url() : "http://" + host;
        JsonObject out;
        synchronized (this) {
            try {
                Route pub = open.get(name), need = signed.get(name);
                if (pub == null && need == null) throw new Refuse(404, "接口不存在：" + route);
                Integer uid = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
                Req r = new Req(params, uid == null ? null : accounts.get(uid), base);
                if (pub == null && r.me == null) throw new Refuse(5900, "登录已失效，请重新登录");
                Object data = (pub != null ? pub : need).run(r);
                out = data instanceof Ok ok ? envelope(200, ok.msg(), ok.data()) : envelope(200, "success", data);
            } catch (Refuse e) {
                out = envelope(e.code, e.getMessage(), null);
            } catch (RuntimeException e) {
                out = envelope(500, "服务器错误：" + e, null);
            }
        }
        send(ex, 200, JSON, gson.toJson(out));
    }

    JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement el ? el : gson.toJsonTree(data));
        return o;
    }

    static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    void page(HttpExchange ex, String name) throws IOException {
        for (String[] p : PAGES) {
            if (p[0].equals(name)) {
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p[1]
                        + "</title></head><body><h1>" + p[1] + "</h1><p>" + p[2] + "</p></body></html>");
                return;
            }
        }
        send(ex, 404, "text/html; charset=utf-8", "<html><body><h1>404</h1></body></html>");
    }

    // ------------------------------------------------------------------ helpers

    static long now() { return System.currentTimeMillis() / 1000; }

    String randomText(int len, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(alphabet.charAt(rnd.nextInt(alphabet.length())));
        return sb.toString();
    }

    static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    Account find(Predicate<Account> p) {
        for (Account a : accounts.values()) if (p.test(a)) return a;
        return null;
    }

    Account newAccount(String user, String pass, String nick) {
        Account a = new Account();
        a.id = nextUserId++;
        a.user = user; a.pass = pass;
        a.nick = nick == null || nick.isEmpty() ? "用户" + a.id : nick;
        a.create_time = now();
        accounts.put(a.id, a);
        return a;
    }

    String uniqueUser(String prefix) {
        while (true) {
            String user = prefix + randomText(8, "0123456789");
            if (find(x -> x.user.equals(user)) == null) return user;
        }
    }

    /** Signs in: a new session token (the account's previous one goes stale) and UserInfo with pass. */
    JsonObject session(Account a) {
        if (a.token != null) tokens.remove(a.token);
        a.token = randomText(32, "0123456789abcdef");
        tokens.put(a.token, a.id);
        return userJson(a, true);
    }

    long used(Account a) {
        long sum = 0;
        for (CFile f : files.values()) if (f.owner == a.id) sum += f.file_size;
        return sum;
    }

    /** UserInfo as the client reads it: space_use_size computed (recycle bin included), the current token, pass only for sign-in answers. */
    JsonObject userJson(Account a, boolean withPass) {
        JsonObject o = gson.toJsonTree(a).getAsJsonObject();
        o.addProperty("space_use_size", used(a));
        o.addProperty("token", a.token);
        if (!withPass) o.remove("pass");
        return o;
    }

    Account byPhone(String phone) {
        Account a = phone.isEmpty() ? null : find(x -> phone.equals(x.phone));
        if (a == null) throw new Refuse(404, "该手机号未绑定任何账号");
        return a;
    }

    static List<Long> ids(String csv) {
        List<Long> out = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (s.isBlank()) continue;
            try { out.add(Long.parseLong(s.trim())); } catch (NumberFormatException e) { throw new Refuse(400, "文件ID错误：" + s); }
        }
        return out;
    }

    static List<Long> nonEmpty(List<Long> ids) {
        if (ids.isEmpty()) throw new Refuse(400, "请选择文件");
        return ids;
    }

    /** A live (not in the recycle bin) file of this account, else a refusal. */
    CFile live(Account a, long id) {
        CFile f = files.get(id);
        if (f == null || f.owner != a.id || f.trashedBy != 0) throw new Refuse(404, "文件不存在");
        return f;
    }

    boolean isLiveFolder(Account a, long id) {
        CFile f = files.get(id);
        return id == ROOT || (f != null && f.owner == a.id && f.trashedBy == 0 && f.is_dir == 1);
    }

    void checkFolder(Account a, long id) {
        if (!isLiveFolder(a, id)) throw new Refuse(404, "目标文件夹不存在");
    }

    /** f and its live descendants. */
    List<CFile> subtree(CFile f) {
        List<CFile> out = new ArrayList<>(List.of(f));
        for (int i = 0; i < out.size(); i++) {
            CFile cur = out.get(i);
            if (cur.is_dir != 1) continue;
            for (CFile c : files.values()) if (c.owner == f.owner && c.trashedBy == 0 && c.folder_id == cur.id) out.add(c);
        }
        return out;
    }

    void touch(Account a, long id) {
        a.recent.remove((Long) id);
        a.recent.add(0, id);
    }

    static Comparator<CFile> order(long order) {
        Comparator<CFile> foldersFirst = Comparator.comparingInt(f -> -f.is_dir);
        Comparator<CFile> newest = Comparator.<CFile>comparingLong(f -> -f.create_time).thenComparingLong(f -> -f.id);
        if (order == O_NAME) return foldersFirst.thenComparing(f -> f.title, String.CASE_INSENSITIVE_ORDER).thenComparing(newest);
        if (order == O_SIZE) return foldersFirst.thenComparingLong(f -> -f.file_size).thenComparing(newest);
        return foldersFirst.thenComparing(newest);
    }

    static <T> List<T> page(List<T> all, long page, long limit) {
        if (page < 1) page = 1;
        if (limit < 1) limit = 20;
        int from = (int) Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + limit)));
    }

    // ------------------------------------------------------------------ app and accounts

    Object appUpdate(Req r) {
        JsonObject u = new JsonObject();
        u.addProperty("version", Math.max(r.number("version", APP_VERSION), APP_VERSION));
        u.addProperty("versionName", "1.0." + APP_VERSION);
        u.addProperty("needUpdate", false); // this server never pushes an update
        u.addProperty("cancel", true);
        u.addProperty("message", "当前已是最新版本");
        u.addProperty("isVip", false);
        String[][] links = {{"helpLink", "help"}, {"newerHelp", "newer"}, {"privacy", "privacy"}, {"agreement", "agreement"},
                {"contacts", "contacts"}, {"vipText", "vip"}, {"shareText", "share"}};
        for (String[] l : links) u.addProperty(l[0], r.base + "/page/" + l[1]);
        return u;
    }

    Object randomLogin(Req r) {
        Account a = newAccount(uniqueUser("fc"), randomText(8, "abcdefghjkmnpqrstuvwxyz23456789"), null);
        return session(a);
    }

    Object register(Req r) {
        String user = r.need("user", "请输入用户名"), pass = r.need("pass", "请输入密码");
        if (find(x -> x.user.equals(user)) != null) throw new Refuse(400, "用户名已被注册");
        Account a = newAccount(user, pass, r.text("nick"));
        return new Ok("注册成功", session(a));
    }

    Object login(Req r) {
        String user = r.text("user"), pass = r.text("pass");
        Account a = find(x -> x.user.equals(user));
        if (a == null || !a.pass.equals(pass)) throw new Refuse(400, "用户名或密码错误");
        return new Ok("登录成功", session(a));
    }

    static String appType(Req r) {
        String type = r.text("type").toLowerCase();
        if (!type.equals("qq") && !type.equals("wx")) throw new Refuse(400, "不支持的登录方式：" + type);
        return type;
    }

    static String appOpenid(Account a, String type) { return type.equals("qq") ? a.qq : a.wx; }

    static void setApp(Account a, String type, String openid, String name, String avatar) {
        if (type.equals("qq")) { a.qq = openid; a.qq_name = name; } else { a.wx = openid; a.wx_name = name; }
        if ((a.avatar == null || a.avatar.isEmpty()) && !avatar.isEmpty()) a.avatar = avatar;
    }

    Object loginWithApp(Req r) {
        String type = appType(r), openid = r.need("openid", "缺少openid");
        Account a = find(x -> openid.equals(appOpenid(x, type)));
        if (a == null) {
            a = newAccount(uniqueUser(type + "_"), randomText(8, "abcdefghjkmnpqrstuvwxyz23456789"), r.text("nickname"));
            setApp(a, type, openid, r.text("nickname"), r.text("avatar"));
        }
        return new Ok("登录成功", session(a));
    }

    /** The WeChat auth code maps deterministically to an openid and a nickname. */
    Object getAccessToken(Req r) {
        String code = r.need("token", "授权码为空");
        String h = sha256("wx-code:" + code);
        return Map.of("access_token", sha256("wx-access:" + code).substring(0, 32), "openid", "o" + h.substring(0, 27),
                "avatar", "", "nickname", "微信用户" + h.substring(0, 4).toUpperCase());
    }

    Object editNick(Req r) {
        String nick = r.need("nick", "昵称不能为空");
        if (nick.length() > 20) throw new Refuse(400, "昵称不能超过20个字");
        r.me.nick = nick;
        return new Ok("修改成功", null);
    }

    /** {pass: new password}; "old", when sent, must match. */
    Object editPass(Req r) {
        String pass = r.any("pass", "newPass", "new_pass");
        if (pass.isEmpty()) throw new Refuse(400, "新密码不能为空");
        if (!r.text("old").isEmpty() && !r.text("old").equals(r.me.pass)) throw new Refuse(400, "原密码错误");
        r.me.pass = pass;
        return new Ok("修改成功", null);
    }

    Object bindApp(Req r) {
        String type = appType(r), openid = r.need("openid", "缺少openid");
        Account other = find(x -> x.id != r.me.id && openid.equals(appOpenid(x, type)));
        if (other != null) throw new Refuse(400, (type.equals("qq") ? "该QQ" : "该微信") + "已绑定其他账号");
        setApp(r.me, type, openid, r.text("nickname"), r.text("avatar"));
        return new Ok("绑定成功", userJson(r.me, false));
    }

    /** The invite code is another user's id; both sides get INVITE_BONUS once. */
    Object bindCode(Req r) {
        String code = r.need("code", "请输入邀请码");
        Account inviter;
        try { inviter = accounts.get(Integer.parseInt(code)); } catch (NumberFormatException e) { inviter = null; }
        if (inviter == null) throw new Refuse(404, "邀请码不存在");
        if (inviter.id == r.me.id) throw new Refuse(400, "不能填写自己的邀请码");
        if (r.me.bind == 1) throw new Refuse(400, "已经绑定过邀请码了");
        r.me.bind = 1;
        r.me.space_other_size += INVITE_BONUS;
        r.me.log.add(0, new SignLog("填写邀请码", INVITE_BONUS));
        inviter.space_other_size += INVITE_BONUS;
        inviter.log.add(0, new SignLog("邀请好友：" + r.me.nick, INVITE_BONUS));
        return new Ok("绑定成功", null);
    }

    /** No mail service: the code is returned in data. Signed in, an email bound to another account is refused. */
    Object sendEmailCode(Req r) {
        String email = r.need("email", "请输入邮箱").toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refuse(400, "邮箱格式不正确");
        if (r.me != null && find(x -> x.id != r.me.id && email.equalsIgnoreCase(x.email)) != null)
            throw new Refuse(400, "该邮箱已绑定其他账号");
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        emailCodes.put(email, code);
        return new Ok("验证码已发送", code);
    }

    void checkEmailCode(String email, String code) {
        String want = emailCodes.get(email.toLowerCase());
        if (want == null || !want.equals(code)) throw new Refuse(400, "验证码错误");
        emailCodes.remove(email.toLowerCase());
    }

    Object bindEmail(Req r) {
        String email = r.need("email", "请输入邮箱").toLowerCase(), code = r.need("code", "请输入验证码");
        if (find(x -> x.id != r.me.id && email.equalsIgnoreCase(x.email)) != null) throw new Refuse(400, "该邮箱已绑定其他账号");
        checkEmailCode(email, code);
        r.me.email = email;
        return new Ok("绑定成功", null);
    }

    /** The SMS check is done on the client. */
    Object bindPhone(Req r) {
        String phone = r.need("phone", "请输入手机号");
        if (!phone.matches("\\+?\\d{5,15}")) throw new Refuse(400, "手机号格式不正确");
        if (find(x -> x.id != r.me.id && phone.equals(x.phone)) != null) throw new Refuse(400, "该手机号已绑定其他账号");
        r.me.phone = phone;
        return new Ok("绑定成功", null);
    }

    /** Once a day each: sign 10..50 MB, share 5..20 MB, computed from user id and day; data is the MB gained. */
    Object dailyBonus(Account a, boolean share) {
        long day = LocalDate.now().toEpochDay();
        if ((share ? a.shareDay : a.signDay) == day) throw new Refuse(400, share ? "今天已经分享过了" : "今天已经签到过了");
        int mb = share ? 5 + (int) ((a.id * 31L + day * 17L) % 16) : 10 + (int) ((a.id * 7919L + day * 104729L) % 41);
        if (share) a.shareDay = day; else a.signDay = day;
        a.space_other_size += mb * MB;
        a.log.add(0, new SignLog(share ? "分享奖励" : "每日签到", mb * MB));
        return new Ok((share ? "分享成功，获得" : "签到成功，获得") + mb + "MB空间", mb);
    }

    Object userDestroy(Req r) {
        Account a = r.me;
        files.values().removeIf(f -> f.owner == a.id);
        tokens.values().removeIf(id -> id == a.id);
        qrcodes.values().removeIf(q -> q.uid == a.id);
        accounts.remove(a.id);
        return new Ok("账号已注销", null);
    }

    // ------------------------------------------------------------------ PC login QR codes

    synchronized String newQrcode() {
        Qr q = new Qr();
        q.code = randomText(16, "0123456789abcdef");
        qrcodes.put(q.code, q);
        return q.code;
    }

    synchronized JsonObject qrState(String code) {
        Qr q = code == null ? null : qrcodes.get(code);
        if (q == null) return envelope(404, "二维码不存在", null);
        JsonObject d = new JsonObject();
        d.addProperty("code", q.code);
        d.addProperty("state", q.state);
        Account a = accounts.get(q.uid);
        if (a != null) { d.addProperty("uid", a.id); d.addProperty("user", a.user); d.addProperty("nick", a.nick); }
        return envelope(200, "success", d);
    }

    Qr qr(Req r) { // the code read from the PC's QR code arrives as "token"
        Qr q = qrcodes.get(r.text("token"));
        if (q == null) throw new Refuse(404, "二维码无效或已过期");
        return q;
    }

    Object qrcodeScan(Req r) {
        Qr q = qr(r);
        if (q.state.equals("confirmed")) throw new Refuse(400, "二维码已被使用");
        q.state = "scanned";
        q.uid = r.me.id;
        return new Ok("扫码成功，请确认登录", List.of());
    }

    Object qrcodeConfirm(Req r) {
        Qr q = qr(r);
        if (!q.state.equals("scanned") || q.uid != r.me.id) throw new Refuse(400, "请先扫描二维码");
        q.state = "confirmed";
        return new Ok("登录成功", List.of());
    }

    // ------------------------------------------------------------------ files

    Object getCloudFile(Req r) {
        long folder = r.number("folder_id", ROOT);
        checkFolder(r.me, folder);
        List<CFile> list = new ArrayList<>();
        for (CFile f : files.values()) if (f.owner == r.me.id && f.trashedBy == 0 && f.folder_id == folder) list.add(f);
        list.sort(order(r.number("order", O_NEWEST)));
        return page(list, r.number("page", 1), r.number("limit", 20));
    }

    Object searchCloudFile(Req r) {
        String kw = r.need("keyword", "请输入关键字").toLowerCase();
        List<CFile> list = new ArrayList<>();
        for (CFile f : files.values())
            if (f.owner == r.me.id && f.trashedBy == 0 && f.title.toLowerCase().contains(kw)) list.add(f);
        list.sort(order(O_NEWEST));
        return list;
    }

    Object getCloudFileInfo(Req r) {
        CFile f = live(r.me, r.number("file_id", 0));
        if (f.is_dir == 0) touch(r.me, f.id);
        return f;
    }

    /** A folder when no file_type (or 0) is sent; else a file of that type (a type-0 file becomes 1). */
    Object createDir(Req r) {
        String title = r.need("title", "名称不能为空");
        long folder = r.number("folder_id", ROOT);
        checkFolder(r.me, folder);
        int type = (int) r.number("file_type", T_FOLDER);
        boolean dir = type == T_FOLDER && r.text("extend").isEmpty();
        CFile f = new CFile();
        f.id = f.file_id = nextFileId++;
        f.owner = r.me.id; f.folder_id = folder; f.title = title; f.create_time = now();
        f.is_dir = dir ? 1 : 0;
        f.file_type = dir ? T_FOLDER : (type == T_FOLDER ? T_FILE : type);
        if (!dir) {
            f.extend = r.text("extend");
            f.file_size = f.file_type == T_DOC ? f.extend.getBytes(StandardCharsets.UTF_8).length : Math.max(0, r.number("file_size", 0));
        }
        files.put(f.id, f);
        if (!dir) touch(r.me, f.id);
        return new Ok(dir ? "文件夹已创建" : "保存成功", null);
    }

    Object renameFile(Req r) {
        CFile f = live(r.me, r.number("file_id", 0));
        f.title = r.need("title", "名称不能为空");
        return new Ok("重命名成功", null);
    }

    Object editDocFile(Req r) {
        CFile f = live(r.me, r.number("file_id", 0));
        if (f.is_dir == 1) throw new Refuse(400, "文件夹不能编辑");
        if (!r.text("title").isEmpty()) f.title = r.text("title");
        if (r.p.containsKey("extend")) f.extend = r.p.get("extend");
        if (f.file_type == T_DOC) f.file_size = f.extend.getBytes(StandardCharsets.UTF_8).length;
        touch(r.me, f.id);
        return new Ok("保存成功", null);
    }

    Object move(Account a, List<Long> ids, long target) {
        checkFolder(a, target);
        List<CFile> moving = new ArrayList<>();
        for (long id : nonEmpty(ids)) moving.add(live(a, id));
        for (CFile f : moving) // walk up from the target: meeting f means target is f or inside it
            for (long cur = target; cur != ROOT; cur = files.get(cur).folder_id)
                if (cur == f.id) throw new Refuse(400, "不能移动到自身或其子文件夹中");
        for (CFile f : moving) f.folder_id = target;
        return new Ok("移动成功", null);
    }

    /** Into the recycle bin: each chosen file (with a folder's live subtree) is held by that bin entry. */
    Object trash(Account a, List<Long> ids) {
        List<CFile> chosen = new ArrayList<>();
        for (long id : nonEmpty(ids)) chosen.add(live(a, id));
        long t = now();
        for (CFile f : chosen) {
            if (f.trashedBy != 0) continue; // already inside another chosen folder
            for (CFile c : subtree(f)) c.trashedBy = f.id;
            f.trashedAt = t;
        }
        return new Ok("已移入回收站", null);
    }

    Object getFileLately(Req r) {
        List<CFile> list = new ArrayList<>();
        for (long id : r.me.recent) {
            CFile f = files.get(id);
            if (f != null && f.owner == r.me.id && f.trashedBy == 0) list.add(f);
        }
        return list;
    }

    List<CFile> bin(Account a) {
        List<CFile> list = new ArrayList<>();
        for (CFile f : files.values()) if (f.owner == a.id && f.trashedBy == f.id) list.add(f);
        list.sort(Comparator.<CFile>comparingLong(f -> -f.trashedAt).thenComparingLong(f -> -f.id));
        return list;
    }

    CFile binEntry(Account a, long id) {
        CFile f = files.get(id);
        if (f == null || f.owner != a.id || f.trashedBy != f.id) throw new Refuse(404, "回收站中没有该文件");
        return f;
    }

    /** Back where they were, or to the root when that folder is gone. */
    Object recoverFiles(Req r) {
        List<CFile> entries = new ArrayList<>();
        for (long id : nonEmpty(ids(r.text("file_ids")))) entries.add(binEntry(r.me, id));
        for (CFile e : entries) {
            for (CFile f : files.values()) if (f.trashedBy == e.id) f.trashedBy = 0;
            e.trashedAt = 0;
            if (!isLiveFolder(r.me, e.folder_id)) e.folder_id = ROOT;
        }
        return new Ok("已恢复", null);
    }

    /** Deletes bin entries for good; an empty file_ids empties the whole bin. */
    Object clearFiles(Req r) {
        List<Long> ids = ids(r.text("file_ids"));
        List<CFile> entries = new ArrayList<>();
        if (ids.isEmpty()) entries.addAll(bin(r.me));
        else for (long id : ids) entries.add(binEntry(r.me, id));
        for (CFile e : entries) {
            List<Long> gone = new ArrayList<>();
            for (CFile f : files.values()) if (f.trashedBy == e.id) gone.add(f.id);
            files.keySet().removeAll(gone);
            r.me.recent.removeAll(gone);
        }
        return new Ok("已彻底删除", null);
    }

    Object reportFile(Req r) {
        long id = r.number("file_id", 0);
        if (!files.containsKey(id)) throw new Refuse(404, "文件不存在");
        String reason = r.any("content", "reason");
        if (reason.isEmpty()) throw new Refuse(400, "请填写举报原因");
        reports.add(Map.of("file_id", id, "uid", r.me.id, "reason", reason, "app", r.text("app"), "time", now()));
        return new Ok("举报成功，我们会尽快处理", null);
    }
}
