/*
 * Compile-time constants of the KuaiShou source module: its application id, build type, version
 * code and name, and a DEBUG flag that is off.
 */
package unnamed;

/**
 * Values are fixed at build time; DEBUG is false for this release build.
 */
public final class KuaishouSourceBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.adsource.kuaishousource";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 31020;
  public static final String VERSION_NAME = "3.10.2.0";
}
