package unnamed;

import org.hamcrest.Factory;
import org.hamcrest.BaseMatcher;
import org.hamcrest.Description;
import org.hamcrest.Matcher;

/**
 * A matcher that always returns true.
 *
 * @param <T> the matcher type
 */
public class AnythingMatcher<T> extends BaseMatcher<T> {
    /**
     * Only used by describeTo(); it never affects matching.
     */
    public final String description;

    /**
     * Creates a matcher that matches anything.
     */
    @Factory
    public static Matcher<Object> anything()
    {
        return new AnythingMatcher<Object>();
    }

    /**
     * Creates a matcher that always matches, regardless of the item being matched,
     * but describes itself with the supplied <var>description</var>.
     *
     * @param description the description
     */
    @Factory
    public static Matcher<Object> anything(String description) {
        return new AnythingMatcher<Object>(description);
    }

    /**
     * Creates a matcher that always matches, but describes itself as "ANYTHING"
     *
     * @see #anything()
     */
    public AnythingMatcher()
    {
        this("ANYTHING");
    }

    /**
     * Creates a matcher that always matches, regardless of the item being matched,
     * but describes itself with the supplied <var>description</var>.
     *
     * @param description
     *     the description
     */
    public AnythingMatcher(String description)
    {
        this.description = description;
    }

    /**
     * The item is never inspected, so every value, including null, matches.
     */
    public boolean matches(Object other)
    {
        return true;
    }

    public void describeTo(Description description)
    {
        // Describes the matcher with the stored text, "ANYTHING" unless a description was
        // supplied.
        description.appendText(this.description);
    }
}
