/*
 * Order and withdrawal status codes paired with labels, several of them empty; getTypeByKey
 * resolves only four of the constants from a key string.
 */
package com.belroria.unixue.entity.entityenum;

public enum OrderStatusTypeEnum {
    StatusAll("",""),
    StatusObligation("W",""), //等待付款
    StatusPaid("P","消费成功"), //已经付款
    StatusHaveDrawback("R",""),//已经退款
    StatusDrawbackWAIT("WR",""), //申请退款
    StatusCancel("C","已取消"), //已取消
    StatusAppraise("F",""),//评价
    StatusDelete("D",""),//删除
    StatusRefuserefund("RR",""),//拒绝退款
    StatusFundsing("I","提现中"),//提款中
    StatusFundsed("S","提现成功"),//提款成功
    StatusFundsFail("F","提现失败");


    private String _key;
    private String _value;

    OrderStatusTypeEnum(String key, String value) {
        _key = key;
        _value = value;
    }

    public String get_key() {
        return _key;
    }

    public String get_value() {
        return _value;
    }

    public static OrderStatusTypeEnum getTypeByKey(String key) {

        // Only StatusFundsing, StatusFundsed, StatusFundsFail and StatusPaid can be returned; any
        // other key, such as "W" or null, falls back to StatusPaid. Key "F" is shared with
        // StatusAppraise, but it resolves to StatusFundsFail because that branch is checked first.
        OrderStatusTypeEnum bte = StatusPaid;
        if (StatusFundsing._key.equalsIgnoreCase(key)) {
            bte = StatusFundsing;
        } else if (StatusFundsed._key.equalsIgnoreCase(key)) {
            bte = StatusFundsed;
        } else if (StatusFundsFail._key.equalsIgnoreCase(key)) {
            bte = StatusFundsFail;
        } else if (StatusPaid._key.equalsIgnoreCase(key)) {
            bte = StatusPaid;
        }
        return bte;
    }
}
