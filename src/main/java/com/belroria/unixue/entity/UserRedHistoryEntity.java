/*
 * Holds one red-packet record. money is an int count of fen, so 150 means 1.50 yuan, and
 * createTime is in seconds.
 */
package com.belroria.unixue.entity;

/**
 * 领取红包的记录：金额单位分，时间单位秒
 */
public class UserRedHistoryEntity extends BaseEntity {

    int money;  //红包金额
    long createTime;  //获取时间

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
