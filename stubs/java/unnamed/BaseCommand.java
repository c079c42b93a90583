// Stand-in for an internal type of the vivo push SDK (com.vivo.push 3.0.0.4), whose copied parts in
// src/main/java/unnamed name it; the SDK is not served and this type is in no file (README: Stand-ins).
package unnamed;

/** The base of the commands that the push service sends to the app. */
public class BaseCommand extends ProcessorInput {
    public BaseCommand(int command) {
        super(command);
    }
}
