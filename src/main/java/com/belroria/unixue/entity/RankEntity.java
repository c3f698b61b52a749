/*
 * Holds label and value pairs for filter and sort menus: key is the text shown and value is the
 * parameter string chosen with it. Each static factory builds a new list on every call, so a
 * caller may change what it gets without affecting later calls.
 */
package com.belroria.unixue.entity;

import java.util.ArrayList;
import java.util.List;

public class RankEntity {
    /**
     * Label text shown to the user.
     */
    public String key;
    /**
     * Parameter string paired with the label; in every factory below, the default entry has an
     * empty value and comes first.
     */
    public String value;

    public RankEntity() {

    }

    public RankEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    //附近
    public static List<RankEntity> getDistance() {
        // The empty-value entry is added before the others so it sits at index 0; the rest follow
        // by growing radius, 0.5 to 10, which matches the kilometre figures in their labels.
        List<RankEntity> list = new ArrayList<RankEntity>();
        RankEntity e1 = new RankEntity("距离500米", "0.5");
        RankEntity e2 = new RankEntity("距离1公里", "1");
        RankEntity e3 = new RankEntity("距离5公里", "5");
        RankEntity e4 = new RankEntity("距离10公里", "10");

        RankEntity e6 = new RankEntity("附近", "");
        list.add(e6);
        list.add(e1);
        list.add(e2);
        list.add(e3);
        list.add(e4);
        return list;
    }

    /**
     * Sort options: index 0 is the default with an empty value, and the other four carry short
     * two-letter codes.
     */
    public static List<RankEntity> getOrder() {
        List<RankEntity> list = new ArrayList<RankEntity>();
        RankEntity e1 = new RankEntity("智能排序", "");
        RankEntity e2 = new RankEntity("发布时间", "pa");
        RankEntity e3 = new RankEntity("课程销量", "sa");
        RankEntity e4 = new RankEntity("评论数", "ca");
        RankEntity e5 = new RankEntity("距离远近", "dd");

        list.add(e1);
        list.add(e2);
        list.add(e3);
        list.add(e4);
        list.add(e5);
        return list;
    }

    /**
     * Three-entry sort list whose values are underscore names rather than two-letter codes, with
     * the same default-first layout.
     */
    public static List<RankEntity> getOrderTest() {
        List<RankEntity> list = new ArrayList<RankEntity>();
        RankEntity e1 = new RankEntity("智能排序", "");
        RankEntity e3 = new RankEntity("收藏最多", "fav_num");
        RankEntity e4 = new RankEntity("评价最多", "comments_num");


        list.add(e1);
        list.add(e3);
        list.add(e4);
        return list;
    }
}
