// Stand-in for Minecraft: a level's saved data by name, kept in its data folder.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final File folder;
    public DimensionDataStorage(File folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            File file = new File(folder, n + ".dat");
            if (!file.isFile()) return create.get();
            // A read error throws here; Minecraft logs it and creates fresh data instead.
            try { return load.apply(NbtIo.m_128937_(file).m_128469_("data")); }
            catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }

    public void save() { cache.forEach((name, data) -> data.save(new File(folder, name + ".dat"))); }
}
