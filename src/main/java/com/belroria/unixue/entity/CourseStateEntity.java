/*
 * Holds three integer counters for one state record. fromJSON fills them from a JSON object
 * through JsonUtil, and @Table maps them to a database table. The fields are public and also have
 * accessors, and both read the same value.
 */
package com.belroria.unixue.entity;

import com.shizhefei.db.annotations.Table;
import com.belroria.unixue.util.JsonUtil;

import org.json.JSONObject;

@Table(name = "t_coursestateentity")
public class CourseStateEntity extends BaseEntity {
    public int zhibo_num;
    public int dianbo_num;
    public int course_num;

    public int getZhibo_num() {
        return zhibo_num;
    }

    public void setZhibo_num(int zhibo_num) {
        this.zhibo_num = zhibo_num;
    }

    public int getDianbo_num() {
        return dianbo_num;
    }

    public void setDianbo_num(int dianbo_num) {
        this.dianbo_num = dianbo_num;
    }

    public int getCourse_num() {
        return course_num;
    }

    public void setCourse_num(int course_num) {
        this.course_num = course_num;
    }

    public static CourseStateEntity fromJSON(JSONObject js) {
        // Returns null for a null object, and otherwise converts the object back to text for
        // JsonUtil.json2Bean.
        return js == null ? null : JsonUtil.json2Bean(js.toString(), CourseStateEntity.class);
    }

}
