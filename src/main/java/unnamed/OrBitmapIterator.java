/*
 * On each next call, merges every non-empty BitmapSource into one shared int buffer via
 * BitmapUtils.mergeSource. It then copies the used words into a reused EWAH compressed bitmap and
 * returns that bitmap's word iterator. Sources reporting size zero are removed from the list, and
 * iteration ends when the list is empty. The bitmap and buffer are cleared and refilled on every
 * call.
 */
package unnamed;

import com.googlecode.javaewah32.EWAHCompressedBitmap32;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 将多个BitmapSource的位图合并，并返回EWAHCompressedBitmap32的迭代器
 */
public class OrBitmapIterator implements BitmapIterator<BitVector> {

    /**
     * 待压缩的位图的数据源
     */
    public LinkedList<BitmapSource> sources;
    /**
     * 实际用来存放压缩位图数据的对象
     */
    public EWAHCompressedBitmap32 bitmap = new EWAHCompressedBitmap32();
    /**
     * 用于多个BitmapSource合并的缓冲区
     */
    public int[] wordBuffer;

    /**
     * 初始化多个数据源
     * @param sources 待压缩的数据源
     * @param sizeInWords 合并缓冲区包含的int的个数
     */
    public OrBitmapIterator(LinkedList<BitmapSource> sources, int sizeInWords) {
        this.sources = sources;
        this.wordBuffer = new int[sizeInWords];
    }

    @Override
    public OrBitmapIterator clone() throws CloneNotSupportedException {
        // super.clone shares every field, so the bitmap, buffer and list are replaced with copies;
        // the clone's next calls then leave this iterator's state alone. The BitmapSource objects
        // themselves stay shared, because LinkedList.clone is shallow.
        OrBitmapIterator clone = (OrBitmapIterator) super.clone();
        clone.bitmap = this.bitmap.clone();
        clone.wordBuffer = this.wordBuffer.clone();
        clone.sources = (LinkedList<BitmapSource>) this.sources.clone();
        return clone;
    }

    @Override
    public boolean hasNext() {
        // Sources leave the list only inside next, when they report size 0 there.
        return !sources.isEmpty();
    }

    @Override
    public BitVector next() {
        bitmap.clear();
        int max = 0;
        Iterator<BitmapSource> iterator = sources.iterator();
        while (iterator.hasNext()) {
            BitmapSource source = iterator.next();
            if (source.size() > 0) {
                // max keeps the largest word count any source merged; e.g. returns of 3 and 5 make
                // the loop below add 5 words.
                int merged = BitmapUtils.mergeSource(wordBuffer, source);
                if (merged > max) {
                    max = merged;
                }
            } else {
                iterator.remove();
            }
        }
        for (int i = 0; i < max; i++) {
            bitmap.addWord(wordBuffer[i]);
        }
        // Zeroing the whole buffer after the copy makes the next merge start from empty words.
        Arrays.fill(wordBuffer, 0);
        return bitmap.getEWAHIterator();
    }

}
