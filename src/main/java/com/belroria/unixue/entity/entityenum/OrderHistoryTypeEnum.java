/*
 * Two order history kinds, BUY and GETCASH, each with a label; getTypeByKey resolves a key
 * case-insensitively.
 */
package com.belroria.unixue.entity.entityenum;

public enum OrderHistoryTypeEnum {
    Type_BUY("BUY","购买课程"),
    Type_GETCASH("GETCASH","提取现金");

    private String _key;
    private String _value;

    OrderHistoryTypeEnum(String key, String value) {
        _key = key;
        _value = value;
    }

    public String get_key() {
        return _key;
    }

    public String get_value() {
        return _value;
    }

    public static OrderHistoryTypeEnum getTypeByKey(String key) {

        // Anything other than "getcash" in any letter case, including null, resolves to Type_BUY.
        OrderHistoryTypeEnum bte = Type_BUY;
        if (Type_BUY._key.equalsIgnoreCase(key)) {
            bte = Type_BUY;
        } else if (Type_GETCASH._key.equalsIgnoreCase(key)) {
            bte = Type_GETCASH;
        }

        return bte;
    }


}
