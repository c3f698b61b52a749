/*
 * Five feedback categories; the constructor stores its first argument, the descriptive text, in
 * _key and the short code such as "FBA" in _value, so lookups go from text to code.
 */
package com.belroria.unixue.entity.entityenum;

public enum FeedBackTypeEnum {
    FeedBackA("部分功能实现不了", "FBA"),
    FeedBackB("内部信息有错误", "FBB"),
    FeedBackC("出现异常退出", "FBC"),
    FeedBackD("出现卡顿或黑屏", "FBD"),
    FeedBackE("其他", "FBE");

    String _key;
    String _value;

    FeedBackTypeEnum(String value, String moreInfo) {
        _key = value;
        _value = moreInfo;
    }


    public String get_value() {
        return _value;
    }

    /**
     * Compares the given text against each _key and returns the matching code from _value, so
     * FeedBackA's text gives "FBA"; any unmatched or null input returns FeedBackE's code "FBE".
     */
    public static String getValueNameByKey(String key) {
        String value = FeedBackE._value;
        if (FeedBackA._key.equalsIgnoreCase(key)) {
            value = FeedBackA._value;
        } else if (FeedBackB._key.equalsIgnoreCase(key)) {
            value = FeedBackB._value;
        } else if (FeedBackC._key.equalsIgnoreCase(key)) {
            value = FeedBackC._value;
        } else if (FeedBackD._key.equalsIgnoreCase(key)) {
            value = FeedBackD._value;
        }
        return value;
    }
}
