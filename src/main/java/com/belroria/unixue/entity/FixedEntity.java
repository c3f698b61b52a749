/*
 * Pairs an int img, holding a drawable resource id from R, with a content label. getFixedDate
 * returns a new list of eight fixed entries in a set order.
 */
package com.belroria.unixue.entity;

import com.belroria.unixue.R;

import java.util.ArrayList;
import java.util.List;

public class FixedEntity extends BaseEntity {
    int img;
    String content;

    public FixedEntity(int img, String content) {
        this.img = img;
        this.content = content;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static List<FixedEntity> getFixedDate() {
        // The order of the add calls is the order of the returned list, and each iv drawable goes
        // with the label beside it by position, so reordering one line moves both the image and
        // its label.
        List<FixedEntity> list = new ArrayList<FixedEntity>();
        list.add(new FixedEntity(R.drawable.iv1, "我的课程"));
        list.add(new FixedEntity(R.drawable.iv2, "线上直播"));
        list.add(new FixedEntity(R.drawable.iv3, "点播教学"));
        list.add(new FixedEntity(R.drawable.iv4, "线下班课"));
        list.add(new FixedEntity(R.drawable.iv5, "1元体验课"));
        list.add(new FixedEntity(R.drawable.iv6, "红包福利"));
        list.add(new FixedEntity(R.drawable.iv7, "周边机构"));
        list.add(new FixedEntity(R.drawable.iv8, "全部分类"));
        return list;
    }
}
