/*
 * Buys courses through the app screens and checks both what the screens show and the server's
 * record of the newest order for the buyer's phone, read through OrderPeek. AlipayAnswer sets a
 * static answer before a submit; the @After resets it to unpaid so later tests see the default.
 * The WeChat path is expected to leave the order unpaid. The last test opens two payment pages
 * straight from intents, without logging in.
 */
package com.belroria.unixue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayAnswer;
import com.belroria.unixue.activity.BalancePayActivity;
import com.belroria.unixue.activity.BuyCourseActivity;
import com.belroria.unixue.activity.CourseLiveDetailActivity;
import com.belroria.unixue.activity.InvoiceActivity;
import com.belroria.unixue.activity.MainActivity;
import com.belroria.unixue.activity.MyOrderActivity;
import com.belroria.unixue.activity.OrderInfoActivity;
import com.belroria.unixue.activity.PaySuccessActivity;
import com.belroria.unixue.activity.SuccessActivity;
import com.belroria.unixue.entity.OrderEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.OrderPeek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Buying: the class picked in the dialog, the order, paying through the billing stand-ins. */
public class BuyTest extends AppTestBase {

    /**
     * The answer lives in a static field that outlives the test, so it is reset here whatever the
     * test set.
     */
    @After
    public void billingAnswersUnpaidAgain() {
        AlipayAnswer.paid(false);
    }

