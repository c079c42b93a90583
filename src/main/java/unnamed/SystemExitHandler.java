package unnamed;

import java.io.PrintStream;

public class SystemExitHandler implements ExitPrinter {

    @Override
    public PrintStream getPrintStream() {
        return System.out;
    }

    @Deprecated
    @Override
    public void exit(int status) {
        // Ends the JVM, so this call never returns normally.
        System.exit(status);
    }

}
