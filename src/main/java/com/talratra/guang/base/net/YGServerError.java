/*
 * Carries the server's own error code next to the message, as a VolleyError subclass, so it fits
 * wherever a VolleyError is expected.
 */
package com.talratra.guang.base.net;

import com.android.volley.VolleyError;

/** The maker's server answered, with an error code of its own. */
public class YGServerError extends VolleyError {
    private final int errorCode;

    public YGServerError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
