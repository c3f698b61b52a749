// Stand-in for the Rong IM SDK (not obtainable here): only the members this app calls, no network.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/**
 * A plug-in of the chat input bar.
 */
public abstract class InputProvider {

    private final RongContext context;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    /** A plug-in shown in the input bar's extension panel (pictures, camera…). */
    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }
    }
}
