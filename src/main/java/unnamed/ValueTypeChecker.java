/*
 * True for strings and other char sequences, boxed numbers, Boolean, Character and every primitive
 * class, including void.class. A null type throws.
 */
package unnamed;

/** Which classes JsonConverterRegistry writes as one JSON value. */
public final class ValueTypeChecker {
    private ValueTypeChecker() {
    }

    public static boolean isSimpleValueType(Class<?> type) {
        return CharSequence.class.isAssignableFrom(type) || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == Character.class || type.isPrimitive();
    }
}
