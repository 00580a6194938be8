// Part of the stand-in app server (see AppServer): its calls and the data behind them.
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The stand-in server's calls and the data behind them, kept in memory: accounts and tokens,
 * devices, uploaded health data per user and device, step ranking, check-ins, habits, sport
 * records, feedback, upload tokens, friends and chat. Every answer is
 * {"success":true,"data":..} or {"success":false,"error":{"code":..,"message":..}}.
 */
public class Api {

    /** The service token the app sends on calls made without a signed-in user. */
    public static final String SERVICE_TOKEN = "Bearer YOUR_API_TOKEN";

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Files files;
    private final AppServer.PushServer push;

    private long nextUserId = 10001;
    private long nextId = 1;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Map<String, String>> phones = new HashMap<>();
    private final Map<String, Map<String, String>> watches = new HashMap<>();
    private final Map<String, String> qrcodes = new HashMap<>();
    /** Mails the server "sends" (to, text): printed, and kept for a reader. */
    public final List<String[]> mails = new ArrayList<>();
    /** likes: day -> liked user -> users who liked */
    private final Map<String, Map<Long, Set<Long>>> likes = new HashMap<>();
    private final Map<Long, String> customHabbitNames = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<Long, List<String>> pending = new HashMap<>();

    static class User {
        long id;
        String email;
        String password;
        String socialKey;
        String activeCode;
        boolean active;
        boolean ranked = true;
        String devid = "";
        final JsonObject info = new JsonObject();
        JsonObject body = new JsonObject();
        /** kind (bp, hr, steps, sleep, temp) -> devid -> record key -> record */
        final Map<String, Map<String, TreeMap<String, JsonObject>>> health = new HashMap<>();
        final Map<String, JsonObject> sleepTimes = new TreeMap<>();
        final Map<String, JsonObject> realSteps = new TreeMap<>();
        final TreeMap<String, String> signs = new TreeMap<>();
        /** habbitId -> signed days */
        final Map<Long, TreeSet<String>> habbits = new LinkedHashMap<>();
        final Map<Long, JsonObject> sports = new LinkedHashMap<>();
        final Set<Long> friends = new HashSet<>();
        /** requests to this user: from -> status 0 waiting, 1 agreed, 2 rejected */
        final Map<Long, Integer> requests = new LinkedHashMap<>();
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Result {
        final int status;
        final String contentType;
        final byte[] body;

        Result(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    Api(File dataDir, AppServer.PushServer push) throws Exception {
        this.files = new Files(dataDir);
        this.push = push;
        push.setApi(this);
    }

    Result handle(AppServer.Request r) {
        if (r.method.equals("GET") && r.path.startsWith("/files/")) {
            byte[] file = files.read(r.path.substring("/files/".length()));
            return file == null ? new Result(404, "text/plain", new byte[0]) : new Result(200, Files.type(r.path), file);
        }
        if (r.method.equals("POST") && r.path.equals("/")) {
            // the image upload answers in the object store's own form: {"key","hash"} or {"error"}
            JsonObject answer;
            int status = 200;
            try {
                answer = files.upload(r);
            } catch (ApiError e) {
                answer = new JsonObject();
                answer.addProperty("error", e.getMessage());
                status = e.code;
            }
            return new Result(status, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = new JsonObject();
        try {
            JsonElement data;
            synchronized (this) {
                data = route(r);
            }
            answer.addProperty("success", true);
            answer.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            answer.addProperty("success", false);
            answer.add("error", error);
        }
        return new Result(200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement route(AppServer.Request r) {
        String base = "http://" + (r.host == null ? "127.0.0.1:" + AppServer.DEFAULT_PORT : r.host);
        switch (r.method + " " + r.path) {
            // ---------------- no user needed ----------------
            case "GET /theme/list":
                service(r);
                return files.themes(r.params.get("mainModel"), r.params.get("mchModel"), r.params.get("screenType"), r.params.get("grade"), base);
            case "GET /theme/details":
                service(r);
                return files.themeDetails(num(r, "themeId"), base);
            case "GET /weather/forecast":
            case "GET /weather/now":
                service(r);
                return files.weather(dbl(r, "lat"), dbl(r, "lng"));
            case "POST /device/phone":
                service(r);
                phones.put(need(r, "deviceId"), new HashMap<>(r.params));
                return null;
            case "POST /device/watch":
                service(r);
                watches.put(need(r, "mac"), new HashMap<>(r.params));
                return new JsonPrimitive("ok");
            case "POST /user/register":
            case "POST /user/register2":
                service(r);
                return register(need(r, "email"), need(r, "password"));
            case "POST /user/login":
                service(r);
                return login(need(r, "email"), need(r, "password"));
            case "POST /user/social":
                service(r);
                return socialLogin(r);
            case "POST /user/password/reset":
                service(r);
                return resetPassword(need(r, "email"));
            case "GET /user/qrcode": {
                service(r);
                String ticket = newToken();
                qrcodes.put(ticket, need(r, "cmd"));
                JsonObject o = new JsonObject();
                o.addProperty("cmd", r.params.get("cmd"));
                o.addProperty("qrcode", base + "/qrcode/" + ticket);
                return o;
            }
            case "POST /voice":
                service(r);
                return voice(r);
            case "POST /admin/feedback/reply":
                service(r);
                return replyFeedback(num(r, "id"), need(r, "content"), r.params.get("image"));
            // ---------------- account ----------------
            case "POST /user/active":
                return activate(user(r, true), need(r, "code"));
        }
        User u = user(r, false);
        String today = LocalDate.now().format(DAY);
        switch (r.method + " " + r.path) {
            case "POST /user/logout":
                tokens.remove(r.auth);
                return new JsonPrimitive("ok");
            case "GET /user/info":
                self(r, u);
                return userInfo(u);
            case "POST /user/info":
                self(r, u);
                for (String key : new String[]{"sign", "nickname", "birthday", "mobile", "avatar"}) {
                    if (r.params.containsKey(key)) u.info.addProperty(key, r.params.get(key));
                }
                for (String key : new String[]{"sex", "height", "weight", "targetSteps", "targetSleep", "distanceUnit", "weightUnit", "heightUnit"}) {
                    if (r.params.containsKey(key)) u.info.addProperty(key, (int) num(r, key));
                }
                if (r.params.containsKey("sitRemind")) u.info.addProperty("sit_remind", (int) num(r, "sitRemind"));
                JsonObject updated = new JsonObject();
                updated.addProperty("userId", u.id);
                return updated;
            case "POST /user/password":
                self(r, u);
                if (!u.password.equals(need(r, "oldPassword"))) throw new ApiError(1003, "The old password is wrong");
                u.password = need(r, "newPassword");
                return new JsonPrimitive("ok");
            case "POST /user/devid":
                self(r, u);
                u.devid = need(r, "devid");
                return new JsonPrimitive("ok");
            case "POST /user/body":
                u.body = new JsonObject();
                for (String key : new String[]{"sex", "age", "bmi", "height", "weight", "fat", "score"}) {
                    if (r.params.containsKey(key)) u.body.addProperty(key, Double.parseDouble(r.params.get(key)));
                }
                return new JsonPrimitive("ok");
            case "GET /upload/token": {
                JsonObject o = new JsonObject();
                o.addProperty("token", files.uploadToken());
                o.addProperty("domain", base + "/files");
                return o;
            }
            // ---------------- check-in ----------------
            case "POST /sign": {
                self(r, u);
                if (u.signs.containsKey(today)) throw new ApiError(1201, "Already signed in today");
                u.signs.put(today, r.params.getOrDefault("sign", ""));
                JsonObject o = signInfo(u.signs.keySet(), today);
                o.addProperty("date", today);
                return o;
            }
            case "GET /sign/info":
                self(r, u);
                return signInfo(u.signs.keySet(), today);
            case "GET /sign/record": {
                self(r, u);
                JsonArray list = new JsonArray();
                u.signs.subMap(day(need(r, "startDate")), true, day(need(r, "endDate")), true).forEach((date, sign) -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("date", date);
                    o.addProperty("sign", sign);
                    list.add(o);
                });
                return list;
            }
            // ---------------- steps and ranking ----------------
            case "POST /steps/real": {
                JsonObject steps = r.json();
                u.realSteps.put(day(steps.get("date").getAsString()), steps);
                return new JsonPrimitive("ok");
            }
            case "GET /steps/real": {
                JsonObject steps = u.realSteps.get(day(need(r, "date")));
                if (steps == null) throw new ApiError(1301, "No steps for this day");
                return steps;
            }
            case "POST /rank/enable":
                self(r, u);
                u.ranked = "1".equals(need(r, "enabled"));
                return new JsonPrimitive("ok");
            case "GET /rank/steps":
                self(r, u);
                return rankList(u, day(need(r, "date")), num(r, "rankType") == 1);
            case "GET /rank/mine":
                self(r, u);
                return myRank(u, day(need(r, "date")));
            case "GET /rank/beat": {
                String date = day(need(r, "date"));
                int mine = steps(u, date);
                // the share of ranked others beaten, in thousandths of a percent
                List<User> others = ranked(u, date, false);
                others.remove(u);
                int beat = 0;
                for (User other : others) {
                    if (steps(other, date) < mine) beat++;
                }
                return new JsonPrimitive(others.isEmpty() ? 0 : beat * 100000 / others.size());
            }
            case "POST /rank/steps/like":
                self(r, u);
                like(u, num(r, "rankId"), day(need(r, "date")), num(r, "likeType") == 1);
                return new JsonPrimitive("ok");
            case "POST /rank/like":
            case "POST /rank/unlike":
                like(u, num(r, "userId"), day(need(r, "date")), r.path.endsWith("/like"));
                return new JsonPrimitive("ok");
            // ---------------- health data ----------------
            case "POST /health/bp":
            case "POST /health/hr":
            case "POST /health/steps":
            case "POST /health/sleep":
                return saveHealth(u, r.path.substring("/health/".length()), r.json());
            case "GET /health/bp":
            case "GET /health/hr":
            case "GET /health/steps":
            case "GET /health/sleep":
            case "GET /health/temp": {
                Map<String, TreeMap<String, JsonObject>> byDevice = u.health.get(r.path.substring("/health/".length()));
                JsonArray list = new JsonArray();
                if (byDevice != null && byDevice.containsKey(need(r, "devid"))) {
                    byDevice.get(r.params.get("devid")).values().forEach(list::add);
                }
                return list;
            }
            case "POST /health/sleeptime": {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"sleepDate", "asSleep", "wakeup", "deepDur", "lightDur", "wakeDur"}) {
                    o.addProperty(key, need(r, key));
                }
                u.sleepTimes.put(day(r.params.get("sleepDate")), o);
                return new JsonPrimitive("ok");
            }
            // ---------------- habits ----------------
            case "GET /habbit/config":
                return files.habbitConfig();
            case "POST /habbit/custom": {
                long id = 100000 + nextId++;
                customHabbitNames.put(id, need(r, "name"));
                u.habbits.put(id, new TreeSet<>());
                return habbit(u, id);
            }
            case "POST /habbit/create": {
                long id = num(r, "habbitId");
                if (files.habbitName(id) == null && !customHabbitNames.containsKey(id)) throw new ApiError(1401, "No such habit");
                if (u.habbits.containsKey(id)) throw new ApiError(1402, "The habit is already in your list");
                u.habbits.put(id, new TreeSet<>());
                return habbit(u, id);
            }
            case "POST /habbit/delete":
                if (u.habbits.remove(num(r, "habbitId")) == null) throw new ApiError(1403, "The habit is not in your list");
                return new JsonPrimitive("ok");
            case "GET /habbit/list": {
                JsonArray list = new JsonArray();
                for (long id : u.habbits.keySet()) list.add(habbit(u, id));
                return list;
            }
            case "GET /habbit/details": {
                long id = num(r, "habbitId");
                JsonObject o = habbit(u, id);
                JsonArray days = new JsonArray();
                for (String d : myHabbit(u, id)) days.add(d + "000000");
                o.add("signDays", days);
                return o;
            }
            case "POST /habbit/sign": {
                long id = num(r, "habbitId");
                String date = day(need(r, "date"));
                if (date.compareTo(today) > 0) throw new ApiError(1404, "Cannot sign a day to come");
                if (!myHabbit(u, id).add(date)) throw new ApiError(1405, "Already signed on this day");
                return habbit(u, id);
            }
            case "GET /habbit/signcount": {
                long id = num(r, "habbitId");
                String date = day(need(r, "date"));
                int count = 0;
                for (User other : users.values()) {
                    if (other.habbits.containsKey(id) && other.habbits.get(id).contains(date)) count++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("signCount", count);
                JsonArray ranks = habbitRank(id);
                JsonArray top = new JsonArray();
                for (int i = 0; i < Math.min(3, ranks.size()); i++) top.add(ranks.get(i));
                o.add("ranks", top);
                return o;
            }
            case "GET /habbit/rank":
                return habbitRank(num(r, "habbitId"));
            // ---------------- sport records ----------------
            case "POST /sport/save": {
                JsonObject record = JsonParser.parseString(need(r, "record")).getAsJsonObject();
                if (!record.has("id") || record.get("id").isJsonNull()) throw new ApiError(1501, "The record has no id");
                record.addProperty("userId", u.id);
                u.sports.put(record.get("id").getAsLong(), record);
                return new JsonPrimitive("ok");
            }
            case "GET /sport/list": {
                JsonArray list = new JsonArray();
                for (JsonObject record : u.sports.values()) {
                    JsonObject brief = record.deepCopy();
                    brief.remove("posList");
                    list.add(brief);
                }
                return list;
            }
            case "GET /sport/details": {
                JsonObject record = u.sports.get(num(r, "recordId"));
                if (record == null) throw new ApiError(1502, "No such sport record");
                return record;
            }
            // ---------------- feedback ----------------
            case "POST /feedback": {
                JsonObject advice = new JsonObject();
                advice.addProperty("id", nextId++);
                advice.addProperty("userId", u.id);
                for (String key : new String[]{"content", "image1", "image2", "image3", "platform", "version"}) {
                    if (r.params.containsKey(key)) advice.addProperty(key, r.params.get(key));
                }
                if (!advice.has("content") || advice.get("content").getAsString().trim().isEmpty()) throw new ApiError(1601, "The feedback is empty");
                advice.addProperty("status", 1);
                advice.addProperty("createdAt", LocalDateTime.now().format(TIME));
                advice.add("replyList", new JsonArray());
                feedbacks.add(advice);
                JsonObject o = new JsonObject();
                o.addProperty("id", advice.get("id").getAsLong());
                o.addProperty("createdAt", advice.get("createdAt").getAsString());
                return o;
            }
            case "GET /feedback/list": {
                JsonArray list = new JsonArray();
                for (int i = feedbacks.size() - 1; i >= 0; i--) {
                    if (feedbacks.get(i).get("userId").getAsLong() == u.id) list.add(feedbacks.get(i));
                }
                return list;
            }
            // ---------------- friends and chat ----------------
            case "GET /friend/list": {
                JsonArray list = new JsonArray();
                for (long id : new TreeSet<>(u.friends)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("friendUserId", id);
                    o.addProperty("friendNickname", nickname(users.get(id)));
                    o.addProperty("friendAvatar", avatar(users.get(id)));
                    list.add(o);
                }
                return list;
            }
            case "GET /friend/steps": {
                JsonArray list = new JsonArray();
                for (long id : new TreeSet<>(u.friends)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userId", id);
                    o.addProperty("step", steps(users.get(id), today));
                    list.add(o);
                }
                return list;
            }
            case "GET /friend/requests": {
                JsonArray list = new JsonArray();
                u.requests.forEach((from, status) -> list.add(addUser(users.get(from), status)));
                return list;
            }
            case "POST /friend/request": {
                User to = users.get(num(r, "friendId"));
                if (to == null || !to.active) throw new ApiError(1701, "No user with this ID");
                if (to == u) throw new ApiError(1702, "You cannot add yourself");
                if (u.friends.contains(to.id)) throw new ApiError(1703, "You are already friends");
                to.requests.put(u.id, 0);
                push(to.id, u.id, "addFriendRequest", userBody(u));
                return new JsonPrimitive("ok");
            }
            case "POST /friend/agree":
            case "POST /friend/reject": {
                User from = users.get(num(r, "friendId"));
                if (from == null || !Integer.valueOf(0).equals(u.requests.get(from.id))) throw new ApiError(1704, "No friend request from this user");
                boolean agree = r.path.endsWith("agree");
                u.requests.put(from.id, agree ? 1 : 2);
                if (!agree) return new JsonPrimitive("ok");
                u.friends.add(from.id);
                from.friends.add(u.id);
                push(from.id, u.id, "addFriendAgree", userBody(u));
                return addUser(from, 1);
            }
            case "POST /friend/delete": {
                long id = num(r, "friendId");
                if (!u.friends.remove(id)) throw new ApiError(1705, "This user is not your friend");
                users.get(id).friends.remove(u.id);
                push(id, u.id, "delFriend", new JsonPrimitive(u.id));
                return new JsonPrimitive("ok");
            }
            case "POST /chat/send": {
                JsonObject msg = r.json();
                long to = msg.get("to").getAsLong();
                if (!u.friends.contains(to)) throw new ApiError(1801, "You can only talk to friends");
                JsonObject body = new JsonObject();
                body.addProperty("from", u.id);
                body.addProperty("to", to);
                body.add("content", msg.get("content"));
                body.add("type", msg.get("type"));
                push(to, u.id, "receiveMsg", body);
                return new JsonPrimitive("ok");
            }
        }
        throw new ApiError(404, "No such call: " + r.method + " " + r.path);
    }

    // ================================ accounts ================================

    private void service(AppServer.Request r) {
        if (!SERVICE_TOKEN.equals(r.auth)) throw new ApiError(401, "Invalid service token");
    }

    private User user(AppServer.Request r, boolean evenInactive) {
        Long id = r.auth == null ? null : tokens.get(r.auth);
        if (id == null) throw new ApiError(401, "Please log in again");
        User u = users.get(id);
        if (!u.active && !evenInactive) throw new ApiError(1004, "The account is not activated");
        return u;
    }

    /** A call that names a user id may only name the caller. */
    private void self(AppServer.Request r, User u) {
        if (num(r, "userId") != u.id) throw new ApiError(403, "Not your account");
    }

    private JsonElement register(String email, String password) {
        email = email.trim().toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(1000, "Please enter a valid e-mail address");
        if (password.length() < 6) throw new ApiError(1005, "The password needs at least 6 characters");
        if (byEmail(email) != null) throw new ApiError(1001, "This e-mail is already registered");
        User u = newUser(email.substring(0, email.indexOf('@')));
        u.email = email;
        u.password = password;
        u.activeCode = String.format("%06d", random.nextInt(1000000));
        mail(email, "Your activation code is " + u.activeCode);
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("email", email);
        o.addProperty("token", newSession(u));
        return o;
    }

    private JsonElement activate(User u, String code) {
        if (!u.active) {
            if (!code.trim().equals(u.activeCode)) throw new ApiError(1006, "The activation code is wrong");
            u.active = true;
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("email", u.email);
        o.addProperty("active", true);
        return o;
    }

    private JsonElement login(String email, String password) {
        User u = byEmail(email.trim().toLowerCase());
        if (u == null || !password.equals(u.password)) throw new ApiError(1002, "Wrong e-mail or password");
        if (!u.active) throw new ApiError(1004, "The account is not activated");
        return loginResponse(u);
    }

    private JsonElement socialLogin(AppServer.Request r) {
        String key = need(r, "socialSource") + ":" + need(r, "uid");
        User u = null;
        for (User each : users.values()) if (key.equals(each.socialKey)) u = each;
        if (u == null) {
            u = newUser(r.params.getOrDefault("nickname", ""));
            u.socialKey = key;
            u.active = true;
            if (r.params.containsKey("avatar")) u.info.addProperty("avatar", r.params.get("avatar"));
            if (r.params.containsKey("sex")) u.info.addProperty("sex", (int) num(r, "sex"));
        }
        return loginResponse(u);
    }

    private JsonElement resetPassword(String email) {
        User u = byEmail(email.trim().toLowerCase());
        if (u == null) throw new ApiError(1007, "This e-mail is not registered");
        u.password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
        mail(u.email, "Your new password is " + u.password);
        return new JsonPrimitive("ok");
    }

    private User newUser(String nickname) {
        User u = new User();
        u.id = nextUserId++;
        u.info.addProperty("nickname", nickname);
        users.put(u.id, u);
        return u;
    }

    private User byEmail(String email) {
        for (User u : users.values()) if (email.equals(u.email)) return u;
        return null;
    }

    private String newSession(User u) {
        String token = "Bearer " + newToken();
        tokens.put(token, u.id);
        return token;
    }

    private JsonObject loginResponse(User u) {
        JsonObject session = new JsonObject();
        session.addProperty("userId", u.id);
        session.addProperty("token", newSession(u));
        JsonObject o = new JsonObject();
        o.add("session", session);
        o.add("user", userInfo(u));
        return o;
    }

    private JsonObject userInfo(User u) {
        JsonObject o = u.info.deepCopy();
        o.addProperty("id", u.id);
        o.addProperty("email", u.email);
        o.addProperty("devid", u.devid);
        return o;
    }

    /** The websocket path carries the user token with its space as "-". */
    Long userOfSocketToken(String userId, String token) {
        synchronized (this) {
            Long id = tokens.get(token.replaceFirst("-", " "));
            return id != null && id.toString().equals(userId) ? id : null;
        }
    }

    private void mail(String to, String text) {
        mails.add(new String[]{to, text});
        System.out.println("[mail to " + to + "] " + text);
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    // ================================ health, steps, ranking ================================

    /**
     * Records are kept per device (the body's devid, else the record's) and keyed by their date
     * (and start), so an upload sent again replaces the old one. The app's local row id is not kept.
     */
    private JsonElement saveHealth(User u, String kind, JsonObject body) {
        JsonArray list = body.has("list") && body.get("list").isJsonArray() ? body.getAsJsonArray("list") : new JsonArray();
        if (list.size() == 0) throw new ApiError(1101, "Nothing to upload");
        String bodyDevid = str(body, "devid");
        for (JsonElement e : list) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            record.remove("id");
            record.remove("baseObjId");
            String devid = bodyDevid != null ? bodyDevid : str(record, "devid");
            String date = str(record, "date");
            if (devid == null || date == null) throw new ApiError(1102, "A record has no device or date");
            // a night's sleep comes in several pieces, told apart by their start
            String key = record.has("startTime") ? date + " " + str(record, "startTime") : date;
            u.health.computeIfAbsent(kind, k -> new HashMap<>()).computeIfAbsent(devid, k -> new TreeMap<>()).put(key, record);
        }
        return new JsonPrimitive("ok");
    }

    /** A day's steps: the larger of the real-time upload and the history steps of that day. */
    private int steps(User u, String date) {
        int steps = 0;
        JsonObject real = u.realSteps.get(date);
        if (real != null && real.has("step")) steps = real.get("step").getAsInt();
        Map<String, TreeMap<String, JsonObject>> byDevice = u.health.get("steps");
        if (byDevice != null) {
            for (TreeMap<String, JsonObject> records : byDevice.values()) {
                for (Map.Entry<String, JsonObject> e : records.entrySet()) {
                    if (day(e.getKey()).equals(date)) steps = Math.max(steps, intOf(e.getValue(), "step", "steps"));
                }
            }
        }
        return steps;
    }

    private List<User> ranked(User me, String date, boolean friendsOnly) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.active || !u.ranked) continue;
            if (friendsOnly && u != me && !me.friends.contains(u.id)) continue;
            list.add(u);
        }
        list.sort(Comparator.comparingInt((User u) -> -steps(u, date)).thenComparingLong(u -> u.id));
        return list;
    }

    private JsonArray rankList(User me, String date, boolean friendsOnly) {
        JsonArray list = new JsonArray();
        for (User u : ranked(me, date, friendsOnly)) {
            Set<Long> likers = likes.getOrDefault(date, new HashMap<>()).getOrDefault(u.id, new HashSet<>());
            JsonObject o = new JsonObject();
            o.addProperty("id", (int) u.id);
            o.addProperty("userId", u.id);
            o.addProperty("nickname", nickname(u));
            o.addProperty("avator", avatar(u));
            o.addProperty("step", steps(u, date));
            o.addProperty("likeCount", likers.size());
            o.addProperty("liked", likers.contains(me.id));
            list.add(o);
        }
        return list;
    }

    private JsonObject myRank(User me, String date) {
        List<User> list = ranked(me, date, false);
        JsonObject o = new JsonObject();
        o.addProperty("rank", list.indexOf(me) + 1);
        o.addProperty("step", steps(me, date));
        o.addProperty("total", list.size());
        o.addProperty("likeCount", likes.getOrDefault(date, new HashMap<>()).getOrDefault(me.id, new HashSet<>()).size());
        return o;
    }

    private void like(User me, long target, String date, boolean like) {
        if (!users.containsKey(target)) throw new ApiError(1302, "No such user in the ranking");
        Set<Long> likers = likes.computeIfAbsent(date, k -> new HashMap<>()).computeIfAbsent(target, k -> new HashSet<>());
        if (like) likers.add(me.id);
        else likers.remove(me.id);
    }

    private JsonObject signInfo(Set<String> days, String today) {
        JsonObject o = new JsonObject();
        o.addProperty("signed", days.contains(today));
        o.addProperty("continueDays", continueDays(new TreeSet<>(days)));
        o.addProperty("totalDays", days.size());
        return o;
    }

    /** Days in a row that end on the latest signed day. */
    private static int continueDays(TreeSet<String> days) {
        if (days.isEmpty()) return 0;
        LocalDate d = LocalDate.parse(days.last(), DAY);
        int n = 0;
        while (days.contains(d.format(DAY))) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    // ================================ habits ================================

    private TreeSet<String> myHabbit(User u, long id) {
        TreeSet<String> days = u.habbits.get(id);
        if (days == null) throw new ApiError(1403, "The habit is not in your list");
        return days;
    }

    private JsonObject habbit(User u, long id) {
        TreeSet<String> days = myHabbit(u, id);
        JsonObject o = new JsonObject();
        o.addProperty("habbitId", id);
        o.addProperty("userId", u.id);
        String name = files.habbitName(id);
        o.addProperty("habbitName", name != null ? name : customHabbitNames.get(id));
        o.addProperty("lastSign", days.isEmpty() ? null : days.last() + "000000");
        o.addProperty("continueDays", continueDays(days));
        o.addProperty("totalDays", days.size());
        return o;
    }

    private JsonArray habbitRank(long id) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) if (u.habbits.containsKey(id)) list.add(u);
        list.sort(Comparator.comparingInt((User u) -> -u.habbits.get(id).size()).thenComparingLong(u -> u.id));
        JsonArray ranks = new JsonArray();
        for (User u : list) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            o.addProperty("nickname", nickname(u));
            o.addProperty("avator", avatar(u));
            o.addProperty("totalDays", u.habbits.get(id).size());
            ranks.add(o);
        }
        return ranks;
    }

