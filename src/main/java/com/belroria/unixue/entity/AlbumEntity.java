/*
 * Plain holder for one album group: a name, a date string, a picture count and a list of picture
 * addresses, reached only through getters and setters.
 */
package com.belroria.unixue.entity;

import java.util.List;

/**
 * 相册分组：名称、日期、张数和其中的图片地址
 */
public class AlbumEntity extends BaseEntity {

    String name;  //相册名称
    String date;  //日期
    /**
     * Stored on its own and not computed from albums, so setting one leaves the other unchanged.
     */
    int count;  //图片张数
    List<String> albums;  //图片地址

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getAlbums() {
        return albums;
    }

    public void setAlbums(List<String> albums) {
        this.albums = albums;
    }
}
