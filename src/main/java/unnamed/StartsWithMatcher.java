package unnamed;

import org.hamcrest.Factory;
import org.hamcrest.Matcher;
import org.hamcrest.core.SubstringMatcher;

public class StartsWithMatcher extends SubstringMatcher {
	public StartsWithMatcher(String substring) {
		super(substring);
	}

	@Override
	public boolean evalSubstringOf(String item) {
		// A case-sensitive prefix test. An empty substring matches every string.
		return item.startsWith(substring);
	}

	@Override
	public String relationship() {
		return "starting with";
	}

	/**
	 * Creates a matcher that matches if the examined {@link String} starts with the
	 * specified {@link String}.
	 *
	 * @param substring the substring that the returned matcher will expect at the
	 *                  start of any examined string
	 */
	@Factory
	public static Matcher<String> startsWith(String substring) {
		return new StartsWithMatcher(substring);
	}
}
