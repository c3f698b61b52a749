/*
 * Tests the order flow through the UI: buying a course, paying an unpaid order again, evaluating,
 * deleting, asking for a refund, paging and filtering the orders list, and booking trial classes
 * with a phone check. What the payment SDKs answer is set by static switches on AlipayAnswer and
 * WeixinAnswer. orderPage turns the Alipay switch on only around the submit tap, and the method
 * run after each test resets both switches, so no test sees a paid answer it did not set.
 * OrderPeek reads the newest stored order for a phone, which lets tests check the state, payment
 * channel and refund fields saved on the server side. rows, row and listed read listview_two
 * through its adapter and its child views.
 */
package com.belroria.unixue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayAnswer;
import com.belroria.unixue.activity.ClassAppointmentActivity;
import com.belroria.unixue.activity.CourseAppointmentActivity;
import com.belroria.unixue.activity.CourseDetailActivity;
import com.belroria.unixue.activity.CourseEvaluateActivity;
import com.belroria.unixue.activity.MyOrderActivity;
import com.belroria.unixue.activity.OrderInfoActivity;
import com.belroria.unixue.activity.RefundActivity;
import com.belroria.unixue.entity.OrderEntity;
import com.tencent.mm.sdk.openapi.WeixinAnswer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.OrderPeek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The orders list and an order's page, and booking a trial class. */
public class OrderTest extends AppTestBase {
    /** A seeded account with two unpaid and twenty cancelled orders, newest first. */
    static final String LONG_HISTORY_PHONE = "13900139010";

    @After
    public void billingAnswersUnpaidAgain() {
        // JUnit runs an @After method after each test, failed ones too, so a paid answer never
        // leaks into the next test.
        AlipayAnswer.paid(false);
        WeixinAnswer.paid(false);
    }

    /** Buys the piano course, paying with Alipay (answering paid or not), and opens the order's page. */
    private Activity orderPage(boolean paid) {
        startLoggedIn();
        openCourse("少儿钢琴启蒙班");
        tap(R.id.li_buy);
        tapText("立即购买");
        // The paid answer holds only for the submit tap and is reset right after, so any later
        // payment on the order page starts from unpaid.
        AlipayAnswer.paid(paid);
        tap(R.id.tv_submiit);
        AlipayAnswer.paid(false);
        Activity a = tap(R.id.tv_order_desc);
        assertTrue(a instanceof OrderInfoActivity);
        return a;
    }