    /**
     * Reads the text of a TextView on the current screen by id.
     */
    private String shown(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void weixinAnswersUnpaidAndTheOrderWaitsInTheList() {
        startLoggedIn();
        openCourse("少儿钢琴启蒙班");
        // li_buy opens the class dialog, which lists class types with their places and enrolment
        // counts and, for the picked type, its branches.
        tap(R.id.li_buy);
        // The dialog offers the class types, each with its own places and enrolment, and, for the
        // picked one, the branches it runs at.
        assertNotNull(text("招生人数:20(已报名8)"));
        // Picking a branch shows its address; the branch's name later appears in the order
        // screen's organisation line.
        tapText("静安校区");
        assertNotNull(text("地址：上海市静安区南京西路1266号5楼"));
        Activity a = tapText("立即购买");
        assertTrue(a instanceof BuyCourseActivity);
        assertEquals("小星星音乐(静安校区)", shown(R.id.tv_org_name));
        assertEquals("王丽", shown(R.id.et_username));
        // Raises the count from 1 to 2. At 1980 a place, the total is 2 × 1980 = 3960.
        tap(R.id.img_add);
        assertEquals("付款金额: ￥3960元", shown(R.id.tv_allprice));
        // An invoice for a company, mailed to an address.
        assertTrue(tap(R.id.li_invoice) instanceof InvoiceActivity);
        tapText("单位");
        type(R.id.et_invoice_head, "上海小星星文化");
        type(R.id.et_invoice_address, "上海市徐汇区漕溪北路88号");
        assertTrue(tap(R.id.tv_invoice_submit) instanceof BuyCourseActivity);

        tap(R.id.ll_weixinpay);
        a = tap(R.id.tv_submiit);
        assertTrue(a instanceof SuccessActivity);
        // The unpaid order is kept in state W with the typed invoice details: amount 3960 for two
        // places, and invoice type P for the company invoice chosen above.
        assertEquals("订单未支付，可在我的订单中继续支付", shown(R.id.tv_message_success));
        JSONObject order = OrderPeek.newest(DEMO_PHONE);
        assertEquals("W", order.optString("state"));
        assertEquals(3960, order.optInt("amt"));
        assertEquals(2, order.optInt("purchase_num"));
        assertEquals("P", order.optString("invoice_type"));
        assertEquals("上海小星星文化", order.optString("invoice_name"));
        assertEquals("上海市徐汇区漕溪北路88号", order.optString("contact_address"));
        assertEquals(3, order.optInt("pay_channel")); // WeChat's payment parameters were asked for

        // Returning opens the order list, whose first row in listview_two is the order just made.
        a = tap(R.id.tv_success_return);
        assertTrue(a instanceof MyOrderActivity);
        ListView list = view(R.id.listview_two);
        assertEquals(order.optString("order_id"), ((OrderEntity) list.getAdapter().getItem(0)).getOrder_id());
        assertNotNull(text("实付 ￥3960"));
        assertNotNull(text("数量2"));
        assertNotNull(text("待付款"));
    }

    @Test
    public void paidAnswerNotifiesTheServerAndBringsMainToMine() {
        // The cast holds because a login started from tab2 settles back on MainActivity.
        MainActivity main = (MainActivity) startLoggedIn();
        openCourse("少儿钢琴启蒙班");
        tap(R.id.li_buy);
        tapText("立即购买");
        assertEquals(0, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        // Setting the answer just before the submit makes payment succeed; the server then marks
        // the order P.
        AlipayAnswer.paid(true);
        Activity a = tap(R.id.tv_submiit);
        assertTrue(a instanceof SuccessActivity);
        assertEquals("支付成功，可在我的订单中查看", shown(R.id.tv_message_success));
        String id = OrderPeek.newest(DEMO_PHONE).optString("order_id");
        assertEquals("P", OrderPeek.newest(DEMO_PHONE).optString("state"));
        // "查看订单" opens the order list with the order's page on top; the main screen has moved to Mine.
        a = tap(R.id.tv_order_desc);
        assertTrue(a instanceof OrderInfoActivity);
        assertEquals("编号：" + id, shown(R.id.tv_order_id));
        assertEquals("去评价", shown(R.id.tv_order_comment));
        // Item 4 of the main pager is the Mine page, reached while the buy flow was on top.
        // Finishing OrderInfoActivity next uncovers the order list beneath it.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        a.finish();
        assertTrue(settle() instanceof MyOrderActivity);
        assertNotNull(text("待评价"));
    }

    @Test
    public void freeCourseIsTakenWithoutPaying() {
        // A fresh account makes sure the newest order for this phone is the free course's.
        String phone = "13912340016";
        startNewUser(phone, "123456");
        Activity a = openCourse("免费公开课：亲子绘本阅读");
        assertTrue(a instanceof CourseLiveDetailActivity);
        tapText("详情");
        assertEquals("免费", shown(R.id.tv_class_detail_price));
        assertTrue(view(R.id.view_bottom).isShown());
        assertTrue(shown(R.id.tv_buy).startsWith("我要学习"));
        // A free course is taken at once: the button turns into a comment button, and the order is
        // created already in state P with amount 0 and pay channel 0.
        tap(R.id.li_buy);
        assertEquals("我要评论", shown(R.id.tv_buy));
        JSONObject order = OrderPeek.newest(phone);
        assertEquals("免费公开课：亲子绘本阅读", order.optString("course_title"));
        assertEquals("P", order.optString("state"));
        assertEquals(0, order.optInt("amt"));
        assertEquals(0, order.optInt("pay_channel")); // no payment was asked for
    }

    @Test
    public void totalFollowsTheCountAndMissingDetailsAreRefused() {
        startLoggedIn();
        openCourse("少儿钢琴启蒙班");
        tap(R.id.li_buy);
        tapText("立即购买");
        assertEquals("付款金额: ￥1980元", shown(R.id.tv_allprice));
        // Two adds take the count from 1 to 3, so the total is 3 × 1980 = 5940. Three reduces from
        // 3 stop at 1, because the count never drops below one.
        tap(R.id.img_add);
        tap(R.id.img_add);
        assertEquals("3", shown(R.id.tv_num));
        assertEquals("付款金额: ￥5940元", shown(R.id.tv_allprice));
        tap(R.id.img_reduce);
        tap(R.id.img_reduce);
        tap(R.id.img_reduce); // never below one
        assertEquals("1", shown(R.id.tv_num));
        assertEquals("付款金额: ￥1980元", shown(R.id.tv_allprice));

        // Remembering the newest order id shows that the refused submits below create no order.
        String before = OrderPeek.newest(DEMO_PHONE).optString("order_id");
        type(R.id.et_username, "");
        tap(R.id.tv_submiit);
        assertEquals("请输入联系人姓名", toast());
        type(R.id.et_username, "王丽");
        type(R.id.et_userphone, "");
        tap(R.id.tv_submiit);
        assertEquals("请输入手机号", toast());
        assertEquals(before, OrderPeek.newest(DEMO_PHONE).optString("order_id"));

        // The invoice needs an address, and a company invoice its name.
        tap(R.id.li_invoice);
        // The invoice screen checks the address before the company header, so the header toast
        // only appears once an address is typed.
        tap(R.id.tv_invoice_submit);
        assertEquals("请输入邮寄地址", toast());
        tapText("单位");
        type(R.id.et_invoice_address, "上海市徐汇区漕溪北路88号");
        tap(R.id.tv_invoice_submit);
        assertEquals("请输入发票抬头", toast());
        assertTrue(current() instanceof InvoiceActivity);
        // A header typed for a company is not sent once the invoice is personal again.
        type(R.id.et_invoice_head, "上海小星星文化");
        tapText("个人");
        tap(R.id.tv_invoice_submit);
        // The phone was cleared above to get the refusal, so it is restored before the submit that
        // must succeed.
        type(R.id.et_userphone, DEMO_PHONE);
        tap(R.id.tv_submiit);
        JSONObject order = OrderPeek.newest(DEMO_PHONE);
        assertNotEquals(before, order.optString("order_id"));
        assertEquals("", order.optString("invoice_name"));
    }

    @Test
    public void balanceAndPaySuccessPagesShowByTheirIntents() {
        // Both pages are opened with bare intents and no logged-in user, and their shown balance
        // and amount come from the pages themselves.
        host.start(new Intent(RuntimeEnvironment.getApplication(), BalancePayActivity.class), -1);
        settle();
        assertEquals("余额支付", shown(R.id.common_center_title));
        assertEquals("账户余额：2000元", shown(R.id.tv_banlance));
        Activity a = host.start(new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class), -1);
        settle();
        assertTrue(a instanceof PaySuccessActivity);
        assertEquals("支付成功", shown(R.id.tv_prompt_success));
        assertEquals("实际付款：￥200.00", shown(R.id.tv_true_money));
    }
}
