// Stand-in for the app's backend (not obtainable here): favourites, interests, counts, wallet, red
// packets, messages, my classes, appointments and feedback.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The "mine" addresses: what belongs to the logged-in user. */
final class Mine {

    private final Store s;
    private final Catalog catalog;

    private Mine(Store s, Catalog catalog) {
        this.s = s;
        this.catalog = catalog;
    }

    static void register(StubServer srv, Catalog catalog) {
        Mine m = new Mine(srv.store, catalog);
        srv.route("POST", "/api/fav/course", m::favCourse);            // CancelCourseProtocol
        srv.route("POST", "/api/fav/org", m::favOrg);                  // CancelOrgProtocol
        srv.route("GET", "/api/fav/getcourse", m::favCourses);         // CollectCourseListProtocol
        srv.route("GET", "/api/fav/getorg", m::favOrgs);               // CollectOrgListProtocol
        srv.route("GET", "/api/user/interest", m::interests);          // UserInterestProtocol()
        srv.route("POST", "/api/user/interest", m::setInterests);      // UserInterestProtocol(list)
        srv.route("GET", "/api/user/info/status", m::counts);          // GetCountProtocol
        srv.route("POST", "/api/user/accountinfo", m::account);        // GetAccountInfoProtocol
        srv.route("GET", "/api/user/course", m::myCourses);            // UserCourseProtocol, UserCourseVoideProtocol
        srv.route("GET", "/api/reds", m::reds);                        // RedsProtocol
        srv.route("GET", "/api/userHistory/{id}", m::redHistory);      // UserRedHistoryProtocol
        srv.route("GET", "/api/messages/list", m::messages);           // MsgListProtocol
        srv.route("POST", "/api/courses/sub", m::appoint);             // ClassAppointProtocol
        srv.route("POST", "/api/comment/feedback", m::feedback);       // FeedBackProtocol
        srv.route("GET", "/h5/red/show", m::redPage);                  // ShareConfig.RED_H5_SHOW
        srv.route("GET", "/h5/red/claim", m::redClaim);                // the form of that page
    }

    // ---- favourites ----

    private static boolean adding(Req r) {
        String t = r.str("type", "Y");
        return "Y".equalsIgnoreCase(t) || "add".equalsIgnoreCase(t) || "1".equals(t);
    }

    Object favCourse(Req r) throws Exception {
        Store.Account a = s.login(r);
        long id = r.num("course_id", -1);
        catalog.course(id);
        if (adding(r))
            a.favCourses.add(id);
        else
            a.favCourses.remove(id);
        return Req.ok(null);
    }

    Object favOrg(Req r) throws Exception {
        Store.Account a = s.login(r);
        long id = r.num("org_id", -1);
        catalog.org(id);
        if (adding(r))
            a.favOrgs.add(id);
        else
            a.favOrgs.remove(id);
        return Req.ok(null);
    }

    private static <T> List<T> newestFirst(java.util.Collection<T> c) {
        List<T> l = new ArrayList<T>(c);
        java.util.Collections.reverse(l);
        return l;
    }

    Object favCourses(Req r) throws Exception {
        Store.Account a = s.login(r);
        JSONArray out = new JSONArray();
        for (long id : newestFirst(a.favCourses))
            out.put(catalog.courseView(catalog.course(id), a, false));
        return Req.ok(out);
    }

    Object favOrgs(Req r) throws Exception {
        Store.Account a = s.login(r);
        JSONArray out = new JSONArray();
        for (long id : newestFirst(a.favOrgs))
            out.put(catalog.orgView(catalog.org(id), a, false));
        return Req.ok(out);
    }

    // ---- interests ----

    Object interests(Req r) throws Exception {
        Store.Account a = s.login(r);
        JSONArray out = new JSONArray();
        for (int i = 0; i < a.interests.size(); i++) {
            JSONObject o = new JSONObject();
            o.put("id", a.id * 100 + i);
            o.put("user_id", a.id);
            o.put("cat_id", a.interests.get(i));
            o.put("created_at", String.valueOf(Store.now()));
            out.put(o);
        }
        return Req.ok(out);
    }

    Object setInterests(Req r) throws Exception {
        Store.Account a = s.login(r);
        JSONArray ids = r.json == null ? null : r.json.optJSONArray("cat_id");
        if (ids == null)
            return Req.fail(Codes.BAD_REQUEST, "缺少参数 cat_id");
        a.interests.clear();
        for (int i = 0; i < ids.length(); i++)
            if (!a.interests.contains(ids.getInt(i)))
                a.interests.add(ids.getInt(i));
        return Req.ok(null);
    }

    // ---- counts, wallet ----

