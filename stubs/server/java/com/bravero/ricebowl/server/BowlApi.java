// Stand-in for the app's REST backend: the endpoints under /api/ (accounts, catalogues, resumes, companies, jobs, appointments, lists, upload callback, trades).
package com.bravero.ricebowl.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** One call at a time (the server holds the store's monitor), so the per-call state lives in fields. */
class BowlApi {
    static final int PAGE_SIZE = 15;
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static class Fail extends RuntimeException {
        final int errno;

        Fail(int errno, String msg) {
            super(msg);
            this.errno = errno;
        }
    }

    private final BowlServer srv;
    private final SecureRandom random = new SecureRandom();
    private BowlStore db;
    private Map<String, String> p;
    private JsonObject me;
    private boolean nearEnd;

    BowlApi(BowlServer srv) {
        this.srv = srv;
    }

    JsonObject call(String method, String route, Map<String, String> params) {
        db = srv.store;
        p = params;
        me = null;
        nearEnd = false;
        JsonObject env = new JsonObject();
        try {
            JsonElement data = route(method, route.split("/"));
            env.addProperty("errno", nearEnd ? 203 : 0);
            env.addProperty("errmsg", nearEnd ? "登录即将过期" : "ok");
            env.add("data", data == null || data.isJsonNull() ? new JsonPrimitive("") : data);
        } catch (Fail f) {
            env.addProperty("errno", f.errno);
            env.addProperty("errmsg", f.getMessage());
            env.add("data", new JsonPrimitive(""));
        }
        return env;
    }

    private JsonElement route(String m, String[] s) {
        String a = s[0], b = s.length > 1 ? s[1] : null, c = s.length > 2 ? s[2] : null;
        int n = s.length;
        if (a.equals("auth") && m.equals("POST") && n == 2) {
            switch (b) {
                case "sendMsg": return sendMsg();
                case "verifyMsg": return verifyMsg();
                case "register": return register();
                case "reset": return reset();
                case "login": return login();
                case "renew": auth(); nearEnd = false; return obj("token", newToken(me));
            }
        }
        if (a.equals("oss") && "callback".equals(b) && m.equals("POST")) return ossCallback();
        auth();
        String x = m + " " + a + (n > 1 ? "/" + (isFixed(b) ? b : "*") : "")
                + (n > 2 ? "/" + (isFixed(c) ? c : "*") : "") + (n > 3 ? "/*" : "");
        switch (x) {
            case "GET user": return userInfo();
            case "GET user/expectations": return expectations(me);
            case "POST user/industries": return setIndustries();
            case "POST user/positions": return setPositions();
            case "POST user/salary": me.addProperty("salary", need("salary")); return msg("修改成功");
            case "POST pushStatus": me.addProperty("open_push", 1 - i(me, "open_push")); return new JsonPrimitive(i(me, "open_push"));
            case "GET industries": return db.industries;
            case "GET funcs": return db.funcs;
            case "GET funcs/*/positions": return positionsOf(b);
            case "GET videos": return videoList();
            case "DELETE videos/*": return deleteVideo(b);
            case "GET blacklists": return rows(db.blacklists, "user_id", "blocked_user_id");
            case "POST blacklists": return addRow(db.blacklists, "user_id", "blocked_user_id", "已加入黑名单");
            case "DELETE blacklists/*": return removeRow(db.blacklists, "user_id", "blocked_user_id", b, "已移出黑名单");
            case "GET followedbys": return rows(db.followings, "followee_id", "follower_id");
            case "GET followings": return rows(db.followings, "follower_id", "followee_id");
            case "POST followings": return addRow(db.followings, "follower_id", "followee_id", "关注成功");
            case "DELETE followings/*": return removeRow(db.followings, "follower_id", "followee_id", b, "已取消关注");
            case "GET resumes/me": return resumeJson(myResume());
            case "PUT resumes/me": return updateResume();
            case "GET resumes/nearby": return nearbyResumes();
            case "GET resumes/*": return viewResume(db.resumes.get(b));
            case "GET resumes": return viewResume(db.resumeOf(need("user", "user_id")));
            case "GET resumes/me/workExps": return workExps();
            case "GET resumes/me/workExps/*": return myWorkExp(s[3]);
            case "POST resumes/me/workExps": return saveWorkExp(null);
            case "PUT resumes/me/workExps/*": return saveWorkExp(myWorkExp(s[3]));
            case "DELETE resumes/me/workExps/*": db.workExps.remove(s(myWorkExp(s[3]), "id")); return msg("删除成功");
            case "GET jobs/me": return myJobs();
            case "GET jobs/nearby": return nearbyJobs();
            case "GET jobs/*": return viewJob(b);
            case "GET jobs": return companyJobs();
            case "POST jobs": return saveJob();
            case "DELETE jobs/*": return deleteJob(b);
            case "POST jobs/inactivating": return setJob(0, false);
            case "POST jobs/activating": return setJob(1, false);
            case "POST jobs/restoring": return setJob(1, true);
            case "GET companies/me": return viewCompany(myCompany());
            case "GET companies/*": return viewCompany(db.companies.get(b));
            case "GET companies": return viewCompany(p.containsKey("user") || p.containsKey("user_id")
                    ? db.companyOf(need("user", "user_id")) : myCompany());
            case "POST companies": return addCompany();
            case "PUT companies/me": return updateCompany(myCompany());
            case "GET license": return new JsonPrimitive(s(me, "license_url"));
            case "GET search/index": return mapPoints();
            case "GET views": return viewRows();
            case "DELETE views/*": return deleteViews(b);
            case "POST reports": return report();
            case "POST feedback": db.feedbacks.add(obj("user_id", id(me), "body", need("body"), "time", now())); return msg("感谢您的反馈");
            case "GET collections": return collectionRows();
            case "POST collections": return collect();
            case "DELETE collections/*": db.collections.removeIf(r -> s(r, "user_id").equals(id(me)) && s(r, "job_id").equals(b)); return msg("已取消收藏");
            case "GET appointments": return appointments();
            case "POST appointments": return appoint();
            case "PUT appointments/*": return operateAppointment(b);
            case "GET sts/upload": return sts();
            case "POST trades": return trade();
        }
        throw new Fail(404, "unknown api: " + m + " " + String.join("/", s));
    }

    private static boolean isFixed(String seg) {
        switch (seg) {
            case "me": case "nearby": case "expectations": case "industries": case "positions": case "salary":
            case "inactivating": case "activating": case "restoring": case "index": case "upload": case "workExps":
                return true;
        }
        return false;
    }

    // accounts

    private JsonElement sendMsg() {
        String phone = need("telephone");
        String code = String.valueOf(1000 + random.nextInt(9000));
        db.codes.put(phone, code);
        // Unlike an SMS service, this stub sends nothing: the four-digit code (1000 to 9999) only
        // goes to the server's console.
        System.out.println("[BowlServer] SMS code for " + phone + ": " + code);
        return msg("验证码已发送");
    }

    private JsonElement verifyMsg() {
        String phone = need("telephone"), type = need("type");
        if (!need("code").equals(db.codes.get(phone))) throw new Fail(-1, "验证码错误");
        if (type.equals("register") && db.userByPhone(phone) != null) throw new Fail(-1, "该手机号已注册");
        if (type.equals("reset") && db.userByPhone(phone) == null) throw new Fail(-1, "该手机号未注册");
        db.codes.remove(phone);
        db.verified.put(phone, type);
        return msg("验证成功");
    }

    private void checkPassword() {
        String confirm = opt("password_confirm", "confirm_password", "password2", "repassword");
        if (need("password").isEmpty()) throw new Fail(-1, "请输入密码");
        if (confirm != null && !confirm.equals(p.get("password"))) throw new Fail(-1, "两次输入的密码不一致");
    }

    private JsonElement register() {
        String phone = need("telephone");
        if (!"register".equals(db.verified.get(phone))) throw new Fail(-1, "请先验证手机号");
        if (db.userByPhone(phone) != null) throw new Fail(-1, "该手机号已注册");
        checkPassword();
        int role = "2".equals(opt("role")) ? 2 : 0;
        JsonObject u = obj("id", db.newId(), "telephone", phone, "password", p.get("password"), "role", role,
                "name", "", "avatar_url", "", "credit", 5, "open_push", 1, "salary", "", "function", 0,
                "license_url", "", "device_id", "", "device_token", "", "last_login", now(), "created_at", now());
        u.add("industry_ids", new JsonArray());
        u.add("position_ids", new JsonArray());
        db.users.put(id(u), u);
        if (role == 0) {
            JsonObject r = obj("id", db.newId(), "user_id", id(u), "name", "", "sex", "", "birthdate", "",
                    "edu_requirement", "", "exp_requirement", "", "marriage_requirement", "", "presentation", "",
                    "search_privacy", 0, "search_distance", "5", "latitude", "", "longitude", "", "doorplate", "",
                    "city", "");
            r.add("search_banned_words", new JsonArray());
            db.resumes.put(id(r), r);
        }
        db.verified.remove(phone);
        return signIn(u);
    }

    private JsonElement reset() {
        String phone = need("telephone");
        if (!"reset".equals(db.verified.get(phone))) throw new Fail(-1, "请先验证手机号");
        JsonObject u = db.userByPhone(phone);
        if (u == null) throw new Fail(-1, "该手机号未注册");
        checkPassword();
        u.addProperty("password", p.get("password"));
        db.verified.remove(phone);
        return msg("密码已重置");
    }

    private JsonElement login() {
        JsonObject u = db.userByPhone(need("telephone"));
        if (u == null) throw new Fail(-1, "账号不存在");
        if (!s(u, "password").equals(p.get("password"))) throw new Fail(-1, "密码错误");
        return signIn(u);
    }

    /** a sign-in from another device puts the account's older tokens out of use (202) */
    private JsonObject signIn(JsonObject u) {
        String device = opt("device_id");
        if (device == null) device = "";
        for (JsonObject t : db.tokens.values())
            if (s(t, "user_id").equals(id(u)) && !s(t, "device_id").equals(device)) t.addProperty("kicked", true);
        u.addProperty("device_id", device);
        if (p.containsKey("device_token")) u.addProperty("device_token", p.get("device_token"));
        u.addProperty("last_login", now());
        me = u;
        JsonObject c = db.companyOf(id(u));
        JsonObject o = obj("token", newToken(u), "user_id", id(u), "id", id(u), "role", i(u, "role"),
                "company_id", c == null ? "-1" : id(c), "name", c == null ? s(u, "name") : s(c, "name"), "avatar", avatarOf(u),
                "avatar_url", avatarOf(u), "salary", s(u, "salary"), "open_push", i(u, "open_push"),
                "function", i(u, "function"), "telephone", s(u, "telephone"));
        JsonObject e = expectations(u);
        o.add("industries", e.get("industries"));
        o.add("functions", e.get("functions"));
        if (c != null) {
            o.add("latitude", c.get("latitude"));
            o.add("longitude", c.get("longitude"));
            o.addProperty("city", s(c, "city"));
        }
        return o;
    }

    private String newToken(JsonObject u) {
        String t = randomHex(32);
        db.tokens.put(t, obj("token", t, "user_id", id(u), "device_id", s(u, "device_id"),
                "issued_at", System.currentTimeMillis(), "kicked", false));
        return t;
    }

    private void auth() {
        String t = p.get("token");
        JsonObject tk = t == null ? null : db.tokens.get(t);
        if (tk == null || !db.users.containsKey(s(tk, "user_id"))) throw new Fail(200, "登录已失效");
        if (tk.get("kicked").getAsBoolean()) throw new Fail(202, "您的账号已在其他设备登录");
        long age = System.currentTimeMillis() - tk.get("issued_at").getAsLong();
        if (age > srv.tokenLifetimeMs) throw new Fail(201, "登录已过期");
        nearEnd = age > srv.tokenLifetimeMs - srv.renewWindowMs;
        me = db.users.get(s(tk, "user_id"));
    }

    // user

    private JsonElement userInfo() {
        JsonObject c = db.companyOf(id(me)), rec = personal(me) ? myResume() : c;
        String[] keys = personal(me) ? new String[]{"name", "sex", "birthdate", "edu_requirement", "exp_requirement",
                "marriage_requirement", "presentation", "doorplate"} : COMPANY_KEYS;
        int filled = 0;
        for (String k : keys) if (!s(rec, k).isEmpty()) filled++;
        JsonObject o = obj("id", id(me), "name", s(me, "name"), "avatar_url", avatarOf(me), "credit", i(me, "credit"),
                "role", i(me, "role"), "salary", s(me, "salary"), "open_push", i(me, "open_push"),
                "info_percentage", filled * 100 / keys.length,
                "followable_stats", obj("followedbys", count(db.followings, "followee_id", id(me)),
                        "followings", count(db.followings, "follower_id", id(me))),
                "videos", videosOf(id(me), personal(me) ? "user" : "company"));
        if (!personal(me)) o.add("owns_company", c != null ? companyJson(c, false)
                : obj("id", "-1", "name", "", "nature", "", "scale", "", "avatar_url", "", "videos", new JsonArray()));
        return o;
    }

    JsonObject expectations(JsonObject u) {
        JsonArray ind = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("industry_ids")) {
            JsonObject child = db.industryById.get(e.getAsString());
            if (child != null) ind.add(child.deepCopy());
        }
        Map<String, JsonObject> funcs = new LinkedHashMap<>();
        for (JsonElement e : u.getAsJsonArray("position_ids")) {
            JsonObject pos = db.positionById.get(e.getAsString());
            if (pos == null) continue;
            JsonObject f = funcs.computeIfAbsent(s(pos, "func_id"), k -> {
                JsonObject src = db.funcById.get(k);
                JsonObject copy = obj("id", k, "name", s(src, "name"), "parent_id", s(src, "parent_id"));
                copy.add("positions", new JsonArray());
                return copy;
            });
            f.getAsJsonArray("positions").add(obj("id", s(pos, "id"), "name", s(pos, "name")));
        }
        JsonArray fn = new JsonArray();
        funcs.values().forEach(fn::add);
        JsonObject o = obj("salary", s(u, "salary"));
        o.add("industries", ind);
        o.add("functions", fn);
        return o;
    }

    private JsonElement setIndustries() {
        JsonArray ids = new JsonArray();
        for (String id : ids(need("industryIds", "industry_ids", "industries", "ids"))) {
            if (!db.industryById.containsKey(id)) throw new Fail(-1, "行业不存在: " + id);
            ids.add(id);
        }
        me.add("industry_ids", ids);
        return expectations(me);
    }

    private JsonElement setPositions() {
        JsonArray ids = new JsonArray();
        for (String id : ids(need("positionIds", "position_ids", "positions", "ids"))) {
            if (!db.positionById.containsKey(id)) throw new Fail(-1, "职位不存在: " + id);
            ids.add(id);
        }
        me.add("position_ids", ids);
        return expectations(me);
    }

    private JsonElement positionsOf(String funcId) {
        JsonArray out = new JsonArray();
        for (JsonObject pos : db.positionById.values()) {
            JsonObject f = db.funcById.get(s(pos, "func_id"));
            if (s(f, "id").equals(funcId) || s(f, "parent_id").equals(funcId))
                out.add(obj("id", s(pos, "id"), "name", s(pos, "name")));
        }
        return out;
    }

    // uploads and videos

    private JsonElement ossCallback() {
        String key = need("filename", "object"), type = opt("type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        Matcher km = Pattern.compile("^user\\.([^/]+)/([^/]+)/").matcher(key);
        if (!km.find()) throw new Fail(-1, "文件路径错误");
        JsonObject u = db.users.get(km.group(1));
        if (u == null) throw new Fail(-1, "用户不存在");
        if (!db.objects.containsKey(key)) throw new Fail(-1, "文件不存在");
        String url = srv.ossUrl + key;
        db.uploads.add(obj("user_id", id(u), "key", key, "type", type, "url", url, "size", opt("size"), "time", now()));
        switch (km.group(2)) {
            case "videos": {
                String kind = type.contains("comp") ? "company"
                        : type.contains("warehouse") || type.contains("job") ? "job" : "user";
                int max = kind.equals("job") ? 10 : kind.equals("company") ? 1 : Integer.MAX_VALUE;
                if (videoStream(id(u), kind).count() >= max) throw new Fail(602, "视频数量已达上限");
                JsonObject v = obj("id", db.newId(), "user_id", id(u), "kind", kind, "key", key, "size", opt("size"),
                        "video_url", url, "cover_url", "", "status", 0, "created_at", now());
                db.videos.put(id(v), v);
                return new JsonPrimitive(id(v));
            }
            case "covers": {
                Matcher d = Pattern.compile("(\\d+)$").matcher(type);
                JsonObject v = d.find() ? db.videos.get(d.group(1)) : null;
                if (v == null || !s(v, "user_id").equals(id(u))) throw new Fail(-1, "视频不存在");
                v.addProperty("cover_url", url);
                return new JsonPrimitive(url);
            }
            case "avatars": {
                JsonObject c = db.companyOf(id(u));
                if (c != null && (type.contains("comp") || (!type.contains("user") && i(u, "role") == 2)))
                    c.addProperty("avatar_url", url);
                else u.addProperty("avatar_url", url);
                return new JsonPrimitive(url);
            }
            case "others": {
                u.addProperty("license_url", url);
                JsonObject c = db.companyOf(id(u));
                if (c != null) c.addProperty("is_verified", 1);
                return new JsonPrimitive(url);
            }
        }
        throw new Fail(-1, "未知文件类型");
    }

    private JsonElement sts() {
        // These are random hex strings kept in db.stsTokens with a one-hour expiry, not
        // credentials issued by Alibaba Cloud's STS service for OSS uploads.
        String keyId = "STS." + randomHex(8), secret = randomHex(15), token = randomHex(40);
        long exp = System.currentTimeMillis() + 3600_000L;
        db.stsTokens.put(token, exp);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String expiration = iso.format(new Date(exp));
        return obj("accessKeyId", keyId, "accessKeySecret", secret, "securityToken", token, "expiration", expiration);
    }

    private java.util.stream.Stream<JsonObject> videoStream(String userId, String kind) {
        return db.videos.values().stream().filter(v -> s(v, "user_id").equals(userId) && s(v, "kind").equals(kind));
    }

    private JsonArray videosOf(String userId, String kind) {
        return arr(videoStream(userId, kind).map(BowlApi::videoJson).collect(Collectors.toList()));
    }

    private static JsonObject videoJson(JsonObject v) {
        return obj("id", s(v, "id"), "video_url", s(v, "video_url"), "cover_url", s(v, "cover_url"));
    }

    private JsonElement videoList() {
        String who = opt("id", "user_id");
        return videosOf(who == null || who.equals("me") ? id(me) : who, need("type"));
    }

    private JsonElement deleteVideo(String vid) {
        JsonObject v = db.videos.get(vid);
        if (v == null || !s(v, "user_id").equals(id(me))) throw new Fail(-1, "视频不存在");
        db.videos.remove(vid);
        for (JsonObject j : db.jobs.values()) j.getAsJsonArray("video_ids").remove(new JsonPrimitive(vid));
        return msg("删除成功");
    }

    // follow, blacklist, views, reports

    private JsonElement rows(List<JsonObject> table, String mine, String other) {
        List<JsonObject> list = new ArrayList<>();
        for (int k = table.size() - 1; k >= 0; k--) {
            JsonObject r = table.get(k);
            JsonObject u = db.users.get(s(r, other));
            if (s(r, mine).equals(id(me)) && u != null) {
                JsonObject row = userRow(u);
                row.addProperty("time", s(r, "time"));
                list.add(row);
            }
        }
        return page(list);
    }

    private JsonObject userRow(JsonObject u) {
        JsonObject c = db.companyOf(id(u));
        JsonObject r = db.resumeOf(id(u));
        return obj("id", id(u), "user_id", id(u), "company_id", c == null ? "" : id(c), "resume_id", r == null ? "" : id(r),
                "role", i(u, "role"), "name", s(u, "name"), "avatar_url", avatarOf(u), "salary", s(u, "salary"),
                "company_name", c == null ? "" : s(c, "name"));
    }

    private JsonElement addRow(List<JsonObject> table, String mine, String other, String done) {
        String uid = need("user_id", "id");
        if (!db.users.containsKey(uid)) throw new Fail(-1, "用户不存在");
        if (uid.equals(id(me))) throw new Fail(-1, "不能对自己操作");
        if (table.stream().noneMatch(r -> s(r, mine).equals(id(me)) && s(r, other).equals(uid)))
            table.add(obj(mine, id(me), other, uid, "time", now()));
        return msg(done);
    }

    private JsonElement removeRow(List<JsonObject> table, String mine, String other, String uid, String done) {
        table.removeIf(r -> s(r, mine).equals(id(me)) && s(r, other).equals(uid));
        return msg(done);
    }

    private boolean follows(String a, String b) {
        return db.followings.stream().anyMatch(r -> s(r, "follower_id").equals(a) && s(r, "followee_id").equals(b));
    }

    private boolean blocks(String a, String b) {
        return db.blacklists.stream().anyMatch(r -> s(r, "user_id").equals(a) && s(r, "blocked_user_id").equals(b));
    }

    private boolean blockedEitherWay(String other) {
        return blocks(id(me), other) || blocks(other, id(me));
    }

    private void view(String kind, String target, String ownerId) {
        if (ownerId.equals(id(me))) return;
        db.views.removeIf(v -> s(v, "viewer_id").equals(id(me)) && s(v, "kind").equals(kind) && s(v, "target_id").equals(target));
        db.views.add(obj("viewer_id", id(me), "kind", kind, "target_id", target, "time", now()));
    }

    private JsonElement viewRows() {
        String kind = personal(me) ? "job" : "resume";
        List<JsonObject> list = new ArrayList<>();
        for (int k = db.views.size() - 1; k >= 0; k--) {
            JsonObject v = db.views.get(k);
            if (!s(v, "viewer_id").equals(id(me)) || !s(v, "kind").equals(kind)) continue;
            JsonObject row;
            if (kind.equals("job")) {
                JsonObject j = db.jobs.get(s(v, "target_id"));
                if (j == null) continue;
                row = jobItem(j);
            } else {
                JsonObject r = db.resumes.get(s(v, "target_id"));
                if (r == null) continue;
                row = userRow(db.users.get(s(r, "user_id")));
                row.addProperty("id", id(r));
                addResumeSummary(row, r);
            }
            row.addProperty("time", s(v, "time"));
            list.add(row);
        }
        return page(list);
    }

    private JsonElement deleteViews(String target) {
        db.views.removeIf(v -> s(v, "viewer_id").equals(id(me)) && (target.equals("all") || s(v, "target_id").equals(target)));
        return msg("删除成功");
    }

    private JsonElement report() {
        String uid = need("reported_id", "user_id");
        if (!db.users.containsKey(uid)) throw new Fail(-1, "用户不存在");
        db.reports.add(obj("reporter_id", id(me), "reported_id", uid, "type", opt("type"), "body", opt("body"), "time", now()));
        return msg("举报成功");
    }

    // resumes

    private JsonObject myResume() {
        JsonObject r = personal(me) ? db.resumeOf(id(me)) : null;
        if (r == null) throw new Fail(-1, "简历不存在");
        return r;
    }

    private JsonObject resumeJson(JsonObject r) {
        JsonObject u = db.users.get(s(r, "user_id"));
        JsonObject o = r.deepCopy();
        o.addProperty("salary", s(u, "salary"));
        o.addProperty("telephone", s(u, "telephone"));
        o.addProperty("avatar_url", s(u, "avatar_url"));
        o.addProperty("credit", i(u, "credit"));
        o.addProperty("last_login", s(u, "last_login"));
        o.add("positions", positionList(u));
        o.add("work_exps", arr(workExpsOf(s(u, "id"))));
        o.add("videos", videosOf(s(u, "id"), "user"));
        o.addProperty("is_followed", follows(id(me), s(u, "id")));
        o.addProperty("is_added_to_blacklist", blocks(id(me), s(u, "id")));
        return o;
    }

    private JsonElement viewResume(JsonObject r) {
        if (r == null) throw new Fail(-1, "简历不存在");
        view("resume", id(r), s(r, "user_id"));
        return resumeJson(r);
    }

    private JsonElement updateResume() {
        JsonObject r = myResume();
        for (String k : new String[]{"name", "sex", "birthdate", "edu_requirement", "exp_requirement",
                "marriage_requirement", "longitude", "latitude", "doorplate", "city", "presentation", "search_distance"})
            if (p.containsKey(k)) r.addProperty(k, p.get(k));
        if (p.containsKey("search_privacy")) r.addProperty("search_privacy", "1".equals(p.get("search_privacy")) ? 1 : 0);
        if (p.containsKey("search_banned_words")) r.add("search_banned_words", strings(p.get("search_banned_words")));
        if (p.containsKey("name")) me.addProperty("name", p.get("name"));
        return msg("保存成功");
    }

    private JsonArray positionList(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("position_ids")) {
            JsonObject pos = db.positionById.get(e.getAsString());
            if (pos != null) out.add(obj("id", s(pos, "id"), "name", s(pos, "name")));
        }
        return out;
    }

    private List<JsonObject> workExpsOf(String userId) {
        return db.workExps.values().stream().filter(w -> s(w, "user_id").equals(userId))
                .sorted(Comparator.comparing((JsonObject w) -> s(w, "start_time")).reversed())
                .map(w -> { JsonObject o = w.deepCopy(); o.remove("user_id"); return o; })
                .collect(Collectors.toList());
    }

    private JsonElement workExps() {
        myResume();
        return arr(workExpsOf(id(me)));
    }

    private JsonObject myWorkExp(String wid) {
        JsonObject w = db.workExps.get(wid);
        if (w == null || !s(w, "user_id").equals(id(me))) throw new Fail(-1, "工作经历不存在");
        return w;
    }

    private JsonElement saveWorkExp(JsonObject w) {
        myResume();
        boolean add = w == null;
        if (add) w = obj("id", db.newId(), "user_id", id(me));
        for (String k : new String[]{"company", "job", "achievement", "start_time", "end_time"})
            if (add || p.containsKey(k)) w.addProperty(k, p.containsKey(k) ? p.get(k) : "");
        db.workExps.put(id(w), w);
        return add ? new JsonPrimitive(Integer.parseInt(id(w))) : msg("保存成功");
    }

    private void addResumeSummary(JsonObject row, JsonObject r) {
        row.addProperty("exp_requirement", s(r, "exp_requirement"));
        row.addProperty("edu_requirement", s(r, "edu_requirement"));
        row.addProperty("doorplate", s(r, "doorplate"));
        row.addProperty("city", s(r, "city"));
        row.addProperty("sex", s(r, "sex"));
        JsonObject u = db.users.get(s(r, "user_id"));
        row.addProperty("last_login", s(u, "last_login"));
        row.add("positions", positionList(u));
        List<JsonObject> exps = workExpsOf(s(r, "user_id"));
        row.addProperty("last_work_exp", exps.isEmpty() ? "" : s(exps.get(0), "company") + " " + s(exps.get(0), "job"));
    }

    /** resumes a company may see: not hidden, not blacklisted either way, no banned word in the company name */
    private boolean visibleTo(JsonObject r, JsonObject company) {
        if (i(r, "search_privacy") == 1 || blockedEitherWay(s(r, "user_id"))) return false;
        JsonObject u = db.users.get(s(r, "user_id"));
        if (u == null) return false;
        for (JsonElement w : r.getAsJsonArray("search_banned_words"))
            if (company != null && !w.getAsString().isEmpty() && s(company, "name").contains(w.getAsString())) return false;
        return true;
    }

    private JsonElement nearbyResumes() {
        JsonObject c = myCompany();
        double[] at = origin(num(c, "latitude"), num(c, "longitude"));
        String pos = opt("position_id", "positionId"), kw = opt("keyword", "key");
        List<JsonObject> mine = myActiveJobs();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : db.resumes.values()) {
            if (!visibleTo(r, c)) continue;
            JsonObject u = db.users.get(s(r, "user_id"));
            JsonArray ids = u.getAsJsonArray("position_ids");
            if (!all(pos) && !ids.contains(new JsonPrimitive(pos))) continue;
            if (!empty(kw) && !(s(r, "name") + s(r, "presentation") + positionList(u) + workExpsOf(id(u)))
                    .contains(kw)) continue;
            JsonObject row = obj("id", id(r), "user_id", id(u), "name", s(r, "name"), "avatar_url", s(u, "avatar_url"),
                    "salary", s(u, "salary"));
            addResumeSummary(row, r);
            List<String> matched = new ArrayList<>(), names = new ArrayList<>();
            for (JsonElement e : ids) {
                JsonObject ps = db.positionById.get(e.getAsString());
                if (ps == null) continue;
                names.add(s(ps, "name"));
                if (mine.stream().anyMatch(j -> s(j, "position_id").equals(s(ps, "id")))) matched.add(s(ps, "name"));
            }
            row.addProperty("matched_positions", String.join(",", matched.isEmpty() ? names : matched));
            double d = km(at, num(r, "latitude"), num(r, "longitude"));
            row.addProperty("distance", fmtKm(d));
            row.addProperty("_d", d);
            list.add(row);
        }
        return page(sortByDistance(list));
    }

    // companies

    private JsonObject myCompany() {
        JsonObject c = db.companyOf(id(me));
        if (c == null) throw new Fail(-1, "请先完善公司信息");
        return c;
    }

    private JsonObject companyJson(JsonObject c, boolean withJobs) {
        JsonObject o = c.deepCopy();
        o.addProperty("is_followed", follows(id(me), s(c, "owner_id")));
        o.addProperty("is_added_to_blacklist", blocks(id(me), s(c, "owner_id")));
        o.add("videos", videosOf(s(c, "owner_id"), "company"));
        if (withJobs) o.add("jobs", arr(db.jobs.values().stream()
                .filter(j -> s(j, "company_id").equals(id(c)) && live(j)).map(this::jobItem).collect(Collectors.toList())));
        return o;
    }

    private JsonElement viewCompany(JsonObject c) {
        if (c == null) throw new Fail(-1, "公司不存在");
        view("company", id(c), s(c, "owner_id"));
        return companyJson(c, true);
    }

    private static final String[] COMPANY_KEYS = {"name", "email", "nature", "scale", "homepage_url", "presentation",
            "doorplate", "city"};

    private JsonElement addCompany() {
        if (personal(me)) throw new Fail(-1, "求职者不能创建公司");
        JsonObject c = db.companyOf(id(me));
        if (c == null) {
            if (empty(opt("name"))) throw new Fail(-1, "请填写公司名称");
            c = obj("id", db.newId(), "owner_id", id(me), "avatar_url", "", "latitude", 0.0, "longitude", 0.0,
                    "is_verified", s(me, "license_url").isEmpty() ? 0 : 1, "credit", i(me, "credit"), "created_at", now());
            for (String k : COMPANY_KEYS) c.addProperty(k, "");
            c.add("phones", new JsonArray());
            db.companies.put(id(c), c);
        }
        updateCompany(c);
        return new JsonPrimitive(id(c));
    }

    private JsonElement updateCompany(JsonObject c) {
        for (String k : COMPANY_KEYS) if (p.containsKey(k)) c.addProperty(k, p.get(k));
        for (String k : new String[]{"latitude", "longitude"})
            if (p.containsKey(k)) c.addProperty(k, Double.isNaN(num(p.get(k))) ? 0.0 : num(p.get(k)));
        if (p.containsKey("phones")) c.add("phones", strings(p.get("phones")));
        if (p.containsKey("name")) me.addProperty("name", p.get("name"));
        return msg("保存成功");
    }

    // jobs

    private static boolean live(JsonObject j) {
        return i(j, "is_active") == 1 && !j.get("trashed").getAsBoolean();
    }

    private List<JsonObject> myActiveJobs() {
        return db.jobs.values().stream().filter(j -> s(j, "hr_id").equals(id(me)) && live(j)).collect(Collectors.toList());
    }

    private JsonObject jobItem(JsonObject j) {
        JsonObject c = db.companies.get(s(j, "company_id"));
        JsonObject o = j.deepCopy();
        o.remove("video_ids");
        o.remove("trashed");
        JsonArray vs = new JsonArray();
        for (JsonElement e : j.getAsJsonArray("video_ids")) {
            JsonObject v = db.videos.get(e.getAsString());
            if (v != null) vs.add(videoJson(v));
        }
        o.add("videos", vs);
        o.addProperty("company_name", s(c, "name"));
        o.addProperty("company_avatar_url", s(c, "avatar_url"));
        o.addProperty("city", s(c, "city"));
        if (s(j, "doorplate").isEmpty()) o.addProperty("doorplate", s(c, "doorplate"));
        o.addProperty("latitude", num(c, "latitude"));
        o.addProperty("longitude", num(c, "longitude"));
        o.addProperty("position_name", s(db.positionById.get(s(j, "position_id")), "name"));
        return o;
    }

    private JsonElement viewJob(String jid) {
        JsonObject j = db.jobs.get(jid);
        if (j == null || (!live(j) && !s(j, "hr_id").equals(id(me)))) throw new Fail(-1, "职位不存在");
        view("job", jid, s(j, "hr_id"));
        JsonObject o = jobItem(j);
        JsonObject c = db.companies.get(s(j, "company_id"));
        o.add("company", c == null ? new JsonObject() : companyJson(c, false));
        o.addProperty("is_collected", db.collections.stream()
                .anyMatch(r -> s(r, "user_id").equals(id(me)) && s(r, "job_id").equals(jid)));
        return o;
    }

    /** filter=include_inactive: not in the bin; filter=trashed: the bin; else online only */
    private JsonElement myJobs() {
        String filter = opt("filter");
        return jobList(j -> s(j, "hr_id").equals(id(me)) && ("trashed".equals(filter) ? j.get("trashed").getAsBoolean()
                : "include_inactive".equals(filter) ? !j.get("trashed").getAsBoolean() : live(j)));
    }

    private JsonElement companyJobs() {
        String cid = "company".equals(opt("filter_type")) ? need("filter_id") : null;
        return jobList(j -> live(j) && (cid == null || s(j, "company_id").equals(cid)));
    }

    private JsonElement jobList(Predicate<JsonObject> which) {
        return page(db.jobs.values().stream().filter(which)
                .sorted(Comparator.comparing((JsonObject j) -> s(j, "updated_at")).reversed())
                .map(this::jobItem).collect(Collectors.toList()));
    }

    private JsonElement nearbyJobs() {
        JsonObject r = personal(me) ? db.resumeOf(id(me)) : null;
        double[] at = origin(num(r, "latitude"), num(r, "longitude"));
        String pos = opt("position_id", "positionId"), kw = opt("keyword", "key");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject j : db.jobs.values()) {
            if (!live(j) || blockedEitherWay(s(j, "hr_id"))) continue;
            if (!all(pos) && !s(j, "position_id").equals(pos)) continue;
            JsonObject o = jobItem(j);
            if (!empty(kw) && !(s(o, "title") + s(o, "company_name") + s(o, "industry_name") + s(o, "position_name")
                    + j.get("tags") + s(o, "requirement") + s(o, "presentation")).contains(kw)) continue;
            double d = km(at, num(o, "latitude"), num(o, "longitude"));
            o.addProperty("distance", fmtKm(d));
            o.addProperty("_d", d);
            list.add(o);
        }
        return page(sortByDistance(list));
    }

    private static final String[] JOB_KEYS = {"title", "position_id", "industry_id", "industry_name", "salary",
            "performance_salary", "quantity", "edu_requirement", "age_requirement", "exp_requirement",
            "distance_requirement", "marriage_requirement", "requirement", "presentation", "doorplate"};

    private JsonElement saveJob() {
        JsonObject c = myCompany();
        String jid = opt("id", "job_id");
        JsonObject j;
        if (!empty(jid)) j = myJob(jid);
        else {
            if (empty(opt("title"))) throw new Fail(-1, "请填写职位名称");
            j = obj("id", db.newId(), "company_id", id(c), "hr_id", id(me), "is_active", 1, "trashed", false,
                    "created_at", now());
            for (String k : JOB_KEYS) j.addProperty(k, "");
            j.add("time", obj("start", "", "end", "", "days", "", "overtime", ""));
            for (String k : new String[]{"tags", "welfare", "video_ids"}) j.add(k, new JsonArray());
        }
        for (String k : JOB_KEYS) if (p.containsKey(k)) j.addProperty(k, p.get(k));
        if (p.containsKey("industry_id") && !p.containsKey("industry_name"))
            j.addProperty("industry_name", s(db.industryById.get(p.get("industry_id")), "name"));
        if (p.containsKey("tags")) j.add("tags", strings(p.get("tags")));
        if (p.containsKey("welfare")) j.add("welfare", strings(p.get("welfare")));
        JsonObject time = j.getAsJsonObject("time");
        if (p.containsKey("time") && p.get("time").trim().startsWith("{"))
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(p.get("time")).getAsJsonObject().entrySet())
                time.addProperty(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
        for (String k : new String[]{"start", "end", "days", "overtime"})
            if (p.containsKey(k)) time.addProperty(k, p.get(k));
        String vids = opt("videos", "video_ids", "video_id");
        if (vids != null) {
            JsonArray va = new JsonArray();
            for (String v : ids(vids)) {
                JsonObject video = db.videos.get(v);
                if (video == null || !s(video, "user_id").equals(id(me))) throw new Fail(-1, "视频不存在");
                va.add(v);
            }
            j.add("video_ids", va);
        }
        j.addProperty("updated_at", now());
        db.jobs.put(id(j), j);
        return new JsonPrimitive(id(j));
    }

    private JsonObject myJob(String jid) {
        JsonObject j = db.jobs.get(jid);
        if (j == null || !s(j, "hr_id").equals(id(me))) throw new Fail(-1, "职位不存在");
        return j;
    }

    private JsonElement deleteJob(String jid) {
        JsonObject j = myJob(jid);
        if (p.containsKey("force")) {
            db.jobs.remove(jid);
            db.collections.removeIf(r -> s(r, "job_id").equals(jid));
            db.views.removeIf(v -> s(v, "kind").equals("job") && s(v, "target_id").equals(jid));
        } else {
            j.addProperty("trashed", true);
            j.addProperty("is_active", 0);
            j.addProperty("updated_at", now());
        }
        return msg("删除成功");
    }

    private JsonElement setJob(int active, boolean restore) {
        JsonObject j = myJob(need("id", "job_id"));
        if (restore) j.addProperty("trashed", false);
        else if (j.get("trashed").getAsBoolean()) throw new Fail(-1, "职位已删除");
        j.addProperty("is_active", active);
        j.addProperty("updated_at", now());
        return msg("操作成功");
    }

    // home map

    private JsonElement mapPoints() {
        double a = num(opt("lt_lat", "ltLat")), b = num(opt("rb_lat", "rbLat"));
        double c = num(opt("lt_lng", "ltLng", "lt_lon")), d = num(opt("rb_lng", "rbLng", "rb_lon"));
        boolean rect = !Double.isNaN(a + b + c + d);
        String city = opt("city", "current_city"), ind = opt("industry_id", "industryId");
        String pos = opt("position_id", "positionId"), sal = opt("salary");
        double salary = all(sal) || "0".equals(sal) ? Double.NaN : num(sal);
        Predicate<double[]> inside = ll -> rect ? ll[0] >= Math.min(a, b) && ll[0] <= Math.max(a, b)
                && ll[1] >= Math.min(c, d) && ll[1] <= Math.max(c, d) : !Double.isNaN(ll[0]);
        JsonArray out = new JsonArray();
        if (personal(me)) {
            for (JsonObject j : db.jobs.values()) {
                JsonObject co = db.companies.get(s(j, "company_id"));
                if (!live(j) || co == null || blockedEitherWay(s(j, "hr_id"))) continue;
                double[] ll = {num(co, "latitude"), num(co, "longitude")};
                if (!inside.test(ll) || (!rect && !empty(city) && !city.equals(s(co, "city")))) continue;
                if (!all(ind) && !s(j, "industry_id").equals(ind)) continue;
                if (!all(pos) && !s(j, "position_id").equals(pos)) continue;
                if (!Double.isNaN(salary) && !(num(s(j, "salary")) >= salary)) continue;
                int w = (has(me, "position_ids", s(j, "position_id")) ? 50 : 0)
                        + (has(me, "industry_ids", s(j, "industry_id")) ? 30 : 0)
                        + (empty(s(me, "salary")) || num(s(j, "salary")) >= num(s(me, "salary")) ? 20 : 0);
                out.add(obj("id", id(j), "company_id", id(co), "latitude", ll[0], "longitude", ll[1], "weight", w, "flag", 1));
            }
        } else {
            JsonObject co = myCompany();
            List<JsonObject> mine = myActiveJobs();
            double top = mine.stream().mapToDouble(j -> num(s(j, "salary"))).filter(x -> !Double.isNaN(x)).max().orElse(Double.NaN);
            for (JsonObject r : db.resumes.values()) {
                if (!visibleTo(r, co)) continue;
                JsonObject u = db.users.get(s(r, "user_id"));
                double[] ll = {num(r, "latitude"), num(r, "longitude")};
                if (!inside.test(ll) || (!rect && !empty(city) && !city.equals(s(r, "city")))) continue;
                if (!all(ind) && !has(u, "industry_ids", ind)) continue;
                if (!all(pos) && !has(u, "position_ids", pos)) continue;
                if (!Double.isNaN(salary) && !empty(s(u, "salary")) && num(s(u, "salary")) > salary) continue;
                int w = (mine.stream().anyMatch(j -> has(u, "position_ids", s(j, "position_id"))) ? 50 : 0)
                        + (mine.stream().anyMatch(j -> has(u, "industry_ids", s(j, "industry_id"))) ? 30 : 0)
                        + (empty(s(u, "salary")) || num(s(u, "salary")) <= top ? 20 : 0);
                double dist = km(new double[]{num(co, "latitude"), num(co, "longitude")}, ll[0], ll[1]);
                double limit = num(s(r, "search_distance"));
                int flag = !Double.isNaN(dist) && dist <= (Double.isNaN(limit) ? 5 : limit) ? 1 : 0;
                out.add(obj("id", id(r), "user_id", id(u), "company_id", "", "latitude", ll[0], "longitude", ll[1],
                        "weight", w, "flag", flag));
            }
        }
        return out;
    }

    // collections

    private JsonElement collectionRows() {
        List<JsonObject> list = new ArrayList<>();
        for (int k = db.collections.size() - 1; k >= 0; k--) {
            JsonObject r = db.collections.get(k);
            JsonObject j = db.jobs.get(s(r, "job_id"));
            if (!s(r, "user_id").equals(id(me)) || j == null) continue;
            JsonObject o = jobItem(j);
            o.addProperty("job_id", id(j));
            o.addProperty("user_id", s(j, "hr_id"));
            o.addProperty("time", s(r, "time"));
            list.add(o);
        }
        return page(list);
    }

    private JsonElement collect() {
        String jid = need("job_id", "id", "jobId");
        JsonObject j = db.jobs.get(jid);
        if (j == null || !live(j)) throw new Fail(-1, "职位不存在");
        if (db.collections.stream().noneMatch(r -> s(r, "user_id").equals(id(me)) && s(r, "job_id").equals(jid)))
            db.collections.add(obj("user_id", id(me), "job_id", jid, "time", now()));
        return msg("收藏成功");
    }

    // appointments

    private JsonElement appointments() {
        boolean invalid = "1".equals(opt("invalid"));
        String nowStr = now();
        return arr(db.appointments.values().stream()
                .filter(a -> s(a, "user_id").equals(id(me)) || s(a, "appointment_user_id").equals(id(me)))
                .filter(a -> invalid == (i(a, "appointment_status") == 3 || s(a, "time").compareTo(nowStr) < 0))
                .sorted(Comparator.comparing((JsonObject a) -> s(a, "time")))
                .map(this::appointJson).collect(Collectors.toList()));
    }

    private JsonObject appointJson(JsonObject a) {
        JsonObject o = a.deepCopy();
        JsonObject x = db.users.get(s(a, "user_id")), y = db.users.get(s(a, "appointment_user_id"));
        JsonObject seeker = personal(x) ? x : y, hr = personal(x) ? y : x;
        JsonObject c = hr == null ? null : db.companyOf(id(hr));
        o.addProperty("user_name", s(seeker, "name"));
        o.addProperty("avatar_url", s(seeker, "avatar_url"));
        o.addProperty("hr_id", s(hr, "id"));
        o.addProperty("company_id", c == null ? "" : id(c));
        o.addProperty("company_name", s(c, "name"));
        o.addProperty("company_avatar_url", s(c, "avatar_url"));
        return o;
    }

    private JsonElement appoint() {
        String time = appointTime(need("time"));
        String aid = opt("id");
        String other = need("appointment_user_id", "user_id");
        if (!empty(aid)) {
            JsonObject a = myAppointment(aid);
            if (other.equals(id(me)))
                other = s(a, "user_id").equals(id(me)) ? s(a, "appointment_user_id") : s(a, "user_id");
        }
        if (!db.users.containsKey(other) || other.equals(id(me))) throw new Fail(-1, "邀约对象不存在");
        if (blocks(other, id(me))) throw new Fail(-1, "对方已将你加入黑名单");
        JsonObject a = empty(aid) ? obj("id", db.newId(), "created_at", now()) : db.appointments.get(aid);
        a.addProperty("user_id", id(me));
        a.addProperty("appointment_user_id", other);
        a.addProperty("time", time);
        a.addProperty("appointment_status", 0);
        a.addProperty("cancel_user_id", "");
        a.addProperty("cancel_mode", "");
        db.appointments.put(id(a), a);
        return new JsonPrimitive(id(a));
    }

    private static String appointTime(String t) {
        for (String f : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d H:m"}) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(f, Locale.US);
                in.setLenient(false);
                return new SimpleDateFormat(TIME, Locale.US).format(in.parse(t.trim()));
            } catch (Exception ignored) {
            }
        }
        throw new Fail(-1, "时间格式错误");
    }

    private JsonObject myAppointment(String aid) {
        JsonObject a = db.appointments.get(aid);
        if (a == null || !(s(a, "user_id").equals(id(me)) || s(a, "appointment_user_id").equals(id(me))))
            throw new Fail(-1, "邀约不存在");
        return a;
    }

    private JsonElement operateAppointment(String aid) {
        JsonObject a = myAppointment(aid);
        int st = i(a, "appointment_status");
        boolean invitee = s(a, "appointment_user_id").equals(id(me));
        boolean canceller = s(a, "cancel_user_id").equals(id(me));
        String action = need("action");
        String done;
        if (action.equals("confirm") && st == 0 && invitee) { st = 1; done = "已接受邀约"; }
        else if (action.equals("reject") && st == 0 && invitee) { st = 2; done = "已拒绝邀约"; }
        else if (action.equals("cancel") && (st == 0 || st == 1 || st == 5)) {
            a.addProperty("cancel_user_id", id(me));
            a.addProperty("cancel_mode", opt("cancel_mode") == null ? "0" : p.get("cancel_mode"));
            if ("1".equals(p.get("cancel_mode"))) {
                st = 3;
                me.addProperty("credit", Math.max(0, i(me, "credit") - 1));
                done = "已取消邀约";
            } else { st = 4; done = "已申请取消，等待对方确认"; }
        }
        else if (action.equals("confirm_cancel") && st == 4 && !canceller) { st = 3; done = "已同意取消"; }
        else if (action.equals("reject_cancel") && st == 4 && !canceller) { st = 5; done = "已拒绝取消"; }
        else throw new Fail(-1, "当前状态不能进行该操作");
        a.addProperty("appointment_status", st);
        return msg(done);
    }

    // trades (never confirmed as paid here)

    private JsonElement trade() {
        String product = need("product", "product_id", "prod_code", "code");
        String method = need("pay_method", "method", "channel", "pay_type", "type");
        if (!db.products.has(product)) throw new Fail(-1, "商品不存在");
        if (!method.equals("wechat") && !method.equals("alipay")) throw new Fail(-1, "不支持的支付方式");
        String amount = db.products.get(product).getAsString();
        String no = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + db.newId();
        JsonObject t = obj("id", no, "user_id", id(me), "product", product, "pay_method", method, "amount", amount,
                "status", "unpaid", "created_at", now());
        db.trades.put(no, t);
        if (method.equals("alipay")) {
            String biz = obj("out_trade_no", no, "total_amount", amount + ".00", "subject", "product " + product,
                    "product_code", "QUICK_MSECURITY_PAY").toString();
            String content = "app_id=" + srv.alipayAppId + "&biz_content=" + BowlServer.enc(biz) + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + BowlServer.enc(now()) + "&version=1.0";
            // The sign is a Base64 SHA-256 digest of the content, not the RSA2 private-key
            // signature that sign_type names and that Alipay's app payment checks.
            return new JsonPrimitive(content + "&sign=" + BowlServer.enc(Base64.getEncoder().encodeToString(digest("SHA-256", content))));
        }
        String nonce = randomHex(16), ts = String.valueOf(System.currentTimeMillis() / 1000);
        // The prepay ID is built from the trade number here rather than returned by WeChat Pay's
        // unified order. The MD5 sign below also leaves out the merchant key, which WeChat Pay
        // appends as "&key=" before hashing.
        String prepay = "wx" + no;
        String sign = "appid=" + srv.wxAppId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + srv.wxPartnerId
                + "&prepayid=" + prepay + "&timestamp=" + ts;
        return obj("appid", srv.wxAppId, "partnerid", srv.wxPartnerId, "prepayid", prepay, "noncestr", nonce,
                "timestamp", ts, "package", "Sign=WXPay", "sign", hex(digest("MD5", sign)).toUpperCase(Locale.ROOT));
    }

    // helpers

    /** the first of these params that was sent, else null */
    private String opt(String... keys) {
        for (String k : keys) if (p.containsKey(k)) return p.get(k);
        return null;
    }

    private String need(String... keys) {
        String v = opt(keys);
        if (v == null) throw new Fail(-1, "缺少参数: " + keys[0]);
        return v;
    }

    private JsonArray page(List<JsonObject> list) {
        list.forEach(o -> o.remove("_d"));
        String pg = opt("page");
        if (pg == null) return arr(list);
        String size = opt("limit", "per_page", "page_size");
        int n = size == null ? PAGE_SIZE : Math.max(1, Integer.parseInt(size));
        int from = Math.max(0, (Integer.parseInt(pg) - 1) * n);
        return arr(from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + n)));
    }

    private static List<JsonObject> sortByDistance(List<JsonObject> list) {
        list.sort(Comparator.comparingDouble(o -> Double.isNaN(o.get("_d").getAsDouble()) ? Double.MAX_VALUE : o.get("_d").getAsDouble()));
        return list;
    }

    /** where distances are measured from: lat/lng sent with the call, else the given fallback */
    private double[] origin(double lat, double lng) {
        double a = num(opt("lat")), b = num(opt("lng"));
        return !Double.isNaN(a + b) && (a != 0 || b != 0) ? new double[]{a, b} : new double[]{lat, lng};
    }

    private static double km(double[] from, double lat, double lng) {
        if (Double.isNaN(from[0] + from[1] + lat + lng) || (lat == 0 && lng == 0)) return Double.NaN;
        double dLat = Math.toRadians(lat - from[0]), dLng = Math.toRadians(lng - from[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from[0]))
                * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static String fmtKm(double d) {
        return Double.isNaN(d) ? "" : String.format(Locale.US, "%.1f", d);
    }

    private static boolean personal(JsonObject u) {
        return u != null && i(u, "role") == 0;
    }

    private String avatarOf(JsonObject u) {
        JsonObject c = personal(u) ? null : db.companyOf(id(u));
        return c != null && !s(c, "avatar_url").isEmpty() ? s(c, "avatar_url") : s(u, "avatar_url");
    }

    private static boolean has(JsonObject o, String listKey, String v) {
        return o != null && o.getAsJsonArray(listKey).contains(new JsonPrimitive(v));
    }

    private static boolean all(String id) {
        return id == null || id.isEmpty() || id.equals("-1");
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static int count(List<JsonObject> rows, String key, String v) {
        return (int) rows.stream().filter(r -> s(r, key).equals(v)).count();
    }

    static String id(JsonObject o) {
        return s(o, "id");
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static double num(JsonObject o, String k) {
        return num(s(o, k));
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    /** a list param: a JSON array (of strings, or of objects with an id) or a comma list */
    private static List<String> ids(String v) {
        List<String> out = new ArrayList<>();
        if (v == null || v.trim().isEmpty()) return out;
        if (v.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(v).getAsJsonArray())
                out.add(e.isJsonObject() ? s(e.getAsJsonObject(), "id") : e.getAsString());
        } else {
            for (String x : v.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        }
        return out;
    }

    private static JsonArray strings(String v) {
        JsonArray a = new JsonArray();
        ids(v).forEach(a::add);
        return a;
    }

    private static JsonArray arr(Collection<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            String key = (String) kv[k];
            if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else o.addProperty(key, v == null ? "" : v.toString());
        }
        return o;
    }

    private static JsonPrimitive msg(String m) {
        return new JsonPrimitive(m);
    }

    private static String now() {
        return new SimpleDateFormat(TIME, Locale.US).format(new Date());
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static byte[] digest(String algo, String s) {
        try {
            return MessageDigest.getInstance(algo).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
