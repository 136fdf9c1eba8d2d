// Stand-in for Minecraft: data saved with a world; written only when marked dirty.
package net.minecraft.world.level.saveddata;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public abstract class SavedData {
    private boolean dirty;
    public abstract CompoundTag m_7176_(CompoundTag tag);
    public void m_77762_() { dirty = true; }
    public boolean isDirty() { return dirty; }
    public void save(File file) {
        if (!dirty) return;
        CompoundTag root = new CompoundTag();
        root.m_128365_("data", m_7176_(new CompoundTag()));
        // Throws on a write error and leaves dirty set; Minecraft only logs the error.
        try { NbtIo.writeCompressed(root, file); } catch (IOException e) { throw new UncheckedIOException(e); }
        dirty = false;
    }
}
