/*
 * Always gives an empty, non-null array of log switches, a new one on each call.
 */
package com.talratra.guang.support.debug;

import com.talratra.guang.base.log.LogConfigE;

/** The log switches saved by the debug page: none, as the debug module is not built. */
public final class ADLogPageDebug {
    private ADLogPageDebug() {
    }

    public static LogConfigE[] getCacheEnableLog() {
        return new LogConfigE[0];
    }
}
