// Stand-in for the Umeng social share SDK (not obtainable here): only the members this app calls; nothing leaves the device, a share to a set-up platform with content succeeds at once.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 分享平台配置：由平台 handler 的 addToSocialSDK 加入，removePlatform 去掉
 */
public class SocializeConfig {
    private static final SocializeConfig INSTANCE = new SocializeConfig();

    private final Set<SHARE_MEDIA> platforms = new LinkedHashSet<SHARE_MEDIA>();

    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    public synchronized void addPlatform(SHARE_MEDIA platform) {
        platforms.add(platform);
    }

    public synchronized void removePlatform(SHARE_MEDIA... removed) {
        for (SHARE_MEDIA platform : removed) {
            platforms.remove(platform);
        }
    }

    public synchronized boolean isAvailable(SHARE_MEDIA platform) {
        return platforms.contains(platform);
    }

    public synchronized List<SHARE_MEDIA> getPlatforms() {
        return Collections.unmodifiableList(new ArrayList<SHARE_MEDIA>(platforms));
    }
}
