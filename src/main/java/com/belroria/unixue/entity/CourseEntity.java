/*
 * Holds one course parsed from JSON: fromJSON and getListFromJson build instances through
 * JsonUtil, and @Table names the database table the db library maps them to. Most members are
 * plain accessors, and the logic sits in the derived values. getAgeInfo turns age_low and age_high
 * into a label, getCheapPriceClass scans course_modes for the lowest sale price, getPriceInfo
 * reads both prices from that entry, getTeacherName reads the first class section, and isFav and
 * isHasReds turn Y/N strings into booleans. Getters such as getCourse_id and getCover_url return
 * existing fields under a second name and have no setters of their own.
 */
package com.belroria.unixue.entity;

import com.google.gson.reflect.TypeToken;
import com.shizhefei.db.annotations.Table;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @describe 课程实体类
 */

@Table(name = "t_CourseEntity")
public class CourseEntity extends BaseEntity {

    /**
     * Label returned by getAgeInfo whenever the bounds are inverted or equal, or count as covering
     * all ages, so a caller can compare against it to tell a real range from the fallback.
     */
    public final static String defaultAgeInfo = "全年龄";

    /**
     * 根据年龄最大和最小值拼接内容
     */
    public static String getAgeInfo(int age_low, int age_high) {
        String ageinfo = null;
        // The checks run in order and the first match wins. Examples: (5, 5) and (6, 3) give the
        // default because high is not above low; (0, 20) gives it because high is at least 18; (1,
        // 120) gives it because high is at least 99.
        if (age_high <= age_low) {
            ageinfo = defaultAgeInfo;
        } else if (age_low == 0 && age_high == 0) {
            ageinfo = defaultAgeInfo;
        } else if (age_low == 0 && age_high >= 18) {
            ageinfo = defaultAgeInfo;
        } else if (age_low == 1 && age_high >= 99) {
            ageinfo = defaultAgeInfo;
        } else {
            // Only bounds that pass every check above reach here, so low is below high. For
            // example, (0, 12) gives "0-12岁", and (2, 30) gives "2-30岁" because the 99 cutoff
            // applies only when low is 1.
            ageinfo = age_low + "-" + age_high + "岁";
        }
        return ageinfo;
    }

    /**
     * Returns null for a null object. Otherwise it turns the object back into text and hands it to
     * JsonUtil.json2Bean, so the result depends on how that helper maps keys onto these fields.
     */
    public static CourseEntity fromJSON(JSONObject js) {
        return js == null ? null : JsonUtil.json2Bean(js.toString(), CourseEntity.class);
    }

    public static List<CourseEntity> getListFromJson(JSONArray js) {
        // The anonymous TypeToken subclass keeps the full List<CourseEntity> type at runtime,
        // which Gson needs to build CourseEntity elements. A null array gives null, not an empty
        // list.
        return js == null ? null : JsonUtil.json2List(js.toString(), new TypeToken<List<CourseEntity>>() {
        });
    }

    /**
     * 根据age_low和age_high 获取相应展示文字
     */
    public String getAgeInfo() {
        // Reads the current age_low and age_high on each call, so the label follows later setter
        // calls; getAges returns the same text.
        return getAgeInfo(age_low, age_high);
    }

    /**
     * 获取便宜的价格类
     */
    public PriceClassEntity getCheapPriceClass() {

        List<PriceClassEntity> priceClassEntityList = getCourse_modes();
        PriceClassEntity  ve=null;
        // Stays null when CheckUtil.isEmpty reports course_modes empty, so callers such as
        // getPriceInfo must handle a null result.
        if (!CheckUtil.isEmpty(getCourse_modes())) {
            //取售价最低的第一个价格类
            ve=priceClassEntityList.get(0);
            for (int i = 0; i < priceClassEntityList.size(); i++) {
                PriceClassEntity temp = priceClassEntityList.get(i);
                // A strictly lower sale price is needed to replace the current pick, so ties keep
                // the earliest entry. For example, sale prices [30, 20, 20] select index 1, and
                // index 0 compared with itself never changes anything.
                if (temp.getSale_price() < ve.getSale_price()) {
                    ve = temp;
                }
            }
        }
        return ve;
    }

    long id;
    //课程所属机构ID
    long org_id;
    long org_user_id;
    String title;//课程名称

    //购买状态   N未购买  Y已购买
    String has_buy;

    /**
     * Read by isFav, which treats "Y" in either case as true.
     */
    String fav;

    //已售数量
    int sold_num;

    String refund;

