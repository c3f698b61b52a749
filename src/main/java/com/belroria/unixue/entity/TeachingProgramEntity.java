/*
 * Holds a teaching program: a data_type string plus nested lists of CourseSectionEntity and
 * CourseTeacherEntity. The nested lists are declared with generic element types, so one fromJSON
 * or getListFromJson call builds the whole tree, including sections and teachers. Both helpers
 * return null for null input.
 */
package com.belroria.unixue.entity;

import com.google.gson.reflect.TypeToken;
import com.shizhefei.db.annotations.Table;
import com.belroria.unixue.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "t_TeachingProgramEntity")
public class TeachingProgramEntity extends BaseEntity {
    String data_type;

    /**
     * Renders the object to text and parses it into a new instance.
     */
    public static TeachingProgramEntity fromJSON(JSONObject js) {
        if (null == js) return null;
        return JsonUtil.json2Bean(js.toString(), TeachingProgramEntity.class);
    }

    public static List<TeachingProgramEntity> getListFromJson(JSONArray js) {
        if (null == js) return null;
        return JsonUtil.json2List(js.toString(), new TypeToken<List<TeachingProgramEntity>>() {
        });
    }

    /**
     * These lists stay null, not empty, when the JSON omits them, so their getters can return
     * null.
     */
    List<CourseSectionEntity> sections;
    List<CourseTeacherEntity> teachers;

    public List<CourseSectionEntity> getSections() {
        return sections;
    }


    public void setSections(List<CourseSectionEntity> sections) {
        this.sections = sections;
    }

    public List<CourseTeacherEntity> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<CourseTeacherEntity> teachers) {
        this.teachers = teachers;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }
}
