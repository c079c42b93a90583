/*
 * Builds a composite matcher over a list of matchers: every factory overload gathers its arguments
 * into a list, in the order given, and passes it through the Iterable overload to the constructor,
 * which hands it to CompositeMatcher. Describing and matching are then delegated to
 * CompositeMatcher helpers, with a separator word for the description and a boolean flag for the
 * match.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hamcrest.Factory;

public class AllOfMatcher<T> extends CompositeMatcher<T> {

    public AllOfMatcher(Iterable<Matcher<? super T>> matchers) {
        super(matchers);
    }

    @Factory
    public static <T> AllOfMatcher<T> allOf(Iterable<Matcher<? super T>> matchers) {
        return new AllOfMatcher<T>(matchers);
    }

    @Factory
    public static <T> AllOfMatcher<T> allOf(Matcher<? super T>... matchers) {
        // Arrays.asList wraps the varargs array in a fixed-size list without copying it; a call
        // with no arguments passes an empty list.
        return allOf(Arrays.asList(matchers));
    }

    /**
     * The first parameter is typed Matcher<T>, not Matcher<? super T>, so the compiler infers T
     * from it; these fixed-arity forms create no generic varargs array, so the caller gets no
     * unchecked warning that the varargs form would give.
     */
    @Factory
    public static <T> AllOfMatcher<T> allOf(Matcher<T> first, Matcher<? super T> second,
                                            Matcher<? super T> third, Matcher<? super T> fourth,
                                            Matcher<? super T> fifth, Matcher<? super T> sixth) {
        // A fresh ArrayList is built on each call, so no caller-owned array backs the list.
        List<Matcher<? super T>> all = new ArrayList<Matcher<? super T>>();
        all.add(first);
        all.add(second);
        all.add(third);
        all.add(fourth);
        all.add(fifth);
        all.add(sixth);
        return allOf(all);
    }

    @Factory
    public static <T> AllOfMatcher<T> allOf(Matcher<T> first, Matcher<? super T> second,
                                            Matcher<? super T> third, Matcher<? super T> fourth,
                                            Matcher<? super T> fifth) {
        List<Matcher<? super T>> all = new ArrayList<Matcher<? super T>>();
        all.add(first);
        all.add(second);
        all.add(third);
        all.add(fourth);
        all.add(fifth);
        return allOf(all);
    }

    @Factory
    public static <T> AllOfMatcher<T> allOf(Matcher<T> first, Matcher<? super T> second,
                                            Matcher<? super T> third, Matcher<? super T> fourth) {
        List<Matcher<? super T>> all = new ArrayList<Matcher<? super T>>();
        all.add(first);
        all.add(second);
        all.add(third);
        all.add(fourth);
        return allOf(all);
    }

    @Factory
    public static <T> AllOfMatcher<T> allOf(Matcher<T> first, Matcher<? super T> second,
                                            Matcher<? super T> third) {
        List<Matcher<? super T>> all = new ArrayList<Matcher<? super T>>();
        all.add(first);
        all.add(second);
        all.add(third);
        return allOf(all);
    }

    @Factory
    public static <T> AllOfMatcher<T> allOf(Matcher<T> first, Matcher<? super T> second) {
        List<Matcher<? super T>> all = new ArrayList<Matcher<? super T>>();
        all.add(first);
        all.add(second);
        return allOf(all);
    }

    @Override
    public void describeTo(Description2 description) {
        describeTo(description, "or");
    }

    @Override
    public boolean matches(Object o) {
        return matches(o, true);
    }

}
