package com.belroria.unixue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belroria.unixue.activity.ClassIntroActivity;
import com.belroria.unixue.activity.CollectClassActivity;
import com.belroria.unixue.activity.CollectInstitutionActivity;
import com.belroria.unixue.activity.CourseDetailActivity;
import com.belroria.unixue.activity.CourseIntroActivity;
import com.belroria.unixue.activity.EvaluateClassListActivity;
import com.belroria.unixue.activity.LoginActivity;
import com.belroria.unixue.activity.OrgIndexActivity;
import com.belroria.unixue.activity.TeacherDetailsActivity;
import com.belroria.unixue.activity.TeachingProgramActivity;
import com.belroria.unixue.dialog.MyShareDialog;
import com.belroria.unixue.entity.CommentEntity;
import com.belroria.unixue.entity.CourseEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course detail and the screens it leads to, and favourites. */
public class CourseDetailTest extends AppTestBase {

    /** Opens a course the way a shared link does (ShareOpenActivity). */
    private Activity openCourse(long id) {
        // The link names the course by id with course_type=COURSE; settle returns whichever
        // activity is on top once the link is handled, so callers check which screen opened.
        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("unixue://open?type=course&course_type=COURSE&id=" + id)), -1);
        return settle();
    }

    /**
     * Four steps in this order: open the search screen from the home box, type the word, run the
     * search, then tap the result whose text is the title; the activity that tap opens is
     * returned.
     */
    private Activity search(String word, String title) {
        tap(R.id.ll_home_seach);
        type(R.id.et_search, word);
        tap(R.id.view_search);
        return tapText(title);
    }

    /**
     * Presses back on the top activity and returns the one on top after settling, so tests can
     * walk down the stack one screen at a time.
     */
    private Activity back() {
        current().onBackPressed();
        return settle();
    }

    /**
     * Reads the current text of the view with this id, which must be a TextView.
     */
    private String shown(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void courseDetailShowsTheCourseAndLeadsToItsParts() {
        startLoggedIn();
        // Searching 钢琴 must list this course, and tapping its title must open the detail screen.
        assertTrue(search("钢琴", "少儿钢琴启蒙班") instanceof CourseDetailActivity);
        // the cheapest class's sale price, then its struck-through list price
        assertTrue(shown(R.id.tv_class_detail_price), shown(R.id.tv_class_detail_price).matches("￥1980 ￥2400(\\.0)?"));
        // The class name carries its lesson count in brackets as shown in the detail.
        assertNotNull(text("周末班(12课时)"));
        // The seat total comes first, with the number already signed up in brackets after it.
        assertEquals("20(已报名8)", shown(R.id.student_number));
        assertNotNull(text("老师很有耐心，孩子每周都盼着上课。"));
        // favourite on and off
        tap(R.id.tv_collect);
        // Each tap flips the favourite: the first adds it and relabels the button, the second
        // removes it and restores the label.
        assertEquals("收藏成功！", toast());
        assertEquals("已收藏", shown(R.id.tv_collect));
        tap(R.id.tv_collect);
        assertEquals("取消收藏成功！", toast());
        assertEquals("收藏", shown(R.id.tv_collect));
        // share through the share stand-in
        tap(R.id.common_right_image);
        // The share button opens a MyShareDialog; getLatestDialog is the dialog shown last, and
        // li_item1 is its first target, which reports success by toast.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof MyShareDialog);
        tap(share.findViewById(R.id.li_item1));
        assertEquals("分享成功", toast());
        // Dismissed before the next step so the dialog does not stay over the detail screen.
        share.dismiss();
        // syllabus and comments
        assertTrue(tap(R.id.li_section) instanceof TeachingProgramActivity);
        assertNotNull(text("琴键、坐姿与手型"));
        // Back from the syllabus to the detail, so the comments arrow tapped next is the detail's
        // own.
        back();
        assertTrue(tap(R.id.li_person_arrow) instanceof EvaluateClassListActivity);
        assertNotNull(text("琴房环境好，小班上课老师能照顾到每个孩子。"));
        back();
        // pulling up at the end adds the intro below the list; the second drag scrolls to it
        PullToRefreshListView pull = view(R.id.pulltorefreshlistview);
        // Selecting the last row puts the list at its end; each drag then moves upward (y from .8
        // to .1) at mid width, and only after both drags is the course description expected on
        // screen.
        pull.getRefreshableView().setSelection(pull.getRefreshableView().getCount() - 1);
        settle();
        drag(pull, .5f, .8f, .5f, .1f);
        drag(pull, .5f, .8f, .5f, .1f);
        assertNotNull(text("课程描述：从识谱、手型到简单乐曲演奏，培养孩子对音乐的兴趣。"));
        // organisation and its teacher
        assertTrue(tap(R.id.li_org1) instanceof OrgIndexActivity);
        // Tapping the teacher's name on the organisation page opens that teacher's details,
        // checked by teaching years and biography.
        assertTrue(tapText("李雅琴") instanceof TeacherDetailsActivity);
        assertNotNull(text("12年教龄"));
        assertNotNull(text("上海音乐学院钢琴系毕业，中国音协考级评委。"));
    }

    @Test
    public void courseThatFailsToLoadStaysOpenAndItsButtonsDoNothing() {
        startLoggedIn();
        // 9999 is an id the course fetch reports as missing: the toast says so and the detail
        // activity stays open.
        assertTrue(openCourse(9999L) instanceof CourseDetailActivity);
        assertEquals("课程不存在", toast());
        // Tapping the organisation, consultation, appointment or feedback button must leave the
        // detail activity on top, with no new screen opened.
        for (int id : new int[] {R.id.li_org1, R.id.li_consultation, R.id.li_appoint, R.id.iv_feed_back})
            assertTrue(tap(id) instanceof CourseDetailActivity);
        PullToRefreshListView pull = view(R.id.pulltorefreshlistview);
        // A pull on the list likewise leaves the same activity on top.
        assertTrue(drag(pull, .5f, .8f, .5f, .1f) instanceof CourseDetailActivity);
    }

    /**
     * Collects the content of every adapter item that is a CommentEntity; items of other types are
     * skipped, so only comments are compared.
     */
    private static List<String> comments(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof CommentEntity)
                out.add(((CommentEntity) list.getAdapter().getItem(i)).getContent());
        return out;
    }

    /**
     * Moves to the last row first so the upward drag (y from .8 to .2) is read as a pull for more
     * rather than a scroll.
     */
    private void pullUpAtTheEnd(ListView list, View refresh) {
        list.setSelection(list.getAdapter().getCount() - 1);
        settle();
        drag(refresh, .5f, .8f, .5f, .2f);
    }

    @Test
    public void commentsPageByTimeWithoutRepeats() {
        startApp();
        openCourse(1101);
        // Course 1101, opened by link without logging in, has the comments used for paging.
        assertTrue(tap(R.id.li_person_arrow) instanceof EvaluateClassListActivity);
        ListView list = view(R.id.listview_two);
        View refresh = view(R.id.rl_listview_refresh);
        List<String> first = comments(list);
        // The first load shows 20 comments, starting with the one numbered 1.
        assertEquals(20, first.size());
        assertEquals("第1条评价：孩子很喜欢上篮球课。", first.get(0));
        // The next page starts below the last comment shown.
        pullUpAtTheEnd(list, refresh);
        List<String> all = comments(list);
        // The second page adds 2 more; a LinkedHashSet of the same 22 strings still having 22
        // entries shows no comment came twice across the page boundary.
        assertEquals(22, all.size());
        assertEquals(22, new LinkedHashSet<String>(all).size());
        assertEquals("第22条评价：孩子很喜欢上篮球课。", all.get(21));
        // A third pull after the short page must change nothing: the list equals the 22 already
        // shown.
        pullUpAtTheEnd(list, refresh);
        assertEquals(all, comments(list));
        // Pulling down reloads from the newest comment shown.
        list.setSelection(0);
        settle();
        // At the top, a downward drag (y from .1 to .9) reloads; the result must equal the first
        // page exactly, not the 22 already loaded.
        drag(refresh, .5f, .1f, .5f, .9f);
        assertEquals(first, comments(list));
    }

    @Test
    public void favouriteShareAndAppointmentAskForLoginFirst() {
        startApp();
        search("钢琴", "少儿钢琴启蒙班");
        // Without a login, tapping favourite opens LoginActivity and shows the login prompt as a
        // toast.
        assertTrue(tap(R.id.tv_collect) instanceof LoginActivity);
        assertEquals("请先登录", toast());
        back();
        tap(R.id.common_right_image);
        // The second share target in the dialog also leads to LoginActivity.
        assertTrue(tap(ShadowDialog.getLatestDialog().findViewById(R.id.li_item2)) instanceof LoginActivity);
        back();
        // Booking an appointment leads to LoginActivity as well.
        assertTrue(tap(R.id.li_appoint) instanceof LoginActivity);
    }

    @Test
    public void introScreensStartedByTheirIntentsShowTheIntro() {
        startApp();
        // The course is built in the test and passed as a whole under ClassIntroActivity.KEY, so
        // no server fetch is involved.
        CourseEntity course = new CourseEntity();
        course.setTitle("少儿钢琴启蒙班");
        course.setCourse_target("4-12岁零基础儿童");
        course.setCourse_feature("<b>小班授课</b>");
        course.setCourse_desc("<p>从识谱开始</p>");
        course.setCourse_book("<p>《简易钢琴教程》</p>");
        course.setCourse_schedule("<p>第1-4课：认识钢琴</p>");
        Intent html = new Intent(RuntimeEnvironment.getApplication(), ClassIntroActivity.class);
        html.putExtra(ClassIntroActivity.KEY, course);
        host.start(html, -1);
        settle();
        // Title and target appear as labelled text, while book and schedule HTML reach their
        // WebViews unchanged, as read back from the shadow's last loadDataWithBaseURL data.
        assertNotNull(text("课程名称：少儿钢琴启蒙班"));
        assertNotNull(text("课程目标：4-12岁零基础儿童"));
        WebView book = view(R.id.wv_class_intro);
        assertEquals("<p>《简易钢琴教程》</p>", shadowOf(book).getLastLoadDataWithBaseURL().data);
        WebView schedule = view(R.id.wv_curriculum_schedule);
        assertEquals("<p>第1-4课：认识钢琴</p>", shadowOf(schedule).getLastLoadDataWithBaseURL().data);
        back();
        // CourseIntroActivity takes title, feature and description as separate string extras;
        // target and entry conditions are not passed.
        Intent text = new Intent(RuntimeEnvironment.getApplication(), CourseIntroActivity.class);
        text.putExtra(CourseIntroActivity.COURSE_TITLE_KEY, course.getTitle());
        text.putExtra(CourseIntroActivity.COURSE_FEATURE_KEY, course.getCourse_feature());
        text.putExtra(CourseIntroActivity.COURSE_DESC_KEY, course.getCourse_desc());
        host.start(text, -1);
        settle();
        // The HTML comes out as plain text; a missing part is hidden.
        assertEquals("课程描述：从识谱开始", shown(R.id.tv_course_desc).trim());
        assertEquals(View.GONE, view(R.id.ll_obj).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_on_condition).getVisibility());
    }

    /** Swipes the row showing the title open and taps what it uncovers. */
    private Activity swipeAndRemove(ListView list, String title, int deleteId) {
        // text returns the TextView holding the title; climbing parents until the one whose parent
        // is the list yields the row itself, so the title must be inside this list.
        View row = text(title);
        while (row.getParent() != list)
            row = (View) row.getParent();
        // A right-to-left swipe at mid height (x from .9 to .1) uncovers the row's delete button,
        // whose id depends on whether the row is a course or an organisation.
        drag(row, .9f, .5f, .1f, .5f);
        return tap(row.findViewById(deleteId));
    }

    /**
     * Returns, in argument order, only the titles currently found on screen, so a missing title
     * drops out of the printed list.
     */
    private List<String> shownTitles(String... titles) {
        List<String> out = new ArrayList<String>();
        for (String t : titles)
            if (text(t) != null)
                out.add(t);
        return out;
    }

    @Test
    public void favouritesListWhatWasFavouredAndASwipeRemovesIt() {
        startLoggedIn();
        // A course and then organisation 102 are favoured, after which back is pressed until
        // MainActivity is on top.
        search("美术", "创意美术小画家");
        tap(R.id.tv_collect);
        openOrg102AndFavourIt();
        while (!(current() instanceof com.belroria.unixue.activity.MainActivity))
            back();
        tap(R.id.tab5);
        // The favourites entry on the fifth tab opens CollectInstitutionActivity with the course
        // favourites listed first.
        assertTrue(tap(R.id.ll_collct) instanceof CollectInstitutionActivity);
        ListView list = view(R.id.lv_institution);
        assertEquals("[创意美术小画家]", shownTitles("创意美术小画家").toString());
        swipeAndRemove(list, "创意美术小画家", R.id.ll_del);
        assertEquals("删除成功！", toast());
        assertNull(text("创意美术小画家"));
        // Switching to the organisation tab lists favoured organisations with their own delete
        // button.
        tapText("机构");
        assertNotNull(text("浪花游泳"));
        swipeAndRemove(list, "浪花游泳", R.id.ll_del_organization);
        assertNull(text("浪花游泳"));
        // The server dropped them too.
        back();
        tap(R.id.ll_collct);
        assertNull(text("创意美术小画家"));
        tapText("机构");
        assertNull(text("浪花游泳"));
    }

    /**
     * Opens VIP organisation 102 by link and favours it; the button label must then read 已收藏.
     */
    private void openOrg102AndFavourIt() {
        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("unixue://open?type=org&id=102&org_type=VIP")), -1);
        settle();
        tapText("收藏");
        assertEquals("已收藏", text("已收藏").getText().toString());
    }

    @Test
    public void collectClassScreenStartedByItsIntentListsAndRemoves() {
        startLoggedIn();
        search("美术", "创意美术小画家");
        tap(R.id.tv_collect);
        // CollectClassActivity is started directly by its intent, not through the favourites tab,
        // and must list and remove the favoured course the same way.
        host.start(new Intent(RuntimeEnvironment.getApplication(), CollectClassActivity.class), -1);
        settle();
        assertNotNull(text("创意美术小画家"));
        swipeAndRemove((ListView) view(R.id.listview), "创意美术小画家", R.id.ll_del);
        assertEquals("删除成功！", toast());
        assertNull(text("创意美术小画家"));
    }
}
