// Stand-in for Forge: an optional whose value is made on first use.
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.function.Supplier;

public final class LazyOptional<T> {
    private static final LazyOptional<?> EMPTY = new LazyOptional<>(null);
    private Supplier<T> supplier;
    private T value;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }
    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }
    @SuppressWarnings("unchecked") public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    private T resolve() {
        if (supplier != null) {
            // A null from the supplier throws NullPointerException here, whereas Forge's
            // LazyOptional throws IllegalStateException.
            value = Objects.requireNonNull(supplier.get());
            supplier = null;
        }
        return value;
    }

    public boolean isPresent() { return resolve() != null; }
    public T orElse(T other) { T v = resolve(); return v != null ? v : other; }
}
