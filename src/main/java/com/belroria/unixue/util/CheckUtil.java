/*
 * Decides emptiness with overloads for text, collections, maps and object arrays. It also has
 * isEmpty(Object), which checks the runtime type and forwards to the matching overload. Overloads
 * are chosen at compile time, so a value typed as an entity reaches the Object version and is
 * empty only when null.
 */
package com.belroria.unixue.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空工具类
 * <p>
 * null 总是空；字符串长度为 0 为空（不去空格，"  " 不算空）；集合、Map、数组没有元素为空；
 * 数字等于 0 为空（未传的 id、评分都按 0 处理）。其他对象只要不是 null 就不空。
 */
public class CheckUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return isEmpty((CharSequence) obj);
        }
        if (obj instanceof Collection) {
            return isEmpty((Collection<?>) obj);
        }
        if (obj instanceof Map) {
            return isEmpty((Map<?, ?>) obj);
        }
        // Primitive arrays are not Object[], so only this reflective length check catches them.
        if (obj.getClass().isArray()) {
            // 基本类型数组（double[]、int[] 等）
            return Array.getLength(obj) == 0;
        }
        if (obj instanceof Number) {
            // Compared as a double, so 0, 0L and 0.0 are all empty, while NaN is not.
            return ((Number) obj).doubleValue() == 0;
        }
        return false;
    }
}
