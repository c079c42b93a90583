/*
 * Returns, in ascending order, the positions below size whose bits are clear in a compressed bit
 * set. The source supplies ranges, each a run of identical words followed by literal words read
 * from the word list; clear runs are counted out one position at a time, set runs are skipped, and
 * literal words are inverted and scanned. The constructor primes the first position; call next
 * only while hasNext is true.
 */
package unnamed;

public final class BitSetIterator implements BitIterator {

    public final BitSetSource source;
    public final WordList words;
    public final int size;
    public boolean hasPendingBit;
    public int wordIndex;
    public int wordLimit;
    public int rangeEnd;
    public int wordBase;
    public int nextRangeBit;
    public long currentWord;

    public BitSetIterator(BitSetSource source, int size) {
        this.source = source;
        this.size = size;
        this.words = source.getWords();
        this.hasPendingBit = advance();
    }

    public final boolean loadNextWord() {
        while (currentWord == 0L && wordIndex < wordLimit) {
            // words are inverted so that their clear bits are reported
            currentWord = ~this.words.getWord(wordIndex++);
            if (wordIndex == wordLimit && !this.source.hasNext()) {
                // drop the bits of the last word that lie past size
                final int bitsInLastWord = size % 64;
                if (bitsInLastWord > 0) {
                    // For size 100, 100 % 64 = 36, and -1L >>> 28 keeps the low 36 bits.
                    currentWord &= -1L >>> (64 - bitsInLastWord);
                }
            }
            wordBase = nextRangeBit;
            nextRangeBit = wordBase + 64;
        }
        return currentWord != 0L;
    }

    @Override
    public boolean hasNext() {
        return hasPendingBit;
    }

    public final boolean hasRangeBitsLeft() {
        return nextRangeBit < rangeEnd;
    }

    @Override
    public int next() {
        final int result;
        if (hasRangeBitsLeft()) {
            result = nextRangeBit++;
        } else {
            // x & -x isolates the lowest set bit: for 0b1100 it is 0b100, bitCount(0b011) is 2, so
            // the result is wordBase + 2, and the bit is then cleared.
            final long lowest = currentWord & (-currentWord);
            result = wordBase + Long.bitCount(lowest - 1);
            currentWord ^= lowest;
        }
        hasPendingBit = advance();
        return result;
    }

    public boolean advance() {
        while (!hasRangeBitsLeft() && !loadNextWord()) {
            if (!this.source.hasNext()) {
                return false;
            }
            loadRange(this.source.nextRange());
        }
        return true;
    }

    public final void loadRange(final IndexRange range) {
        // The run length counts words: a 2-word run starting at bit 128 ends at 256, capped at
        // size.
        rangeEnd = Math.min(size, (int) range.getRunningLength() * 64 + nextRangeBit);
        // a run of set bits holds no clear bits and is skipped
        if (range.getRunningBit()) {
            nextRangeBit = rangeEnd;
        }
        wordLimit = (wordIndex = this.source.getLiteralWordPosition()) + range.getNumberOfLiteralWords();
    }

}
