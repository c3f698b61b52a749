/*
 * Maps a home advertisement's banner_type string onto one of seven banner kinds by exact,
 * case-sensitive comparison with each constant's key.
 */
package com.belroria.unixue.entity.entityenum;

import com.belroria.unixue.entity.HomeADEntity;
import com.belroria.unixue.net.UrlConstant;

public enum BannerTypeEnum {
    OTHER_Type("other"),
    ORG_Type("org"),
    COURSE_Type("course"),
    REDS_Type("reds"),
    COUPON_Type("coupon"),
    VIDEO_Type("video"),
    URLType("url");

    private String _key;

    BannerTypeEnum(String key) {
        _key = key;
    }

    public String key() {
        return _key;
    }

    /**
     * Reads the type from the given entity, so homeADEntity must not be null; for "reds" it also
     * overwrites the entity's banner_ext with UrlConstant.REDS as a side effect.
     */
    public static BannerTypeEnum geBannerTypeByKey(HomeADEntity homeADEntity) {
        String key = homeADEntity.getBanner_type();
        // Unknown or null type strings, and "other" itself, yield OTHER_Type; "Org" with a capital
        // letter also lands here because equals is case-sensitive.
        BannerTypeEnum bte = OTHER_Type;
        if (ORG_Type.key().equals(key)) {
            bte = ORG_Type;
        } else if (COURSE_Type.key().equals(key)) {
            bte = COURSE_Type;
        } else if (REDS_Type.key().equals(key)) {
            homeADEntity.setBanner_ext(UrlConstant.REDS);
            bte = REDS_Type;
        } else if (COUPON_Type.key().equals(key)) {
            bte = COUPON_Type;
        } else if (VIDEO_Type.key().equals(key)) {
            bte = VIDEO_Type;
        } else if (URLType.key().equals(key)) {
            bte = URLType;
        }
        return bte;
    }
}
