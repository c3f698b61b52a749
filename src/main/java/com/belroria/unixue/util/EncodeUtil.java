/*
 * Base64-encodes the UTF-8 bytes of a string as a single line, and passes null through unchanged.
 */
package com.belroria.unixue.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 编码工具类
 */
public class EncodeUtil {

    /**
     * 把文字的 UTF-8 字节做标准 Base64 编码（不换行、不省略末尾的 =）
     */
    public static String encodeByBase64(String str) {
        if (str == null)
            return null;
        try {
            return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this default-charset branch
            // only satisfies the checked exception.
            return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
        }
    }
}
