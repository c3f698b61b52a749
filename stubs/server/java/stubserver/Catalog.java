// Stand-in for the app's backend (not obtainable here): cities, categories, courses, organisations,
// teachers, comments, the home feed and the news page.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** The catalogue addresses of businessHost (read-mostly; favourites and purchases show through). */
final class Catalog {

    /** ClassDataTypeEnum keys of live and on-demand courses. */
    static final String LIVE = "ZHIBO", VOD = "DIANBO";

    private final Store s;
    /** category id -> parent category id (0 for a first-level one). */
    private final Map<Long, Long> parents = new HashMap<Long, Long>();
    /** category id -> its name (keyword search reads them). */
    private final Map<Long, String> catNames = new HashMap<Long, String>();

    private Catalog(Store s) throws Exception {
        this.s = s;
        walkCategories(s.seed.getJSONArray("categories"), 0);
    }

    static Catalog register(StubServer srv) throws Exception {
        Catalog c = new Catalog(srv.store);
        srv.route("GET", "/api/cities", r -> Req.ok(srv.store.seed.getJSONArray("cities")));       // CityProtocol
        srv.route("GET", "/api/categories", r -> Req.ok(srv.store.seed.getJSONArray("categories"))); // CategroyProtocol
        srv.route("GET", "/api/types", r -> Req.ok(srv.store.seed.getJSONArray("types")));         // CourseAgeTypeProtocol
        srv.route("GET", "/api/recommend/index", c::recommend);          // HomeRecommendProtocol
        srv.route("GET", "/api/courses/search", c::searchCourses);       // CourseListProtocol, SearchCourseProtocol
        srv.route("GET", "/api/courses/info/{id}", c::courseInfo);       // ClassDetailProtocol
        srv.route("GET", "/api/courses/section/{id}", c::program);       // TeachingProgramProtocol
        srv.route("POST", "/api/courses/section", c::sectionVideo);      // TeachingProgramDetailProtocol
        srv.route("GET", "/api/comment/getinfos/{id}", c::comments);     // CourseConmentListProtocol
        srv.route("GET", "/api/org/search", c::searchOrgs);              // OrgListProtocol
        srv.route("GET", "/api/org/{id}/courses", c::orgCourses);        // OrgCourseListProtocol
        srv.route("GET", "/api/org/{id}/teachers", c::orgTeachers);      // OrgTeacherListProtocol
        srv.route("GET", "/api/org/{id}", c::orgInfo);                   // OrgInfoProtocol
        srv.route("GET", "/api/teacher/getinfo/{id}", c::teacher);       // TeacherDetailProtocol
        srv.route("GET", "/", c::newsPage);                              // NEWS_URL
        srv.route("GET", "/news/([0-9]+)(?:\\.html)?", c::newsArticle); // a news page, with or without ".html"
        srv.route("GET", "/video/{id}", c::videoFile);                   // the video files the player opens
        srv.route("GET", "/live/([0-9]+)\\.m3u8", c::livePlaylist);      // a live section's stream
        return c;
    }

    private void walkCategories(JSONArray cats, long parent) {
        for (JSONObject c : Store.list(cats)) {
            long id = c.optLong("cat_id");
            parents.put(id, parent);
            catNames.put(id, c.optString("name"));
            walkCategories(c.optJSONArray("child"), id);
        }
    }

    /** True when cat is the category or one of its ancestors. */
    private boolean inCategory(long course, long cat) {
        for (int guard = 0; course > 0 && guard < 10; guard++) {
            if (course == cat)
                return true;
            Long p = parents.get(course);
            course = p == null ? 0 : p;
        }
        return false;
    }

    // ---- places ----

    /** The id of the city the name names ("上海" and "上海市" alike), or -1. */
    private long cityId(String name) {
        if (name == null || name.isEmpty())
            return -1;
        String n = name.replaceAll("市$", "");
        for (JSONObject group : Store.list(s.seed.optJSONArray("cities")))
            for (JSONObject c : Store.list(group.optJSONArray("children")))
                if (c.optString("city").replaceAll("市$", "").equals(n))
                    return c.optLong("id");
        return -1;
    }