    // ================================ feedback, voice ================================

    /** The operator's answer to a feedback: the feedback counts as dealt with. */
    private JsonElement replyFeedback(long id, String content, String image) {
        for (JsonObject advice : feedbacks) {
            if (advice.get("id").getAsLong() == id) {
                JsonObject reply = new JsonObject();
                reply.addProperty("content", content);
                reply.addProperty("replyAt", LocalDateTime.now().format(TIME));
                JsonArray images = new JsonArray();
                if (image != null) images.add(image);
                reply.add("images", images);
                advice.getAsJsonArray("replyList").add(reply);
                advice.addProperty("status", 2);
                return advice;
            }
        }
        throw new ApiError(1602, "No such feedback");
    }

    /**
     * Speech to a watch command needs a recognition service that is not here: the audio is checked
     * (base64, announced length) and answered with command 0, "not recognised".
     */
    private JsonElement voice(AppServer.Request r) {
        byte[] audio;
        try {
            audio = Base64.getDecoder().decode(need(r, "speech").trim());
        } catch (IllegalArgumentException e) {
            throw new ApiError(1901, "The speech is not base64");
        }
        if (audio.length != num(r, "length")) throw new ApiError(1902, "The speech is not complete");
        JsonObject o = new JsonObject();
        o.addProperty("cmd", 0);
        return o;
    }

