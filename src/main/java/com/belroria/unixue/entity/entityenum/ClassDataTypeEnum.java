package com.belroria.unixue.entity.entityenum;

/**
 * 课程的数据类型（接口字段 data_type），value 为显示的中文
 */
public enum ClassDataTypeEnum {
    COURSE_Type("COURSE", "线下课"),      //年级课程，到机构上课
    ZHIBO_Type("ZHIBO", "直播课"),        //直播
    DIANBO_Type("DIANBO", "点播课"),      //点播
    YYTYK_Type("YYTYK", "1元体验课");      //1元体验课，不显示价格，显示价格图标

    private String _key;
    private String _value;

    ClassDataTypeEnum(String key, String value) {
        _key = key;
        _value = value;
    }

    public String get_key() {
        return _key;
    }

    public String get_value() {
        return _value;
    }

    /**
     * The key match ignores case. An unknown or null key gives COURSE_Type, so callers that switch
     * on the result or read get_value() always have a constant.
     */
    public static ClassDataTypeEnum getClassDataNameByKey(String key) {
        ClassDataTypeEnum bte = COURSE_Type;
        if (ZHIBO_Type._key.equalsIgnoreCase(key)) {
            bte = ZHIBO_Type;
        } else if (DIANBO_Type._key.equalsIgnoreCase(key)) {
            bte = DIANBO_Type;
        } else if (YYTYK_Type._key.equalsIgnoreCase(key)) {
            bte = YYTYK_Type;
        }
        return bte;
    }
}