    Object counts(Req r) throws Exception {
        Store.Account a = s.login(r);
        int unread = 0, toEvaluate = 0, bought = 0;
        for (JSONObject m : a.messages)
            if (!m.optBoolean("isRead"))
                unread++;
        for (JSONObject o : s.orders)
            if (o.optLong("user_id") == a.id && Orders.isPaid(o)) {
                bought++;
                if (Orders.PAID.equals(o.optString("state")))
                    toEvaluate++;
            }
        JSONObject d = new JSONObject();
        d.put("fav_org", a.favOrgs.size());
        d.put("fav_course", a.favCourses.size());
        d.put("wait_comment", toEvaluate);
        d.put("unread_msg", unread);
        d.put("my_course_num", bought);
        d.put("books", Store.array(a.books));
        return Req.ok(d);
    }

    Object account(Req r) throws Exception {
        Store.Account a = s.login(r);
        if (r.num("id", a.id) != a.id)
            return Req.fail(Codes.FORBIDDEN, "只能查看自己的账户");
        JSONObject d = new JSONObject();
        d.put("books", Store.array(a.books));
        d.put("cash", s.balance(a, Store.BOOK_CASH));
        d.put("reds", s.balance(a, Store.BOOK_RED));
        return Req.ok(d);
    }

    // ---- my classes ----

    /**
     * With data_type: the bought courses of that type (a page of CourseEntity). Otherwise the
     * calendar: one entry per scheduled section of a bought course, in the month of cur_time.
     */
    Object myCourses(Req r) throws Exception {
        Store.Account a = s.login(r);
        List<JSONObject> bought = new ArrayList<JSONObject>();
        for (JSONObject c : s.courses.values())
            if (Orders.hasBought(s, a, c.getLong("id")))
                bought.add(c);
        String type = r.str("data_type");
        if (type != null && !type.isEmpty()) {
            JSONArray out = new JSONArray();
            List<JSONObject> ofType = new ArrayList<JSONObject>();
            for (JSONObject c : bought)
                if (type.equalsIgnoreCase(c.optString("data_type")))
                    ofType.add(c);
            for (JSONObject c : r.page(ofType))
                out.put(catalog.courseView(c, a, false));
            return Req.ok(out);
        }
        long from = 0, to = Long.MAX_VALUE;
        if (r.num("cur_time", 0) > 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(r.num("cur_time", 0) * 1000);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            from = cal.getTimeInMillis() / 1000;
            cal.add(Calendar.MONTH, 1);
            to = cal.getTimeInMillis() / 1000;
        }
        JSONArray out = new JSONArray();
        for (JSONObject c : bought) {
            JSONObject org = s.orgs.get(c.optLong("org_id"));
            for (JSONObject sec : Store.list(c.optJSONArray("course_sections"))) {
                long start = sec.optLong("start_time");
                if (start <= 0 || start < from || start >= to)
                    continue;
                JSONObject e = new JSONObject();
                e.put("course_id", c.getLong("id"));
                e.put("section_id", sec.optLong("id"));
                e.put("data_type", c.optString("data_type"));
                e.put("title", c.optString("title"));
                e.put("section_title", sec.optString("section_title"));
                e.put("teacher_name", sec.optString("teacher_name"));
                e.put("start_time", start);
                if (org != null) {
                    JSONObject branch = Store.list(org.optJSONArray("org_branch")).isEmpty() ? null
                            : Store.list(org.getJSONArray("org_branch")).get(0);
                    if (branch != null)
                        e.put("address", branch.optString("address"));
                }
                out.put(e);
            }
        }
        return Req.ok(out);
    }

    // ---- red packets ----

