/*
 * Five organisation tiers with keys and labels; geOrgTypeNameByKey distinguishes only the VIP and
 * SVIP tiers.
 */
package com.belroria.unixue.entity.entityenum;

public enum OrgTypeEnum {
    INIT_Type("INIT", ""),
    NORMAL_Type("NORMAL", "未认证机构"),
    SPIDER_Type("SPIDER",""),
    VIP_Type("VIP", "认证机构"),
    SVIP_Type("SVIP", "精选机构");
    private String _key;
    private String _value;

    OrgTypeEnum(String value, String moreInfo) {
        _key = value;
        _value = moreInfo;
    }

    public String key() {
        return _key;
    }

    public String value() {
        return _value;
    }

    public static OrgTypeEnum geOrgTypeNameByKey(String key) {
        // Every other key, including "INIT", "SPIDER" or null, resolves to NORMAL_Type; "vip" in
        // lower case still gives VIP_Type.
        OrgTypeEnum bte = NORMAL_Type;
        if (VIP_Type._key.equalsIgnoreCase(key)) {
            bte = VIP_Type;
        } else if (SVIP_Type._key.equalsIgnoreCase(key)) {
            bte = SVIP_Type;
        }
        return bte;
    }
}