    /** Distance in km from the point to the organisation's nearest branch (MAX_VALUE without one). */
    static double distance(JSONObject org, double lng, double lat) {
        double best = Double.MAX_VALUE;
        if (org == null)
            return best;
        for (JSONObject b : Store.list(org.optJSONArray("org_branch")))
            best = Math.min(best, branchDistance(b, lng, lat));
        return best;
    }

    /** Distance in km from the point to the branch (MAX_VALUE without a location). */
    static double branchDistance(JSONObject b, double lng, double lat) {
        JSONObject loc = b.optJSONObject("location");
        if (loc == null)
            return Double.MAX_VALUE;
        double dLat = Math.toRadians(loc.optDouble("lat") - lat), dLng = Math.toRadians(loc.optDouble("lon") - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(loc.optDouble("lat"))) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static boolean inCity(JSONObject org, long city) {
        if (city < 0)
            return true;
        for (JSONObject b : Store.list(org.optJSONArray("org_branch")))
            if (b.optLong("city_id") == city)
                return true;
        return false;
    }

    /** The place filter of the list requests: city, and a radius (km) around longitude/latitude. */
    private boolean placeMatches(JSONObject org, Req r) {
        if (org == null)
            return false;
        long city = cityId(r.str("city"));
        if (r.str("city") != null && !r.str("city").isEmpty() && city < 0)
            return false;
        if (!inCity(org, city))
            return false;
        double radius = r.dbl("radius", 0);
        if (radius > 0 && r.str("longitude") != null && r.str("latitude") != null)
            return distance(org, r.dbl("longitude", 0), r.dbl("latitude", 0)) <= radius;
        return true;
    }

    // ---- courses ----

    /** Live and on-demand courses are taken from anywhere, so no place filter applies to them. */
    static boolean online(JSONObject course) {
        String t = course.optString("data_type");
        return LIVE.equalsIgnoreCase(t) || VOD.equalsIgnoreCase(t);
    }

    static double cheapest(JSONObject course) {
        double min = Double.MAX_VALUE;
        for (JSONObject m : Store.list(course.optJSONArray("course_modes")))
            min = Math.min(min, m.optDouble("sale_price", 0));
        return min == Double.MAX_VALUE ? 0 : min;
    }

    /** A course as the caller sees it: favourite and bought flags, sales, rating, its organisation. */
    JSONObject courseView(JSONObject c, Store.Account a, boolean detail) throws Exception {
        JSONObject v = Store.copy(c);
        long id = c.getLong("id");
        v.put("fav", a != null && a.favCourses.contains(id) ? "Y" : "N");
        v.put("has_buy", a != null && Orders.hasBought(s, a, id) ? "Y" : "N");
        v.put("sold_num", c.optInt("sold_num") + Orders.soldCount(s, id));
        v.put("course_rate", rate(id, commentsOf(id)));
        JSONObject org = s.orgs.get(c.optLong("org_id"));
        if (org != null) {
            v.put("org", orgBrief(org));
            v.put("org_rate", rate(0, commentsOfOrg(org.getLong("id"))));
            v.put("org_user_id", org.optLong("org_user_id"));
            // Each class type is taught at the organisation's first available_branch_num branches.
            List<JSONObject> branches = Store.list(org.optJSONArray("org_branch"));
            for (JSONObject m : Store.list(v.optJSONArray("course_modes")))
                if (!m.has("org_branch"))
                    m.put("org_branch", Store.array(branches.subList(0, Math.min(branches.size(), m.optInt("available_branch_num", branches.size())))));
        }
        JSONArray reds = new JSONArray();
        for (JSONObject red : Store.list(s.seed.optJSONArray("reds")))
            if (red.optLong("course_id") == id)
                reds.put(red);
        v.put("has_reds", reds.length() > 0 ? "Y" : "N");
        // the lists show it too ("共3节" under an online course)
        v.put("section", v.optJSONArray("course_sections") == null ? 0 : v.getJSONArray("course_sections").length());
        if (detail) {
            List<JSONObject> cs = commentsOf(id);
            v.put("course_comments", Store.array(cs.subList(0, Math.min(3, cs.size()))));
            v.put("reds", reds);
            if (a != null) {
                JSONObject paid = Orders.paidOrder(s, a, id);
                if (paid != null)
                    v.put("order_id", paid.optString("order_id"));
            }
        }
        for (JSONObject sec : Store.list(v.optJSONArray("course_sections")))
            sec.remove("video_url");
        return v;
    }

    /** The organisation fields a course carries (for its name, logo and the map). */
    private static JSONObject orgBrief(JSONObject org) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"id", "org_name", "shop_name", "org_logo", "org_type", "org_branch", "org_user_id", "cat_id"})
            if (org.has(k))
                o.put(k, org.get(k));
        return o;
    }

    List<JSONObject> commentsOf(long course) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : s.comments)
            if (c.optLong("course_id") == course)
                out.add(c);
        out.sort(Comparator.comparingLong((JSONObject c) -> c.optLong("comment_time")).reversed());
        return out;
    }

    private List<JSONObject> commentsOfOrg(long org) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : s.comments)
            if (c.optLong("org_id") == org)
                out.add(c);
        return out;
    }

    /** Average of the comments' rates (CourseRateEntity shape). */
    private static JSONObject rate(long courseId, List<JSONObject> cs) throws Exception {
        double course = 0, teacher = 0, service = 0;
        for (JSONObject c : cs) {
            course += c.optDouble("course_rate", 5);
            teacher += c.optDouble("teacher_rate", 5);
            service += c.optDouble("service_rate", 5);
        }
        int n = cs.size();
        JSONObject r = new JSONObject();
        r.put("course_id", courseId);
        r.put("course_rate", n == 0 ? 5.0 : round1(course / n));
        r.put("teacher_rate", n == 0 ? 5.0 : round1(teacher / n));
        r.put("service_rate", n == 0 ? 5.0 : round1(service / n));
        r.put("rate", n == 0 ? 5.0 : round1((course + teacher + service) / (3 * n)));
        r.put("comment_num", n);
        return r;
    }

    private static double round1(double d) {
        return Math.round(d * 10) / 10.0;
    }

    /** The names of the category and of the categories above it. */
    private String categoryNames(long cat) {
        StringBuilder sb = new StringBuilder();
        for (int guard = 0; cat > 0 && guard < 10; guard++) {
            sb.append(' ').append(catNames.containsKey(cat) ? catNames.get(cat) : "");
            Long p = parents.get(cat);
            cat = p == null ? 0 : p;
        }
        return sb.toString();
    }

    /**
     * A keyword matches text that holds it. Read loosely (a search where nothing holds it, as with
     * the search screen's shortcuts such as "音乐乐器") it also matches text holding one of its
     * two-character words.
     */
    static boolean keywordMatches(String text, String kw, boolean loose) {
        if (kw == null || kw.isEmpty())
            return true;
        text = text.toLowerCase();
        kw = kw.toLowerCase();
        if (text.contains(kw))
            return true;
        for (int i = 0; loose && i + 2 <= kw.length(); i += 2) {
            String word = kw.substring(i, i + 2);
            if (word.trim().length() == 2 && text.contains(word))
                return true;
        }
        return false;
    }

    private boolean courseMatches(JSONObject c, Req r) {
        return courseMatches(c, r, false);
    }

    private boolean courseMatches(JSONObject c, Req r, boolean loose) {
        String kw = r.str("keyword");
        if (kw != null && !kw.isEmpty()) {
            JSONObject org = s.orgs.get(c.optLong("org_id"));
            String text = c.optString("title") + " " + c.optString("course_desc") + " " + c.optString("target_student")
                    + " " + (org == null ? "" : org.optString("org_name")) + categoryNames(c.optLong("cat_id_2"));
            if (!keywordMatches(text, kw, loose))
                return false;
        }
        String type = r.str("data_type", r.str("coursesType"));
        if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(c.optString("data_type")))
            return false;
        long cat = r.num("cat_id", 0);
        if (cat > 0 && !inCategory(c.optLong("cat_id_2"), cat) && !inCategory(c.optLong("cat_id_1"), cat))
            return false;
        if (r.str("age_low") != null && r.str("age_high") != null) {
            long low = r.num("age_low", 0), high = r.num("age_high", 99);
            if (c.optInt("age_high", 99) < low || c.optInt("age_low", 0) > high)
                return false;
        }
        // ages_id: the code of an age group of /api/types (its lowest age); the group's maxAge bounds it
        String ages = r.str("ages_id");
        if (ages != null && !ages.isEmpty() && r.num("ages_id", -1) >= 0) {
            long low = r.num("ages_id", 0), high = ageGroupMax(ages);
            if (c.optInt("age_high", 99) < low || c.optInt("age_low", 0) > high)
                return false;
        }
        if ("Y".equalsIgnoreCase(r.str("recommend")) && !"Y".equalsIgnoreCase(c.optString("recommend")))
            return false;
        long day = r.num("zhibo_time", 0);
        if (day > 0) {
            // zhibo_time is the last second of the chosen day: courses with a lesson that day.
            boolean that = false;
            List<JSONObject> times = Store.list(c.optJSONArray("course_sections"));
            times.add(c);
            for (JSONObject t : times) {
                long start = t.optLong("start_time");
                that |= start <= day && start > day - 24 * 3600;
            }
            if (!that)
                return false;
        }
        if ("Y".equalsIgnoreCase(r.str("no_coupon")) && "Y".equalsIgnoreCase(c.optString("course_on")))
            return false;
        return true;
    }

    /** The maxAge of the age group with this code (99 when the group is unknown). */
    private long ageGroupMax(String code) {
        for (JSONObject t : Store.list(s.seed.optJSONArray("types")))
            if ("ages".equalsIgnoreCase(t.optString("name")))
                for (JSONObject g : Store.list(t.optJSONArray("child")))
                    if (code.equals(g.optString("code")))
                        return g.optLong("maxAge", 99);
        return 99;
    }

    /**
     * Sorts by the order_by / order code of CourseAgeTypeEntity.getSort(): "pa" newest, "sa" best
     * selling, "ca" most commented; "price"/"price_desc" and "distance" too. Empty keeps seed order.
     */
    private void sortCourses(List<JSONObject> list, String order, Req r) {
        if (order == null || order.isEmpty())
            return;
        Comparator<JSONObject> cmp;
        switch (order.toLowerCase()) {
            case "pa":
                cmp = Comparator.comparingLong((JSONObject c) -> c.optLong("start_time")).reversed();
                break;
            case "sa":
                cmp = Comparator.comparingInt((JSONObject c) -> c.optInt("sold_num") + Orders.soldCount(s, c.optLong("id"))).reversed();
                break;
            case "ca":
                cmp = Comparator.comparingInt((JSONObject c) -> commentsOf(c.optLong("id")).size()).reversed();
                break;
            case "price":
                cmp = Comparator.comparingDouble(Catalog::cheapest);
                break;
            case "price_desc":
                cmp = Comparator.comparingDouble(Catalog::cheapest).reversed();
                break;
            case "distance":
                double lng = r.dbl("longitude", 0), lat = r.dbl("latitude", 0);
                cmp = Comparator.comparingDouble((JSONObject c) -> distance(s.orgs.get(c.optLong("org_id")), lng, lat));
                break;
            default:
                return;
        }
        list.sort(cmp);
    }

    Object searchCourses(Req r) throws Exception {
        Store.Account a = s.caller(r);
        List<JSONObject> found = new ArrayList<JSONObject>();
        // a keyword nothing holds is read again word by word
        for (int pass = 0; pass < 2 && found.isEmpty() && (pass == 0 || r.str("keyword") != null); pass++)
            for (JSONObject c : s.courses.values())
                if (courseMatches(c, r, pass == 1) && (online(c) || placeMatches(s.orgs.get(c.optLong("org_id")), r)) && !"N".equals(c.optString("is_valid")))
                    found.add(c);
        sortCourses(found, r.str("order_by"), r);
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : r.page(found))
            out.add(courseView(c, a, false));
        return Req.okPage("courses", Store.array(out), found.size());
    }

    JSONObject course(long id) {
        JSONObject c = s.courses.get(id);
        if (c == null)
            throw new Req.ApiError(Codes.NOT_FOUND, "课程不存在");
        return c;
    }

    Object courseInfo(Req r) throws Exception {
        return Req.ok(courseView(course(r.arg(0)), s.caller(r), true));
    }

    /** The course's syllabus: sections and teachers (TeachingProgramEntity shape). */
    Object program(Req r) throws Exception {
        JSONObject c = course(r.arg(0));
        JSONObject d = new JSONObject();
        d.put("data_type", c.optString("data_type"));
        JSONArray sections = new JSONArray();
        for (JSONObject sec : Store.list(c.optJSONArray("course_sections"))) {
            JSONObject v = Store.copy(sec);
            v.remove("video_url");
            sections.put(v);
        }
        d.put("sections", sections);
        d.put("teachers", c.optJSONArray("course_teachers") == null ? new JSONArray() : c.getJSONArray("course_teachers"));
        return Req.ok(d);
    }

    /**
     * Play information of one section (ESDKVideoEntity shape). Refusals go out as the HTTP
     * statuses CodeMsgUtil.getMsgByVideoCode knows: 402 not bought, 404 no video, 425 live not
     * started yet. A paid course's sections need a purchase unless marked free to try.
     */
    Object sectionVideo(Req r) throws Exception {
        long id = r.num("section_id", -1);
        for (JSONObject c : s.courses.values())
            for (JSONObject sec : Store.list(c.optJSONArray("course_sections"))) {
                if (sec.optLong("id") != id)
                    continue;
                Store.Account a = s.caller(r);
                boolean free = cheapest(c) == 0 || "Y".equalsIgnoreCase(sec.optString("is_free"));
                if (!free && (a == null || !Orders.hasBought(s, a, c.getLong("id"))))
                    return status(402, "请先购买该课程");
                if (sec.optString("video_url").isEmpty())
                    return status(Codes.NOT_FOUND, "该课节暂无视频");
                String type = sec.optString("data_type", c.optString("data_type"));
                if (LIVE.equalsIgnoreCase(type) && sec.optLong("start_time") > Store.now() + 30 * 60)
                    return status(425, "直播尚未开始");
                JSONObject v = new JSONObject();
                v.put("data_type", type);
                v.put("url", sec.optString("video_url"));
                v.put("section_id", id);
                v.put("course_id", c.getLong("id"));
                return Req.ok(v);
            }
        return status(Codes.NOT_FOUND, "该课节不存在");
    }

    private static Req.Raw status(int code, String msg) {
        return new Req.Raw(code, "application/json; charset=utf-8", Req.fail(code, msg).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A course's comments, newest first; since/until bound comment_time (since inclusive). */
    Object comments(Req r) {
        long since = r.num("since", 0), until = r.num("until", 0);
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : commentsOf(r.arg(0))) {
            long t = c.optLong("comment_time");
            if ((since <= 0 || t <= since) && (until <= 0 || t < until))
                out.add(c);
        }
        return Req.ok(Store.array(Req.page(out, 0, r.num("size", 20))));
    }

    // ---- organisations ----

    /** An organisation as the caller sees it; the detail adds its courses and their counts. */
    JSONObject orgView(JSONObject org, Store.Account a, boolean detail) throws Exception {
        JSONObject v = Store.copy(org);
        long id = org.getLong("id");
        v.put("fav", a != null && a.favOrgs.contains(id) ? "Y" : "N");
        v.put("org_rate", rate(0, commentsOfOrg(id)));
        List<JSONObject> cs = coursesOf(id);
        int live = 0, vod = 0;
        for (JSONObject c : cs) {
            String t = c.optString("data_type");
            if (t.equalsIgnoreCase(LIVE))
                live++;
            else if (t.equalsIgnoreCase(VOD))
                vod++;
        }
        JSONObject state = new JSONObject();
        state.put("zhibo_num", live);
        state.put("dianbo_num", vod);
        // course_num counts the offline courses: the org pages show it as "线下课" beside live + on-demand as "线上课"
        state.put("course_num", cs.size() - live - vod);
        v.put("course_state", state);
        v.put("onsale_course_num", cs.size());
        v.put("org_branch_num", org.optJSONArray("org_branch") == null ? 0 : org.getJSONArray("org_branch").length());
        JSONArray teachers = new JSONArray();
        for (JSONObject t : Store.list(org.optJSONArray("org_teacher")))
            teachers.put(teacherView(t));
        v.put("org_teacher", teachers);
        if (detail) {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject c : cs)
                out.add(courseView(c, a, false));
            v.put("courses", Store.array(out));
        }
        return v;
    }

    private List<JSONObject> coursesOf(long org) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : s.courses.values())
            if (c.optLong("org_id") == org)
                out.add(c);
        return out;
    }

    JSONObject org(long id) {
        JSONObject o = s.orgs.get(id);
        if (o == null)
            throw new Req.ApiError(Codes.NOT_FOUND, "机构不存在");
        return o;
    }

    Object searchOrgs(Req r) throws Exception {
        Store.Account a = s.caller(r);
        String kw = r.str("keyword");
        long cat = r.num("cat_id", 0);
        List<JSONObject> found = new ArrayList<JSONObject>();
        // a keyword nothing holds is read again word by word
        for (int pass = 0; pass < 2 && found.isEmpty() && (pass == 0 || kw != null); pass++)
            for (JSONObject o : s.orgs.values()) {
                StringBuilder text = new StringBuilder(o.optString("org_name") + " " + o.optString("org_desc"));
                for (JSONObject oc : Store.list(o.optJSONArray("org_cat")))
                    text.append(categoryNames(oc.optLong("cat_id")));
                if (!keywordMatches(text.toString(), kw, pass == 1))
                    continue;
                if (cat > 0 && !orgInCategory(o, cat))
                    continue;
                if (placeMatches(o, r))
                    found.add(o);
            }
        boolean located = r.str("longitude") != null && r.str("latitude") != null;
        double lng = r.dbl("longitude", 0), lat = r.dbl("latitude", 0);
        if (located)
            found.sort(Comparator.comparingDouble(o -> distance(o, lng, lat)));
        // order_by of RankEntity.getOrderTest(): most favoured / most commented first (nearest stays second key)
        if ("fav_num".equalsIgnoreCase(r.str("order_by")))
            found.sort(Comparator.comparingInt((JSONObject o) -> favCount(o.optLong("id"))).reversed());
        else if ("comments_num".equalsIgnoreCase(r.str("order_by")))
            found.sort(Comparator.comparingInt((JSONObject o) -> commentsOfOrg(o.optLong("id")).size()).reversed());
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : r.page(found)) {
            JSONObject v = orgView(o, a, false);
            if (located) {   // the rows show their first branch: the nearest, as filtered and sorted
                List<JSONObject> branches = Store.list(v.optJSONArray("org_branch"));
                branches.sort(Comparator.comparingDouble(b -> branchDistance(b, lng, lat)));
                v.put("org_branch", Store.array(branches));
            }
            out.add(v);
        }
        return Req.okPage("orgs", Store.array(out), found.size());
    }

    /** How many users have the organisation among their favourites. */
    private int favCount(long org) {
        int n = 0;
        for (Store.Account acc : s.accounts.values())
            if (acc.favOrgs.contains(org))
                n++;
        return n;
    }

    private boolean orgInCategory(JSONObject o, long cat) {
        if (inCategory(o.optLong("cat_id"), cat))
            return true;
        for (JSONObject c : coursesOf(o.optLong("id")))
            if (inCategory(c.optLong("cat_id_2"), cat) || inCategory(c.optLong("cat_id_1"), cat))
                return true;
        return false;
    }

    Object orgInfo(Req r) throws Exception {
        return Req.ok(orgView(org(r.arg(0)), s.caller(r), true));
    }

    Object orgCourses(Req r) throws Exception {
        org(r.arg(0));
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject c : coursesOf(r.arg(0)))
            if (courseMatches(c, r))
                found.add(c);
        sortCourses(found, r.str("order"), r);
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : r.page(found))
            out.add(courseView(c, s.caller(r), false));
        return Req.ok(Store.array(out));
    }

    Object orgTeachers(Req r) throws Exception {
        JSONObject o = org(r.arg(0));
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject t : r.page(Store.list(o.optJSONArray("org_teacher"))))
            out.add(teacherView(t));
        return Req.ok(Store.array(out));
    }

    Object teacher(Req r) throws Exception {
        JSONObject t = s.teachers.get(r.arg(0));
        if (t == null)
            return Req.fail(Codes.NOT_FOUND, "老师不存在");
        return Req.ok(teacherView(t));
    }

    /** A teacher with "lessons": the titles of the courses they teach (shown on the teacher rows and page). */
    private JSONObject teacherView(JSONObject t) throws Exception {
        JSONObject v = Store.copy(t);
        JSONArray lessons = new JSONArray();
        for (JSONObject c : s.courses.values())
            for (JSONObject ct : Store.list(c.optJSONArray("course_teachers")))
                if (ct.optLong("teacher_id") == t.optLong("teacher_id"))
                    lessons.put(c.optString("title"));
        if (lessons.length() > 0)
            v.put("lessons", join(lessons));
        return v;
    }

    private static String join(JSONArray a) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.length(); i++)
            sb.append(i == 0 ? "" : "、").append(a.optString(i));
        return sb.toString();
    }

    // ---- home ----

    /** The home feed for a city: seeded banners, and the city's recommended courses and organisations. */
    Object recommend(Req r) throws Exception {
        Store.Account a = s.caller(r);
        JSONObject home = s.seed.getJSONObject("home");
        JSONObject d = new JSONObject();
        long city = cityId(r.str("city"));
        // A city the service does not cover (not in the city list) has no banners, courses or organisations.
        boolean served = city >= 0 || r.str("city") == null || r.str("city").isEmpty();
        d.put("rec_banners", served ? home.getJSONArray("rec_banners") : new JSONArray());
        JSONArray cats = new JSONArray();
        for (JSONObject c : Store.list(s.seed.getJSONArray("categories"))) {
            JSONObject cat = Store.copy(c);
            cat.remove("child");
            cats.put(cat);
        }
        d.put("cats", cats);
        d.put("ad_banners", served ? home.getJSONArray("ad_banners") : new JSONArray());
        JSONArray courses = new JSONArray();
        for (JSONObject c : s.courses.values())
            if (served && "Y".equalsIgnoreCase(c.optString("recommend")) && (online(c) || inCity(s.orgs.get(c.optLong("org_id")), city)) && courses.length() < 6)
                courses.put(courseView(c, a, false));
        d.put("recommend_courses", courses);
        JSONArray orgs = new JSONArray();
        for (JSONObject o : s.orgs.values())
            if (served && inCity(o, city) && orgs.length() < 6)
                orgs.put(homeOrg(o));
        d.put("recommend_orgs", orgs);
        return Req.ok(d);
    }

    /** An organisation on the home page (HomeOrgEntity shape). */
    private JSONObject homeOrg(JSONObject o) throws Exception {
        JSONObject h = new JSONObject();
        h.put("org_id", o.getLong("id"));
        h.put("shop_name", o.optString("shop_name", o.optString("org_name")));
        List<JSONObject> branches = Store.list(o.optJSONArray("org_branch"));
        h.put("branch_name", branches.isEmpty() ? "" : branches.get(0).optString("branch_name"));
        List<JSONObject> cats = Store.list(o.optJSONArray("org_cat"));
        h.put("cat_name", cats.isEmpty() ? "" : cats.get(0).optString("cat_name"));
        h.put("org_logo", o.optString("org_logo"));
        h.put("org_type", o.optString("org_type"));
        return h;
    }

    // ---- news page (NEWS_URL, opened in a WebView) ----

    Object newsPage(Req r) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>育儿资讯</title></head><body>"
                + "<h2>育儿资讯</h2><ul>");
        JSONArray news = s.seed.optJSONArray("news");
        for (int i = 0; i < news.length(); i++) {
            JSONObject n = news.optJSONObject(i);
            sb.append("<li><a href=\"/news/").append(i).append("\">").append(n.optString("title")).append("</a><br><small>")
                    .append(n.optString("summary")).append("</small></li>");
        }
        sb.append("</ul></body></html>");
        return new Req.Raw(200, "text/html; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    Object newsArticle(Req r) {
        JSONArray news = s.seed.optJSONArray("news");
        int i = (int) r.arg(0);
        JSONObject n = news.optJSONObject(i);
        if (n == null)
            return new Req.Raw(404, "text/html; charset=utf-8", "<h3>没有这篇文章</h3>".getBytes(StandardCharsets.UTF_8));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + n.optString("title") + "</title></head><body><h2>"
                + n.optString("title") + "</h2><p>" + n.optString("content") + "</p><p><a href=\"/\">返回</a></p></body></html>";
        return new Req.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- videos (the player reads a file's header for its length; no pictures are served) ----

    /** Length of the short clips (course and organisation videos, banners). */
    private static final long CLIP_SECONDS = 90;

    /** The section whose video_url ends with this path, with its course as "course", or null. */
    private JSONObject sectionOf(String path) {
        for (JSONObject c : s.courses.values())
            for (JSONObject sec : Store.list(c.optJSONArray("course_sections")))
                if (sec.optString("video_url").endsWith(path))
                    return sec;
        return null;
    }

    private JSONObject courseOfSection(JSONObject section) {
        for (JSONObject c : s.courses.values())
            for (JSONObject sec : Store.list(c.optJSONArray("course_sections")))
                if (sec == section)
                    return c;
        return null;
    }

    /** A lesson lasts from its start to its end, else the course's lesson length ("duration", minutes). */
    private long lessonSeconds(JSONObject section) {
        long start = section.optLong("start_time"), end = section.optLong("end_time");
        if (start > 0 && end > start)
            return end - start;
        JSONObject c = courseOfSection(section);
        long minutes = c == null ? 0 : c.optLong("duration", 0);
        return minutes > 0 ? minutes * 60 : CLIP_SECONDS;
    }

    /** True when some text of the seed ends with the path (a course or organisation video, a banner). */
    private static boolean mentions(Object node, String path) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            for (java.util.Iterator<String> it = o.keys(); it.hasNext(); )
                if (mentions(o.opt(it.next()), path))
                    return true;
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++)
                if (mentions(((JSONArray) node).opt(i), path))
                    return true;
        }
        return node instanceof String && ((String) node).endsWith(path);
    }

    /** An MP4 file's header (ftyp, then moov holding mvhd) giving its length. */
    Object videoFile(Req r) {
        String path = "/video/" + r.args[0];
        JSONObject section = sectionOf(path);
        long seconds = section != null ? lessonSeconds(section) : mentions(s.seed, path) ? CLIP_SECONDS : -1;
        if (seconds < 0)
            return new Req.Raw(404, "text/plain; charset=utf-8", "没有这个视频".getBytes(StandardCharsets.UTF_8));
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(24 + 8 + 108);
        b.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isommp41".getBytes(StandardCharsets.US_ASCII));
        b.putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII));
        b.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0);
        b.putInt(1000).putInt((int) (seconds * 1000));                     // timescale, duration
        b.putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);   // rate, volume, reserved
        for (int m : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000})
            b.putInt(m);                                                   // matrix
        b.put(new byte[24]).putInt(2);                                     // pre_defined, next track
        return new Req.Raw(200, "video/mp4", b.array());
    }

    /**
     * A live section's HLS playlist: while it is on, the latest segments without an end (live);
     * after it, every segment and #EXT-X-ENDLIST (the replay). Before it starts: 404.
     */
    Object livePlaylist(Req r) {
        JSONObject section = sectionOf("/live/" + r.args[0] + ".m3u8");
        long now = Store.now();
        if (section == null || section.optLong("start_time") > now)
            return new Req.Raw(404, "text/plain; charset=utf-8", "直播尚未开始".getBytes(StandardCharsets.UTF_8));
        long start = section.optLong("start_time"), length = lessonSeconds(section), segment = 10;
        boolean ended = now >= start + length;
        long last = ended ? (length + segment - 1) / segment : (now - start) / segment + 1;
        long first = ended ? 0 : Math.max(0, last - 3);
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + segment
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        for (long i = first; i < last; i++)
            sb.append("#EXTINF:").append(Math.min(segment, length - i * segment)).append(".0,\n").append(r.args[0]).append('_').append(i).append(".ts\n");
        if (ended)
            sb.append("#EXT-X-ENDLIST\n");
        return new Req.Raw(200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
    }
}
