/*
 * Holds one order as plain fields with getters and setters, which the @Table annotation ties to
 * the table t_OrderEntity. Instances are built from org.json input by passing its text to
 * JsonUtil. Two derived reads sit on top of the raw fields: getType turns the state string into an
 * OrderStatusTypeEnum constant, and haveInvoice turns invoice_type into a boolean. The fields have
 * no access modifier, so other classes in com.belroria.unixue.entity can read and write them
 * directly without going through the setters. No method checks or couples fields, so whatever
 * combination the JSON carries is stored as is.
 */
package com.belroria.unixue.entity;

import com.google.gson.reflect.TypeToken;
import com.shizhefei.db.annotations.Table;
import com.belroria.unixue.entity.entityenum.OrderStatusTypeEnum;
import com.belroria.unixue.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.belroria.unixue.entity.entityenum.OrderStatusTypeEnum.*;

/**
 * The table name is given literally, so it stays t_OrderEntity even if the class is renamed.
 */
@Table(name = "t_OrderEntity")
public class OrderEntity extends BaseEntity
{
    int age_high;
    int age_low;
    /**
     * amt, refund_amt and price_discount are whole ints, while sale_price and mode_price are
     * doubles, so any arithmetic that mixes them is promoted to double.
     */
    int amt;
    long cat_id;
    String cat_name;
    String contact_address;
    String contact_name;
    String contact_phone;
    long course_id;
    String course_title;
    String cover_url;
    /**
     * created_at is kept as a string, while order_time, start_time and refund_times are longs; no
     * method here converts between these forms.
     */
    String created_at;
    String data_type;
    int duration;
    String has_reds;
    String invoice_detail;
    String invoice_name;
    /**
     * Besides its getter, haveInvoice is the only method here that reads this value.
     */
    String invoice_type;
    long mode_id;
    String mode_name;
    double mode_price;
    /**
     * order_id and refund_order_id are strings, while the other ids in this class are longs.
     */
    String order_id;
    long order_time;
    long org_branch_id;
    long org_id;
    String org_logo;
    String org_name;
    long org_user_id;
    int price_discount;
    int purchase_num;
    int refund_amt;
    String refund_order_id;
    long refund_times;
    double sale_price;
    int sections;
    String shop_name;
    int sold_num;
    long start_time;
    /**
     * This is the raw status string. getType maps it to an enum on every call and caches nothing,
     * so a change through setState or direct field access shows in getType at once.
     */
    String state;
    String state_history;
    String teacher_name;
    long user_id;
    String user_name;
    int version;
    int video_num;
    /**
     * This is an array, not a List as with OrganizationEntity's org_video. getVideos and setVideos
     * pass the same array reference, so changes to its elements show in this entity.
     */
    VideoEntity[] videos; //课程视频

    /**
     * Compares state, ignoring case, with each constant's get_key() in the order StatusAll,
     * StatusObligation, StatusPaid, StatusCancel, StatusAppraise, StatusDelete,
     * StatusRefuserefund, and returns the first match. For example, StatusPaid's key written in
     * upper case still gives StatusPaid. A state that matches none also returns
     * StatusRefuserefund, and so does a null state, because equalsIgnoreCase(null) is false. The
     * result alone therefore does not separate an unknown state from that constant.
     */
    public OrderStatusTypeEnum getType()
    {
        return StatusAll.get_key().equalsIgnoreCase(state) ? StatusAll :
                StatusObligation.get_key().equalsIgnoreCase(state) ? StatusObligation :
                        StatusPaid.get_key().equalsIgnoreCase(state) ? StatusPaid :
                                StatusCancel.get_key().equalsIgnoreCase(state) ? StatusCancel :
                                        StatusAppraise.get_key().equalsIgnoreCase(state) ? StatusAppraise :
                                                StatusDelete.get_key().equalsIgnoreCase(state) ? StatusDelete :
                                                        StatusRefuserefund.get_key().equalsIgnoreCase(state) ? StatusRefuserefund : StatusRefuserefund;
    }

