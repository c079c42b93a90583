/*
 * Holds fixed build facts for the me.weishu.freereflection package: a release build with debugging
 * off, version code 1 and version name 1.0.
 */
package unnamed;

/**
 * Compile-time constants are inlined where they are used, so changing them needs those callers
 * recompiled.
 */
public final class FreeReflectionBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_ID = "me.weishu.freereflection";
    public static final String EMPTY_VALUE = "";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