    /** Red packets of courses on offer, each with what is left to give out. */
    Object reds(Req r) throws Exception {
        s.login(r);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject red : Store.list(s.seed.optJSONArray("reds"))) {
            JSONObject v = Store.copy(red);
            int taken = 0;
            for (Store.Account acc : s.accounts.values())
                for (JSONObject h : acc.redHistory)
                    if (h.optLong("red_id") == red.optLong("red_id"))
                        taken++;
            v.put("red_count", Math.max(0, red.optInt("red_count") - taken));
            v.put("balance", Math.max(0, red.optInt("balance") - taken * red.optInt("red_amt")));
            list.add(v);
        }
        return Req.okPage("reds", Store.array(r.page(list)), list.size());
    }

    /** The red packets a user (named by mobile or id) has taken; only their own. Pages count from 1 here. */
    Object redHistory(Req r) throws Exception {
        Store.Account a = s.login(r);
        String id = r.args[0];
        if (!id.equals(a.mobile) && !id.equals(String.valueOf(a.id)))
            return Req.fail(Codes.FORBIDDEN, "只能查看自己的红包");
        long page = r.num("currentPage", 1) - 1, size = r.num("currentSize", 20);
        return Req.okPage("list", Store.array(Req.page(a.redHistory, page, size)), a.redHistory.size());
    }

    private JSONObject red(long courseId) {
        for (JSONObject red : Store.list(s.seed.optJSONArray("reds")))
            if (red.optLong("course_id") == courseId)
                return red;
        return null;
    }

    /** The shared red-packet page: shows the course's packet and a form to take it by phone. */
    Object redPage(Req r) {
        JSONObject red = red(r.num("course_id", -1));
        String body = red == null ? "<h3>红包已领完</h3>"
                : "<h3>" + red.optString("red_desc") + "</h3><p>红包金额 " + String.format("%.2f", red.optInt("red_amt") / 100.0)
                + " 元</p><form action=\"/h5/red/claim\"><input type=\"hidden\" name=\"course_id\" value=\"" + red.optLong("course_id")
                + "\"><input name=\"mobile\" placeholder=\"手机号\"><button>领取红包</button></form>";
        return html(body);
    }

    /** Taking a packet: the phone's account gets the money once per packet. */
    Object redClaim(Req r) throws Exception {
        JSONObject red = red(r.num("course_id", -1));
        Store.Account a = s.byMobile(r.str("mobile", ""));
        if (red == null)
            return html("<h3>红包已领完</h3>");
        if (a == null)
            return html("<h3>请先用该手机号注册</h3>");
        for (JSONObject h : a.redHistory)
            if (h.optLong("red_id") == red.optLong("red_id"))
                return html("<h3>您已领取过这个红包</h3>");
        JSONObject h = new JSONObject();
        h.put("id", s.newId());
        h.put("red_id", red.optLong("red_id"));
        h.put("course_id", red.optLong("course_id"));
        h.put("red_desc", red.optString("red_desc"));
        h.put("money", red.optInt("red_amt"));
        h.put("mobile", a.mobile);
        h.put("createTime", Store.now());
        a.redHistory.add(0, h);
        s.addBook(a, Store.BOOK_RED, red.optInt("red_amt"), "领取红包：" + red.optString("red_desc"));
        s.addMessage(a, "收到红包", "您领取了红包「" + red.optString("red_desc") + "」，已存入钱包。");
        return html("<h3>领取成功</h3><p>红包已存入 " + a.mobile + " 的钱包</p>");
    }

    private static Req.Raw html(String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>红包</title></head><body>" + body + "</body></html>";
        return new Req.Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- messages ----

    /** A page of the user's messages, newest first; the messages listed become read. */
    Object messages(Req r) throws Exception {
        Store.Account a = s.login(r);
        long type = r.num("type", 0);
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject m : a.messages)
            if (type == 0 || m.optLong("type") == type)
                found.add(m);
        List<JSONObject> page = r.page(found);
        JSONArray out = new JSONArray();
        for (JSONObject m : page) {
            out.put(Store.copy(m));
            m.put("isRead", true);
        }
        return Req.okPage("messages", out, found.size());
    }

    // ---- appointments, feedback ----

    Object appoint(Req r) throws Exception {
        Store.Account a = s.caller(r);
        JSONObject course = catalog.course(r.num("course_id", -1));
        String name = r.need("name"), phone = r.need("phone");
        if (!phone.matches("1\\d{10}"))
            return Req.fail(Codes.BAD_REQUEST, "手机号码格式不正确");
        // A phone other than the caller's own is taken only with the SMS code last sent to it.
        if ((a == null || !phone.equals(a.mobile)) && !s.useCode(phone, r.str("verifyCode")))
            return Req.fail(Codes.REFUSED, "请输入正确的验证码");
        for (JSONObject ap : s.appointments)
            if (ap.optLong("course_id") == course.getLong("id") && phone.equals(ap.optString("phone")))
                return Req.fail(Codes.REFUSED, "您已预约过该课程");
        JSONObject ap = new JSONObject();
        ap.put("id", s.newId());
        ap.put("course_id", course.getLong("id"));
        ap.put("name", name);
        ap.put("phone", phone);
        ap.put("user_id", a == null ? 0 : a.id);
        ap.put("created_at", Store.now());
        s.appointments.add(ap);
        if (a != null)
            s.addMessage(a, "预约成功", "您已预约《" + course.optString("title") + "》，机构会尽快与您联系。");
        return Req.ok(ap);
    }

    Object feedback(Req r) throws Exception {
        String content = r.str("content");
        if (content == null || content.isEmpty())
            return Req.fail(Codes.BAD_REQUEST, "请填写反馈内容");
        JSONObject fb = new JSONObject();
        fb.put("id", s.newId());
        for (String k : new String[]{"user_id", "org_id", "course_id", "title", "fb_type", "img", "phone", "content", "fb_time"})
            if (r.str(k) != null)
                fb.put(k, r.str(k));
        s.feedback.add(fb);
        return Req.ok(fb);
    }
}
