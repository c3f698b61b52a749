// Stand-in for the app's backend (not obtainable here): the server's in-memory state, seeded from
// seed.json on the class path.
package stubserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Everything the server knows. Catalogue data (cities, categories, organisations, courses…) is read
 * from seed.json; accounts, tokens, codes, orders, favourites, messages, uploads… live here and
 * change with the requests. Callers hold the store's lock (the dispatcher synchronises on it).
 */
final class Store {

    /** One user of the app with everything that belongs to them. */
    static final class Account {
        long id;
        String mobile, password;
        /** The profile in the shape the app's User entity reads. */
        JSONObject user;
        /** Wallet entries (AccountBookEntity shape); a balance is the sum of one type's amounts. */
        final List<JSONObject> books = new ArrayList<JSONObject>();
        final Set<Long> favCourses = new LinkedHashSet<Long>();
        final Set<Long> favOrgs = new LinkedHashSet<Long>();
        final List<Integer> interests = new ArrayList<Integer>();
        final List<JSONObject> messages = new ArrayList<JSONObject>();
        /** Red packets taken (UserRedHistoryEntity shape), newest first. */
        final List<JSONObject> redHistory = new ArrayList<JSONObject>();
        /** Withdrawals (bill entries with order_type GETCASH), newest first. */
        final List<JSONObject> cashOuts = new ArrayList<JSONObject>();
    }

    /** Book types, as AccountBookTypeEnum numbers them. */
    static final int BOOK_CASH = 1, BOOK_GIFT = 2, BOOK_RED = 3;

    final String base;
    final JSONObject seed;
    final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
    final Map<String, Long> tokens = new HashMap<String, Long>();
    /** phone -> the last SMS code made for it. */
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Map<Long, JSONObject> courses = new LinkedHashMap<Long, JSONObject>();
    final Map<Long, JSONObject> orgs = new LinkedHashMap<Long, JSONObject>();
    final Map<Long, JSONObject> teachers = new LinkedHashMap<Long, JSONObject>();
    final List<JSONObject> comments = new ArrayList<JSONObject>();
    /** Orders, newest first (OrderEntity shape plus the owner's user_id). */
    final List<JSONObject> orders = new ArrayList<JSONObject>();
    final List<JSONObject> appointments = new ArrayList<JSONObject>();
    final List<JSONObject> feedback = new ArrayList<JSONObject>();
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    final Map<String, String> uploadTypes = new HashMap<String, String>();
    final Random random = new Random();
    private long nextId = 10000;

