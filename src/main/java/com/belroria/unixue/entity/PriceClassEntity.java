/*
 * Describes one price option of a course: its name, original and sale prices in yuan, places and
 * sign-ups, and the branches where it can be attended. Two methods turn sale_price into display
 * text, one with the "￥" sign and one without. All other members only hold values.
 */
package com.belroria.unixue.entity;

import com.belroria.unixue.util.MoneyUtility;

import java.util.List;

/**
 * 课程的价格分班（一种上课方式的价格、名额和可用分店）。价格单位为元
 */
public class PriceClassEntity extends BaseEntity {

    long id;  //分班ID
    String mode_name;  //分班名称
    /**
     * Neither price string reads this original price; both use sale_price only.
     */
    double price;  //原价
    double sale_price;  //售价，0 为免费
    int stocks;  //招生人数
    /**
     * The places left are not stored. They come from stocks minus sold_num; for example, 30 and 12
     * leave 18.
     */
    int sold_num;  //已报名人数
    /**
     * Kept apart from org_branch, so this count need not equal the size of that list.
     */
    int available_branch_num;  //通用的分店数
    List<OrgBranchEntity> org_branch;  //可上课的分店

    /**
     * 显示的课程价格：售价大于 0 时为 "￥" 加售价（如 "￥120.00"），否则为 "免费"
     */
    public String getCoursePrice() {
        // Any sale_price not above 0, including a negative one, shows "免费". A price of 120 shows
        // "￥" followed by MoneyUtility's text for 120.
        return sale_price > 0 ? "￥" + MoneyUtility.covertYuanToString(sale_price) : "免费";
    }

    /**
     * 点播课底部购买按钮上的价格：不带“￥”（按钮文字 course_bottom 自带），免费为“免费”
     */
    public String getDianBoCoursePrice() {
        // Uses the same test as getCoursePrice, so the two methods agree on which classes count as
        // free.
        return sale_price > 0 ? MoneyUtility.covertYuanToString(sale_price) : "免费";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMode_name() {
        return mode_name;
    }

    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSale_price() {
        return sale_price;
    }

    public void setSale_price(double sale_price) {
        this.sale_price = sale_price;
    }

    public int getStocks() {
        return stocks;
    }

    public void setStocks(int stocks) {
        this.stocks = stocks;
    }

    public int getSold_num() {
        return sold_num;
    }

    public void setSold_num(int sold_num) {
        this.sold_num = sold_num;
    }

    public int getAvailable_branch_num() {
        return available_branch_num;
    }

    public void setAvailable_branch_num(int available_branch_num) {
        this.available_branch_num = available_branch_num;
    }

    public List<OrgBranchEntity> getOrg_branch() {
        return org_branch;
    }

    public void setOrg_branch(List<OrgBranchEntity> org_branch) {
        this.org_branch = org_branch;
    }
}
