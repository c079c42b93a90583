/*
 * Sends JUnit's console output to System.out and ends the JVM through System.exit with the given
 * status.
 */
package unnamed;

import java.io.PrintStream;
import org.junit.internal.JUnitSystem;

public class SystemExitHandler implements JUnitSystem {

    @Override
    public PrintStream out() {
        return System.out;
    }

    @Deprecated
    @Override
    public void exit(int status) {
        System.exit(status);
    }

}
