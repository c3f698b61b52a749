// Stand-in for the Umeng update SDK (not obtainable here): only the members this app calls; there is no update service to ask, so no update is ever offered.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

    private UmengUpdateAgent() {
    }

    /**
     * 检查更新：没有更新服务可问，视为已是最新版本
     */
    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "no update service here; " + context.getPackageName() + " is up to date");
    }
}
