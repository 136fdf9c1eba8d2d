/*
 * Checks how older persisted data is imported. The first test seeds the world records, restarts
 * with a legacy NBT file in the world folder to see which keys merge, then rewrites the file and
 * restarts again to show the import does not run a second time. The second test loads mobs and a
 * player from a saved tag holding an older persistent compound, checks which keys each of them
 * takes, and checks which keys survive a respawn.
 */
package net.bradelin.soulrend_origins;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LegacyDataTest {
    @TempDir Path world;

    @BeforeAll static void load() { Host.load(Dist.DEDICATED_SERVER); }

    /**
     * Builds a compound holding a single int under key, used as a nested record value.
     */
    private static CompoundTag compound(String key, int value) { CompoundTag tag = new CompoundTag(); tag.m_128405_(key, value); return tag; }

    @Test void serverStartImportsTheListedLegacyRecordsOnce() throws Exception {
        MinecraftServer server = Host.start(world);
        WorldRecords records = WorldRecords.get(server);
        assertTrue(records.values.m_128471_("ImportedKubeJSV1"));
        // Removing the marker that the first start set lets the second start import the file; that
        // start sets the marker again, so the third start skips the file.
        records.values.m_128473_("ImportedKubeJSV1");
        // Values seeded before the import, so the checks below can tell a merge apart from an
        // overwrite.
        records.values.m_128365_("SoulrendDwarfOresV1", compound("placed", 1));
        records.values.m_128405_("ForestElfStarter_a", 7);
        records.m_77762_();
        server.stopServer();

        CompoundTag legacy = new CompoundTag();
        legacy.m_128365_("SoulrendDwarfOresV1", compound("mined", 2));
        legacy.m_128405_("ForestElfStarter_a", 1);
        legacy.m_128379_("ForestElfStarter_b", true);
        legacy.m_128356_("ForestElfLupusDeath_c", 40L);
        // FeralPounce_d is not one of the keys the import takes, as the check after the second
        // start shows.
        legacy.m_128405_("FeralPounce_d", 3);
        File file = world.resolve("kubejs_persistent_data.nbt").toFile();
        NbtIo.writeCompressed(legacy, file);
        server = Host.start(world);
        CompoundTag values = WorldRecords.get(server).values;
        // The nested compounds merge key by key: placed=1 is kept from the world and mined=2 is
        // added from the file.
        assertEquals(1, values.m_128469_("SoulrendDwarfOresV1").m_128451_("placed"));
        assertEquals(2, values.m_128469_("SoulrendDwarfOresV1").m_128451_("mined"));
        // A key that already exists keeps its world value of 7 rather than the file's 1.
        assertEquals(7, values.m_128451_("ForestElfStarter_a"));
        assertTrue(values.m_128471_("ForestElfStarter_b"));
        assertEquals(40L, values.m_128454_("ForestElfLupusDeath_c"));
        assertFalse(values.m_128441_("FeralPounce_d"));
        server.stopServer();

        // This key is absent after the third start, which shows the file is not read again while
        // the marker is set.
        legacy.m_128405_("ForestElfStarter_e", 1);
        NbtIo.writeCompressed(legacy, file);
        server = Host.start(world);
        assertFalse(WorldRecords.get(server).values.m_128441_("ForestElfStarter_e"));
        server.stopServer();
    }

    @Test void joiningEntitiesTakeTheirOldOriginDataAndRespawnKeepsTheElfData() {
        MinecraftServer server = Host.start(world);
        CompoundTag old = new CompoundTag();
        old.m_128359_("ForestElfEagle", "old");
        old.m_128405_("SoulrendRevenantTier", 3);
        old.m_128405_("SoulrendShulkShellEffect", 5);
        old.m_128405_("Unrelated", 1);
        CompoundTag saved = new CompoundTag();
        saved.m_128365_("KubeJSPersistentData", old);
        Mob zombie = new Mob(null, server.m_129783_()) {};
        zombie.m_20049_("soulrend_revenant_squad");
        // Loads the zombie from its own saved output merged with the legacy wrapper.
        // ForestElfEagle is set afterwards, so the check below shows that a value already present
        // wins over the legacy one.
        zombie.m_20258_(zombie.m_20240_(new CompoundTag()).m_128391_(saved));
        zombie.getPersistentData().m_128359_("ForestElfEagle", "new");
        Mob stranger = new Mob(null, server.m_129783_()) {};
        stranger.m_20258_(saved);
        assertTrue(server.m_129783_().m_7967_(zombie) && server.m_129783_().m_7967_(stranger));
        // The tagged zombie keeps "new", takes the revenant tier and the shell effect, and drops
        // Unrelated. The untagged stranger takes nothing at all.
        assertEquals("new", zombie.getPersistentData().m_128461_("ForestElfEagle"));
        assertEquals(3, zombie.getPersistentData().m_128451_("SoulrendRevenantTier"));
        assertEquals(5, zombie.getPersistentData().m_128451_("SoulrendShulkShellEffect"));
        assertFalse(zombie.getPersistentData().m_128441_("Unrelated"));
        assertTrue(stranger.getPersistentData().m_128431_().isEmpty());

        ServerPlayer player = Host.join(server, "Elf");
        player.m_20258_(saved);
        server.m_129783_().m_7967_(player);
        player.m_20049_("soulrend_forest_elf");
        // After a respawn, the forest elf tag, the legacy eagle value and the revenant tier carry
        // over, but the shell effect key does not.
        ServerPlayer respawned = server.getPlayerList().respawn(player, false);
        assertTrue(respawned.getTags().contains("soulrend_forest_elf"));
        assertEquals("old", respawned.getPersistentData().m_128461_("ForestElfEagle"));
        assertEquals(3, respawned.getPersistentData().m_128451_("SoulrendRevenantTier"));
        assertFalse(respawned.getPersistentData().m_128441_("SoulrendShulkShellEffect"));
        server.stopServer();
    }
}
