// Stand-in for Tencent's GDT (Youlianghui) ad SDK, which the registry does not serve: no ad service
// is reached; loads answer with a placeholder ad (README: Stand-ins).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** The video area of a native ad; no video plays in it. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
