// Stand-in for the app's backend (not obtainable here): orders and their states, payment
// parameters, bills and withdrawals.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Order states are the OrderStatusTypeEnum keys: W waiting for payment, P paid, F paid and
 * evaluated, C cancelled, WR refund asked, R refunded, RR refund refused, D deleted.
 * Only NOTIFY marks an order paid (or creating a free one); PAY hands out parameters only.
 */
final class Orders {

    static final String WAIT = "W", PAID = "P", EVALUATED = "F", CANCELLED = "C", REFUND_ASKED = "WR", DELETED = "D";
    /** Payment kinds of PretreatmentPayProtocol. */
    static final int PAY_ALIPAY = 2, PAY_WEIXIN = 3;

    private final Store s;

    private Orders(Store s) {
        this.s = s;
    }

    static void register(StubServer srv) throws Exception {
        Orders o = new Orders(srv.store);
        o.seedOrders();
        srv.route("POST", "/api/order/create", o::create);              // BuyCourseProtocol
        srv.route("POST", "/payinterface/pay/thirdpay", o::pay);        // PretreatmentPayProtocol
        srv.route("POST", "/api/order/notify", o::notifyPaid);          // OrderNotifyProtocol
        srv.route("GET", "/api/order/getinfo/{id}", o::info);           // OrderDetailProtocol
        srv.route("GET", "/api/order/search", o::search);               // OrderSearchProtocol
        srv.route("POST", "/api/order/cancel", o::cancel);              // OrderCancelProtocol
        srv.route("POST", "/api/order/delete", o::delete);              // OrderDeleteProtocol
        srv.route("POST", "/api/order/refund", o::refund);              // OrderRefundProtocol
        srv.route("POST", "/api/comment/pubcomment", o::evaluate);      // EvaluateCourseProtocol
        srv.route("GET", "/api/order/history", o::history);             // OrderHistoryProtocol
        srv.route("GET", "/api/order/bill", o::bill);                   // OrderBillProtocol
        srv.route("POST", "/api/order/getcash", o::getCash);            // GetCashProtocol
    }

    // ---- shared with the catalogue ----

    static boolean isPaid(JSONObject o) {
        String st = o.optString("state");
        return PAID.equals(st) || EVALUATED.equals(st);
    }

    static JSONObject paidOrder(Store s, Store.Account a, long course) {
        for (JSONObject o : s.orders)
            if (o.optLong("user_id") == a.id && o.optLong("course_id") == course && isPaid(o))
                return o;
        return null;
    }

    static boolean hasBought(Store s, Store.Account a, long course) {
        return paidOrder(s, a, course) != null;
    }

    static int soldCount(Store s, long course) {
        int n = 0;
        for (JSONObject o : s.orders)
            if (o.optLong("course_id") == course && (isPaid(o) || DELETED.equals(o.optString("state")) && o.has("paid_at")))
                n += o.optInt("purchase_num", 1);
        return n;
    }

    // ---- orders ----

