package unnamed;

import java.io.IOException;

import org.eclipse.jgit.lib.ObjectId;

/**
 * Every iterator this factory builds reads the same index of objectIds, whichever factory method
 * creates it.
 */
public class ArrayTreeIteratorFactory extends TreeIteratorFactory {

    public final String name;
    public final int index;

    public ArrayTreeIteratorFactory(String name, int index) {
        this.name = name;
        this.index = index;
    }

    @Override
    public TreeIterator newIteratorFromSource(org.eclipse.jgit.lib.u3007ou30070Ou30070O repo, org.eclipse.jgit.lib.u3007O8 reusePath) {
        return new ArrayTreeIterator(repo, index);
    }

    public static class ArrayTreeIterator extends TreeIterator {
        public final int position;

        public ArrayTreeIterator(
                org.eclipse.jgit.lib.u3007ou30070Ou30070O repo, int position) {
            super(repo);
            this.position = position;
        }

        public ArrayTreeIterator(ConnectionCloser iterator, int position) {
            super(iterator);
            this.position = position;
        }

        @Override
        public ObjectId getBaseId() {
            // These iterators have no base id, so callers always get null.
            return null;
        }

        // The result is always the id found at the configured position.
        @Override
        public ObjectId getResultId() {
            return objectIds[position];
        }

        @Override
        public boolean execute() throws IOException {
            // True only when position is below objectIds.length. Check this before getResultId,
            // which indexes the array directly.
            return position < objectIds.length;
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public TreeIterator newIterator(ConnectionCloser iterator) {
        return new ArrayTreeIterator(iterator, index);
    }

    @Override
    public TreeIterator newIteratorWithFlag(ConnectionCloser iterator, boolean reverse) {
        return new ArrayTreeIterator(iterator, index);
    }
}
