/*
 * Gives each thread its own value, created lazily by the supplier on that thread's first get.
 */
package unnamed;

import java.util.function.Supplier;

public final class SupplierThreadLocal<T> extends ThreadLocal<T> {

    public final Supplier<T> supplier;

    public SupplierThreadLocal(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public T initialValue() {
        return supplier.get();
    }

}