    String duration;//课程时长描述
    String recommend;

    //课程对象：托班、小班、中班、大班、1对1自习
    String course_target;
    String course_desc;
    String course_feature;

    long cat_id_1;
    long cat_id_2;

    String yyk_id;
    String has_yyk;

    //是否有红包，Y or N
    String has_reds;

    //是否参与优惠  Y 参与
    String course_on;

    String tips;

    String time_desc;

    //最小年龄
    int age_low;

    String created_at;

    //最大年龄
    int age_high;

    String data_type;//ALBUM-与相册有关的课程类型

    int book_start;
    String book_end;
    String book_desc;
    String jump;//跳转表示   json格式:{"type": "课程详情","param": "课程id"}

    String order_id;
    String on_condition;
    String course_logo;

    List<CommentEntity> course_comments; //课程评价列表
    List<RedsEntity> reds;
    /**
     * Source list for getCheapPriceClass and getPriceInfo; its order matters only when sale prices
     * tie.
     */
    List<PriceClassEntity> course_modes; //价格分班列表
    List<VideoEntity> course_videos; //视频列表
    List<OrgAlbumEntity> course_imgs;  //图片列表
    CourseRateEntity course_rate; //课程评分
    CourseRateEntity org_rate;  //机构评分
    OrganizationEntity org;         //机构（教学点,主要用去定位）
    List<CourseTeacherEntity> course_teachers; //授课老师列表
    /**
     * getTeacherName reads only the first element.
     */
    List<CourseSectionEntity> course_sections;      //班级列表

    String target_student; //课程标签
    /**
     * A stored count that is set from outside and never recomputed from course_sections, so the
     * two can disagree.
     */
    int section;  //班级数量
    long start_time;
    long end_time;

    String course_book;     //教材介绍
    String course_schedule; //课程安排

    public long getOrg_user_id() {
        return org_user_id;
    }

    public void setOrg_user_id(long org_user_id) {
        this.org_user_id = org_user_id;
    }

