package com.belroria.unixue.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 奖励实体：图片、内容和使用期限
 */
public class RewardEntity extends BaseEntity {

    public String url;      //图片地址
    public String content;  //奖励内容
    public String date;     //使用期限

    public RewardEntity() {
    }

    public RewardEntity(String url, String content, String date) {
        this.url = url;
        this.content = content;
        this.date = date;
    }

    /**
     * Builds ten sample rewards with an empty image url, in the way MessageEntity.getTestList
     * does; nothing is read from the server. A new list is returned on every call.
     */
    public static List<RewardEntity> getTestList() {
        List<RewardEntity> list = new ArrayList<RewardEntity>();
        for (int t = 0; t < 10; t++) {
            list.add(new RewardEntity("", "课程代金券10元", "2017-12-31"));
        }
        return list;
    }
}
