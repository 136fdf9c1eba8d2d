// Replacement for Placebo: a reference to a registry value by id, read when asked for.
package dev.shadowsoffire.placebo.reload;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DynamicHolder<T> implements Supplier<T> {
    private final DynamicRegistry<T> registry; private final ResourceLocation id;
    public DynamicHolder(DynamicRegistry<T> registry, ResourceLocation id) { this.registry = registry; this.id = id; }
    public T get() { return Objects.requireNonNull(registry.getValue(id), () -> "Unbound holder " + id); }
}
