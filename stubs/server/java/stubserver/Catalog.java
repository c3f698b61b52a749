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
        srv.route("GET", "/news/{id}", c::newsArticle);
        return c;
    }

    private void walkCategories(JSONArray cats, long parent) {
        for (JSONObject c : Store.list(cats)) {
            long id = c.optLong("cat_id");
            parents.put(id, parent);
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
        for (JSONObject b : Store.list(org.optJSONArray("org_branch"))) {
            JSONObject loc = b.optJSONObject("location");
            if (loc == null)
                continue;
            double dLat = Math.toRadians(loc.optDouble("lat") - lat), dLng = Math.toRadians(loc.optDouble("lon") - lng);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(loc.optDouble("lat"))) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            best = Math.min(best, 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
        }
        return best;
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
        }
        JSONArray reds = new JSONArray();
        for (JSONObject red : Store.list(s.seed.optJSONArray("reds")))
            if (red.optLong("course_id") == id)
                reds.put(red);
        v.put("has_reds", reds.length() > 0 ? "Y" : "N");
        if (detail) {
            List<JSONObject> cs = commentsOf(id);
            v.put("course_comments", Store.array(cs.subList(0, Math.min(3, cs.size()))));
            v.put("reds", reds);
            v.put("section", v.optJSONArray("course_sections") == null ? 0 : v.getJSONArray("course_sections").length());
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

    private boolean courseMatches(JSONObject c, Req r) {
        String kw = r.str("keyword");
        if (kw != null && !kw.isEmpty()) {
            JSONObject org = s.orgs.get(c.optLong("org_id"));
            String text = c.optString("title") + " " + c.optString("course_desc") + " " + c.optString("target_student")
                    + " " + (org == null ? "" : org.optString("org_name"));
            if (!text.toLowerCase().contains(kw.toLowerCase()))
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
        for (JSONObject c : s.courses.values())
            if (courseMatches(c, r) && (online(c) || placeMatches(s.orgs.get(c.optLong("org_id")), r)) && !"N".equals(c.optString("is_valid")))
                found.add(c);
        sortCourses(found, r.str("order_by"), r);
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : Req.page(found, r.num("page", 0), r.num("size", 20)))
            out.add(courseView(c, a, false));
        JSONObject d = new JSONObject();
        d.put("courses", Store.array(out));
        d.put("total", found.size());
        return Req.ok(d);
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
                    return status(404, "该课节暂无视频");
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
        return status(404, "该课节不存在");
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
        state.put("course_num", cs.size());
        v.put("course_state", state);
        v.put("onsale_course_num", cs.size());
        v.put("org_branch_num", org.optJSONArray("org_branch") == null ? 0 : org.getJSONArray("org_branch").length());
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
        for (JSONObject o : s.orgs.values()) {
            if (kw != null && !kw.isEmpty() && !(o.optString("org_name") + " " + o.optString("org_desc")).contains(kw))
                continue;
            if (cat > 0 && !orgInCategory(o, cat))
                continue;
            if (placeMatches(o, r))
                found.add(o);
        }
        if (r.str("longitude") != null && r.str("latitude") != null) {
            double lng = r.dbl("longitude", 0), lat = r.dbl("latitude", 0);
            found.sort(Comparator.comparingDouble(o -> distance(o, lng, lat)));
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : Req.page(found, r.num("page", 0), r.num("size", 20)))
            out.add(orgView(o, a, false));
        JSONObject d = new JSONObject();
        d.put("orgs", Store.array(out));
        d.put("total", found.size());
        return Req.ok(d);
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
        for (JSONObject c : Req.page(found, r.num("page", 0), r.num("size", 20)))
            out.add(courseView(c, s.caller(r), false));
        return Req.ok(Store.array(out));
    }

    Object orgTeachers(Req r) {
        JSONObject o = org(r.arg(0));
        return Req.ok(Store.array(Req.page(Store.list(o.optJSONArray("org_teacher")), r.num("page", 0), r.num("size", 20))));
    }

    Object teacher(Req r) throws Exception {
        JSONObject t = s.teachers.get(r.arg(0));
        if (t == null)
            return Req.fail(Codes.NOT_FOUND, "老师不存在");
        JSONObject v = Store.copy(t);
        JSONArray lessons = new JSONArray();
        for (JSONObject c : s.courses.values())
            for (JSONObject ct : Store.list(c.optJSONArray("course_teachers")))
                if (ct.optLong("teacher_id") == t.optLong("teacher_id"))
                    lessons.put(c.optString("title"));
        if (lessons.length() > 0)
            v.put("lessons", join(lessons));
        return Req.ok(v);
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
        d.put("rec_banners", home.getJSONArray("rec_banners"));
        JSONArray cats = new JSONArray();
        for (JSONObject c : Store.list(s.seed.getJSONArray("categories"))) {
            JSONObject cat = Store.copy(c);
            cat.remove("child");
            cats.put(cat);
        }
        d.put("cats", cats);
        d.put("ad_banners", home.getJSONArray("ad_banners"));
        long city = cityId(r.str("city"));
        JSONArray courses = new JSONArray();
        for (JSONObject c : s.courses.values())
            if ("Y".equalsIgnoreCase(c.optString("recommend")) && (online(c) || inCity(s.orgs.get(c.optLong("org_id")), city)) && courses.length() < 6)
                courses.put(courseView(c, a, false));
        d.put("recommend_courses", courses);
        JSONArray orgs = new JSONArray();
        for (JSONObject o : s.orgs.values())
            if (inCity(o, city) && orgs.length() < 6)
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
}
