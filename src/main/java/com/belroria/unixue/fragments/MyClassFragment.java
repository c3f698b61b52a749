/*
 * Shows a month calendar as the list header, with a list below it of the user's courses for the
 * selected day. When the fragment becomes visible with nothing cached, getData requests courses
 * for the current time. initData then marks each course's start day on the calendar and groups the
 * courses by day into the events map, and on that first load it fills the list for today. Day
 * clicks refill the list from the map only, while month scrolls request more courses without
 * changing the visible list. Item clicks either fetch live-video details and open a player, or
 * open the course page; initView must run first because every callback uses the views and adapter
 * it creates.
 */
package com.belroria.unixue.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.CalendarDayEvent;
import com.belroria.unixue.R;
import com.belroria.unixue.activity.BaseActivity;
import com.belroria.unixue.activity.CourseLiveListActivity;
import com.belroria.unixue.adapters.MyClassAdapter;
import com.belroria.unixue.entity.ESDKVideoEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.UserCourseEntity;
import com.belroria.unixue.entity.entityenum.ClassDataTypeEnum;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.TeachingProgramDetailProtocol;
import com.belroria.unixue.net.UserCourseProtocol;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.CodeMsgUtil;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.MyClassListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;

/**
 * 我的课堂
 */
public class MyClassFragment extends BaseLibHeadFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Bound by the view binder in initView; the calendar header and the shaded footer are attached
     * to it there.
     */
    @Bind(R.id.lv_class)
    MyClassListView lv_class;
    MyClassAdapter adapter;
    /**
     * Holds the latest course request; each getData call replaces it.
     */
    UserCourseProtocol protocol;

    CompactCalendarView compactCalendarView;
    TextView common_day_title;
    RelativeLayout common_myclass_header_info;
    TextView common_myclass_time;
    View common_myclass_add;

    FrameLayout footview;
    FrameLayout headerview;
    /**
     * Never changed after construction, so its time serves as "today" for the first load and the
     * initial list fill.
     */
    private Calendar currentCalender = Calendar.getInstance(Locale.getDefault());
    /**
     * Reusable calendar whose time is overwritten by initData and fillAdapterDataByDate just to
     * compute day keys.
     */
    private Calendar eventsCalendar = Calendar.getInstance(Locale.getDefault());
    /**
     * Month title pattern: four-digit year, a dot, then two-digit month.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("yyyy.MM", Locale.getDefault());
    /**
     * Courses grouped by the day key from getKeyForCalendarEvent. Entries are only added, so data
     * from every fetched month accumulates, and an empty map is what triggers the first load in
     * onUserVisible.
     */
    private Map<String, List<UserCourseEntity>> events = new HashMap<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myclass);
        // Binding must come first, because lv_class is used below.
        ButterKnife.bind(this, mContentView);

        setActionBarTitle(R.string.my_course);
        // The right action text opens the course live list in its "my video course" mode.
        setActionBarRightTxt(R.string.vedio_course, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseLiveListActivity.class);
                intent.putExtra(CourseLiveListActivity.KEY_TYPE, CourseLiveListActivity.MY_VEDIO_COURSE);
                startActivityWithAnimation(intent);
            }
        });
        //添加listview底部的蒙版
        View tempview = View.inflate(context, R.layout.activity_myclass_foot, null);
        // The footer is wrapped in a FrameLayout so that initListFootview can show or hide it as a
        // single view.
        footview = new FrameLayout(context);
        footview.addView(tempview, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The footer and the header below are both added before setAdapter, which older ListView
        // versions require.
        lv_class.addFooterView(footview);
        //加载listview的日历联动的view
        View headertempview = View.inflate(context, R.layout.activity_myclass_header, null);
        headerview = new FrameLayout(context);
        headerview.addView(headertempview, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The calendar and the day-info views live inside the inflated header, not the fragment
        // layout, so they are looked up there.
        compactCalendarView = (CompactCalendarView) headertempview.findViewById(R.id.compactcalendar_view);
        common_day_title = (TextView) headertempview.findViewById(R.id.common_day_title);
        common_myclass_header_info = (RelativeLayout) headertempview.findViewById(R.id.common_myclass_header_info);
        common_myclass_time = (TextView) headertempview.findViewById(R.id.common_myclass_time);
        common_myclass_add = headertempview.findViewById(R.id.common_myclass_add);
        //设置监听
        common_myclass_header_info.setOnClickListener(this);
        common_myclass_add.setOnClickListener(this);

        // 根据事件是否清空确定是否在每个day下画个圆点
        compactCalendarView.drawSmallIndicatorForEvents(true);
        // 转成中文
        compactCalendarView.setLocale(Locale.CHINESE);
        // 设置星期使用简写的星期
        compactCalendarView.setUseThreeLetterAbbreviation(true);

        common_day_title.setText(dateFormatForMonth.format(new Date()));
        common_myclass_time.setText("今天 " + DateUtil.getWeekCn(new Date()));

        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // 选择某一天的监听
                fillAdapterDataByDate(dateClicked);
                // Start of today, used as the reference for the relative-day label.
                Date nowTime = DateUtil.getDateFromTodayBegin(0);
                if (DateUtil.isSameDay(nowTime, dateClicked)) {
                    common_myclass_time.setText("今天 " + DateUtil.getWeekCn(dateClicked));
                } else {
                    // A positive offset is labelled "天后" and anything else "天前", so for example an
                    // offset of 3 reads "3天后" followed by the weekday.
                    int day = DateUtil.getDayOffset(dateClicked, nowTime);
                    if (day > 0) {
                        common_myclass_time.setText(Math.abs(day) + "天后 " + DateUtil.getWeekCn(dateClicked));
                    } else {
                        common_myclass_time.setText(Math.abs(day) + "天前 " + DateUtil.getWeekCn(dateClicked));
                    }

                }

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // 当日历月份滚动
                common_day_title.setText(dateFormatForMonth.format(firstDayOfNewMonth));
                LogUtil.d("onMonthScroll date:" + DateUtil.getString(firstDayOfNewMonth));
                // Passing false means the reply only adds calendar dots and map entries and leaves
                // the list showing the selected day.
                getData(false, firstDayOfNewMonth);
            }
        });
        //添加头
        lv_class.addHeaderView(headerview);
        // Header and footer are added before setAdapter for the same ListView ordering reason
        // noted above.
        headerview.setVisibility(View.VISIBLE);
        //监听跳转事件
        lv_class.setOnItemClickListener(this);
        //设置适配器
        adapter = new MyClassAdapter(context);
        lv_class.setAdapter(adapter);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onUserVisible(boolean isUserVisible) {
        // The fetch happens only while nothing is cached, so returning to the fragment does not
        // refetch. If the first reply held no courses, though, the map stays empty and the next
        // visibility fetches again.
        if (CheckUtil.isEmpty(events)) {
            Date currentDate = currentCalender.getTime();
            getData(true, currentDate);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final UserCourseEntity entity = (UserCourseEntity) parent.getAdapter().getItem(position);
        // 头部和底部的view没有数据
        if (entity == null) {
            return;
        }
        // Live items need a detail request to obtain a play URL, while every other type opens the
        // course page directly with the course id and data type.
        ClassDataTypeEnum classDataTypeEnum = ClassDataTypeEnum.getClassDataNameByKey(entity.getData_type());
        switch (classDataTypeEnum) {
            case ZHIBO_Type:
                getVideoDetailData(entity.getSection_id());
                break;
            default:
                ActivityUtil.startCourseActivity((BaseActivity) context, entity.getCourse_id(), entity.getData_type());
                break;
        }
    }

    /**
     * Shows a progress bar while the request runs, then either opens the player through
     * fillPlayerInfo or toasts the response text.
     */
    private void getVideoDetailData(long section_id) {
        TeachingProgramDetailProtocol protocol = new TeachingProgramDetailProtocol(section_id);
        protocol.execute(context,false, new LibBaseProtocol.CallBack() {
            @Override
            public void onStart() {
                startProgressBar();
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object data) {
                // Returning false means no buffered data is used and the network request always
                // proceeds.
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String responseString, Object object) {
                if (!isCancelNetwork()) {
                    closeProgressBar();
                    if (!isSuccess) {
                        ToastUtil.showStringToast(context, responseString);
                    } else {
                        fillPlayerInfo((ESDKVideoEntity) object);
                    }
                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                // A toast appears only when CodeMsgUtil maps the status code to a message, and the
                // method returns true only in that case.
                boolean isContinue = false;
                closeProgressBar();
                String msgByVideoCode = CodeMsgUtil.getMsgByVideoCode(statusCode);
                if (!CheckUtil.isEmpty(msgByVideoCode)) {
                    ToastUtil.showStringToast(msgByVideoCode);
                    isContinue = true;
                }
                return isContinue;
            }
        });
    }

    /**
     * 根据请求结果打开播放器
     *
     * @param entity
     */
    private void fillPlayerInfo(ESDKVideoEntity entity) {
        // Only a live data type opens the player; any other type leaves this method without doing
        // anything.
        if (!CheckUtil.isEmpty(entity)) {
            ClassDataTypeEnum classDataTypeEnum = ClassDataTypeEnum.getClassDataNameByKey(entity.getData_type());
            switch (classDataTypeEnum) {
                case ZHIBO_Type:
                    ActivityUtil.toEPlayer(context, entity.getUrl());
                    break;
            }

        }
    }

    /**
     * 设置日历的某日的某个时间标记
     *
     * @param compactCalendarView
     * @param date
     */
    private void addEvents(CompactCalendarView compactCalendarView, Date date) {
        // Each call adds one coloured event at the given instant, and invalidate then redraws the
        // calendar so the day indicator appears.
        compactCalendarView.addEvent(new CalendarDayEvent(date.getTime(), Color.parseColor("#e77470")), false);
        compactCalendarView.invalidate();
    }

    /**
     * 适配底部的view
     */
    public void initListFootview() {
        // The footer is shown only when the adapter has rows; the empty check covers calls made
        // before initView has created the adapter.
        if (!CheckUtil.isEmpty(adapter)) {
            if (adapter.getCount() > 0) {
                footview.setVisibility(View.VISIBLE);
            } else {
                footview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 联网获取数据
     *
     * @param isToday
     * @param date
     */
    void getData(final boolean isToday, Date date) {
        // Converts milliseconds to seconds, so 1,700,000,000,000 ms is sent as 1,700,000,000.
        protocol = new UserCourseProtocol(date.getTime() / 1000);
        protocol.execute(context, tokenHandler, new LibBaseProtocol.CallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object data) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String responseString, Object object) {
                if (!isCancelNetwork()) {
                    // Failed replies are ignored here, and onFailure below returns false without
                    // showing anything.
                    if (isSuccess) {
                        List<UserCourseEntity> list = (List<UserCourseEntity>) object;
                        initData(isToday, list);
                    }
                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                return false;
            }
        });
    }

    /**
     * 当网络请求完毕初始化界面
     *
     * @param isToday
     * @param list
     */
    public void initData(boolean isToday, List<UserCourseEntity> list) {
        for (UserCourseEntity userCourseEntity : list) {
            // start_time is in seconds, and multiplying by the long literal 1000L keeps the
            // millisecond product in long arithmetic.
            Date date = new Date(userCourseEntity.getStart_time() * 1000L);
            addEvents(compactCalendarView, date);
            eventsCalendar.setTimeInMillis(userCourseEntity.getStart_time() * 1000L);
            String key = getKeyForCalendarEvent(eventsCalendar);
            List<UserCourseEntity> uniqCalendarDayEvents = events.get(key);
            if (uniqCalendarDayEvents == null) {
                uniqCalendarDayEvents = new ArrayList<UserCourseEntity>();
            }
            // Courses are de-duplicated per day by section id plus course id, so refetching a
            // month does not repeat list rows.
            boolean isContain = false;
            for (UserCourseEntity uc : uniqCalendarDayEvents) {
                if (uc.getSection_id() == userCourseEntity.getSection_id() && uc.getCourse_id() == userCourseEntity.getCourse_id()) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                uniqCalendarDayEvents.add(userCourseEntity);
            }
            // The put is needed for a newly created list; for an existing one it stores the same
            // reference again.
            events.put(key, uniqCalendarDayEvents);
        }
        //如果需要刷新,则刷新第一次拉下来的数据(数据的加载必须优先于刷新否则刷新在数据下载之前就调用了)
        if (isToday) {
            fillAdapterDataByDate(currentCalender.getTime());
        }
    }

    /**
     * 通过日期设置adapter上的数据
     *
     * @param date
     */
    private void fillAdapterDataByDate(Date date) {
        // The key is built the same way as in initData, so lookups match stored days.
        eventsCalendar.setTimeInMillis(date.getTime());
        String key = getKeyForCalendarEvent(eventsCalendar);
        // This is null when the day has no courses, and the null is passed to resetData as is.
        List<UserCourseEntity> list = this.events.get(key);
        adapter.resetData(list);
        initListFootview();
    }

    /**
     * 组成日历存储数据的key
     *
     * @param cal
     * @return
     */
    private String getKeyForCalendarEvent(Calendar cal) {
        // Calendar.MONTH is zero-based, so the fifth of January in year Y gives the key "Y_0_5".
        // The key is only ever compared with others built by this same method.
        return cal.get(Calendar.YEAR) + "_" + cal.get(Calendar.MONTH) + "_" + cal.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_myclass_add:
                break;
        }
    }
}
