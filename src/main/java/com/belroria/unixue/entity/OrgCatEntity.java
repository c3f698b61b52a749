/*
 * A plain data holder for a category id and its name, set and read through the getters and setters
 * below.
 */
package com.belroria.unixue.entity;

/**
 * 机构所属的分类
 */
public class OrgCatEntity extends BaseEntity {

    /**
     * The id is a long, while CategroyEntity keeps cat_id as an int.
     */
    long cat_id;  //分类ID
    String cat_name;  //分类名称

    public long getCat_id() {
        return cat_id;
    }

    public void setCat_id(long cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}
