/*
 * create() returns a new instance each time, and checkCatch does nothing with the application it
 * is given.
 */
package com.talratra.guang.support.debug.check;

import android.app.Application;

/** The debug module's integration checks: the module is not built, so there are none to run. */
public final class CheckImpl {
    private CheckImpl() {
    }

    public static CheckImpl create() {
        return new CheckImpl();
    }

    public void checkCatch(Application application) {
    }
}
