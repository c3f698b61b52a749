// Stand-in for the Rong IM SDK (not obtainable here): only the members this app calls, no network.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The IM kit's context, made by {@link RongIM#init(Context)} around the application context.
 */
public class RongContext extends ContextWrapper {

    private static RongContext instance;

    RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** The context made at init, or null before RongIM.init. */
    public static RongContext getInstance() {
        return instance;
    }
}
