/*
 * Tests the wallet-side and messaging screens: red packets with sharing, coupons, scholarships and
 * their paging, the message list with its unread badge, the IM sign-in when consulting an
 * organisation, and course feedback with a picked photo and time. `open` starts a screen directly
 * from whatever is on top. `pullUpAtTheEnd` scrolls a list to its end and pulls up to load the
 * next batch. Results are checked both on screen and, for feedback, in the request body the test
 * server recorded.
 */
package com.belroria.unixue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belroria.unixue.activity.CouponActivity;
import com.belroria.unixue.activity.CourseDetailActivity;
import com.belroria.unixue.activity.FeedBackActivity;
import com.belroria.unixue.activity.MyMessageActivity;
import com.belroria.unixue.activity.MyRedPactetActivity;
import com.belroria.unixue.activity.MyRewardActivity;
import com.belroria.unixue.activity.RedPactetActivity;
import com.belroria.unixue.activity.RewardDetailActivity;
import com.belroria.unixue.dao.IMTokenDao;
import com.belroria.unixue.widget.MyRatingBar;
import com.belroria.unixue.widget.pickerview.view.MyTimePickerView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import apphost.AppHost;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets and rewards, messages, unread counts and the IM sign-in, feedback with photos. */
public class MessageTest extends AppTestBase {

    /**
     * The current activity is the intent's context. The settled top screen is returned so callers
     * can look up views in it.
     */
    private Activity open(Class<? extends Activity> screen) {
        host.start(new Intent(current(), screen), -1);
        return settle();
    }

    @Test
    public void redPacketIsSharedWithTheUsersLinkAndTakenOnesAreListed() {
        // Logs in with the wallet test account, whose phone number the share link must carry.
        startLoggedIn(WalletTest.WALLET_PHONE, DEMO_PASSWORD);
        assertTrue(tapItem((GridView) view(R.id.gv_fixed), "红包福利") instanceof RedPactetActivity);
        // Two packets to a row, the first row under the header.
        View row = ((ListView) view(R.id.listview_two)).getChildAt(0);
        assertEquals("钢琴启蒙班新人红包", ((TextView) row.findViewById(R.id.tv_org_name1)).getText().toString());
        assertEquals("游泳暑期班红包", ((TextView) row.findViewById(R.id.tv_org_name2)).getText().toString());
        tap(row.findViewById(R.id.share1));
        // Tapping share shows a dialog, taken here as the latest one shown.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        tap(share.findViewById(R.id.li_item1));
        assertEquals("分享成功", toast());
        // The link shared to the chat target ends with the course id and the sharer's phone
        // number.
        assertTrue(UMServiceFactory.getUMSocialService("com.umeng.share").getShareContent(SHARE_MEDIA.WEIXIN)
                .getTargetUrl().endsWith("/course/1001/phone/" + WalletTest.WALLET_PHONE));

        assertTrue(tap(R.id.common_right_lay) instanceof MyRedPactetActivity);
        assertEquals("共1个红包", ((TextView) view(R.id.tv_num)).getText().toString());
        // The total and withdrawable amounts both come from the single packet taken.
        assertEquals("总共 8.00 元 可提取 8.00 元", ((TextView) view(R.id.tv_info)).getText().toString());
        assertNotNull(text("8.00元"));

        // Coupons and scholarships list what they hold.
        assertEquals(10, ((ListView) open(CouponActivity.class).findViewById(R.id.listview)).getCount());
        assertNotNull(text("满100元可用"));
        ListView rewards = (ListView) open(MyRewardActivity.class).findViewById(R.id.listview_two);
        // The first page's size is taken as the batch every pull adds.
        int batch = rewards.getCount();
        assertTrue(batch > 0);
        assertNotNull(text("课程代金券10元"));
        // Each pull at the end adds a batch; a pull down starts over, and paging goes on after it.
        View pull = view(R.id.rl_listview_refresh);
        pullUpAtTheEnd(rewards, pull);
        pullUpAtTheEnd(rewards, pull);
        // Two pulls on top of the first page make three batches.
        assertEquals(3 * batch, rewards.getCount());
        rewards.setSelection(0);
        settle();
        // A downward drag from the top refreshes, dropping back to one batch.
        drag(pull, .5f, .1f, .5f, .9f);
        assertEquals(batch, rewards.getCount());
        pullUpAtTheEnd(rewards, pull);
        // Paging after a refresh continues from page two.
        assertEquals(2 * batch, rewards.getCount());
        open(RewardDetailActivity.class);
        assertNotNull(text("有你学优惠券"));
        // Each organisation shows its own rating.
        View org = text("北京蓝鲨游泳");
        // Climbs from the name's text view up to the row that holds the rating bar.
        while (org.findViewById(R.id.StarRatingBar_num) == null)
            org = (View) org.getParent();
        assertEquals(3.0, ((MyRatingBar) org.findViewById(R.id.StarRatingBar_num)).getRatingValue(), 0);
    }

