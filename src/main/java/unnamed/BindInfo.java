/*
 * Read-only view of a push binding; implementers supply both values.
 */
package unnamed;

/** A push binding's token and alias. */
public interface BindInfo {
    String getBindToken();

    String getBindAlias();
}
