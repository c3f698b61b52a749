package com.belroria.unixue.entity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付返回的结果字符串，形如 resultStatus={9000};memo={...};result={...}：
 * 每段是 名字={值}，段与段之间用 ";" 分开。resultStatus 为 "9000" 表示支付成功
 */
public class PayResult {

    /**
     * One part: a name, "={", the value up to the first "}" that ends the part.
     */
    private static final Pattern PART = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;|$)", Pattern.DOTALL);

    private String resultStatus;

    /**
     * A null or empty string, or one without a resultStatus part, leaves the status null, which
     * callers treat as not paid.
     */
    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher matcher = PART.matcher(rawResult);
        while (matcher.find()) {
            if ("resultStatus".equals(matcher.group(1))) {
                resultStatus = matcher.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