    /**
     * 是否有发票
     */
    public boolean haveInvoice()
    {
        // equals is called on the literal, so a null invoice_type gives false instead of throwing.
        // The comparison is case-sensitive, unlike getType's, so "p" also gives false.
        return "P".equals(invoice_type);
    }

    public String getOrg_logo()
    {
        return org_logo;
    }

    public void setOrg_logo(String org_logo)
    {
        this.org_logo = org_logo;
    }

    public long getOrg_user_id()
    {
        return org_user_id;
    }

    public void setOrg_user_id(long org_user_id)
    {
        this.org_user_id = org_user_id;
    }

    public int getPrice_discount()
    {
        return price_discount;
    }

    public void setPrice_discount(int price_discount)
    {
        this.price_discount = price_discount;
    }

    public String getOrg_name()
    {
        return org_name;
    }

    public void setOrg_name(String org_name)
    {
        this.org_name = org_name;
    }

    public String getCover_url()
    {
        return cover_url;
    }

    public void setCover_url(String cover_url)
    {
        this.cover_url = cover_url;
    }

    public VideoEntity[] getVideos()
    {
        return videos;
    }

    public void setVideos(VideoEntity[] videos)
    {
        this.videos = videos;
    }

    public int getVideo_num()
    {
        return video_num;
    }

    public void setVideo_num(int video_num)
    {
        this.video_num = video_num;
    }

    public String getHas_reds()
    {
        return has_reds;
    }

    public void setHas_reds(String has_reds)
    {
        this.has_reds = has_reds;
    }

    public long getMode_id()
    {
        return mode_id;
    }

    public void setMode_id(long mode_id)
    {
        this.mode_id = mode_id;
    }

    public int getVersion()
    {
        return version;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }


    public long getOrg_branch_id()
    {
        return org_branch_id;
    }

    public void setOrg_branch_id(long org_branch_id)
    {
        this.org_branch_id = org_branch_id;
    }

    public String getTeacher_name()
    {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name)
    {
        this.teacher_name = teacher_name;
    }

    public String getData_type()
    {
        return data_type;
    }

    public void setData_type(String data_type)
    {
        this.data_type = data_type;
    }

    public String getCreated_at()
    {
        return created_at;
    }

    public void setCreated_at(String created_at)
    {
        this.created_at = created_at;
    }

    public String getState_history()
    {
        return state_history;
    }

    public void setState_history(String state_history)
    {
        this.state_history = state_history;
    }


    public int getSold_num()
    {
        return sold_num;
    }

    public void setSold_num(int sold_num)
    {
        this.sold_num = sold_num;
    }

    public String getInvoice_detail()
    {
        return invoice_detail;
    }

