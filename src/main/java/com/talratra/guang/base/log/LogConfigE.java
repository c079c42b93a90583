/*
 * The empty constructor leaves tag null and enabled false. The other constructor sets both fields.
 */
package com.talratra.guang.base.log;

/** One log switch: the log tags starting with tag are written when enabled. */
public class LogConfigE {
    public String tag;
    public boolean enabled;

    public LogConfigE() {
    }

    public LogConfigE(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }
}