    /**
     * Case-insensitive match on "Y", so "y" also counts. A null has_reds or any other text gives
     * false.
     */
    public boolean isHasReds() {
        return "Y".equalsIgnoreCase(has_reds);
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getHas_buy() {
        return has_buy;
    }

    public void setHas_buy(String has_buy) {
        this.has_buy = has_buy;
    }

    public List<VideoEntity> getCourse_videos() {
        return course_videos;
    }

    public void setCourse_videos(List<VideoEntity> course_videos) {
        this.course_videos = course_videos;
    }

    public String getCourse_logo() {
        return course_logo;
    }

    public void setCourse_logo(String course_logo) {
        this.course_logo = course_logo;
    }

    public CourseRateEntity getCourse_rate() {
        return course_rate;
    }

    public void setCourse_rate(CourseRateEntity course_rate) {
        this.course_rate = course_rate;
    }

    public List<PriceClassEntity> getCourse_modes() {
        return course_modes;
    }

    public void setCourse_modes(List<PriceClassEntity> course_modes) {
        this.course_modes = course_modes;
    }

    public CourseRateEntity getOrg_rate() {
        return org_rate;
    }

    public void setOrg_rate(CourseRateEntity org_rate) {
        this.org_rate = org_rate;
    }

    public List<OrgAlbumEntity> getCourse_imgs() {
        return course_imgs;
    }

    public void setCourse_imgs(List<OrgAlbumEntity> course_imgs) {
        this.course_imgs = course_imgs;
    }

    public List<RedsEntity> getReds() {
        return reds;
    }

    public void setReds(List<RedsEntity> reds) {
        this.reds = reds;
    }

    public OrganizationEntity getOrg() {
        return org;
    }

    public void setOrg(OrganizationEntity org) {
        this.org = org;
    }

    public List<CommentEntity> getCourse_comments() {
        return course_comments;
    }

    public void setCourse_comments(List<CommentEntity> course_comments) {
        this.course_comments = course_comments;
    }

    public int getBook_start() {
        return book_start;
    }

    public void setBook_start(int book_start) {
        this.book_start = book_start;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getCourse_on() {
        return course_on;
    }

    public void setCourse_on(String course_on) {
        this.course_on = course_on;
    }

    public long getCat_id_1() {
        return cat_id_1;
    }

    public void setCat_id_1(long cat_id_1) {
        this.cat_id_1 = cat_id_1;
    }

    public long getOrg_id() {
        return org_id;
    }

    public void setOrg_id(long org_id) {
        this.org_id = org_id;
    }

    public long getCat_id_2() {
        return cat_id_2;
    }

    public void setCat_id_2(long cat_id_2) {
        this.cat_id_2 = cat_id_2;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCourse_desc() {
        return course_desc;
    }

    public void setCourse_desc(String course_desc) {
        this.course_desc = course_desc;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Declared after its accessors; Java field order does not affect access, so getUpdated_at and
     * setUpdated_at above read and write this field.
     */
    String updated_at;

    public String getCourse_target() {
        return course_target;
    }

    public void setCourse_target(String course_target) {
        this.course_target = course_target;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public String getCourse_feature() {
        return course_feature;
    }

    public void setCourse_feature(String course_feature) {
        this.course_feature = course_feature;
    }

    public String getYyk_id() {
        return yyk_id;
    }

    public void setYyk_id(String yyk_id) {
        this.yyk_id = yyk_id;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getSold_num() {
        return sold_num;
    }

    public void setSold_num(int sold_num) {
        this.sold_num = sold_num;
    }

    public String getBook_end() {
        return book_end;
    }

    public void setBook_end(String book_end) {
        this.book_end = book_end;
    }

    public String getTarget_student() {
        return target_student;
    }

    public void setTarget_student(String target_student) {
        this.target_student = target_student;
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

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public String getOn_condition() {
        return on_condition;
    }

    public void setOn_condition(String on_condition) {
        this.on_condition = on_condition;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getHas_yyk() {
        return has_yyk;
    }

    public void setHas_yyk(String has_yyk) {
        this.has_yyk = has_yyk;
    }

    public String getBook_desc() {
        return book_desc;
    }

    public void setBook_desc(String book_desc) {
        this.book_desc = book_desc;
    }

    public int getAge_high() {
        return age_high;
    }

    public void setAge_high(int age_high) {
        this.age_high = age_high;
    }

    public int getAge_low() {
        return age_low;
    }

    public void setAge_low(int age_low) {
        this.age_low = age_low;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getHas_reds() {
        return has_reds;
    }

    public void setHas_reds(String has_reds) {
        this.has_reds = has_reds;
    }

    public List<CourseSectionEntity> getCourse_sections() {
        return course_sections;
    }

    public void setCourse_sections(List<CourseSectionEntity> course_sections) {
        this.course_sections = course_sections;
    }

    public List<CourseTeacherEntity> getCourse_teachers() {
        return course_teachers;
    }

    public void setCourse_teachers(List<CourseTeacherEntity> course_teachers) {
        this.course_teachers = course_teachers;
    }


    public boolean isFav() {
        // Same rule as isHasReds: "Y" or "y" gives true, while null or anything else gives false.
        return "Y".equalsIgnoreCase(getFav());
    }

    public String getTeacherName() {
        // Takes the name from the first class section only, and returns null when
        // CheckUtil.isEmpty reports no sections.
        return CheckUtil.isEmpty(course_sections) ? null : course_sections.get(0).getTeacher_name();
    }

    /**
     * 课程ID（收藏列表、机构课程列表等处用 course_id 称呼课程自己的 id）
     */
    public long getCourse_id() {
        // setId changes this value as well, since both use the same field.
        return id;
    }

    /**
     * 课程封面，即 course_logo
     */
    public String getCover_url() {
        return course_logo;
    }

    /**
     * 课程所属的一级分类ID，即 cat_id_1
     */
    public long getCat_id() {
        return cat_id_1;
    }

    /**
     * 已售数量，即 sold_num
     */
    public int getSales_num() {
        return sold_num;
    }

    /**
     * 适用年龄的展示文字，同 getAgeInfo()
     */
    public String getAges() {
        return getAgeInfo();
    }

    /**
     * 课程介绍，即 course_desc
     */
    public String getDescription() {
        return course_desc;
    }

    /**
     * 最便宜价格分班的 {售价, 原价}，单位元；没有价格分班时为 null
     */
    public double[] getPriceInfo() {
        PriceClassEntity cheap = getCheapPriceClass();
        // Both values come from the same cheapest entry. For example, modes with sale/original
        // prices 30/50 and 20/40 give {20.0, 40.0}.
        return cheap == null ? null : new double[]{cheap.getSale_price(), cheap.getPrice()};
    }

    public String getCourse_book() {
        return course_book;
    }

    public void setCourse_book(String course_book) {
        this.course_book = course_book;
    }

    public String getCourse_schedule() {
        return course_schedule;
    }

    public void setCourse_schedule(String course_schedule) {
        this.course_schedule = course_schedule;
    }


}
