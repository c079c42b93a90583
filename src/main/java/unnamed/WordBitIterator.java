package unnamed;

/**
 * Iterates the positions of clear bits in a run-length encoded bit vector.
 */
public final class WordBitIterator implements BitIterator {

    public final BitVector source;
    public final int size;

    public final WordArray words;
    public int wordEnd;
    public int nextWordIndex;
    public int wordBase;

    public int bitIndex;
    public int endBit;

    public int currentWord;
    public boolean nextAvailable;

    public WordBitIterator(BitVector vector, int size) {
        this.source = vector;
        this.size = size;
        this.words = vector.getWordBuffer();
        // Finds the first position up front so hasNext can answer without advancing.
        nextAvailable = prepareNext();
    }

    // Loads the next literal word inverted, so its set bits mark clear positions.
    private boolean loadNextWord() {
        while (currentWord == 0 && nextWordIndex < wordEnd) {
            currentWord = ~words.getWord(nextWordIndex++);

            // Mask off the bits past the end of the vector in its last word.
            if (nextWordIndex == wordEnd && !source.hasNext()) {
                // Example: size 70 gives 6, and the mask 0x3F keeps the low 6 bits. Sizes that are
                // multiples of 32 need no mask.
                int remainingBits = size % 32;
                if (remainingBits > 0) {
                    int mask = -1 >>> (32 - remainingBits);
                    currentWord &= mask;
                }
            }
            // wordBase is the first bit position of the loaded word.
            wordBase = bitIndex;
            bitIndex += 32;
        }
        return currentWord != 0;
    }

    private boolean hasBitsInSegment() {
        return bitIndex < endBit;
    }

    @Override
    public boolean hasNext() {
        return nextAvailable;
    }

    @Override
    public int next() {
        int nextBit;
        if (hasBitsInSegment()) {
            nextBit = bitIndex++;
        } else {
            int bit = Integer.lowestOneBit(currentWord);
            // bitCount(bit - 1) is the bit's index. For example, bit 8 gives 3.
            nextBit = wordBase + Integer.bitCount(bit - 1);
            currentWord ^= bit;
        }
        nextAvailable = prepareNext();
        return nextBit;
    }

    public boolean prepareNext() {
        while (!hasBitsInSegment() && !loadNextWord()) {
            if (!source.hasNext()) {
                return false;
            }
            loadSegment(source.nextSegment());
        }
        return true;
    }

    public final void loadSegment(BitSegment segment) {
        // Capped at size so a run never yields positions past the vector's end.
        endBit = Math.min(size, segment.getRunningLength() * 32 + bitIndex);
        // A run of set bits holds no clear positions, so it is skipped.
        if (segment.getRunningBit()) {
            bitIndex = endBit;
        }
        nextWordIndex = source.getLiteralWordOffset();
        wordEnd = nextWordIndex + segment.getLiteralWordCount();
    }
}
