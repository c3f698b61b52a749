package com.belroria.unixue.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 答疑中的一条提问：提问人头像、名字和内容
 */
public class AskEntity extends BaseEntity {

    String url;     //头像地址
    String name;    //提问人
    String content; //提问内容

    /**
     * There is no question service yet, so this always returns a new, empty list, like
     * LearMaterialsEntity.getList.
     */
    public static List<AskEntity> getList() {
        List<AskEntity> list = new ArrayList<AskEntity>();

        return list;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
