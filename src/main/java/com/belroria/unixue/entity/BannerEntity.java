/*
 * Holds the single image address of one banner slide, with a getter and a setter.
 */
package com.belroria.unixue.entity;

/**
 * 轮播图的一张图片
 */
public class BannerEntity extends BaseEntity {

    String path;  //图片地址

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
