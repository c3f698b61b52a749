/*
 * Pairs a title with a content string. The only constructor takes both, so there is no no-arg
 * constructor, and setTestData builds a fixed list of three entries.
 */
package com.belroria.unixue.entity;

import java.util.ArrayList;
import java.util.List;

public class DialogEntity extends BaseEntity {

    public DialogEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String title;
    public String content;

    public static List<DialogEntity> setTestData() {
        // Builds a new list on each call, so a caller can modify it without affecting other
        // callers.
        List<DialogEntity> list = new ArrayList<DialogEntity>();
        list.add(new DialogEntity("小班", "（小班介绍小班介绍小班介绍）"));
        list.add(new DialogEntity("大班", "（大班介绍大班介绍大班介绍）"));
        list.add(new DialogEntity("一对一", "（一对一班介绍一对一班介绍一对一班介绍）"));

        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
