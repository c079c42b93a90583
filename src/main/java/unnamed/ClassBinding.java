package unnamed;

/** What ClassResolver gives for a class; nothing in the tree shows its members. */
public interface ClassBinding {
}
