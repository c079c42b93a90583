/*
 * Builds Merger objects that do no real merge and only pick one of the input trees. Every
 * constructor receives the same index, so the name and index passed to the factory fix the result
 * of every merger it creates. The merge step succeeds only when that index falls inside
 * sourceTrees. After that, getResultTreeId returns the tree stored there, and no base commit is
 * ever reported.
 */
package unnamed;

import java.io.IOException;

import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.Config;
import org.eclipse.jgit.lib.ObjectInserter;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.merge.MergeStrategy;
import org.eclipse.jgit.merge.Merger;

/**
 * Every iterator this factory builds reads the same index of sourceTrees, whichever factory method
 * creates it.
 */
public class ArrayTreeIteratorFactory extends MergeStrategy {

    public final String name;
    public final int index;

    public ArrayTreeIteratorFactory(String name, int index) {
        this.name = name;
        this.index = index;
    }

    @Override
    public Merger newMerger(ObjectInserter repo, Config reusePath) {
        // The inserter overload keeps index as the position, just like the repository overloads
        // further down.
        return new ArrayTreeIterator(repo, index);
    }

    public static class ArrayTreeIterator extends Merger {
        public final int position;

        public ArrayTreeIterator(
                ObjectInserter repo, int position) {
            super(repo);
            this.position = position;
        }

        public ArrayTreeIterator(Repository iterator, int position) {
            super(iterator);
            this.position = position;
        }

        @Override
        public ObjectId getBaseCommitId() {
            return null;
        }

        // The result is always the id found at the configured position.
        @Override
        public ObjectId getResultTreeId() {
            return sourceTrees[position];
        }

        @Override
        public boolean mergeImpl() throws IOException {
            // The merge succeeds only when position is below the count of input trees; for
            // example, with two trees position 1 succeeds and position 2 fails.
            return position < sourceTrees.length;
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Merger newMerger(Repository iterator) {
        return new ArrayTreeIterator(iterator, index);
    }

    @Override
    public Merger newMerger(Repository iterator, boolean reverse) {
        // The reverse flag is ignored, so this returns the same kind of merger as the one-argument
        // overload.
        return new ArrayTreeIterator(iterator, index);
    }
}
