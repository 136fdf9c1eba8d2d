// Replacement for Placebo: a reference to a registry value, read when asked for.
package dev.shadowsoffire.placebo.reload;

import java.util.function.Supplier;

public class DynamicHolder<T> implements Supplier<T> {
    private final Supplier<T> value;
    public DynamicHolder(Supplier<T> value) { this.value = value; }
    public T get() { return value.get(); }
}
