/*
 * Holds one organisation as fields that @Table ties to t_OrganizationEntity, including nested
 * lists of branches, teachers, videos, albums and courses. Instances or lists are built from
 * org.json input via JsonUtil. A few methods turn raw fields into display text (branch count,
 * deposit, rating) or into a drawable resource for the organisation type. Several getters expose
 * the same field under other names: getOrg_id and getTarget return id, and getPath returns
 * org_logo. Derived values are recomputed on each call, so setters take effect immediately.
 */
package com.belroria.unixue.entity;

import com.google.gson.reflect.TypeToken;
import com.shizhefei.db.annotations.Table;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.entityenum.OrgTypeEnum;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "t_OrganizationEntity")
public class OrganizationEntity extends BaseEntity
{
    long cat_id;
    String big_ad_img;
    CourseStateEntity course_state;
    List<CourseEntity> courses;
    String created;
    String created_at;
    int deposit;
    String fav;
    long id;
    String is_valid;
    int onsale_course_num;
    String org_ad;
    List<OrgAlbumEntity> org_album;
    List<OrgAlbumEntity> org_big_ad_img;
    List<OrgBranchEntity> org_branch;
    /**
     * This count is held separately from the org_branch list. getBranchNumInfo reads this number,
     * not org_branch.size(), so the two can disagree if only one of them is set.
     */
    int org_branch_num;
    List<OrgCatEntity> org_cat;
    String org_desc;
    String org_logo;
    String org_name;
    CourseRateEntity org_rate;
    List<TeacherEntity> org_teacher;
    /**
     * This is the raw type key; orgLevelDrawable turns such a string into a badge image.
     */
    String org_type;
    long org_user_id;
    List<VideoEntity> org_video;
    String sales_id;
    String shop_name;
    String updated_at;
    ViewControlEntity view_control;

    /**
     * A positive count n gives n followed by 家分店 (branch stores), so 3 gives "3家分店". A count of
     * zero or less gives "无分店" (no branches).
     */
    public String getBranchNumInfo()
    {
        return getOrg_branch_num() > 0 ? getOrg_branch_num() + "家分店" : "无分店";
    }

    /**
     * A deposit of 500 gives "500元"; zero or less gives "无保证" (no guarantee). The amount is an
     * int, so the text never has a decimal point.
     */
    public String getDepositInfo()
    {
        return getDeposit() > 0 ? getDeposit() + "元" : "无保证";
    }

    /**
     * CheckUtil.isEmpty is tested first and || short-circuits, so getRate runs only after that
     * check returns false. A rate at or below zero shows as "无评分" (no rating); anything higher
     * shows as "评分" followed by the rate's string form.
     */
    public String getRateInfo()
    {
        return CheckUtil.isEmpty(org_rate) || org_rate.getRate() <= 0 ? "无评分" : "评分" + org_rate.getRate();
    }

    /**
     * Being static, it takes any org_type string, not only this instance's. The string is resolved
     * by OrgTypeEnum.geOrgTypeNameByKey. SVIP_Type maps to R.drawable.org_svip, VIP_Type to
     * R.drawable.org_vip, and every other constant to R.drawable.org_normal, so a new enum
     * constant shows the normal badge until a case is added here.
     */
    public static int orgLevelDrawable(String orgType)
    {
        int imgid;
        OrgTypeEnum orgTypeEnum = OrgTypeEnum.geOrgTypeNameByKey(orgType);
        switch (orgTypeEnum)
        {
            case SVIP_Type:
                imgid = R.drawable.org_svip;
                break;
            case VIP_Type:
                imgid = R.drawable.org_vip;
                break;
            default:
                imgid = R.drawable.org_normal;
                break;
        }
        return imgid;
    }

    /**
     * Compares with "Y" ignoring case, with the literal first, so a null fav gives false.
     */
    public boolean isFav()
    {
        return "Y".equalsIgnoreCase(getFav());
    }

    /**
     * A null argument gives null; otherwise the object's string form is parsed by
     * JsonUtil.json2Bean into a new entity.
     */
    public static OrganizationEntity getEntityFromJson(JSONObject js)
    {
        return js == null ? null : JsonUtil.json2Bean(js.toString(), OrganizationEntity.class);
    }

    /**
     * Parses a JSONArray through its string form; the anonymous TypeToken subclass carries the
     * List<OrganizationEntity> element type past erasure. A null array returns null, not an empty
     * list.
     */
    public static List<OrganizationEntity> getListFromJson(JSONArray js)
    {
        return js == null ? null : JsonUtil.json2List(js.toString(), new TypeToken<List<OrganizationEntity>>()
        {
        });
    }

    public long getOrg_user_id()
    {
        return org_user_id;
    }

    public void setOrg_user_id(long org_user_id)
    {
        this.org_user_id = org_user_id;
    }

    public long getCat_id()
    {
        return cat_id;
    }

    public void setCat_id(long cat_id)
    {
        this.cat_id = cat_id;
    }

    public String getBig_ad_img()
    {
        return big_ad_img;
    }