    public void setInvoice_detail(String invoice_detail)
    {
        this.invoice_detail = invoice_detail;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getRefund_order_id()
    {
        return refund_order_id;
    }

    public void setRefund_order_id(String refund_order_id)
    {
        this.refund_order_id = refund_order_id;
    }

    public String getOrder_id()
    {
        return order_id;
    }

    public void setOrder_id(String order_id)
    {
        this.order_id = order_id;
    }

    public String getCat_name()
    {
        return cat_name;
    }

    public void setCat_name(String cat_name)
    {
        this.cat_name = cat_name;
    }

    public String getInvoice_type()
    {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type)
    {
        this.invoice_type = invoice_type;
    }

    public long getCat_id()
    {
        return cat_id;
    }

    public void setCat_id(long cat_id)
    {
        this.cat_id = cat_id;
    }

    public int getSections()
    {
        return sections;
    }

    public void setSections(int sections)
    {
        this.sections = sections;
    }

    public String getCourse_title()
    {
        return course_title;
    }

    public void setCourse_title(String course_title)
    {
        this.course_title = course_title;
    }

    public long getRefund_times()
    {
        return refund_times;
    }

    public void setRefund_times(long refund_times)
    {
        this.refund_times = refund_times;
    }

    public long getOrder_time()
    {
        return order_time;
    }

    public void setOrder_time(long order_time)
    {
        this.order_time = order_time;
    }

    public String getContact_name()
    {
        return contact_name;
    }

    public void setContact_name(String contact_name)
    {
        this.contact_name = contact_name;
    }

    public long getUser_id()
    {
        return user_id;
    }

    public void setUser_id(long user_id)
    {
        this.user_id = user_id;
    }

    public String getContact_address()
    {
        return contact_address;
    }

    public void setContact_address(String contact_address)
    {
        this.contact_address = contact_address;
    }

    public long getCourse_id()
    {
        return course_id;
    }

    public void setCourse_id(long course_id)
    {
        this.course_id = course_id;
    }

    public String getInvoice_name()
    {
        return invoice_name;
    }

    public void setInvoice_name(String invoice_name)
    {
        this.invoice_name = invoice_name;
    }

    public String getContact_phone()
    {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone)
    {
        this.contact_phone = contact_phone;
    }

    public String getMode_name()
    {
        return mode_name;
    }

    public void setMode_name(String mode_name)
    {
        this.mode_name = mode_name;
    }

    public String getShop_name()
    {
        return shop_name;
    }

    public void setShop_name(String shop_name)
    {
        this.shop_name = shop_name;
    }


    public long getOrg_id()
    {
        return org_id;
    }

    public void setOrg_id(long org_id)
    {
        this.org_id = org_id;
    }

    public int getRefund_amt()
    {
        return refund_amt;
    }

    public void setRefund_amt(int refund_amt)
    {
        this.refund_amt = refund_amt;
    }

    public int getAmt()
    {
        return amt;
    }

    public void setAmt(int amt)
    {
        this.amt = amt;
    }

    public String getUser_name()
    {
        return user_name;
    }

    public void setUser_name(String user_name)
    {
        this.user_name = user_name;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public int getPurchase_num()
    {
        return purchase_num;
    }

    public void setPurchase_num(int purchase_num)
    {
        this.purchase_num = purchase_num;
    }

    public int getAge_high()
    {
        return age_high;
    }

    public void setAge_high(int age_high)
    {
        this.age_high = age_high;
    }

    public int getAge_low()
    {
        return age_low;
    }

    public void setAge_low(int age_low)
    {
        this.age_low = age_low;
    }

    public long getStart_time()
    {
        return start_time;
    }

    public void setStart_time(long start_time)
    {
        this.start_time = start_time;
    }

    public double getSale_price()
    {
        return sale_price;
    }

    public void setSale_price(double sale_price)
    {
        this.sale_price = sale_price;
    }

    public double getMode_price()
    {
        return mode_price;
    }

    public void setMode_price(double mode_price)
    {
        this.mode_price = mode_price;
    }

    /**
     * A null array returns null, not an empty list. Otherwise the array is turned back into text
     * and parsed by JsonUtil.json2List. The empty anonymous TypeToken subclass is the Gson idiom
     * that keeps the List<OrderEntity> element type available at run time despite erasure. Here
     * fromJSON is the list variant, whereas OrderFBEntity.fromJSON returns a single entity.
     */
    public static List<OrderEntity> fromJSON(JSONArray js)
    {
        return js == null ? null : JsonUtil.json2List(js.toString(), new TypeToken<List<OrderEntity>>()
        {
        });
    }

    /**
     * Does the same round trip for a single object: the JSONObject's string form is parsed into a
     * new OrderEntity by class, and a null argument gives null.
     */
    public static OrderEntity getEntityFromJson(JSONObject js)
    {
        return js == null ? null : JsonUtil.json2Bean(js.toString(), OrderEntity.class);
    }
}
