/*
 * Holds only the name of one teacher of a course, with a getter and a setter.
 */
package com.belroria.unixue.entity;

/**
 * 课程的授课老师
 */
public class CourseTeacherEntity extends BaseEntity {

    String teacher_name;  //老师名字

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }
}
