/*
 * Offers an init method whose body does nothing when called.
 */
package unnamed;

public final class ShapeUtils {

  public static void init() {
  }
}
