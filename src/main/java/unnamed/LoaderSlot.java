/*
 * A mutable record for one position in a fill strategy. dispatched is an AtomicBoolean that starts
 * false, so any thread can flip it with compareAndSet.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/** A code position in a fill strategy's list: its loader, its layer index, and whether its request was dispatched. */
public class LoaderSlot {
    public AdLoader loader;
    public int index;
    public final AtomicBoolean dispatched = new AtomicBoolean(false);
}
