package com.belroria.unixue.util;

/**
 * 返回码与提示文字。
 * <p>
 * 返回体里的 code 与 HTTP 状态码同一套：200 成功；401 表示登录凭证（token）无效或过期，
 * 此时协议类给 tokenHandler 发 1001（BaseActivity.MSG_TOKEN_INVALID），界面转到登录页。
 */
public class CodeMsgUtil {

    /**
     * 登录凭证无效 / 过期
     */
    public static final int CODE_TOKEN_INVALID = 401;

    /**
     * code（返回体里的 code 或失败时的 HTTP 状态码）是否表示 token 失效
     */
    public static boolean tokenInvalid(int code) {
        return code == CODE_TOKEN_INVALID;
    }

    /**
     * 返回体没有 msg 时按 code 给出的提示
     */
    public static String getMsgByCode(int code) {
        switch (code) {
            case 200:
                return "成功";
            case 400:
                return "请求参数有误";
            case CODE_TOKEN_INVALID:
                return "登录已失效，请重新登录";
            case 403:
                return "没有操作权限";
            case 404:
                return "请求的内容不存在";
            case 500:
                return "服务器繁忙，请稍后再试";
            case -1000:
                return "联网失败";
            case -1:
                return "返回的数据有误";
            default:
                return "请求失败(" + code + ")";
        }
    }

    /**
     * 取课节播放信息失败时，按 HTTP 状态码给出的提示；不是这几种情况时返回 null（由调用方按一般失败处理）
     */
    public static String getMsgByVideoCode(int statusCode) {
        switch (statusCode) {
            case 402:
                return "请先购买该课程";
            case 403:
                return "您没有观看该课节的权限";
            case 404:
                return "该课节暂无视频";
            case 410:
                return "该课节视频已下架";
            case 425:
                return "直播尚未开始";
            default:
                return null;
        }
    }
}
