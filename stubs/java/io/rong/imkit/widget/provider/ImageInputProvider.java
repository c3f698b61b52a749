// Stand-in for the Rong IM SDK (not obtainable here): only the members this app calls, no network.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/**
 * Extension panel entry that sends pictures from the gallery.
 */
public class ImageInputProvider extends InputProvider.ExtendProvider {

    public ImageInputProvider(RongContext context) {
        super(context);
    }
}
