package unnamed;

/** The crash module's event delegate type, as EventRegistry holds it (it names no member). */
public interface EventCallback {
}
