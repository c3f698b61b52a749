/*
 * Describes one filter choice as a request value paired with a display text, plus an optional
 * upper age bound. Age ranges come either from a server JSON array through getListFromJson or from
 * the fixed getAges list. Distance and sort choices come only from fixed lists, and each of those
 * lists is built fresh on every call. Rows of the age list can be stored in t_CourseAgeTypeEntity
 * through the @Table mapping.
 */
package com.belroria.unixue.entity;

import com.google.gson.reflect.TypeToken;
import com.shizhefei.db.annotations.Table;
import com.belroria.unixue.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 筛选条件的一项：code 是传给接口的值，value 是显示的文字。
 * 接口返回的年龄段存在 t_CourseAgeTypeEntity 中；getAges、getDistance、getSort 是固定的筛选项
 */
@Table(name = "t_CourseAgeTypeEntity")
public class CourseAgeTypeEntity extends BaseEntity {

    String code;    //值：年龄段为最小年龄，距离为公里数，排序为排序字段
    String value;   //显示的文字
    String maxAge;  //年龄段的最大年龄

    /**
     * Declared explicitly because the other constructors would otherwise remove the implicit
     * no-argument one, and empty instances still need to be created.
     */
    public CourseAgeTypeEntity() {
    }

    /**
     * Leaves maxAge null; the distance and sort choices are built with this constructor.
     */
    public CourseAgeTypeEntity(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public CourseAgeTypeEntity(String code, String value, String maxAge) {
        this.code = code;
        this.value = value;
        this.maxAge = maxAge;
    }

    /**
     * A null array gives null.
     */
    public static List<CourseAgeTypeEntity> getListFromJson(JSONArray js) {
        // The anonymous TypeToken subclass carries List<CourseAgeTypeEntity>, so each element is
        // built as this class and not as a generic map.
        return js == null ? null : JsonUtil.json2List(js.toString(), new TypeToken<List<CourseAgeTypeEntity>>() {
        });
    }

    /**
     * 年龄段：code 为最小年龄，maxAge 为最大年龄，"全部" 为 -1 即不按年龄筛选
     */
    public static List<CourseAgeTypeEntity> getAges() {
        // The order of adding is the order shown. In all three fixed lists the first entry is the
        // choice that applies no filter: "-1" here, "0.0" for distance and "" for sort.
        List<CourseAgeTypeEntity> list = new ArrayList<CourseAgeTypeEntity>();
        list.add(new CourseAgeTypeEntity("-1", "全部", "-1"));
        // Neighbouring ranges share a bound. For example, "0-3岁" has code "0" and maxAge "3", and
        // the next range starts at code "3".
        list.add(new CourseAgeTypeEntity("0", "0-3岁", "3"));
        list.add(new CourseAgeTypeEntity("3", "3-6岁", "6"));
        list.add(new CourseAgeTypeEntity("6", "6-12岁", "12"));
        list.add(new CourseAgeTypeEntity("12", "12-18岁", "18"));
        // The open-ended range still gets an upper bound, "99", so every range except "全部" has a
        // numeric maxAge.
        list.add(new CourseAgeTypeEntity("18", "18岁以上", "99"));
        return list;
    }

    /**
     * 距离，单位公里。code 写成 double 的字符串形式（"5.0"），与半径 radius + "" 比较时才能对上；
     * "0.0" 为全城，不限距离
     */
    public static List<CourseAgeTypeEntity> getDistance() {
        List<CourseAgeTypeEntity> list = new ArrayList<CourseAgeTypeEntity>();
        list.add(new CourseAgeTypeEntity("0.0", "全城"));
        list.add(new CourseAgeTypeEntity("1.0", "1公里"));
        list.add(new CourseAgeTypeEntity("3.0", "3公里"));
        list.add(new CourseAgeTypeEntity("5.0", "5公里"));
        list.add(new CourseAgeTypeEntity("10.0", "10公里"));
        return list;
    }

    /**
     * 排序，code 为接口的 order_by，空串为默认的综合排序
     */
    public static List<CourseAgeTypeEntity> getSort() {
        List<CourseAgeTypeEntity> list = new ArrayList<CourseAgeTypeEntity>();
        list.add(new CourseAgeTypeEntity("", "综合排序"));
        list.add(new CourseAgeTypeEntity("pa", "最新发布"));
        list.add(new CourseAgeTypeEntity("sa", "销量最高"));
        list.add(new CourseAgeTypeEntity("ca", "评论最多"));
        return list;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }
}