    // ================================ friends ================================

    private JsonObject userBody(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("nickname", nickname(u));
        o.addProperty("avatar", avatar(u));
        return o;
    }

    private JsonObject addUser(User u, int status) {
        JsonObject o = userBody(u);
        o.addProperty("status", status);
        return o;
    }

    /** Sends a websocket message now, or keeps it until the user connects. */
    private void push(long to, long from, String topic, JsonElement body) {
        JsonObject msg = new JsonObject();
        msg.addProperty("topic", topic);
        msg.addProperty("from", from);
        msg.addProperty("to", to);
        msg.addProperty("timestamp", System.currentTimeMillis());
        msg.add("body", body);
        String text = gson.toJson(msg);
        if (!push.send(to, text)) pending.computeIfAbsent(to, k -> new ArrayList<>()).add(text);
    }

    void flushPending(long userId) {
        List<String> list;
        synchronized (this) {
            list = pending.remove(userId);
        }
        if (list != null) for (String text : list) push.send(userId, text);
    }

    // ================================ helpers ================================

    private static String nickname(User u) {
        return str(u.info, "nickname");
    }

    private static String avatar(User u) {
        String avatar = str(u.info, "avatar");
        return avatar == null ? "" : avatar;
    }

    private static String need(AppServer.Request r, String key) {
        String v = r.params.get(key);
        if (v == null || v.isEmpty()) throw new ApiError(400, "Missing " + key);
        return v;
    }

    private static long num(AppServer.Request r, String key) {
        try {
            return Long.parseLong(need(r, key).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Bad " + key);
        }
    }

    private static double dbl(AppServer.Request r, String key) {
        try {
            return Double.parseDouble(need(r, key).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Bad " + key);
        }
    }

    /** Any date text (yyyyMMdd, yyyy-MM-dd, yyyyMMddHHmmss...) as its day yyyyMMdd. */
    static String day(String date) {
        String digits = date.replaceAll("[^0-9]", "");
        if (digits.length() < 8) throw new ApiError(400, "Bad date " + date);
        return digits.substring(0, 8);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOf(JsonObject o, String... keys) {
        for (String key : keys) {
            JsonElement e = o.get(key);
            if (e != null && e.isJsonPrimitive()) return e.getAsInt();
        }
        return 0;
    }
}
