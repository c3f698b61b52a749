// Stand-in (working replacement) for the Android-PullToRefresh library's ILoadingLayout (not
// obtainable here): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

/**
 * Texts and icon of the indicator shown while the content is pulled past its start or end.
 */
public interface ILoadingLayout {

    /** Icon beside the text; null shows none. */
    void setLoadingDrawable(Drawable drawable);

    /** Text while pulling, before the release point is reached. */
    void setPullLabel(CharSequence pullLabel);

    /** Text while the refresh runs. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Text once letting go would start a refresh. */
    void setReleaseLabel(CharSequence releaseLabel);
}
