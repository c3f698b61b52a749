// Stand-in for the Rong IM SDK (not obtainable here): only the members this app calls, no network.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/**
 * Extension panel entry that sends a photo taken with the camera.
 */
public class CameraInputProvider extends InputProvider.ExtendProvider {

    public CameraInputProvider(RongContext context) {
        super(context);
    }
}
