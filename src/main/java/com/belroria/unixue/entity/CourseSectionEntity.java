/*
 * Describes one class section of a course: its id, title, description, data type, the teacher's
 * name, and start and end times. It is a plain data holder with getters and setters and no logic
 * of its own.
 */
package com.belroria.unixue.entity;

/**
 * 课程的课节（班级）：直播或点播的一节，开始和结束时间单位为秒
 */
public class CourseSectionEntity extends BaseEntity {

    long id;  //课节ID
    String section_title;  //课节标题
    String section_desc;  //课节介绍
    String data_type;  //数据类型，见 ClassDataTypeEnum
    long start_time;  //开始时间
    /**
     * No duration field is kept. A length comes from end_time minus start_time in the same unit;
     * for example, 3600 and 9000 give 5400.
     */
    long end_time;  //结束时间
    String teacher_name;  //授课老师

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public String getSection_desc() {
        return section_desc;
    }

    public void setSection_desc(String section_desc) {
        this.section_desc = section_desc;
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

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }
}
