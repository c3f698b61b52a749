/*
 * Three purchase states keyed by the single letters N, P and F, each with a label;
 * getCouseBuyTypeByKey resolves a key to its constant.
 */
package com.belroria.unixue.entity.entityenum;

public enum CouseBuyTypeEnum {
    CouseBuyNType("N", "我要学习"),
    CouseBuyPType("P", "我要评论"),
    CouseBuyFType("F", "已评论");

    private String _key;
    private String _value;

    CouseBuyTypeEnum(String  key, String value) {
        _key = key;
        _value = value;
    }

    public String get_key() {
        return _key;
    }

    public String get_value() {
        return _value;
    }

    public static CouseBuyTypeEnum getCouseBuyTypeByKey(String key) {

        // Unmatched or null keys fall back to CouseBuyNType; comparison ignores case, so "p" gives
        // CouseBuyPType.
        CouseBuyTypeEnum bte = CouseBuyNType;
        if (CouseBuyNType._key.equalsIgnoreCase(key)) {
            bte = CouseBuyNType;
        } else if (CouseBuyPType._key.equalsIgnoreCase(key)) {
            bte = CouseBuyPType;
        } else if (CouseBuyFType._key.equalsIgnoreCase(key)) {
            bte = CouseBuyFType;
        }

        return bte;
    }


}
