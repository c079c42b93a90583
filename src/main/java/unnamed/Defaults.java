/*
 * Holds one shared constant, a default mode value of zero.
 */
package unnamed;

public class Defaults {

    public final static int DEFAULT_MODE = 0;

}
