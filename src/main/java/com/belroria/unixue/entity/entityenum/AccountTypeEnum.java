/*
 * Three payment account types, each pairing a key string with a label string; getAccountTypeByKey
 * turns a key back into its constant.
 */
package com.belroria.unixue.entity.entityenum;

public enum AccountTypeEnum {
    ALIPAY_TYPE("alipay", "支付宝"),
    TENPAY_TYPE("tenpay", "微信"),
    UNIONPAY_TYPE("unionpay", "银联");

    private String _key;
    private String _value;

    AccountTypeEnum(String key, String value) {
        _key = key;
        _value = value;
    }

    public String get_key() {
        return _key;
    }

    public String get_value() {
        return _value;
    }

    public static AccountTypeEnum getAccountTypeByKey(String key) {

        // Falls back to ALIPAY_TYPE when no key matches, including a null key, because
        // equalsIgnoreCase returns false for null; matching ignores case, so "TenPay" yields
        // TENPAY_TYPE.
        AccountTypeEnum bte = ALIPAY_TYPE;
        if (ALIPAY_TYPE._key.equalsIgnoreCase(key)) {
            bte = ALIPAY_TYPE;
        } else if (TENPAY_TYPE._key.equalsIgnoreCase(key)) {
            bte = TENPAY_TYPE;
        } else if (UNIONPAY_TYPE._key.equalsIgnoreCase(key)) {
            bte = UNIONPAY_TYPE;
        }

        return bte;
    }


}
