// Stand-in for the Umeng social share SDK (not obtainable here): only the members this app calls; nothing leaves the device, a share to a set-up platform with content succeeds at once.
package com.umeng.socialize.bean;

/**
 * 分享平台
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    TENCENT
}
