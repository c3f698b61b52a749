/*
 * Holds one recommended organisation from the home page: id, shop and branch names, category name,
 * logo and type. toOrganizationEntity converts it into the OrganizationEntity form used by other
 * screens, so the same item can be handed to code that expects that type.
 */
package com.belroria.unixue.entity;

/**
 * 首页推荐的机构
 */
public class HomeOrgEntity extends BaseEntity {

    long org_id;  //机构ID
    String shop_name;  //机构名称
    String branch_name;  //分店名称
    String cat_name;  //分类名称
    String org_logo;  //机构图标
    String org_type;  //机构类型，见 OrgTypeEnum

    public long getOrg_id() {
        return org_id;
    }

    public void setOrg_id(long org_id) {
        this.org_id = org_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getOrg_logo() {
        return org_logo;
    }

    public void setOrg_logo(String org_logo) {
        this.org_logo = org_logo;
    }

    public String getOrg_type() {
        return org_type;
    }

    public void setOrg_type(String org_type) {
        this.org_type = org_type;
    }

    /**
     * The same organisation as the list screens hold it (the other home screen shows these).
     */
    public OrganizationEntity toOrganizationEntity() {
        // Only four fields carry over: org_id becomes the id, along with shop_name, org_logo and
        // org_type. branch_name and cat_name are dropped, and a new object is made on each call.
        OrganizationEntity org = new OrganizationEntity();
        org.setId(org_id);
        org.setShop_name(shop_name);
        org.setOrg_logo(org_logo);
        org.setOrg_type(org_type);
        return org;
    }
}
