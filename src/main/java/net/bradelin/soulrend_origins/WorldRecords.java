/*
 * Per-world saved data holding one compound of origin records. It is fetched from m_129783_'s data
 * storage under "soulrend_origins" and saved by merging the compound into the save tag.
 * importLegacy migrates once from "kubejs_persistent_data.nbt" in the world folder. It sets the
 * "ImportedKubeJSV1" flag and calls m_77762_ whether or not that file exists, so later calls
 * return at once.
 */
package net.bradelin.soulrend_origins;

import java.io.File;
import java.io.IOException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.LevelResource;

final class WorldRecords extends SavedData {
    final CompoundTag values;

    WorldRecords() { this(new CompoundTag()); }
    WorldRecords(CompoundTag values) { this.values = values; }

    static WorldRecords get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(WorldRecords::new, WorldRecords::new, "soulrend_origins");
    }

    void importLegacy(MinecraftServer server) {
        if (values.m_128471_("ImportedKubeJSV1")) return;
        File file = server.m_129843_(new LevelResource("kubejs_persistent_data.nbt")).toFile();
        if (!file.isFile()) { values.m_128379_("ImportedKubeJSV1", true); m_77762_(); return; }
        // A read failure throws and leaves the flag unset, so the migration is tried again on the
        // next call.
        try {
            CompoundTag legacy = NbtIo.m_128937_(file);
            importLegacyValues(legacy);
            values.m_128379_("ImportedKubeJSV1", true);
            m_77762_();
            SoulrendOrigins.LOGGER.info("Imported legacy origin records from {}", file);
        } catch (IOException ex) { throw new IllegalStateException("Cannot migrate legacy Soulrend origin records: " + file, ex); }
    }

    // Copies the known legacy keys; compound tags present on both sides are merged.
    void importLegacyValues(CompoundTag legacy) {
        for (String key : legacy.m_128431_()) {
            if (!key.equals("SoulrendDwarfOresV1") && !key.startsWith("ForestElfStarter_") && !key.startsWith("ForestElfLupusDeath_")) continue;
            // Only "SoulrendDwarfOresV1" and the two key prefixes are taken. An absent key
            // receives the legacy value, and an existing value that is not a compound on both
            // sides is kept unchanged.
            if (!values.m_128441_(key)) values.m_128365_(key, legacy.m_128423_(key).m_6426_());
            else if (values.m_128425_(key, Tag.TAG_COMPOUND) && legacy.m_128425_(key, Tag.TAG_COMPOUND)) values.m_128469_(key).m_128391_(legacy.m_128469_(key));
        }
    }
    /**
     * Merges values into the given tag at top level, the same layout the CompoundTag constructor
     * receives when the data is loaded.
     */
    @Override public CompoundTag m_7176_(CompoundTag tag) { tag.m_128391_(values); return tag; }
}
