/*
 * Carries the rating of a course: an overall score, three part scores for course setup, service
 * and teachers, and how many reviews they come from.
 */
package com.belroria.unixue.entity;

/**
 * 课程（或机构）的评分，各项为 0-5 分
 */
public class CourseRateEntity extends BaseEntity {

    long course_id;  //课程ID
    /**
     * The overall rate is a field of its own and is not computed here from the three part rates.
     */
    double rate;  //综合评分
    double course_rate;  //课程设置
    double service_rate;  //服务
    double teacher_rate;  //师资
    /**
     * An int count, separate from the scores; nothing here checks that it is above 0 when scores
     * are set.
     */
    int comment_num;  //评价数

    public long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(long course_id) {
        this.course_id = course_id;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getCourse_rate() {
        return course_rate;
    }

    public void setCourse_rate(double course_rate) {
        this.course_rate = course_rate;
    }

    public double getService_rate() {
        return service_rate;
    }

    public void setService_rate(double service_rate) {
        this.service_rate = service_rate;
    }

    public double getTeacher_rate() {
        return teacher_rate;
    }

    public void setTeacher_rate(double teacher_rate) {
        this.teacher_rate = teacher_rate;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }
}
