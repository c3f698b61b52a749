// Stand-in for the Umeng social share SDK (not obtainable here): only the members this app calls; nothing leaves the device, a share to a set-up platform with content succeeds at once.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

/**
 * 分享到微信朋友圈的内容
 */
public class CircleShareContent extends BaseShareContent {
    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.WEIXIN_CIRCLE;
    }
}
