/*
 * Returns a fixed version string, and prints it when run as a program.
 */
package unnamed;

public class VersionInfo {

    public static String getVersion() {
        return "4.12";
    }

    public static void main(String[] args) {
        System.out.println(getVersion());
    }
}
