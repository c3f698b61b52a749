package com.belroria.unixue.entity;

import com.google.gson.reflect.TypeToken;
import com.shizhefei.db.annotations.Table;
import com.belroria.unixue.entity.entityenum.CategroyTypeEnum;
import com.belroria.unixue.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;

/**
 * 课程分类。接口返回两级的树：一级分类的 child 是它的二级分类。
 * 一级和二级都作为单独的行存在 t_CategroyEntity 中，用 type 区分级别，二级用 parent_id 指向一级
 */
@Table(name = "t_CategroyEntity")
public class CategroyEntity extends BaseEntity {

    int cat_id;         //分类ID
    String name;        //分类名称
    String image;       //分类图标，形如 "图片地址,其他"，取最后一个逗号前的部分
    int parent_id;      //上级分类ID，一级分类为 0
    int type;           //级别，CategroyTypeEnum 的 value：0 一级，1 二级

    /**
     * Only present in the server tree; it is not a column of the table.
     */
    List<CategroyEntity> child;

    /**
     * A null array gives null. Levels are taken from the tree: each top entry becomes a first
     * level category with parent 0, and each of its children a second level category whose
     * parent_id is the top entry's cat_id.
     */
    public static List<CategroyEntity> getListFromJson(JSONArray js) {
        if (js == null) return null;
        List<CategroyEntity> list = JsonUtil.json2List(js.toString(), new TypeToken<List<CategroyEntity>>() {
        });
        if (list != null) {
            for (CategroyEntity parent : list) {
                parent.type = CategroyTypeEnum.CategroyTypeFirst.value();
                parent.parent_id = 0;
                if (parent.child != null) {
                    for (CategroyEntity son : parent.child) {
                        son.type = CategroyTypeEnum.CategroyTypeSecond.value();
                        son.parent_id = parent.cat_id;
                    }
                }
            }
        }
        return list;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CategroyEntity> getChild() {
        return child;
    }

    public void setChild(List<CategroyEntity> child) {
        this.child = child;
    }
}
