/*
 * A BaseResult of Object built from an int and an optional value, with KIND constants 0, 1 and 2.
 */
package unnamed;

public class StatusResult extends BaseResult<Object> {
    public static final int KIND_NONE = 0;
    public static final int KIND_FIRST = 1;
    public static final int KIND_SECOND = 2;

    public StatusResult(int i) {
        super(i);
    }

    public StatusResult(int i, Object obj) {
        super(i, obj);
    }
}
