/*
 * A read-only set of at most two elements kept in the final fields first and second, where null
 * marks an empty slot. iterator() hands both slots to PairIterator, which yields first and then
 * moves second into its place. size() counts the slots in the same order, so an element is visible
 * only while first is non-null. union compares elements by reference and returns this, the other
 * pair, a new pair, or a HashSet when more than two elements are needed.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

@SuppressWarnings("WeakerAccess")
public final class PairSet<T> extends AbstractSet<T> {
	/**
	 * The iterator consumes its own copies of the two slots, so iterating never changes the owning
	 * PairSet.
	 */
	public static class PairIterator<T> implements Iterator<T> {
		public T first;
		public T second;

		public PairIterator(T first, T second) {
			this.first = first;
			this.second = second;
		}

		@Override
		public boolean hasNext() {
			return first != null;
		}

		@Override
		public T next() {
			if (first == null) throw new NoSuchElementException();
			T result = first;
			first = second;
			second = null;
			return result;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}


	public final T first;
	public final T second;

	public PairSet(T first, T second) {
		this.first = first;
		this.second = second;
	}

	public PairSet(T first) {
		this.first = first;
		this.second = null;
	}

	public PairSet() {
		this.first = null;
		this.second = null;
	}

	@SuppressWarnings("SuspiciousMethodCalls")
	public Set<T> union(PairSet<T> other) {
		// The cases are tried in order. For example, this = {a} with other = {a, b} reaches the
		// final line and returns other, while {a, b} with {c} reaches the HashSet branch.
		if (other.first == first && other.second == second) return this;
		if (other.first == second && other.second == first) return this;
		if (other.first == null) return this;
		if (first == null) return other;
		if (other.second == null) {
			if (second == null) return new PairSet<>(first, other.first);
			if (other.first == first || other.first == second) return this;
		}
		if (second != null || (first != other.first && first != other.second)) {
			// From here on, duplicates are removed by equals rather than by reference, so the
			// result may hold fewer than four elements.
			Set<T> mutableSet = new HashSet<>(4);
			mutableSet.add(first);
			if (second != null) mutableSet.add(second);
			mutableSet.add(other.first);
			if (other.second != null) mutableSet.add(other.second);
			return mutableSet;
		}
		return other;
	}

	@Override
	public Iterator<T> iterator() {
		return new PairIterator<>(first, second);
	}

	@Override
	public int size() {
		if (first == null) return 0;
		if (second == null) return 1;
		return 2;
	}
}
