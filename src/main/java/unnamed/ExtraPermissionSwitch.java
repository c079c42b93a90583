/*
 * A process-wide on/off flag that starts off. Any thread can read or change it, and writes are
 * seen at once.
 */
package unnamed;

/**
 * Whether the app may ask for permissions beyond what its features need (notifications, the list
 * of installed apps). Off unless the host turns it on.
 */
public final class ExtraPermissionSwitch {
    /**
     * volatile so a change made on one thread is seen by every later read on another thread, with
     * no locking needed.
     */
    private static volatile boolean enabled = false;

    private ExtraPermissionSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
