/*
 * Three account book types, each carrying a fixed integer code that is read back through value().
 */
package com.belroria.unixue.entity.entityenum;

public enum AccountBookTypeEnum {
    Cash_Type(1),

    Gift_Type(2),

    Red_Type(3);

    private int _value;

    AccountBookTypeEnum(int value) {
        _value = value;
    }

    public int value() {
        return _value;
    }

}
