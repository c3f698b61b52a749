/*
 * Describes a teacher record that is parsed from server JSON by JsonUtil and stored in the
 * t_TeacherEntity table. Two static helpers turn an org.json object or array into this type by
 * re-serializing it to text first, and both return null for null input. Besides the data fields,
 * the class holds entitytype, sindex and isexand, which have plain accessors like the rest and are
 * filled from the JSON only if matching keys are present.
 */
package com.belroria.unixue.entity;

import com.google.gson.reflect.TypeToken;
import com.shizhefei.db.annotations.Table;
import com.belroria.unixue.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "t_TeacherEntity")
public class TeacherEntity extends BaseEntity {
    String summary;
    int teacher_id;
    String teacher_name;
    String teacher_info;
    int org_id;
    String teacher_logo;
    int teaching_age;
    String is_valid;
    String be_good_at;
    int role;
    String avatar;
    /**
     * id is a long and teacher_id is an int; they are separate fields, and neither is derived from
     * the other.
     */
    long id;
    /**
     * A single String, not a list, so any structure inside it is left for callers to interpret.
     */
    String lessons;

    public TeacherEntity() {
    }

    /**
     * The anonymous TypeToken subclass records List<TeacherEntity>, so each element is built as a
     * TeacherEntity rather than a generic map. A null array gives null.
     */
    public static List<TeacherEntity> getListFromJson(JSONArray js) {
        if (null == js) return null;
        return JsonUtil.json2List(js.toString(), new TypeToken<List<TeacherEntity>>() {
        });
    }

    /**
     * The object is rendered to text and parsed into a new TeacherEntity, so later changes to js
     * do not reach the result. A null object gives null.
     */
    public static TeacherEntity getFromJson(JSONObject js) {
        if (null == js) return null;
        return JsonUtil.json2Bean(js.toString(), TeacherEntity.class);
    }

    public int getEntitytype() {
        return entitytype;
    }

    public void setEntitytype(int entitytype) {
        this.entitytype = entitytype;
    }

    /**
     * Both fields default to 0 when absent from the JSON, because an int cannot hold null.
     */
    int entitytype;
    int sindex;

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getSindex() {
        return sindex;
    }

    public void setSindex(int sindex) {
        this.sindex = sindex;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_info() {
        return teacher_info;
    }

    public void setTeacher_info(String teacher_info) {
        this.teacher_info = teacher_info;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public String getTeacher_logo() {
        return teacher_logo;
    }

    public void setTeacher_logo(String teacher_logo) {
        this.teacher_logo = teacher_logo;
    }

    public int getTeaching_age() {
        return teaching_age;
    }

    public void setTeaching_age(int teaching_age) {
        this.teaching_age = teaching_age;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public String getBe_good_at() {
        return be_good_at;
    }

    public void setBe_good_at(String be_good_at) {
        this.be_good_at = be_good_at;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }


    /**
     * Defaults to false when absent from the JSON and is stored per instance, so each teacher's
     * flag changes independently.
     */
    boolean isexand;

    public boolean isexand() {
        return isexand;
    }

    public void setIsexand(boolean isexand) {
        this.isexand = isexand;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLessons() {
        return lessons;
    }

    public void setLessons(String lessons) {
        this.lessons = lessons;
    }

    /**
     * A separate field from teaching_age; both are ints and stay 0 when missing.
     */
    int school_age;

    public int getSchool_age() {
        return school_age;
    }

    public void setSchool_age(int school_age) {
        this.school_age = school_age;
    }
}
