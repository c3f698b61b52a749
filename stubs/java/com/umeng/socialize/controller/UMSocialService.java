// Stand-in for the Umeng social share SDK (not obtainable here): only the members this app calls; nothing leaves the device, a share to a set-up platform with content succeeds at once.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享服务：按平台保存分享内容，分享到已加入且有内容的平台即成功（200）
 */
public class UMSocialService {
    /** 分享成功 */
    public static final int ST_CODE_SUCCESSED = 200;
    /** 平台没有加入或没有分享内容 */
    public static final int ST_CODE_ERROR = 40002;

    private final String descriptor;
    private final Map<SHARE_MEDIA, BaseShareContent> contents = new HashMap<SHARE_MEDIA, BaseShareContent>();

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void setShareMedia(BaseShareContent content) {
        contents.put(content.getTargetPlatform(), content);
    }

    public BaseShareContent getShareContent(SHARE_MEDIA platform) {
        return contents.get(platform);
    }

    /**
     * Unlike the Umeng SDK, which posts over the network and reports later, both callbacks here
     * run on the calling thread before this returns, and context is ignored.
     */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        boolean ok = platform != null && getConfig().isAvailable(platform) && contents.get(platform) != null;
        if (listener != null) {
            listener.onComplete(platform, ok ? ST_CODE_SUCCESSED : ST_CODE_ERROR, new SocializeEntity(descriptor));
        }
    }

    /**
     * 打开分享面板：替身没有面板，分享到第一个已加入且有内容的平台
     */
    public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
        SHARE_MEDIA chosen = null;
        for (SHARE_MEDIA platform : getConfig().getPlatforms()) {
            if (contents.get(platform) != null) {
                chosen = platform;
                break;
            }
        }
        postShare(activity, chosen, listener);
    }
}
