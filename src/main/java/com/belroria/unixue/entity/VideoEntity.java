/*
 * Wraps the single url of a course or organisation video.
 */
package com.belroria.unixue.entity;

/**
 * 课程或机构的视频
 */
public class VideoEntity extends BaseEntity {

    String url;  //视频地址

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
