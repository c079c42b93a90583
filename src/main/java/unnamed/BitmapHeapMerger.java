/*
 * Merges several compressed bitmaps by a k-way walk over a min-heap holding one iterator entry per
 * non-empty bitmap. Each pass takes the smallest current key, passes it with the previous key to
 * ctx.emit, then advances every entry sitting at that key. Each advanced entry refreshes its slot
 * in ctx, then is either dropped once exhausted or sifted back into heap order. The walk ends when
 * the heap empties.
 */
package unnamed;

import com.googlecode.javaewah32.EWAHCompressedBitmap32;

import java.util.Comparator;

public class BitmapHeapMerger implements BitmapMerger {
    @Override
    public void merge(MergeContext ctx, BitmapSink sink, EWAHCompressedBitmap32... bitmaps) {
        sink.clear();
        // 初始化最小堆
        MinHeap<HeapEntry> heap = new MinHeap<>(bitmaps.length, new Comparator<HeapEntry>() {
            @Override
            public int compare(HeapEntry o1, HeapEntry o2) {
                return o1.compareTo(o2);
            }
        });
        // Starts at 0, so the first emit call receives 0 as the previous key.
        int last = 0;
        // 按位图数量初始化上下文
        ctx.init(bitmaps.length);
        // 遍历处理每个位图
        for (int i = 0; i < bitmaps.length; ++i) {
            // 构建包装类
            HeapEntry entry = new HeapEntry(0, new BitmapIterator2(bitmaps[i]), i);
            // 判断集合是否有值
            if (!entry.isExhausted()) {
                // 缓存对象
                ctx.entries[i] = entry;
                entry.updateContext(ctx);
                heap.add(entry);
            }
        }
        // 构建堆
        heap.heapify();
        // 判断集合是否为空
        if(heap.isEmpty()){
            return;
        }
        while (true) {
            int key = heap.peek().getKey();
            ctx.emit(sink, last, key);
            // All entries sharing the current minimum are advanced before the next emit, so one
            // emit covers every bitmap at that key.
            while (heap.peek().getKey() == key) {
                final HeapEntry top = heap.peek();
                top.advance();
                top.updateContext(ctx);
                // 判断是否有值
                if (top.isExhausted()) {
                    heap.poll();
                    if (heap.isEmpty()) {
                        // 堆已空，结束
                        return;
                    }
                } else {
                    // The top's key just grew, so it must be sifted down before peek is trusted
                    // again.
                    heap.updateTop();

                }
            }
            last = key;
        }
    }
}