    public void setBig_ad_img(String big_ad_img)
    {
        this.big_ad_img = big_ad_img;
    }

    public List<CourseEntity> getCourses()
    {
        return courses;
    }

    public void setCourses(List<CourseEntity> courses)
    {
        this.courses = courses;
    }

    public CourseStateEntity getCourse_state()
    {
        return course_state;
    }

    public void setCourse_state(CourseStateEntity course_state)
    {
        this.course_state = course_state;
    }


    public String getCreated()
    {
        return created;
    }

    public void setCreated(String created)
    {
        this.created = created;
    }

    public String getCreated_at()
    {
        return created_at;
    }

    public void setCreated_at(String created_at)
    {
        this.created_at = created_at;
    }

    public int getDeposit()
    {
        return deposit;
    }

    public void setDeposit(int deposit)
    {
        this.deposit = deposit;
    }

    public String getFav()
    {
        return fav;
    }

    public void setFav(String fav)
    {
        this.fav = fav;
    }

    public long getId()
    {
        return id;
    }

    /**
     * id backs getId, getOrg_id and getTarget, so setting it changes all three.
     */
    public void setId(long id)
    {
        this.id = id;
    }

    public String getIs_valid()
    {
        return is_valid;
    }

    public void setIs_valid(String is_valid)
    {
        this.is_valid = is_valid;
    }

    public int getOnsale_course_num()
    {
        return onsale_course_num;
    }

    public void setOnsale_course_num(int onsale_course_num)
    {
        this.onsale_course_num = onsale_course_num;
    }

    public String getOrg_ad()
    {
        return org_ad;
    }

    public void setOrg_ad(String org_ad)
    {
        this.org_ad = org_ad;
    }

    public List<OrgAlbumEntity> getOrg_album()
    {
        return org_album;
    }

    public void setOrg_album(List<OrgAlbumEntity> org_album)
    {
        this.org_album = org_album;
    }

    public List<OrgAlbumEntity> getOrg_big_ad_img()
    {
        return org_big_ad_img;
    }

    public void setOrg_big_ad_img(List<OrgAlbumEntity> org_big_ad_img)
    {
        this.org_big_ad_img = org_big_ad_img;
    }

    public List<OrgBranchEntity> getOrg_branch()
    {
        return org_branch;
    }

    public void setOrg_branch(List<OrgBranchEntity> org_branch)
    {
        this.org_branch = org_branch;
    }

    public int getOrg_branch_num()
    {
        return org_branch_num;
    }

    public void setOrg_branch_num(int org_branch_num)
    {
        this.org_branch_num = org_branch_num;
    }

    public List<OrgCatEntity> getOrg_cat()
    {
        return org_cat;
    }

    public void setOrg_cat(List<OrgCatEntity> org_cat)
    {
        this.org_cat = org_cat;
    }

    public String getOrg_logo()
    {
        return org_logo;
    }

    /**
     * org_logo also backs getPath.
     */
    public void setOrg_logo(String org_logo)
    {
        this.org_logo = org_logo;
    }

    public String getOrg_name()
    {
        return org_name;
    }

    public void setOrg_name(String org_name)
    {
        this.org_name = org_name;
    }

    /**
     * 机构ID（机构列表等处用 org_id 称呼机构自己的 id）
     */
    public long getOrg_id()
    {
        return id;
    }

    /**
     * 机构图片，即 org_logo
     */
    public String getPath()
    {
        return org_logo;
    }

    /**
     * 点击后打开的机构，即机构自己的 id
     */
    public long getTarget()
    {
        return id;
    }

    public CourseRateEntity getOrg_rate()
    {
        return org_rate;
    }

    public void setOrg_rate(CourseRateEntity org_rate)
    {
        this.org_rate = org_rate;
    }

    public List<TeacherEntity> getOrg_teacher()
    {
        return org_teacher;
    }

    public void setOrg_teacher(List<TeacherEntity> org_teacher)
    {
        this.org_teacher = org_teacher;
    }

    public String getOrg_type()
    {
        return org_type;
    }

    public void setOrg_type(String org_type)
    {
        this.org_type = org_type;
    }

    public List<VideoEntity> getOrg_video()
    {
        return org_video;
    }

    public void setOrg_video(List<VideoEntity> org_video)
    {
        this.org_video = org_video;
    }

    public String getSales_id()
    {
        return sales_id;
    }

    public void setSales_id(String sales_id)
    {
        this.sales_id = sales_id;
    }

    public String getShop_name()
    {
        return shop_name;
    }

    public void setShop_name(String shop_name)
    {
        this.shop_name = shop_name;
    }


    public String getUpdated_at()
    {
        return updated_at;
    }

    public void setUpdated_at(String updated_at)
    {
        this.updated_at = updated_at;
    }


    public ViewControlEntity getView_control()
    {
        return view_control;
    }

    public void setView_control(ViewControlEntity view_control)
    {
        this.view_control = view_control;
    }

    public String getOrg_desc()
    {
        return org_desc;
    }

    public void setOrg_desc(String org_desc)
    {
        this.org_desc = org_desc;
    }
}
