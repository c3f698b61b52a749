/*
 * Bundles five lists read from one JSON object by fromJSON. getNearby_courses and getBanners
 * return the same list objects as getRecommend_courses and getRec_banners, so a change made
 * through one getter shows through the other.
 */
package com.belroria.unixue.entity;

import com.belroria.unixue.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class HomeRecommendEntity extends BaseEntity {

    List<HomeOrgEntity> recommend_orgs;//编辑推荐
    List<CourseEntity> recommend_courses;//最热门
    List<HomeADEntity> rec_banners;//编辑推荐广告
    List<HomeADEntity> ad_banners;//推广
    List<CatsEntity> cats;//分类入口
    
    public static HomeRecommendEntity fromJSON(JSONObject js) {
        // Returns null for a null object, and otherwise converts the object back to text for
        // JsonUtil.json2Bean.
        return js == null ? null : JsonUtil.json2Bean(js.toString(), HomeRecommendEntity.class);
    }

    public List<HomeOrgEntity> getRecommend_orgs() {
        return recommend_orgs;
    }

    public void setRecommend_orgs(List<HomeOrgEntity> recommend_orgs) {
        this.recommend_orgs = recommend_orgs;
    }

    public List<CourseEntity> getRecommend_courses() {
        return recommend_courses;
    }

    public void setRecommend_courses(List<CourseEntity> recommend_courses) {
        this.recommend_courses = recommend_courses;
    }

    public List<HomeADEntity> getRec_banners() {
        return rec_banners;
    }

    public void setRec_banners(List<HomeADEntity> rec_banners) {
        this.rec_banners = rec_banners;
    }

    public List<HomeADEntity> getAd_banners() {
        return ad_banners;
    }

    public void setAd_banners(List<HomeADEntity> ad_banners) {
        this.ad_banners = ad_banners;
    }

    public List<CatsEntity> getCats() {
        return cats;
    }

    public void setCats(List<CatsEntity> cats) {
        this.cats = cats;
    }

    /**
     * 附近的课程，即最热门的 recommend_courses
     */
    public List<CourseEntity> getNearby_courses() {
        // No separate list is stored, so setRecommend_courses changes what this returns.
        return recommend_courses;
    }

    /**
     * 轮播广告，即 rec_banners
     */
    public List<HomeADEntity> getBanners() {
        // Shares the rec_banners reference, so setRec_banners changes this result and ad_banners
        // is never returned here.
        return rec_banners;
    }

}
