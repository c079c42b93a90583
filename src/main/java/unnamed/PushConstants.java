/*
 * Compile-time constants for a push component: a debug switch, version code and name, package
 * names, build type and an action name for opening the client.
 */
package unnamed;

public final class PushConstants {

  public static final boolean DEBUG=false;

  public static final int VERSION_CODE=0x1e4;

  public static final String VERSION_NAME="3.0.0.4";

  @Deprecated
  public static final String LEGACY_PACKAGE_NAME="com.vivo.push";

  public static final String PACKAGE_NAME="com.vivo.push";

  public static final String BUILD_TYPE="release";

  public static final String ACTION_OPEN_CLIENT="openClient";
}
