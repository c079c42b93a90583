/*
 * Declares operations on an indexed sequence of long words. These include reading and writing by
 * index, adding and removing at either end or at an index, and bulk copy, fill and shift over
 * ranges, including ranges taken from another WordList. How each operation behaves is left to the
 * implementations.
 */
package unnamed;

public interface WordList {

    public void invert();

    public void pushWord(long value);

    public void setWord(int index, long value);

    public int wordCount();

    public void prependWord(long value);

    public void appendWord(long value);

    public void copyFrom(WordList other);

    public void clear();

    /**
     * Callers must handle CloneNotSupportedException, since implementations may refuse to copy.
     */
    public WordList copy()
            throws CloneNotSupportedException;

    public long getWord(int index);

    public void addWord(long value);

    public void insertWord(int index, long value);

    public void setBits(int index, long value);

    public void copyRange(WordList other, int otherIndex, int count);

    public void removeWord(int index);

    public void fillRange(int value, int count);

    public void shiftRange(int value, int count);

    public long popWord();

    public void removeLast();

    public void truncate(int offset);

    public void appendRange(WordList other, int otherIndex, int count);
}
