package unnamed;

/**
 * Holds, as public mutable fields with no behaviour, text, a reader, character and symbol key
 * arrays, parse nodes, hashes, values and integer counters for callers.
 */
public final class ParseCache {
    public String text;
    public InputReader reader;
    public char[] chars;
    public SymbolKey[] pendingKeys;
    public SymbolKey[] spareKeys;
    public String name;
    public ParseNode[] nodes;
    public SymbolKey[] tableKeys;
    public Object[] values;
    public int modCount;
    public int size;
    public int[] hashes;
    public int threshold;
    public int count;
    public int start;
    public int end;
    public int capacity;
    public int position;
    public Object[] objects;
}
