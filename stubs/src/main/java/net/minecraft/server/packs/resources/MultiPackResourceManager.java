// Stand-in for Minecraft: the resources of a list of packs; a later pack hides the same file in an
// earlier one.
package net.minecraft.server.packs.resources;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class MultiPackResourceManager {
    private final PackType type; private final List<PackResources> packs;
    public MultiPackResourceManager(PackType type, List<PackResources> packs) { this.type = type; this.packs = packs; }
    public Optional<IoSupplier<InputStream>> getResource(ResourceLocation id) {
        for (int i = packs.size() - 1; i >= 0; i--) { IoSupplier<InputStream> found = packs.get(i).m_214146_(type, id); if (found != null) return Optional.of(found); }
        return Optional.empty();
    }
    public Map<ResourceLocation, IoSupplier<InputStream>> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, IoSupplier<InputStream>> found = new TreeMap<>();
        for (PackResources pack : packs) for (String namespace : pack.m_5698_(type))
            pack.m_8031_(type, namespace, path, (id, data) -> { if (filter.test(id)) found.put(id, data); });
        return found;
    }
}
