package unnamed;

import java.util.Arrays;

/**
 * Builds output words whose bits are set where at least requiredCount inputs have them set.
 * dispatch counts the inputs in onesCount as having every bit set.
 */
public final class ThresholdBitmapWriter extends BitmapFunction {

    public final int requiredCount;
    public long[] wordBuffer;
    public int bufferLength;
    public static final int[] zeroCounts = new int[64];
    public final int[] bitCounts = new int[64];

    public ThresholdBitmapWriter(int requiredCount) {
        this.requiredCount = requiredCount;
        // Set initial capacity to 16 for the wordBuffer
        this.wordBuffer = new long[16];
        this.bufferLength = 0;
    }

    // Returns the bits that are set in at least k of the first len words
    public static long atLeastKOfN(int k, long[] words, int len) {
        // Requires k >= 1, since dp[0] and dp[k - 1] are read. Example: words 011 and 110 with k =
        // 2 give dp[0] = 111 and dp[1] = 010.
        if (words.length == 0) return 0;
        
        // dp[j] holds the bits seen in at least j + 1 of the words processed so far
        long[] dp = new long[k];
        dp[0] = words[0];
        
        // After i + 1 words only layers 0..i can be nonempty, so j is capped at i as well as at k
        // - 1.
        for (int i = 1; i < len; i++) {
            long w = words[i];
            // Update from the highest layer down so the current word is counted once per layer
            int maxJ = Math.min(k - 1, i);
            for (int j = maxJ; j >= 1; j--) {
                dp[j] |= dp[j - 1] & w;
            }
            dp[0] |= w; // Base layer
        }
        return dp[k - 1]; // Top layer holds the bits set in at least k words
    }

    /**
     * Loads one word per literal into wordBuffer, bufferLength of them as set by dispatch. The
     * buffer first grows to twice bufferLength when it is too small.
     */
    public final void addThresholdWords(int requiredCount, WordStorage out, int wordPosition, int nb)
    {
        if (bufferLength > wordBuffer.length) {
            wordBuffer = Arrays.copyOf(wordBuffer, bufferLength * 2);
        }
        for (int x = 0; x < nb; ++x)
        {
            int cnt=0;
            for (LiteralPointer entry: getLiterals())
            {  // load the current word of each literal input
                // The index is shifted by runStart so each literal is read relative to the start
                // of its own run.
                wordBuffer[cnt++] = entry.source.wordAt(x+wordPosition-entry.runStart());
            }
            out.addWord(thresholdWord(requiredCount, wordBuffer, bufferLength));
        }
    }

    public final long countThreshold(int requiredCount, long[] dwords, int dwordsLength) {
        // bitCounts is reused between calls, so it is cleared from the all-zero table first.
        int[] counts = this.bitCounts;
        System.arraycopy(zeroCounts, 0, counts, 0, 64);

        // Count how many words have each bit set, visiting only the set bits
        for (int i = 0; i < dwordsLength ; i++) {
            long w = dwords[i];
            while (w != 0) {
                // t keeps only the lowest set bit, and its index is the number of ones below it.
                // For example, t = 8 gives bitCount(7) = 3.
                long t = w & -w;
                counts[Long.bitCount(t - 1)]++;
                w ^= t;
            }
        }
        
        // If a count >= requiredCount, set the bit
        long result = 0;
        for (int bit = 0; bit < 64; bit++) {
            if (counts[bit] >= requiredCount) {
                result |= (1L << bit);
            }
        }
        return result;
    }

    public final long thresholdWord(int requiredCount, long[] dwords, int dwordsLength) {
        // Large thresholds always take the counting path, which keeps the k-long array and the len
        // times k work of atLeastKOfN bounded.
        if (requiredCount >= 128) {
            return countThreshold(requiredCount, dwords, dwordsLength);
        }

        // Total number of set bits across the words, used to pick the method
        int totalBits = 0;
        for (int i = 0; i < dwordsLength; i++) {
            totalBits += Long.bitCount(dwords[i]);
        }
        
        // Example: 10 words with requiredCount 3 use the layered method when they hold at least 15
        // set bits.
        if (totalBits * 2 >= dwordsLength * requiredCount) {
            // Dense input: layered bitwise method
            return atLeastKOfN(requiredCount, dwords, dwordsLength);
        } else {
            // Sparse input: count bits per position
            return countThreshold(requiredCount, dwords, dwordsLength);
        }
    }

    public final void orWords(WordStorage out, int wordPosition, int nb)
    {
        for (int x = 0; x < nb; ++x)
        {
            long wd=0;
            for (LiteralPointer entry: getLiterals())
            {
                wd |= entry.source.wordAt(x + wordPosition - entry.runStart());
            }
            out.addWord(wd);
        }
    }

    public final void andWords(WordStorage out, int wordPosition, int nb)
    {
        for (int x = 0; x < nb; ++x)
        {
            // All ones is the identity for AND, so with no literals the output word stays all
            // ones.
            long wd=0xFFFFFFFFFFFFFFFFl;
            for (LiteralPointer entry: getLiterals())
            {
                wd &= entry.source.wordAt(x + wordPosition - entry.runStart());
            }
            out.addWord(wd);
        }
    }

    @Override
    public void dispatch(WordStorage out, int wordPosition, int limitWordPosition) {
        int nb = limitWordPosition - wordPosition;
        // The all-ones inputs already meet the threshold, so every bit passes and a run of ones is
        // written without reading any literal.
        if (onesCount >= requiredCount) {
            out.addStreamOfEmptyWords(true, nb);
            return;
        }
        // Even if every literal were set the threshold could not be met, so a run of zeros is
        // written.
        if (onesCount + literalCount < requiredCount) {
            out.addStreamOfEmptyWords(false, nb);
            return;
        }
        int mm = requiredCount - onesCount;
        if (mm == 1) {
            // One more set bit is enough: OR the literals
            orWords(out, wordPosition, nb);
            return;
        }
        // Example: requiredCount 3, onesCount 1 and two literals give mm = 2, so both literals
        // must be set.
        bufferLength = countLiterals();
        if (bufferLength == mm ) { // every literal must have the bit set: AND them
            andWords(out, wordPosition, nb);
            return;
        } else {
            addThresholdWords(mm, out, wordPosition, nb);
        }
    }
}