    private void pullUpAtTheEnd(ListView list, View refresh) {
        // The pull only loads more when the list's last row is shown.
        list.setSelection(list.getCount() - 1);
        settle();
        // Dragging from 80% to 20% of the refresh layout's height is a pull up.
        drag(refresh, .5f, .8f, .5f, .2f);
    }

    @Test
    public void messagesAreListedTheUnreadBadgeDropsAndTheImSignsInWithTheServersToken() {
        startLoggedIn(WalletTest.WALLET_PHONE, DEMO_PASSWORD);
        tap(R.id.tab5);
        TextView badge = view(R.id.tv_fra_mine_new);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge counts the unread messages, at least two for this account.
        assertTrue(Integer.parseInt(badge.getText().toString()) >= 2);

        // Opening the message list marks the messages read.
        open(MyMessageActivity.class);
        assertNotNull(text("提现到账"));
        assertNotNull(text("《少儿游泳暑期班》的 40.00 元已退回钱包。"));
        current().finish();
        settle();
        // Leaving the tab and coming back refreshes the badge, which is then invisible rather than
        // gone.
        tap(R.id.tab1);
        tap(R.id.tab5);
        assertEquals(View.INVISIBLE, view(R.id.tv_fra_mine_new).getVisibility());

        // Consulting an organisation fetches an IM token for this user and opens the chat with it.
        assertTrue(openCourse("少儿钢琴启蒙班") instanceof CourseDetailActivity);
        tap(R.id.li_consultation);
        // The token the IM client signed in with is read back from it.
        String token = RongIM.getInstance().getRongIMClient().getToken();
        assertTrue(token.startsWith("im-12-"));
        // The same token is stored locally under the user's id 12, which the token's prefix also
        // carries.
        assertEquals(token, new IMTokenDao().getIMTokenEntityByUserId(12).getToken());
        // The chat opened is with the organisation's IM id.
        assertEquals("9101", RongIM.getInstance().getCurrentConversation().getTargetId());
    }

    @Test
    public void feedbackWithAPickedPhotoIsUploadedAndSentForTheCourse() throws Exception {
        startLoggedIn();
        openCourse("少儿钢琴启蒙班");
        // The feedback icon on the course page opens the feedback form.
        FeedBackActivity feedback = (FeedBackActivity) tap(R.id.iv_feed_back);
        GridView grid = view(R.id.grid_view);
        tapText("其他");
        // Scrolling the grid to its end brings the lower form fields on screen.
        grid.setSelection(grid.getCount() - 1);
        settle();
        // The phone field starts filled with the logged-in user's number.
        assertEquals(DEMO_PHONE, ((TextView) view(R.id.et_phone_num)).getText().toString());
        // "Other" needs a text.
        assertEquals(feedback, tap(R.id.tv_submit));
        assertEquals("请填写问题描述", toast());

        // The add cell asks a picker for an image; the one given back is uploaded and shown.
        View add = (View) view(R.id.chosen_pic).getParent();
        int position = grid.getPositionForView(add);
        grid.performItemClick(add, position, position);
        settle();
        // The picker request is the last intent nobody has answered yet.
        Intent pick = host.unanswered.get(host.unanswered.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 64×64 PNG written to the app's cache serves as the picked image.
        File photo = new File(feedback.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the picker's result back to the form as a file URI.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        // The delete button shows once an image is attached.
        assertEquals(View.VISIBLE, view(R.id.delete_img_layout).getVisibility());

        type(R.id.et_fb_content, "第二课的视频打不开");
        grid.setSelection(grid.getCount() - 1);
        settle();
        // The time of the problem is picked in the time picker.
        tap(R.id.li_fb_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar when = Calendar.getInstance();
        // The instant is set on the picker directly, and OK confirms it.
        when.set(2026, Calendar.NOVEMBER, 28, 9, 30);
        ((MyTimePickerView) picker.findViewById(R.id.mytimepickerview)).setTime(when.getTime());
        picker.findViewById(R.id.tv_ok).performClick();
        settle();
        // The label shows the picked time as year-month-day and hours:minutes.
        assertEquals("2026-11-28 09:30", ((TextView) view(R.id.tv_fb_time)).getText().toString());
        // A successful submit returns to the course page.
        assertTrue(tap(R.id.tv_submit) instanceof CourseDetailActivity);
        assertEquals("反馈已提交，感谢您的支持", toast());
        // The server records each feedback body; the last one is this submission.
        List<String> received = AppHost.server.feedback();
        JSONObject sent = new JSONObject(received.get(received.size() - 1));
        assertEquals("1001", sent.getString("course_id"));
        // Feedback about a course carries the course id and no organisation id.
        assertFalse(sent.has("org_id"));
        // The "other" type picked earlier is sent as the code asserted here.
        assertEquals("FBE", sent.getString("fb_type"));
        assertEquals("第二课的视频打不开", sent.getString("content"));
        // The image field holds the uploaded file's URL under the server's upload path.
        assertTrue(sent.getString("img").startsWith(AppHost.server.baseUrl() + "/up/"));
    }
}
