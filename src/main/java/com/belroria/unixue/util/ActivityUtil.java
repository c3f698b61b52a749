/*
 * Routes course and organisation ids to their detail screens. Each public start method resolves a
 * type key to an enum constant, picks the target Activity and stores the id as a long extra. It
 * then passes the Intent to start(), which adds FLAG_ACTIVITY_NEW_TASK when asked and uses
 * startActivityWithAnimation when the caller is a BaseActivity. toEPlayer opens VideoActivity with
 * a URL from any Context.
 */
package com.belroria.unixue.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belroria.unixue.activity.BaseActivity;
import com.belroria.unixue.activity.CourseDetailActivity;
import com.belroria.unixue.activity.CourseLiveDetailActivity;
import com.belroria.unixue.activity.OrgIndexActivity;
import com.belroria.unixue.activity.OrgIndexSimplifyActivity;
import com.belroria.unixue.activity.VideoActivity;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.entityenum.ClassDataTypeEnum;
import com.belroria.unixue.entity.entityenum.OrgTypeEnum;

/**
 * 按数据类型打开对应的页面
 * <ul>
 * <li>课程：直播课(ZHIBO)、点播课(DIANBO)进 CourseLiveDetailActivity，其他（线下课、一元体验课…）进 CourseDetailActivity，
 * 课程 id 放在 "key_course_id"</li>
 * <li>机构：认证机构(VIP、SVIP)进 OrgIndexActivity，其他（未认证等）进 OrgIndexSimplifyActivity，机构 id 放在 "key_id"</li>
 * </ul>
 */
public class ActivityUtil {

    /**
     * Receiving screens must read this extra as a long, because putExtra is given a long id.
     */
    public static final String KEY_COURSE_ID = "key_course_id";
    public static final String KEY_ORG_ID = "key_id";

    public static void startCourseActivity(Activity activity, CourseEntity entity) {
        // A null entity does nothing, so click handlers can pass list items without checking them.
        if (entity == null)
            return;
        startCourseActivity(activity, entity.getId(), entity.getData_type());
    }

    public static void startCourseActivity(Activity activity, long courseId, String dataType) {
        startCourseActivity(activity, courseId, dataType, false);
    }

    /**
     * @param newTask true 时加 FLAG_ACTIVITY_NEW_TASK（从外部链接打开时，让页面进入应用自己的任务栈）
     */
    public static void startCourseActivity(Activity activity, long courseId, String dataType, boolean newTask) {
        // An unknown or null dataType resolves to COURSE_Type and so opens CourseDetailActivity.
        // The match ignores case, so "zhibo" gives ZHIBO_Type.
        ClassDataTypeEnum type = ClassDataTypeEnum.getClassDataNameByKey(dataType);
        Class<?> target = (type == ClassDataTypeEnum.ZHIBO_Type || type == ClassDataTypeEnum.DIANBO_Type)
                ? CourseLiveDetailActivity.class : CourseDetailActivity.class;
        Intent intent = new Intent(activity, target);
        intent.putExtra(KEY_COURSE_ID, courseId);
        start(activity, intent, newTask);
    }

    public static void startOrgIndexActivity(Activity activity, long orgId, String orgType) {
        startOrgIndexActivity(activity, orgId, orgType, false);
    }

    /**
     * @param newTask true 时加 FLAG_ACTIVITY_NEW_TASK（从外部链接打开时，让页面进入应用自己的任务栈）
     */
    public static void startOrgIndexActivity(Activity activity, long orgId, String orgType, boolean newTask) {
        // Only VIP_Type and SVIP_Type lead to OrgIndexActivity; every other result opens the
        // simplified page.
        OrgTypeEnum type = OrgTypeEnum.geOrgTypeNameByKey(orgType);
        Class<?> target = (type == OrgTypeEnum.VIP_Type || type == OrgTypeEnum.SVIP_Type)
                ? OrgIndexActivity.class : OrgIndexSimplifyActivity.class;
        Intent intent = new Intent(activity, target);
        intent.putExtra(KEY_ORG_ID, orgId);
        start(activity, intent, newTask);
    }

    /**
     * 直播课节交给单独的播放页（VideoActivity）播放
     */
    public static void toEPlayer(Context context, String url) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(VideoActivity.KEY_VIDEO_URL, url);
        // A BaseActivity uses its own animated start; any other Context goes through
        // startActivity.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityWithAnimation(intent);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context
            // that is not an Activity, such as a Service or the Application.
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static void start(Activity activity, Intent intent, boolean newTask) {
        // The flag is only added, never cleared, so flags already set on the intent are kept.
        if (newTask)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (activity instanceof BaseActivity)
            ((BaseActivity) activity).startActivityWithAnimation(intent);
        else
            activity.startActivity(intent);
    }
}
