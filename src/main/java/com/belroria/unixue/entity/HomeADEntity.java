/*
 * Describes one home page advert slot: its type, image, related id, extra address, position index
 * and jump target. location_image is set locally, not taken from server data. The class only holds
 * values. Choosing what a tap does and ordering the slots are left to callers, which read
 * banner_type, target and banner_idx.
 */
package com.belroria.unixue.entity;

/**
 * 首页广告（轮播和推广位）。banner_type 对应 BannerTypeEnum，banner_related_id 为关联的课程或机构ID，
 * banner_ext 为链接或视频地址。location_image 不是接口数据，是没有广告时显示的本地图片
 */
public class HomeADEntity extends BaseEntity {

    String banner_type;  //广告类型
    String banner_img;  //广告图片
    /**
     * One long id field serves both course and organisation adverts. course_type and org_type
     * describe whichever of the two it names.
     */
    long banner_related_id;  //关联的课程或机构ID
    String banner_ext;  //链接或视频地址
    int banner_idx;  //排序，小的在前
    String course_type;  //关联课程的数据类型
    String org_type;  //关联机构的类型
    String target;  //跳转地址：.html 结尾为网页，否则为视频
    String location_image;  //本地图片，如 drawable://id

    public String getBanner_type() {
        return banner_type;
    }

    public void setBanner_type(String banner_type) {
        this.banner_type = banner_type;
    }

    public String getBanner_img() {
        return banner_img;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }

    public long getBanner_related_id() {
        return banner_related_id;
    }

    public void setBanner_related_id(long banner_related_id) {
        this.banner_related_id = banner_related_id;
    }

    public String getBanner_ext() {
        return banner_ext;
    }

    public void setBanner_ext(String banner_ext) {
        this.banner_ext = banner_ext;
    }

    /**
     * Only a number is stored here; nothing in this class sorts the slots. Ordering by it puts 1
     * before 2.
     */
    public int getBanner_idx() {
        return banner_idx;
    }

    public void setBanner_idx(int banner_idx) {
        this.banner_idx = banner_idx;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public String getOrg_type() {
        return org_type;
    }

    public void setOrg_type(String org_type) {
        this.org_type = org_type;
    }

    public String getTarget() {
        // The kind of target is not stored as a flag. A caller tells a page from a video by the
        // ending of this string: "a/b.html" is a page and "a/b.mp4" is not.
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getLocation_image() {
        return location_image;
    }

    public void setLocation_image(String location_image) {
        this.location_image = location_image;
    }
}
