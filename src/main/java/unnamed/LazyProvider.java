package unnamed;

import java.util.function.Supplier;

/**
 * Gets its value from the supplier on the first get() and keeps it.
 */
public class LazyProvider<T> {

    private final Supplier<T> supplier;
    private T value;

    public LazyProvider(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public synchronized T get() {
        if (value == null) value = supplier.get();
        return value;
    }
}
