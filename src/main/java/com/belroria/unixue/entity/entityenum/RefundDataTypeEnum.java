/*
 * Three refund policies keyed SST, XST and N, each with a label; getRefundDataTypeByKey maps a key
 * back to its constant.
 */
package com.belroria.unixue.entity.entityenum;

/**
 * 退课类型：SST 随时退课，XST 限时退课，N 不可退课
 */
public enum  RefundDataTypeEnum {
    SST_Type("SST", "随时退班"),
    XST_Type("XST", "限时退班"),
    N_Type("N", "不可退班");

    private String _key;
    private String _value;

    RefundDataTypeEnum(String key, String value) {
        _key = key;
        _value = value;
    }

    public String get_key() {
        return _key;
    }

    public String get_value() {
        return _value;
    }

    public static RefundDataTypeEnum getRefundDataTypeByKey(String key) {

        // Unmatched or null keys default to SST_Type; matching ignores case, so "xst" yields
        // XST_Type.
        RefundDataTypeEnum bte = SST_Type;
        if (SST_Type._key.equalsIgnoreCase(key)) {
            bte = SST_Type;
        } else if (XST_Type._key.equalsIgnoreCase(key)) {
            bte = XST_Type;
        } else if (N_Type._key.equalsIgnoreCase(key)) {
            bte = N_Type;
        }

        return bte;
    }
}
