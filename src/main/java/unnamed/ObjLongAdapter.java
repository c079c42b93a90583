/*
 * Adapts a LongConsumer to ObjLongConsumer: the object argument is cast to LongConsumer and given
 * the long.
 */
package unnamed;

import java.util.function.ObjLongConsumer;
import java.util.function.LongConsumer;

public final class ObjLongAdapter implements ObjLongConsumer
{
    @Override
    public final void accept(final Object o, final long n) {
        ((LongConsumer) o).accept(n);
    }
}
