/*
 * Holds one message as three strings (ms_name, ms_time, ms_context) plus an isRead flag. The
 * fields are public. isRead has no accessors and is read and written directly. getTestList builds
 * ten identical read messages.
 */
package com.belroria.unixue.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 消息实体
 */
public class MessageEntity extends BaseEntity {

    /**
     * The initializer runs before any constructor body. The no-arg constructor therefore leaves
     * isRead true, and the four-arg constructor replaces it with its argument.
     */
    public boolean isRead = true;

    public MessageEntity() {
    }

    public MessageEntity(String ms_name, String ms_time, String ms_context, boolean isRead) {
        this.ms_name = ms_name;
        this.ms_time = ms_time;
        this.ms_context = ms_context;
        this.isRead = isRead;
    }

    public String ms_name;

    /**
     * A plain string that is never parsed, so any time format is stored as given.
     */
    public String ms_time;

    public String ms_context;

    public static List<MessageEntity> getTestList() {
        List<MessageEntity> list = new ArrayList<MessageEntity>();
        // Ten separate instances with the same text and isRead true, so a list built this way
        // shows no unread entries.
        for (int t = 0; t < 10; t++) {
            list.add(new MessageEntity("您有一份订单等待付款", "2015-05-21 13:00", "啊来得及阿奎罗觉得了卡机了骄傲地了开讲啦阿拉基的路况骄傲的就啊了觉得了\n卡机啊卡机的克辣椒的垃圾啊的拉萨觉得骷髅", true));
        }
        return list;
    }

    public String getMs_name() {
        return ms_name;
    }

    public void setMs_name(String ms_name) {
        this.ms_name = ms_name;
    }

    public String getMs_time() {
        return ms_time;
    }

    public void setMs_time(String ms_time) {
        this.ms_time = ms_time;
    }

    public String getMs_context() {
        return ms_context;
    }

    public void setMs_context(String ms_context) {
        this.ms_context = ms_context;
    }

}
