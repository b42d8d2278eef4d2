// Stand-in for the app backend's database: in-memory records (one Gson JsonObject each) and the reference data of data.json.
package com.bravero.ricebowl.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the server holds. Records are keyed by id; relations are plain rows. Read and change them only while holding
 * the store's monitor (synchronized (store)), as the server does.
 * users: id, telephone, password, role, name, avatar_url, credit, open_push, salary, function, industry_ids[],
 * position_ids[], device_id, device_token, last_login, license_url.
 * resumes: id, user_id, name, sex, birthdate, ..., search_privacy, search_distance, search_banned_words[], latitude,
 * longitude (strings), doorplate, city. companies: id, owner_id, name, ..., latitude, longitude (numbers), phones[],
 * is_verified, credit. jobs: id, company_id, hr_id, title, ..., time{}, tags[], welfare[], video_ids[], is_active,
 * trashed. videos: id, user_id, kind (user|company|job), key, size, video_url, cover_url. appointments: id, user_id
 * (inviter), appointment_user_id, time, appointment_status, cancel_user_id, cancel_mode.
 * Rows: collections (user_id, job_id), followings (follower_id, followee_id), blacklists (user_id, blocked_user_id),
 * views (viewer_id, kind, target_id), reports, feedbacks, uploads (user_id, key, type, url), trades.
 */
public class BowlStore {
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, JsonObject> resumes = new LinkedHashMap<>();
    public final Map<String, JsonObject> companies = new LinkedHashMap<>();
    public final Map<String, JsonObject> jobs = new LinkedHashMap<>();
    public final Map<String, JsonObject> videos = new LinkedHashMap<>();
    public final Map<String, JsonObject> workExps = new LinkedHashMap<>();
    public final Map<String, JsonObject> appointments = new LinkedHashMap<>();
    public final Map<String, JsonObject> trades = new LinkedHashMap<>();
    public final List<JsonObject> collections = new ArrayList<>();
    public final List<JsonObject> followings = new ArrayList<>();
    public final List<JsonObject> blacklists = new ArrayList<>();
    public final List<JsonObject> views = new ArrayList<>();
    public final List<JsonObject> reports = new ArrayList<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();
    public final List<JsonObject> uploads = new ArrayList<>();
    /** last SMS code per phone; phones verified for "register" or "reset" */
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, String> verified = new HashMap<>();
    /** token -> {token, user_id, device_id, issued_at, kicked} */
    public final Map<String, JsonObject> tokens = new HashMap<>();
    /** STS security token -> expiry (ms) */
    public final Map<String, Long> stsTokens = new HashMap<>();
    /** stored objects by key (any bucket) and their content types */
    public final Map<String, byte[]> objects = new HashMap<>();
    public final Map<String, String> objectTypes = new HashMap<>();

    public final JsonArray industries;
    public final JsonArray funcs;
    public final JsonObject products;
    final Map<String, JsonObject> industryById = new LinkedHashMap<>();
    final Map<String, JsonObject> funcById = new LinkedHashMap<>();
    final Map<String, JsonObject> positionById = new LinkedHashMap<>();
    private int seq;

    public BowlStore() {
        JsonObject data = load().getAsJsonObject();
        industries = data.getAsJsonArray("industries");
        funcs = data.getAsJsonArray("funcs");
        products = data.getAsJsonObject("products");
        for (JsonElement e : industries) {
            JsonObject top = e.getAsJsonObject();
            top.addProperty("parent_id", "0");
            for (JsonElement c : top.getAsJsonArray("children")) {
                c.getAsJsonObject().addProperty("parent_id", top.get("id").getAsString());
                industryById.put(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject());
            }
        }
        for (JsonElement e : funcs) {
            JsonObject top = e.getAsJsonObject();
            top.addProperty("parent_id", "0");
            for (JsonElement c : top.getAsJsonArray("children")) {
                JsonObject f = c.getAsJsonObject();
                f.addProperty("parent_id", top.get("id").getAsString());
                funcById.put(f.get("id").getAsString(), f);
                for (JsonElement pe : f.getAsJsonArray("positions")) {
                    JsonObject pos = pe.getAsJsonObject().deepCopy();
                    pos.addProperty("func_id", f.get("id").getAsString());
                    positionById.put(pos.get("id").getAsString(), pos);
                }
            }
        }
    }

    private static JsonElement load() {
        try (InputStream in = BowlStore.class.getResourceAsStream("/data.json")) {
            if (in != null) return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/resources/data.json")),
                    StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("data.json not found", e);
        }
    }

    String newId() {
        return String.valueOf(++seq);
    }

    public JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (phone.equals(u.get("telephone").getAsString())) return u;
        return null;
    }

    public JsonObject companyOf(String userId) {
        for (JsonObject c : companies.values()) if (userId.equals(c.get("owner_id").getAsString())) return c;
        return null;
    }

    public JsonObject resumeOf(String userId) {
        for (JsonObject r : resumes.values()) if (userId.equals(r.get("user_id").getAsString())) return r;
        return null;
    }
}
