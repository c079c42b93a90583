/*
 * Wraps an ad's media view. getMediaViewLayout gives the first child, or the frame itself while it
 * is empty, so callers never get null.
 */
package com.talratra.guang.pack.view.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A frame around an ad's media view; BannerRender sizes the media view inside it. */
public class MediaViewLayout extends FrameLayout {
    public MediaViewLayout(Context context) {
        super(context);
    }

    public View getMediaViewLayout() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }
}
