/*
 * Describes one lesson row in the user's timetable, either parsed from a JSON array by
 * getListFromJson or built from a paid order by fromOrder. data_type holds a key such as COURSE or
 * ZHIBO, which ClassDataTypeEnum.getClassDataNameByKey maps to a constant; unknown keys fall back
 * to COURSE_Type.
 */
package com.belroria.unixue.entity;

import com.belroria.unixue.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;

/**
 * 我的课表中的一节课：开始时间单位为秒
 */
public class UserCourseEntity extends BaseEntity {

    long course_id;  //课程ID
    long section_id;  //课节ID
    String title;  //课程名称
    String section_title;  //课节标题
    String data_type;  //数据类型，见 ClassDataTypeEnum
    long start_time;  //上课时间
    String address;  //上课地点
    String teacher_name;  //授课老师

    /**
     * A null array gives null, not an empty list; the TypeToken subclass keeps the element type.
     */
    public static List<UserCourseEntity> getListFromJson(JSONArray js) {
        // The array is converted to text first, and JsonUtil.json2List builds the list from that
        // text.
        return js == null ? null : JsonUtil.json2List(js.toString(), new TypeToken<List<UserCourseEntity>>() {
        });
    }

    /**
     * 已付款订单所买的课程，作为课表的一行显示（MyClassActivity 列出的是订单）
     */
    public static UserCourseEntity fromOrder(OrderEntity order) {
        // order must not be null, because its getters are called directly. section_id is left at 0
        // and section_title at null, so callers showing these rows must not rely on those two
        // fields.
        UserCourseEntity entity = new UserCourseEntity();
        entity.course_id = order.getCourse_id();
        entity.title = order.getCourse_title();
        entity.data_type = order.getData_type();
        entity.start_time = order.getStart_time();
        // The shop name fills the address column, so an order row shows where the course is held.
        entity.address = order.getShop_name();
        entity.teacher_name = order.getTeacher_name();
        return entity;
    }

    public long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(long course_id) {
        this.course_id = course_id;
    }

    public long getSection_id() {
        return section_id;
    }

    public void setSection_id(long section_id) {
        this.section_id = section_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }
}
