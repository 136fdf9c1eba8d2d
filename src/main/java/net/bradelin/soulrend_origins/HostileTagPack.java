/*
 * Builds an in-memory server data pack and offers it to the game through Forge's pack finder
 * event. register adds a repository source whose pack is built with this class's constructor.
 * Resource lookups and listings both go through resources(), which builds a map from location to
 * bytes once and caches it. The map holds a generated entity-type tag of monster-category entities
 * and a fixed shaped recipe. When a file exists under the game directory, it also holds a copy of
 * a twig arrow recipe with its type rewritten. Requests for any pack type other than SERVER_DATA
 * get null or nothing.
 */
package net.bradelin.soulrend_origins;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

final class HostileTagPack implements PackResources {
    /**
     * Location of the generated tag, and also the key under which the output of data() is stored
     * in the resource map.
     */
    private static final ResourceLocation PATH = new ResourceLocation("kubejs:tags/entity_types/forest_elf_hostiles.json");
    private final String id;
    /**
     * Null until the first resources() call builds it, then reused. It is guarded by that method's
     * synchronization.
     */
    private Map<ResourceLocation, byte[]> files;

    HostileTagPack(String id) {
        this.id = id;
    }

    /**
     * Only server data discovery gets the pack; other pack types return before any source is
     * added. A null pack from the factory call is skipped rather than passed to the output.
     */
    static void register(AddPackFindersEvent event) {
        if (event.getPackType() != PackType.SERVER_DATA) {
            return;
        }

        event.addRepositorySource(output -> {
            Pack pack = Pack.m_245429_(
                    "soulrend_origins_generated",
                    Component.m_237113_("Soulrend Origins generated tags"),
                    true,
                    HostileTagPack::new,
                    PackType.SERVER_DATA,
                    Pack.Position.TOP,
                    PackSource.f_10528_);
            if (pack != null) {
                output.accept(pack);
            }
        });
    }

    /**
     * Collects every registered entity type whose category is MONSTER, leaving out the three named
     * ids and any id containing summon_ or summoned_. It sorts the ids and writes them as tag
     * JSON. For example, MONSTER entries minecraft:zombie, minecraft:piglin and mod:summoned_wolf
     * give {"replace":true,"values":["minecraft:zombie"]}. The wolf is caught only by the second
     * substring check, because summoned_ does not contain summon_.
     */
    private InputStream data() {
        List<String> hostiles = new ArrayList<>();
        ForgeRegistries.ENTITY_TYPES.getEntries().forEach(entry -> {
            String key = entry.getKey().m_135782_().toString();
            if (entry.getValue().m_20674_() == MobCategory.MONSTER
                    && !Set.of("minecraft:enderman", "minecraft:piglin", "minecraft:zombified_piglin").contains(key)
                    && !key.contains("summon_")
                    && !key.contains("summoned_")) {
                hostiles.add(key);
            }
        });
        // Sorting makes the output independent of registry iteration order.
        Collections.sort(hostiles);
        JsonArray values = new JsonArray();
        hostiles.forEach(values::add);
        JsonObject object = new JsonObject();
        object.addProperty("replace", true);
        object.add("values", values);
        return new ByteArrayInputStream(object.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The first caller builds the map and every later call returns the same cached map. If reading
     * either source throws IOException, it is rethrown unchecked before files is set, so the next
     * call tries the whole build again.
     */
    private synchronized Map<ResourceLocation, byte[]> resources() {
        if (files != null) {
            return files;
        }
        Map<ResourceLocation, byte[]> resources = new HashMap<>();
        try (InputStream input = data()) {
            resources.put(PATH, input.readAllBytes());
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        // A 3x3 shaped recipe with A in the corners, B on the edges and C in the centre, giving
        // the result item.
        String orbRecipe = "{\"type\":\"minecraft:crafting_shaped\",\"pattern\":[\"ABA\",\"BCB\",\"ABA\"],\"key\":{\n" +
            "\"A\":{\"item\":\"irons_spellbooks:upgrade_orb\"},\"B\":{\"item\":\"soulsweapons:moonstone\"},\n" +
            "\"C\":{\"item\":\"irons_spellbooks:energized_core\"}},\"result\":{\"item\":\"origins:orb_of_origin\"}}\n";
        resources.put(
            new ResourceLocation("kubejs:recipes/origin_orb.json"),
            orbRecipe.getBytes(StandardCharsets.UTF_8));
        // Re-expose the datapack's twig arrow recipe under this mod's recipe type
        Path datapackRoot = FMLPaths.GAMEDIR.get().resolve("config/paxi/datapacks/soulrend_reforged");
        Path recipe = datapackRoot.resolve("data/soulrend/recipes/hunter/twig_arrows.json");
        // When the file is absent, no twig arrow entry is added and the rest of the map is still
        // published.
        if (Files.isRegularFile(recipe)) {
            try (BufferedReader reader = Files.newBufferedReader(recipe)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                // Only the type field is overwritten; every other field of the source recipe is
                // kept. The entry is stored under the same namespace and path as the source file,
                // data/soulrend/recipes/... becoming soulrend:recipes/....
                json.addProperty("type", "soulrend_origins:twig_arrows");
                resources.put(
                        new ResourceLocation("soulrend:recipes/hunter/twig_arrows.json"),
                        json.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        // The unmodifiable copy means the map handed to callers cannot change afterwards.
        files = Map.copyOf(resources);
        return files;
    }

    /**
     * No root-level files are provided, so every such lookup returns null.
     */
    @Override public IoSupplier<InputStream> m_8017_(String... path) {
        return null;
    }

    /**
     * Each supplier opens a fresh stream over the same cached bytes, so a resource can be read
     * more than once. Unknown paths and other pack types give null.
     */
    @Override public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation path) {
        byte[] data = type == PackType.SERVER_DATA ? resources().get(path) : null;
        return data == null ? null : () -> new ByteArrayInputStream(data);
    }

    @Override public void m_8031_(
        PackType type,
        String namespace,
        String path,
        PackResources.ResourceOutput output) {
        if (type != PackType.SERVER_DATA) {
            return;
        }
        // Ending the prefix in a slash stops a request for tags from matching a sibling such as
        // tagsx, and an empty path matches every entry in the namespace. For example,
        // tags/entity_types becomes tags/entity_types/ and matches
        // kubejs:tags/entity_types/forest_elf_hostiles.json.
        String prefix = path.isEmpty() || path.endsWith("/") ? path : path + "/";
        resources().forEach((id, data) -> {
            if (namespace.equals(id.m_135827_()) && id.m_135815_().startsWith(prefix)) {
                output.accept(id, () -> new ByteArrayInputStream(data));
            }
        });
    }

    @Override public Set<String> m_5698_(PackType type) {
        // These are the namespaces used by the keys that resources() can produce.
        return type == PackType.SERVER_DATA ? Set.of("kubejs", "soulrend") : Set.of();
    }

    @Override public <T> T m_5550_(MetadataSectionSerializer<T> serializer) {
        // Answers only the section named pack; any other serializer gets null.
        return serializer.m_7991_().equals("pack")
            ? (T) new PackMetadataSection(Component.m_237113_("Soulrend Origins generated tags"), 15)
            : null;
    }

    @Override public String m_5542_() {
        return id;
    }

    @Override public boolean m_246538_() {
        return true;
    }

    @Override public boolean isHidden() {
        return true;
    }

    /**
     * Only byte arrays are held, so closing has nothing to release.
     */
    @Override public void close() {}
}
