/*
 * Three category levels with integer codes, where CategroyTypeAll carries -1 and the other two
 * carry 0 and 1.
 */
package com.belroria.unixue.entity.entityenum;

public enum CategroyTypeEnum {
    CategroyTypeAll(-1),
    CategroyTypeFirst(0),
    CategroyTypeSecond(1);

    private int _value;

    CategroyTypeEnum(int value) {
        _value = value;
    }

    public int value() {
        return _value;
    }

}
