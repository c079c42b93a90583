/*
 * Hamcrest matcher base that passes an item to the abstract matchesSafely only when it is non-null
 * and an instance of the stored type. Any other item fails to match and gets the default mismatch
 * text.
 */
package unnamed;

import org.hamcrest.BaseMatcher;
import org.hamcrest.Description;

public abstract class InstanceMatcher<T> extends BaseMatcher<T> {
    public static final MethodTypeResolver MATCHES_SAFELY;

    static {
        MATCHES_SAFELY = new MethodTypeResolver("matchesSafely", 2, 0);
    }

    public final Class<?> type;

    public InstanceMatcher(Class<?> type) {
        this.type = type;
    }

    public InstanceMatcher(MethodTypeResolver resolver) {
        Class<?> type = resolver.resolve(getClass());
        this.type = type;
    }

    public InstanceMatcher() {
        this(MATCHES_SAFELY);
    }

    @Override
    public final boolean matches(Object item) {

        if (item != null && type.isInstance(item)) {
            T obj = (T) item;
            // Matching writes into a description that discards output, so the same matchesSafely
            // can be reused by describeMismatch to write real mismatch text.
            return matchesSafely(obj, new Description.NullDescription());
        }

        return false;
    }

    @Override
    public final void describeMismatch(Object item, Description mismatch) {

        if (item != null && type.isInstance(item)) {
            T obj = (T) item;
            matchesSafely(obj, mismatch);
        } else {
            super.describeMismatch(item, mismatch);
        }
    }

    public abstract boolean matchesSafely(T t, Description d);
}
