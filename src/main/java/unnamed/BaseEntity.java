/*
 * Marker base that makes subclasses Java-serializable with a fixed serialVersionUID of 1.
 */
package unnamed;

import java.io.Serializable;

/** The base of the SDK's plain data beans (kept as JSON or passed between components). */
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
