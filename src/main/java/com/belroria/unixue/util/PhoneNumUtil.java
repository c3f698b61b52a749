/*
 * Validates and extracts mainland mobile numbers with two precompiled patterns: MOBILE must match
 * the whole trimmed input, while MOBILE_IN_TEXT finds an 11-digit mobile number inside longer
 * text. getMobileNum falls back to the first segment that contains a digit when no mobile number
 * is present.
 */
package com.belroria.unixue.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号工具类（中国大陆）
 */
public class PhoneNumUtil {

    /**
     * 11 位，1 开头，第二位 3-9，如 13812345678；可带 +86 / 86 前缀
     */
    private static final Pattern MOBILE = Pattern.compile("^(\\+?86)?1[3-9]\\d{9}$");
    /**
     * The lookarounds stop a match inside a longer run of digits, so "813812345678" yields no
     * mobile number.
     */
    private static final Pattern MOBILE_IN_TEXT = Pattern.compile("(?<!\\d)1[3-9]\\d{9}(?!\\d)");

    public static boolean isPhoneNum(String num) {
        if (CheckUtil.isEmpty(num))
            return false;
        return MOBILE.matcher(num.trim()).matches();
    }

    /**
     * 从机构留的电话文字中取出一个可拨打的号码：
     * 含手机号时取第一个手机号；否则取第一段号码（多个号码以 / , ， 、 ; 空格 等分开），
     * 其中只保留数字、+ 和 -。没有号码时返回 ""。
     */
    public static String getMobileNum(String phone) {
        if (CheckUtil.isEmpty(phone))
            return "";
        Matcher m = MOBILE_IN_TEXT.matcher(phone);
        if (m.find())
            return m.group();
        String[] parts = phone.split("[/,，、;；|\\s]+");
        for (String part : parts) {
            // Strips everything but digits, + and -, e.g. "(010)8888-1234" becomes "0108888-1234".
            String num = part.replaceAll("[^0-9+\\-]", "");
            // Segments holding only + or - are skipped because they contain no digit.
            if (num.replaceAll("[^0-9]", "").length() > 0)
                return num;
        }
        return "";
    }
}
