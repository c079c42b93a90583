/*
 * A single eager instance whose getProperties ignores the key and returns the default it is given,
 * null included, so callers always get their fallback.
 */
package com.talratra.guang.support.debug;

/**
 * The test overrides the debug page stores (channel, version, filtered networks...). The debug
 * module is not built, so nothing is ever overridden: every lookup gives its default.
 */
public final class TestCommonUseProperties {
    private static final TestCommonUseProperties INSTANCE = new TestCommonUseProperties();

    private TestCommonUseProperties() {
    }

    public static TestCommonUseProperties getInstance() {
        return INSTANCE;
    }

    public String getProperties(String key, String defaultValue) {
        return defaultValue;
    }
}
