package unnamed;

/** One listener registered for a crash type in EventRegistry (it names no member). */
public interface ListenerEntry {
}
