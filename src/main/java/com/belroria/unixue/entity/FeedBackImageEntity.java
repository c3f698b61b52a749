/*
 * Pairs two path strings, filePath and netFilePath, which the only constructor sets together; both
 * stay public and can be changed later through the setters.
 */
package com.belroria.unixue.entity;

public class FeedBackImageEntity extends BaseEntity {

    public String filePath;
    public String netFilePath;

    public FeedBackImageEntity(String filePath, String netFilePath) {
        this.filePath = filePath;
        this.netFilePath = netFilePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getNetFilePath() {
        return netFilePath;
    }

    public void setNetFilePath(String netFilePath) {
        this.netFilePath = netFilePath;
    }
}
