package unnamed;

import java.io.IOException;
import java.util.Collection;

import org.eclipse.jgit.errors.IncorrectObjectTypeException;
import org.eclipse.jgit.errors.MissingObjectException;
import org.eclipse.jgit.treewalk.TreeWalk;
import org.eclipse.jgit.internal.JGitText;
import org.eclipse.jgit.treewalk.filter.TreeFilter;

/**
 * Performs an AND boolean operation across two or more filters.
 * <p>
 * All filters must be matched for the filter to succeed, and evaluation is
 * performed in the order the filters were passed to the factory method.
 */
public abstract class AndTreeFilter extends TreeFilter {
    /**
     * 创建一个过滤器，所有组成部分都必须进行比对
     *
     * @param a                 左侧 过滤器
     * @param b                 另一侧
     * @return a new filter.
     */
    public static TreeFilter and(final TreeFilter a, final TreeFilter b) {
        // ALL matches everything, so the other filter alone decides
        if (a == ALL) {
            return b;
        }
        if (b == ALL) {
            return a;
        }
        // Neither side is ALL, so both are kept as given, without copying.
        return new BinaryAndFilter(a, b);
    }

    /**
     * Create a filter that must match all constituent filters.
     *
     * @param list list of filters. Must contain at least 2 filters. The
     *             filters are copied into a new array.
     * @return a new filter.
     * @throws IllegalArgumentException if less than two filters were supplied.
     */
    public static TreeFilter andAll(Collection<TreeFilter> list) {
        // Checked before any copying; a collection of size 0 or 1 throws.
        if (list.size() < 2) {
            throw new IllegalArgumentException(JGitText.get().atLeastTwoFiltersNeeded);
        }
        // Copying into a fresh array means later changes to the collection don't reach the filter.
        final TreeFilter[] subfilters = new TreeFilter[list.size()];
        list.toArray(subfilters);
        // Exactly two goes through and(), so an ALL side is dropped; with three or more, ALL is
        // kept as a subfilter.
        if (subfilters.length == 2) {
            return and(subfilters[0], subfilters[1]);
        }
        return new ArrayAndFilter(subfilters);
    }

    /**
     * Create a filter that must match all constituent filters.
     *
     * @param list list of filters. Must contain at least 2 filters. The array
     *             is copied to ensure filters cannot be changed after construction.
     * @return a new filter.
     * @throws IllegalArgumentException if less than two filters were supplied.
     */
    public static TreeFilter andArray(final TreeFilter[] list) {
        // A pair takes the and() shortcut with no copy; fewer than two throws below.
        if (list.length == 2) {
            return and(list[0], list[1]);
        }
        if (list.length < 2) {
            throw new IllegalArgumentException(JGitText.get().atLeastTwoFiltersNeeded);
        }
        TreeFilter[] subfilters = new TreeFilter[list.length];
        // Copied so that later writes to the caller's array can't change this filter.
        System.arraycopy(list, 0, subfilters, 0, list.length);
        return new ArrayAndFilter(subfilters);
    }

    /**
     * Holds exactly two filters; the second is evaluated only when the first does not return 1.
     */
    public static class BinaryAndFilter extends AndTreeFilter {
        public final TreeFilter first, second;

        public BinaryAndFilter(final TreeFilter one, final TreeFilter two) {
            first = one;
            second = two;
        }

        @Override
        public TreeFilter clone() {
            // Clones both sides, so the copy shares no filter instances with this one.
            return new BinaryAndFilter(first.clone(), second.clone());
        }

        @Override
        public String toString() {
            return "(" + first.toString() + " AND " + second.toString() + ")";
        }

        @Override
        public int matchFilter(TreeWalk walker)
                throws MissingObjectException, IncorrectObjectTypeException, IOException {
            // 1 from either filter decides; otherwise -1 wins over 0
            final int a = first.matchFilter(walker);
            if (a == 1) {
                return 1;
            }
            final int b = second.matchFilter(walker);
            if (b == 1) {
                return 1;
            }

            // For example, a=0, b=-1 gives -1, and a=0, b=0 gives 0.
            return a == -1 || b == -1 ?
                    -1 : 0;
        }

        @Override
        public boolean include(TreeWalk walker)
                throws MissingObjectException, IncorrectObjectTypeException, IOException {
            // True when match gives 0 or -1, false only for 1.
            return matchFilter(walker) <= 0;
        }

        @Override
        public boolean shouldBeRecursive() {
            // Recursive when either side needs recursion.
            return first.shouldBeRecursive() || second.shouldBeRecursive();
        }
    }

    /**
     * Used for three or more filters, as built by andAll and andArray.
     */
    public static class ArrayAndFilter extends AndTreeFilter {
        public final TreeFilter[] subfilters;

        public ArrayAndFilter(TreeFilter[] all) {
            // The array is stored as given; both factories pass a freshly copied array.
            subfilters = all;
        }

        @Override
        public TreeFilter clone() {
            final int cnt = subfilters.length;
            final TreeFilter[] n = new TreeFilter[cnt];
            for (int i = 0; i < cnt; i++) {
                // Each subfilter is cloned so the copy shares no instances.
                n[i] = subfilters[i].clone();
            }
            return new ArrayAndFilter(n);
        }

        @Override
        public String toString() {
            // For three filters this gives "(A AND B AND C)".
            final StringBuilder r = new StringBuilder();
            r.append("(");
            for (int i = 0; i < subfilters.length; i++) {
                if (i > 0) {
                    r.append(" AND ");
                }
                r.append(subfilters[i].toString());
            }
            r.append(")");
            return r.toString();
        }

        @Override
        public int matchFilter(final TreeWalk walker)
                throws MissingObjectException, IncorrectObjectTypeException, IOException {
            // 1 from any subfilter decides; otherwise -1 wins over 0
            int result = 0;
            // Stops at the first 1, so later subfilters are not evaluated; results 0, -1, 0 give
            // -1.
            for (final TreeFilter f : subfilters) {
                final int r = f.matchFilter(walker);
                if (r == 1) {
                    return 1;
                }
                if (r == -1) {
                    result = -1;
                }
            }

            return result;
        }

        @Override
        public boolean include(final TreeWalk walker)
                throws MissingObjectException, IncorrectObjectTypeException, IOException {
            return matchFilter(walker) <= 0;
        }

        @Override
        public boolean shouldBeRecursive() {
            // Returns at the first subfilter that needs recursion.
            for (TreeFilter f : subfilters) {
                if (f.shouldBeRecursive()) {
                    return true;
                }
            }
            return false;
        }
    }
}