    private String newOrderId() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (s.newId() % 10000);
    }

    /** The caller's own order (not deleted), or a 404 reply. */
    private JSONObject own(Store.Account a, String id) {
        for (JSONObject o : s.orders)
            if (o.optString("order_id").equals(id) && o.optLong("user_id") == a.id && !DELETED.equals(o.optString("state")))
                return o;
        throw new Req.ApiError(Codes.NOT_FOUND, "订单不存在");
    }

    private static void setState(JSONObject o, String state) throws Exception {
        o.put("state", state);
        String history = o.optString("state_history");
        o.put("state_history", history.isEmpty() ? state : history + "," + state);
        o.put("updated_at", String.valueOf(Store.now()));
    }

    /** The demo accounts' earlier orders ("orders" of an account in seed.json: course, class, state). */
    private void seedOrders() throws Exception {
        for (JSONObject seeded : Store.list(s.seed.getJSONArray("accounts")))
            for (JSONObject ref : Store.list(seeded.optJSONArray("orders"))) {
                Store.Account a = s.accounts.get(seeded.getLong("id"));
                JSONObject course = s.courses.get(ref.getLong("course_id"));
                JSONObject o = build(a, course, mode(course, ref.getLong("mode_id")), ref.optInt("purchase_num", 1));
                o.put("order_time", ref.optLong("order_time", o.optLong("order_time")));
                o.put("contact_name", a.user.optString("name"));
                o.put("contact_phone", a.mobile);
                if (ref.optString("state").equals(PAID) || ref.optString("state").equals(EVALUATED)) {
                    setState(o, PAID);
                    o.put("pay_channel", PAY_ALIPAY);
                    o.put("paid_at", o.optLong("order_time"));
                }
                if (!ref.optString("state").equals(o.optString("state")))
                    setState(o, ref.optString("state"));
                s.orders.add(o);
            }
    }

    private static JSONObject mode(JSONObject course, long id) {
        for (JSONObject m : Store.list(course.optJSONArray("course_modes")))
            if (m.optLong("id") == id)
                return m;
        return null;
    }

    Object create(Req r) throws Exception {
        Store.Account a = s.login(r);
        JSONObject course = s.courses.get(r.num("course_id", -1));
        if (course == null)
            return Req.fail(Codes.NOT_FOUND, "课程不存在");
        JSONObject mode = mode(course, r.num("mode_id", -1));
        if (mode == null)
            return Req.fail(Codes.BAD_REQUEST, "请选择班级");
        int num = (int) r.num("purchase_num", 1);
        if (num < 1)
            return Req.fail(Codes.BAD_REQUEST, "购买数量不正确");
        if (!"Y".equalsIgnoreCase(r.str("force_order")))
            for (JSONObject o : s.orders)
                if (o.optLong("user_id") == a.id && o.optLong("mode_id") == mode.optLong("id") && WAIT.equals(o.optString("state")))
                    return Req.ok(brief(o));
        JSONObject o = build(a, course, mode, num);
        for (String k : new String[]{"contact_name", "contact_phone", "contact_address", "invoice_type", "invoice_name"})
            if (r.str(k) != null)
                o.put(k, r.str(k));
        if (o.optInt("amt") == 0)
            markPaid(a, o, 0); // a free course is taken without paying
        s.orders.add(0, o);
        return Req.ok(brief(o));
    }

    /** A new order (OrderEntity shape) waiting for payment. */
    private JSONObject build(Store.Account a, JSONObject course, JSONObject mode, int num) throws Exception {
        JSONObject org = s.orgs.get(course.optLong("org_id"));
        JSONObject o = new JSONObject();
        o.put("order_id", newOrderId());
        o.put("user_id", a.id);
        o.put("user_name", a.user.optString("nick"));
        o.put("course_id", course.getLong("id"));
        o.put("course_title", course.optString("title"));
        o.put("cover_url", course.optString("course_logo"));
        o.put("data_type", course.optString("data_type"));
        o.put("cat_id", course.optLong("cat_id_1"));
        o.put("age_low", course.optInt("age_low"));
        o.put("age_high", course.optInt("age_high"));
        o.put("start_time", course.optLong("start_time"));
        o.put("videos", course.optJSONArray("course_videos") == null ? new org.json.JSONArray() : course.getJSONArray("course_videos"));
        o.put("video_num", Store.list(course.optJSONArray("course_sections")).size());
        boolean reds = false; // the course card shows its red packet, as the catalogue's does
        for (JSONObject red : Store.list(s.seed.optJSONArray("reds")))
            reds |= red.optLong("course_id") == course.getLong("id");
        o.put("has_reds", reds ? "Y" : "N");
        o.put("mode_id", mode.getLong("id"));
        o.put("mode_name", mode.optString("mode_name"));
        o.put("mode_price", mode.optDouble("price", mode.optDouble("sale_price", 0)));
        o.put("sale_price", mode.optDouble("sale_price", 0));
        o.put("sections", mode.optInt("sections", 1));
        o.put("purchase_num", num);
        int amt = (int) Math.round(mode.optDouble("sale_price", 0) * num);
        o.put("amt", amt);
        o.put("price_discount", (int) Math.round((mode.optDouble("price", 0) - mode.optDouble("sale_price", 0)) * num));
        if (org != null) {
            o.put("org_id", org.getLong("id"));
            o.put("org_name", org.optString("org_name"));
            o.put("shop_name", org.optString("shop_name"));
            o.put("org_logo", org.optString("org_logo"));
            o.put("org_user_id", org.optLong("org_user_id"));
            JSONObject branch = Store.list(org.optJSONArray("org_branch")).isEmpty() ? null : Store.list(org.getJSONArray("org_branch")).get(0);
            if (branch != null)
                o.put("org_branch_id", branch.optLong("id"));
        }
        JSONObject teacher = Store.list(course.optJSONArray("course_teachers")).isEmpty() ? null
                : Store.list(course.getJSONArray("course_teachers")).get(0);
        if (teacher != null)
            o.put("teacher_name", teacher.optString("teacher_name", teacher.optString("name")));
        o.put("order_time", Store.now());
        o.put("created_at", String.valueOf(Store.now()));
        o.put("version", 1);
        setState(o, WAIT);
        return o;
    }

    /** What the app reads back from creating an order (OrderFBEntity shape). */
    private static JSONObject brief(JSONObject o) throws Exception {
        JSONObject b = new JSONObject();
        b.put("order_id", o.getString("order_id"));
        b.put("amt", o.optInt("amt"));
        b.put("state", o.optString("state"));
        return b;
    }

    private void markPaid(Store.Account a, JSONObject o, int channel) throws Exception {
        setState(o, PAID);
        o.put("pay_channel", channel);
        o.put("paid_at", Store.now());
        s.addMessage(a, "报名成功", "您已成功报名《" + o.optString("course_title") + "》，订单号 " + o.optString("order_id") + "。");
    }

    /** Payment parameters for the billing SDK; the order stays unpaid until NOTIFY. */
    Object pay(Req r) throws Exception {
        Store.Account a = s.login(r);
        JSONObject o = own(a, r.need("tradeNO"));
        if (!WAIT.equals(o.optString("state")))
            return Req.fail(Codes.REFUSED, "订单不是待付款状态");
        int payment = (int) r.num("payment", PAY_ALIPAY);
        String subject = o.optString("course_title");
        String yuan = String.format("%.2f", o.optInt("amt") * 1.0);
        JSONObject d = new JSONObject();
        if (payment == PAY_ALIPAY) {
            JSONObject ali = new JSONObject();
            ali.put("orderString", "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.getString("order_id")
                    + "&total_amount=" + yuan + "&subject=" + java.net.URLEncoder.encode(subject, "UTF-8")
                    + "&timestamp=" + Store.now() + "&sign=stub" + Long.toHexString(s.random.nextLong()));
            d.put("ali", ali);
        } else if (payment == PAY_WEIXIN) {
            JSONObject wx = new JSONObject();
            wx.put("appid", "wxstubapp");
            wx.put("partnerid", "1900000109");
            wx.put("prepayid", "wx" + o.getString("order_id"));
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", Long.toHexString(s.random.nextLong()));
            wx.put("timestamp", String.valueOf(Store.now()));
            wx.put("sign", Long.toHexString(s.random.nextLong()).toUpperCase());
            d.put("weixin", wx);
        } else {
            return Req.fail(Codes.BAD_REQUEST, "不支持的支付方式");
        }
        o.put("pay_channel", payment);
        return Req.ok(d);
    }

    /** Sent by the app after the billing SDK reported success: the order becomes paid. */
    Object notifyPaid(Req r) throws Exception {
        Store.Account a = s.login(r);
        JSONObject o = own(a, r.need("order_id"));
        if (isPaid(o))
            return Req.ok(brief(o));
        if (!WAIT.equals(o.optString("state")))
            return Req.fail(Codes.REFUSED, "订单已关闭，不能支付");
        markPaid(a, o, (int) r.num("channel", PAY_ALIPAY));
        return Req.ok(brief(o));
    }

    Object info(Req r) throws Exception {
        JSONObject o = Store.copy(own(s.login(r), r.args[0]));
        JSONObject course = s.courses.get(o.optLong("course_id"));
        // The course's sales, as its detail shows them (the evaluate page reads them from here).
        o.put("sold_num", (course == null ? 0 : course.optInt("sold_num")) + soldCount(s, o.optLong("course_id")));
        return Req.ok(o);
    }

    /** The caller's orders of a state, newest first; "P" also lists evaluated ones (the app drops those). */
    Object search(Req r) throws Exception {
        Store.Account a = s.login(r);
        String state = r.str("state", "");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject o : s.orders) {
            if (o.optLong("user_id") != a.id)
                continue;
            String st = o.optString("state");
            boolean match = state.isEmpty() ? !DELETED.equals(st) : PAID.equals(state) ? isPaid(o) : state.equalsIgnoreCase(st);
            if (match)
                found.add(o);
        }
        return Req.okPage("orders", Store.array(r.page(found)), found.size());
    }

    Object cancel(Req r) throws Exception {
        JSONObject o = own(s.login(r), r.need("order_id"));
        if (!WAIT.equals(o.optString("state")))
            return Req.fail(Codes.REFUSED, "只有待付款的订单可以取消");
        setState(o, CANCELLED);
        return Req.ok(brief(o));
    }

    Object delete(Req r) throws Exception {
        JSONObject o = own(s.login(r), r.need("order_id"));
        String st = o.optString("state");
        if (WAIT.equals(st) || REFUND_ASKED.equals(st))
            return Req.fail(Codes.REFUSED, "订单处理中，不能删除");
        setState(o, DELETED);
        return Req.ok(null);
    }

    Object refund(Req r) throws Exception {
        Store.Account a = s.login(r);
        JSONObject o = own(a, r.need("order_id"));
        if (!isPaid(o))
            return Req.fail(Codes.REFUSED, "该订单不能申请退款");
        JSONObject course = s.courses.get(o.optLong("course_id"));
        if (course != null && "N".equalsIgnoreCase(course.optString("refund")))
            return Req.fail(Codes.REFUSED, "该课程不可退款");
        int amt = (int) r.num("refund_amt", o.optInt("amt"));
        if (amt <= 0 || amt > o.optInt("amt"))
            return Req.fail(Codes.BAD_REQUEST, "退款金额不正确");
        o.put("refund_amt", amt);
        o.put("refund_reason", r.str("reason", ""));
        o.put("refund_order_id", "R" + o.getString("order_id"));
        o.put("refund_times", o.optLong("refund_times") + 1);
        setState(o, REFUND_ASKED);
        s.addMessage(a, "退款申请已提交", "订单 " + o.getString("order_id") + " 的退款申请已提交，请等待机构处理。");
        return Req.ok(brief(o));
    }

    /** A comment on a bought course; with an order id the order becomes evaluated. */
    Object evaluate(Req r) throws Exception {
        Store.Account a = s.login(r);
        long courseId = r.num("course_id", -1);
        JSONObject course = s.courses.get(courseId);
        if (course == null)
            return Req.fail(Codes.NOT_FOUND, "课程不存在");
        JSONObject o = r.str("order_id") == null ? paidOrder(s, a, courseId) : own(a, r.str("order_id"));
        if (o == null || !isPaid(o) || o.optLong("course_id") != courseId)
            return Req.fail(Codes.REFUSED, "购买课程后才能评价");
        if (EVALUATED.equals(o.optString("state")))
            return Req.fail(Codes.REFUSED, "该订单已评价");
        JSONObject c = new JSONObject();
        c.put("comment_id", s.newId());
        c.put("course_id", courseId);
        c.put("org_id", course.optLong("org_id"));
        c.put("order_id", o.getString("order_id"));
        c.put("user_id", a.id);
        c.put("uname", a.user.optString("nick"));
        c.put("avatar", a.user.optString("icon"));
        c.put("content", r.str("content", ""));
        c.put("mode_name", o.optString("mode_name"));
        double total = 0;
        for (String k : new String[]{"course_rate", "teacher_rate", "service_rate"}) {
            double v = Math.max(0, Math.min(5, r.dbl(k, 5)));
            c.put(k, v);
            c.put(k + "_level", level(v));
            total += v;
        }
        c.put("total_rate_level", level(total / 3));
        c.put("comment_time", Store.now());
        c.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        c.put("is_valid", "Y");
        c.put("truth", true);
        s.comments.add(c);
        setState(o, EVALUATED);
        return Req.ok(null);
    }

    private static String level(double rate) {
        return rate >= 4 ? "好评" : rate >= 3 ? "中评" : "差评";
    }

    // ---- bills and withdrawals (amounts in fen) ----

    /** The caller's bill: paid orders (BUY) and withdrawals (GETCASH), newest first. */
    private List<JSONObject> bills(Store.Account a) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : s.orders) {
            if (o.optLong("user_id") != a.id || !o.has("paid_at") || o.optInt("amt") == 0)
                continue;
            JSONObject b = new JSONObject();
            b.put("order_id", o.getString("order_id"));
            b.put("order_type", "BUY");
            b.put("amt", o.optInt("amt") * 100);
            b.put("order_time", o.optLong("order_time"));
            b.put("updated_at", String.valueOf(o.optLong("paid_at")));
            b.put("account_type", o.optInt("pay_channel") == PAY_WEIXIN ? "tenpay" : "alipay");
            b.put("status", o.optString("state"));
            b.put("desc", o.optString("course_title"));
            out.add(b);
        }
        for (JSONObject c : a.cashOuts) {
            if (Store.now() >= c.optLong("expect_time"))
                c.put("status", "S"); // paid out by the expected time
            out.add(c);
        }
        out.sort((x, y) -> Long.compare(y.optLong("order_time"), x.optLong("order_time")));
        return out;
    }

    Object history(Req r) throws Exception {
        Store.Account a = s.login(r);
        return Req.ok(Store.array(r.page(bills(a))));
    }

    Object bill(Req r) throws Exception {
        Store.Account a = s.login(r);
        String id = r.need("order_id"), type = r.str("order_type", "");
        for (JSONObject b : bills(a))
            if (b.optString("order_id").equals(id) && (type.isEmpty() || type.equalsIgnoreCase(b.optString("order_type"))))
                return Req.ok(b);
        return Req.fail(Codes.NOT_FOUND, "账单不存在");
    }

    /** Withdraws cash or red-packet money to an Alipay account: the balance drops at once. */
    Object getCash(Req r) throws Exception {
        Store.Account a = s.login(r);
        int amt = (int) r.num("amt", 0);
        String kind = r.str("cash_type", "cash");
        int book = "reds".equalsIgnoreCase(kind) ? Store.BOOK_RED : Store.BOOK_CASH;
        if (amt <= 0)
            return Req.fail(Codes.BAD_REQUEST, "请输入提现金额");
        if (book == Store.BOOK_RED && amt < 500)
            return Req.fail(Codes.BAD_REQUEST, "红包满5元才能提现");
        String no = r.need("account_no"), name = r.need("account_name");
        if (s.balance(a, book) < amt)
            return Req.fail(Codes.REFUSED, "余额不足");
        s.addBook(a, book, -amt, book == Store.BOOK_RED ? "红包提现" : "现金提现");
        long now = Store.now();
        JSONObject b = new JSONObject();
        b.put("order_id", "C" + newOrderId());
        b.put("order_type", "GETCASH");
        b.put("amt", amt);
        b.put("cash_type", kind);
        b.put("account_type", r.str("account_type", "alipay"));
        b.put("account_no", no);
        b.put("account_name", name);
        b.put("status", "I");
        b.put("order_time", now);
        b.put("created", now);
        b.put("expect_time", now + 2 * 24 * 3600);
        a.cashOuts.add(0, b);
        s.addMessage(a, "提现申请已受理", "提现 " + String.format("%.2f", amt / 100.0) + " 元到支付宝 " + no + "，预计两个工作日内到账。");
        return Req.ok(Store.copy(b));
    }
}
