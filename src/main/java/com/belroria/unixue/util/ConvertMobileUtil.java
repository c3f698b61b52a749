package com.belroria.unixue.util;

/**
 * 手机号脱敏
 */
public class ConvertMobileUtil {

    /**
     * 中间四位换成 *：13812345678 → 138****5678。不足 11 位的原样返回。
     */
    public static String convertMobile(String mobile) {
        if (mobile == null || mobile.length() < 11)
            return mobile;
        // Counts from the end, so the last four digits always stay. For example, "+8613812345678"
        // (14 chars) has start 6 and becomes "+86138****5678".
        int start = mobile.length() - 8;
        return mobile.substring(0, start) + "****" + mobile.substring(start + 4);
    }
}