    Store(String base) throws Exception {
        this.base = base;
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null)
            throw new IllegalStateException("seed.json is not on the class path");
        // Image addresses in the seed are written against "${host}", this server.
        String text = new String(Req.readAll(in), StandardCharsets.UTF_8).replace("${host}", base);
        seed = new JSONObject(text);
        long hour = now() / 3600 * 3600;
        resolve(seed, hour);
        for (JSONObject o : list(seed.getJSONArray("orgs"))) {
            orgs.put(o.getLong("id"), o);
            for (JSONObject t : list(o.optJSONArray("org_teacher")))
                teachers.put(t.getLong("teacher_id"), t);
        }
        for (JSONObject c : list(seed.getJSONArray("courses")))
            courses.put(c.getLong("id"), c);
        comments.addAll(list(seed.optJSONArray("comments")));
        for (JSONObject a : list(seed.getJSONArray("accounts")))
            addSeedAccount(a);
    }

    /**
     * Seed times are written relative to now so the data never goes stale: "_start_in_hours" sets
     * start_time (epoch seconds, on the hour), "_duration_min" then end_time, "_days_ago" sets
     * comment_time / ct / createTime / order_time. Keys starting with "_" are dropped after use.
     */
    private static void resolve(Object node, long hour) throws Exception {
        if (node instanceof JSONArray) {
            JSONArray a = (JSONArray) node;
            for (int i = 0; i < a.length(); i++)
                resolve(a.get(i), hour);
            return;
        }
        if (!(node instanceof JSONObject))
            return;
        JSONObject o = (JSONObject) node;
        if (o.has("_start_in_hours")) {
            long start = hour + (long) (o.getDouble("_start_in_hours") * 3600);
            o.put("start_time", start);
            if (o.has("_duration_min"))
                o.put("end_time", start + o.getLong("_duration_min") * 60);
        }
        if (o.has("_days_ago")) {
            long t = hour - o.getLong("_days_ago") * 24 * 3600;
            for (String k : new String[]{"comment_time", "ct", "createTime", "order_time"})
                if (o.has(k))
                    o.put(k, t);
        }
        if (o.has("_expire_in_days"))
            o.put("red_expire", hour + o.getLong("_expire_in_days") * 24 * 3600);
        List<String> keys = new ArrayList<String>();
        for (java.util.Iterator<String> it = o.keys(); it.hasNext(); )
            keys.add(it.next());
        for (String k : keys) {
            if (k.startsWith("_"))
                o.remove(k);
            else
                resolve(o.get(k), hour);
        }
    }

    private void addSeedAccount(JSONObject a) throws Exception {
        Account acc = new Account();
        acc.id = a.getLong("id");
        acc.mobile = a.getString("mobile");
        acc.password = a.getString("password");
        acc.user = a.getJSONObject("user");
        acc.user.put("id", acc.id);
        acc.user.put("mobile", acc.mobile);
        acc.books.addAll(list(a.optJSONArray("books")));
        for (JSONObject m : list(a.optJSONArray("messages"))) {
            if (m.optString("ms_time").isEmpty())
                m.put("ms_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            acc.messages.add(m);
        }
        acc.redHistory.addAll(list(a.optJSONArray("red_history")));
        JSONArray favs = a.optJSONArray("fav_courses");
        for (int i = 0; favs != null && i < favs.length(); i++)
            acc.favCourses.add(favs.getLong(i));
        JSONArray ints = a.optJSONArray("interests");
        for (int i = 0; ints != null && i < ints.length(); i++)
            acc.interests.add(ints.getInt(i));
        accounts.put(acc.id, acc);
        nextId = Math.max(nextId, acc.id + 1);
    }

    String demoAccountText() {
        JSONObject a = seed.optJSONArray("accounts").optJSONObject(0);
        return a.optString("mobile") + " / " + a.optString("password");
    }

    long newId() {
        return nextId++;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- accounts and tokens ----

    Account byMobile(String mobile) {
        for (Account a : accounts.values())
            if (a.mobile.equals(mobile))
                return a;
        return null;
    }

    /** Makes, keeps and prints a 6-digit code for the phone. */
    String makeCode(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stub-server] SMS code for " + phone + " (type " + type + "): " + code);
        return code;
    }

    /** True once for the code last made for the phone; a used code is gone. */
    boolean useCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone)))
            return false;
        smsCodes.remove(phone);
        return true;
    }

    String newToken(Account a) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(a.id * 7919 + System.nanoTime());
        tokens.put(token, a.id);
        return token;
    }

    void dropTokens(Account a) {
        tokens.values().removeIf(id -> id == a.id);
    }

    /** The account the request's user/token headers name, or null (missing, unknown or mismatched). */
    Account caller(Req r) {
        if (r.tokenHeader == null)
            return null;
        Long id = tokens.get(r.tokenHeader);
        if (id == null)
            return null;
        if (r.userHeader != null && !r.userHeader.isEmpty() && !r.userHeader.equals(String.valueOf(id)))
            return null;
        return accounts.get(id);
    }

    /** The logged-in caller, or the token-invalid reply. */
    Account login(Req r) {
        Account a = caller(r);
        if (a == null)
            throw new Req.ApiError(Codes.TOKEN_INVALID, r.tokenHeader == null ? "请先登录" : "登录已失效，请重新登录");
        return a;
    }

    int balance(Account a, int type) {
        int sum = 0;
        for (JSONObject b : a.books)
            if (b.optInt("type") == type)
                sum += b.optInt("amount");
        return sum;
    }

    void addBook(Account a, int type, int amount, String desc) throws Exception {
        JSONObject b = new JSONObject();
        b.put("id", newId());
        b.put("ct", now());
        b.put("desc", desc);
        b.put("amount", amount);
        b.put("type", type);
        a.books.add(0, b);
    }

    void addMessage(Account a, String title, String text) throws Exception {
        JSONObject m = new JSONObject();
        m.put("id", newId());
        m.put("ms_name", title);
        m.put("ms_context", text);
        m.put("ms_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        m.put("isRead", false);
        a.messages.add(0, m);
    }

    // ---- uploads ----

    /** Keeps the bytes and gives the path they are served at. */
    String keepUpload(String filename, String contentType, byte[] bytes) {
        String ext = filename != null && filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : ".jpg";
        String name = "u" + newId() + ext.replaceAll("[^.A-Za-z0-9]", "");
        uploads.put(name, bytes);
        uploadTypes.put(name, contentType == null || contentType.startsWith("application/octet") ? "image/jpeg" : contentType);
        return "/up/" + name;
    }

    Req.Raw upload(String name) {
        name = name.replaceAll("[@|].*$", "");
        byte[] b = uploads.get(name);
        if (b == null)
            return new Req.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        return new Req.Raw(200, uploadTypes.get(name), b);
    }

    // ---- JSON helpers ----

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null)
                out.add(o);
        }
        return out;
    }

    static JSONArray array(List<?> items) {
        JSONArray a = new JSONArray();
        for (Object o : items)
            a.put(o);
        return a;
    }

    /** A deep copy, so per-request fields never leak into the stored object. */
    static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
