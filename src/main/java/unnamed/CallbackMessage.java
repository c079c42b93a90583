package unnamed;

/** The message a MessageCallback takes; nothing in the tree shows its members. */
public interface CallbackMessage {
}