    private String shown(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean visible(int id) {
        // isShown is true only if the view and each of its ancestors are visible, so a view in a
        // hidden section counts as not visible.
        return view(id).isShown();
    }

    /** The orders the list shows now. */
    private List<OrderEntity> rows() {
        ListView list = view(R.id.listview_two);
        List<OrderEntity> out = new ArrayList<OrderEntity>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add((OrderEntity) list.getAdapter().getItem(i));
        return out;
    }

    private boolean listed(String orderId) {
        for (OrderEntity o : rows())
            if (o.getOrder_id().equals(orderId))
                return true;
        return false;
    }

    /** The row view showing the order at this position of the list. */
    private View row(int position) {
        ListView list = view(R.id.listview_two);
        // Scrolling to the position makes its row view exist; its child index is the position
        // minus the first visible one, e.g. position 19 with row 14 first gives child 5.
        list.setSelection(position);
        settle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void ordersByStateAndByPages() {
        startApp();
        tap(R.id.tab2);
        // Logs in with the seeded long-history account by phone and code.
        type(R.id.et_phone_num, LONG_HISTORY_PHONE);
        type(R.id.et_ver_code, "123456");
        tap(R.id.tv_code_login);
        tap(R.id.tab5);
        Activity a = tap(R.id.ll_orders);
        assertTrue(a instanceof MyOrderActivity);
        // All orders, a page of twenty; pulling up at the end loads the last two.
        assertEquals(20, rows().size());
        ListView list = view(R.id.listview_two);
        // The list is scrolled to the 20th row before pulling up, so the drag from 80% to 30% of
        // the height happens at the end of the list.
        list.setSelection(19);
        settle();
        drag(view(R.id.rl_listview_refresh), 0.5f, 0.8f, 0.5f, 0.3f);
        // 20 + 2 = 22: the second page held only the last two orders.
        assertEquals(22, rows().size());
        // That page was short, so there is nothing more to load.
        drag(view(R.id.rl_listview_refresh), 0.5f, 0.8f, 0.5f, 0.3f);
        // A second pull adds nothing, as the last page held fewer than 20.
        assertEquals(22, rows().size());

        // Unpaid orders can't be deleted from the list; cancelled ones can, by their row's delete.
        assertFalse(row(0).findViewById(R.id.tv_del_class).isShown());
        View cancelled = row(5);
        assertEquals("已取消", ((TextView) cancelled.findViewById(R.id.tv_statue)).getText().toString());
        // The id is read from the adapter at the same position 5 as the row view, so it names the
        // order that row deletes.
        String deleted = rows().get(5).getOrder_id();
        tap(cancelled.findViewById(R.id.ll_del));
        assertEquals("订单已删除", toast());
        assertFalse(listed(deleted));
        // 22 − 1 = 21 orders left.
        assertEquals(21, rows().size());

        tap(R.id.li_near);
        // This tab lists only the account's two unpaid orders.
        assertEquals(2, rows().size());
        assertEquals("待付款", ((TextView) row(0).findViewById(R.id.tv_statue)).getText().toString());
        assertEquals("数量2", ((TextView) row(0).findViewById(R.id.tv_num)).getText().toString());
        assertEquals("实付 ￥2400", ((TextView) row(0).findViewById(R.id.tv_price_sace)).getText().toString());
        tap(R.id.li_allclass);
        // The other filter tab lists none of this account's orders.
        assertEquals(0, rows().size());
    }

    @Test
    public void unpaidOrderIsPaidAgainThenEvaluated() {
        orderPage(false);
        // substring(3) drops the three-character label in front of the order id.
        String id = shown(R.id.tv_order_id).substring(3);
        assertEquals("确认付款", shown(R.id.tv_order_comment));
        assertEquals("删除订单", shown(R.id.tv_refund_bt));
        assertTrue(visible(R.id.ll_no_pay));
        // WeChat answers unpaid: the page stays as it was.
        tap(R.id.ll_weixinpay);
        tap(R.id.tv_order_comment);
        assertEquals("支付失败", toast());
        assertEquals("确认付款", shown(R.id.tv_order_comment));
        // With WeChat now answering paid, the same button pays, and the page turns to evaluation
        // and refund.
        WeixinAnswer.paid(true);
        tap(R.id.tv_order_comment);
        assertEquals("去评价", shown(R.id.tv_order_comment));
        assertEquals("退款申请", shown(R.id.tv_refund_bt));
        assertFalse(visible(R.id.ll_no_pay));
        // The payment is stored with channel 3.
        assertEquals(3, OrderPeek.newest(DEMO_PHONE).optInt("pay_channel"));

        Activity a = tap(R.id.tv_order_comment);
        assertTrue(a instanceof CourseEvaluateActivity);
        assertEquals("少儿钢琴启蒙班", shown(R.id.tv_class_name));
        assertTrue(visible(R.id.tv_forture)); // the course gives a red packet
        tap(R.id.tv_publish);
        assertEquals("评论内容不能为空！", toast());
        // A finger on the third star of the course rating.
        View star = ((ViewGroup) view(R.id.StarRatingBar_class)).getChildAt(2);
        long t = SystemClock.uptimeMillis();
        star.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        type(R.id.et_course, "老师耐心，孩子进步很快");
        // The counter shows the typed length over the 500 limit; the typed text has 11 characters.
        assertEquals("11/500", shown(R.id.tv_num_restrict));
        a = tap(R.id.tv_publish);
        assertEquals("评论成功！", toast());
        assertTrue(a instanceof OrderInfoActivity);
        assertFalse(visible(R.id.tv_order_comment));
        assertEquals("退款申请", shown(R.id.tv_refund_bt));

        // Back in the list, the order is evaluated and no longer waits for an evaluation.
        a.finish();
        assertTrue(settle() instanceof MyOrderActivity);
        // Orders are newest first, so the evaluated order is in row 0.
        assertEquals(id, rows().get(0).getOrder_id());
        assertEquals("已评价", ((TextView) row(0).findViewById(R.id.tv_statue)).getText().toString());
        tap(R.id.li_allclass);
        assertFalse(listed(id));
        JSONObject order = OrderPeek.newest(DEMO_PHONE);
        // The stored order's state is now F.
        assertEquals("F", order.optString("state"));
    }

    @Test
    public void unpaidOrderIsCancelledAndDeletedFromItsPage() {
        orderPage(false);
        String id = shown(R.id.tv_order_id).substring(3);
        // On an unpaid order tv_refund_bt deletes the order, and the orders list comes back.
        Activity a = tap(R.id.tv_refund_bt);
        assertEquals("订单已删除", toast());
        assertTrue(a instanceof MyOrderActivity);
        assertFalse(listed(id));
        // state_history lists the order's states in sequence, separated by commas.
        assertEquals("W,C,D", OrderPeek.newest(DEMO_PHONE).optString("state_history"));
    }

    @Test
    public void refundIsAskedWithAReason() {
        orderPage(true);
        String id = shown(R.id.tv_order_id).substring(3);
        Activity a = tap(R.id.tv_refund_bt);
        assertTrue(a instanceof RefundActivity);
        // The refund page shows the full price paid, which is also the stored refund amount.
        assertEquals("￥1980元", shown(R.id.tv_all_price));
        // On the refund page tv_order_comment submits; an empty reason is refused.
        tap(R.id.tv_order_comment);
        assertEquals("退款理由不能为空", toast());
        type(R.id.tv_drawback_prompt, "时间冲突，无法上课");
        a = tap(R.id.tv_order_comment);
        assertEquals("退款申请已提交", toast());
        assertTrue(a instanceof OrderInfoActivity);
        // Asked once: the button no longer asks again, and the order can't be evaluated now.
        assertFalse("退款申请".equals(shown(R.id.tv_refund_bt)));
        // Once the refund is asked, the button loses its click listener, so a second request can't
        // be sent from this page.
        assertFalse(view(R.id.tv_refund_bt).hasOnClickListeners());
        assertFalse(visible(R.id.tv_order_comment));
        JSONObject order = OrderPeek.newest(DEMO_PHONE);
        // The stored order's state is WR, with the amount and the reason typed.
        assertEquals("WR", order.optString("state"));
        assertEquals(1980, order.optInt("refund_amt"));
        assertEquals("时间冲突，无法上课", order.optString("refund_reason"));

        a.finish();
        assertTrue(settle() instanceof MyOrderActivity);
        tap(R.id.li_allclass);
        assertFalse(listed(id));
    }

    @Test
    public void trialClassBookedFromTheCourseWithTheUsersNameAndPhone() {
        startLoggedIn();
        openCourse("1元游泳体验课");
        Activity a = tap(R.id.li_appoint);
        assertTrue(a instanceof CourseAppointmentActivity);
        // Name and phone are filled in from the logged-in user, and the verification row stays
        // hidden for the account's own phone.
        assertEquals("王丽", shown(R.id.et_appointment_name));
        assertEquals(DEMO_PHONE, shown(R.id.et_appoint_mobile));
        assertFalse(visible(R.id.ll_verify));
        a = tap(R.id.tv_appoint_submit);
        assertEquals("预约成功", toast());
        assertTrue(a instanceof CourseDetailActivity);
        // The same phone can't book the same course twice.
        tap(R.id.li_appoint);
        a = tap(R.id.tv_appoint_submit);
        assertEquals("您已预约过该课程", toast());
        assertTrue(a instanceof CourseAppointmentActivity);

        // Another phone must be a right number and confirmed by the code sent to it.
        type(R.id.et_appoint_mobile, "1391234");
        assertTrue(visible(R.id.ll_verify));
        tap(R.id.tv_appoint_gain_code);
        assertEquals("请输入正确的手机号", toast());
        tap(R.id.tv_appoint_submit);
        assertEquals("请输入正确的验证码", toast());
        String phone = "13912340018";
        type(R.id.et_appoint_mobile, phone);
        tap(R.id.tv_appoint_gain_code);
        assertEquals("下发验证码，请注意查收！", toast());
        // Types a code that is sure to differ from the one sent: 111111 if the sent code is
        // 000000, otherwise 000000.
        type(R.id.et_appoint_code, "000000".equals(smsCode(phone)) ? "111111" : "000000");
        tap(R.id.tv_appoint_submit);
        assertEquals("请输入正确的验证码", toast());
        type(R.id.et_appoint_code, smsCode(phone));
        // The code holds only for the number it was sent to.
        type(R.id.et_appoint_mobile, "13912340019");
        tap(R.id.tv_appoint_submit);
        assertEquals("请输入正确的验证码", toast());
        // Back to the number the code was sent to, the same typed code is accepted.
        type(R.id.et_appoint_mobile, phone);
        a = tap(R.id.tv_appoint_submit);
        assertEquals("预约成功", toast());
        assertTrue(a instanceof CourseDetailActivity);
    }

    @Test
    public void otherVersionsAppointmentPageBooksByItsIntent() {
        startLoggedIn();
        // This booking page is opened directly with course id 1004 in its key_course_id extra and
        // request code -1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassAppointmentActivity.class);
        intent.putExtra("key_course_id", 1004L);
        host.start(intent, -1);
        settle();
        assertEquals("王丽", shown(R.id.et_appointment_name));
        // A ten-digit number beginning with 2 is refused before any code is sent.
        type(R.id.et_appoint_mobile, "2380013800");
        tap(R.id.tv_appoint_gain_code);
        assertEquals("请输入正确的手机号", toast());
        // The account's own phone needs no verification, so the row stays hidden.
        type(R.id.et_appoint_mobile, DEMO_PHONE);
        assertFalse(visible(R.id.ll_verify));
        Activity a = tap(R.id.tv_appoint_submit);
        assertEquals("预约成功", toast());
        // After booking, this page closes and another activity is in front.
        assertFalse(a instanceof ClassAppointmentActivity);
    }
}
