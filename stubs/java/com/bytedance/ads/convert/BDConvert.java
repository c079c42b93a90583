// Stand-in for ByteDance's attribution SDK BDConvert (com.bytedance.ads.convert), which the
// registry does not serve: no attribution service is reached (README: Stand-ins).
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {
    public static final BDConvert INSTANCE = new BDConvert();

    private BDConvert() {
    }

    /** Sends nothing. */
    public void init(Context context, BDConvertConfig config, Activity activity) {
    }
}
