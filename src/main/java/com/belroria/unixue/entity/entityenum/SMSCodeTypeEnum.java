/*
 * SMS verification code purposes, each carrying one of the integer codes 1 through 6 listed in the
 * doc comment, read via value().
 */
package com.belroria.unixue.entity.entityenum;

/**
 * SMs验证码类别 1: 注册，2: 找回密码，3: 绑定手机，4.约课 5:重新设置密码 6:登录
 */
public enum SMSCodeTypeEnum {
    SMSCodeReg(1),
    SMSCodeFindPwd(2),
    SMSCodeBindPhone(3),
    SMSCodeClassAppoint(4),
    SMSCodeResetPwd(5),
    SMSCodeLogin(6);

    private int _value;

    SMSCodeTypeEnum(int value) {
        _value = value;
    }

    public int value() {
        return _value;
    }

}
