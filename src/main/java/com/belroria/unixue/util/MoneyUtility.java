/*
 * Converts amounts between integer fen and yuan text with BigDecimal, so the decimal steps carry
 * no binary floating-point error. Display methods either strip trailing zeros through strip or fix
 * two decimals, and parsing rounds half up to whole fen.
 */
package com.belroria.unixue.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额换算与显示。分（int）与元（字符串）互转，元最多两位小数。
 */
public class MoneyUtility {

    /**
     * 元 → 显示文字，去掉多余的 0：12 → "12"，12.5 → "12.5"，12.555 → "12.56"
     */
    public static String covertYuanToString(double yuan) {
        // String.valueOf gives the shortest decimal text of the double, so 12.555 stays exactly
        // 12.555 and rounds to 12.56, not to a binary approximation just below it.
        BigDecimal bd = new BigDecimal(String.valueOf(yuan)).setScale(2, RoundingMode.HALF_UP);
        return strip(bd);
    }

    /**
     * 分 → 元，去掉多余的 0：100 → "1"，150 → "1.5"，1234 → "12.34"
     */
    public static String covertIntFenToStringYuan(int fen) {
        return strip(BigDecimal.valueOf(fen).movePointLeft(2));
    }

    /**
     * 分 → 元，固定两位小数：100 → "1.00"，5 → "0.05"
     */
    public static String covertIntFenToStringYuanWith2w(int fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 输入的元 → 分：“12.5” → 1250，“0.05” → 5；不是数字时为 0
     */
    public static int covertStringYuanToIntFen(String yuan) {
        if (CheckUtil.isEmpty(yuan))
            return 0;
        try {
            // movePointRight(2) turns "12.345" into 1234.5, which HALF_UP rounds to 1235; intValue
            // keeps only the low 32 bits for values outside int range.
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String strip(BigDecimal bd) {
        if (bd.signum() == 0)
            return "0";
        // toPlainString avoids exponent notation: fen 10000 becomes 100.00, stripping gives 1E+2,
        // and that prints as "100".
        return bd.stripTrailingZeros().toPlainString();
    }
}
