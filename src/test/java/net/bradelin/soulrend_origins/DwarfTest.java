package net.bradelin.soulrend_origins;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.*;

import com.mojang.authlib.GameProfile;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class DwarfTest {
    static final String DWARF = "medievalorigins:dwarff", HUMAN = "medievalorigins:human";
    @TempDir static Path world;
    static MinecraftServer server;
    static final Block ORE = new Block(3);

    @BeforeAll static void load() { Host.load(Dist.DEDICATED_SERVER); Host.origin("origins:origin", DWARF); Host.origin("origins:origin", HUMAN); }
    @AfterEach void stop() { server.stopServer(); }
    static void become(ServerPlayer p, String origin) { server.m_129892_().m_230957_(server.m_129893_(), "origin set " + p.m_36316_().getName() + " origins:origin " + origin); }

    @Test void brewHealsOnePercentEveryTwentyTicksFifteenTimesWhileADwarf() {
        server = Host.start(world);
        ServerPlayer p = Host.join(server, "Gimli"); become(p, DWARF);
        p.m_21153_(10); p.m_20049_("soulrend_dwarf_brew_request");
        Host.tick(server, 299); assertEquals(12.8, p.getHealth(), 1e-4);
        Host.tick(server, 41); assertEquals(13, p.getHealth(), 1e-4);
        p.m_20049_("soulrend_dwarf_brew_request"); Host.tick(server, 20); become(p, HUMAN); Host.tick(server, 20);
        become(p, DWARF); Host.tick(server, 40); assertEquals(13.2, p.getHealth(), 1e-4);
    }

    @Test void onlyNaturalOreMinedByADwarfWithAPickaxeDropsAGemByWeightOnce() {
        float[] roll = { .005f }; List<Integer> bounds = new ArrayList<>();
        RandomSource dice = new RandomSource() { public float m_188501_() { return roll[0]; } public int m_188503_(int bound) { bounds.add(bound); return 4; } };
        server = Host.start(world); ServerLevel level = server.m_129783_();
        ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Durin")) { @Override public RandomSource m_217043_() { return dice; } };
        server.getPlayerList().placeNewPlayer(p); become(p, DWARF);
        ORE.correctTool = ItemTags.f_271360_; ForgeRegistries.BLOCKS.register(new ResourceLocation("iron_ore"), ORE);
        Item pick = new Item(); pick.tags.add(ItemTags.f_271360_); p.mainHand = new ItemStack(pick);
        gem("a", 3, "common", "rare", Set.of(), Set.of()); gem("b", 5, "uncommon", "epic", Set.of(), Set.of());
        gem("c", 10, "common", "ancient", Set.of(new ResourceLocation("the_nether")), Set.of()); gem("d", 7, "common", "ancient", Set.of(), Set.of("x"));
        gem("e", 9, "rare", "ancient", Set.of(), Set.of()); gem("f", 4, "common", "common", Set.of(), Set.of());
        assertEquals(1, mine(p, pos(0), true));
        var gem = ((ItemEntity) level.entities().stream().filter(e -> e instanceof ItemEntity).findFirst().get()).getItem().m_41784_();
        assertEquals("test:b apotheosis:uncommon", gem.m_128461_("gem") + " " + gem.m_128461_("rarity"));
        assertEquals(List.of(8), bounds);
        assertEquals(1, mine(p, pos(0), true));
        for (int i = 1; i < 5; i++) level.setBlockAndUpdate(pos(i), ORE.m_49966_());
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(new BlockSnapshot(level, pos(1), Blocks.AIR.m_49966_()), ORE.m_49966_(), p));
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityMultiPlaceEvent(List.of(new BlockSnapshot(level, pos(2), Blocks.AIR.m_49966_())), ORE.m_49966_(), p));
        assertTrue(PistonBaseBlock.moveBlocks(level, pos(3).m_121945_(Direction.WEST), Direction.EAST, true));
        assertTrue(PistonBaseBlock.moveBlocks(level, pos(4).m_121945_(Direction.WEST).m_121945_(Direction.WEST), Direction.EAST, false));
        for (BlockPos moved : List.of(pos(1), pos(2), pos(3).m_121945_(Direction.EAST), pos(4).m_121945_(Direction.WEST))) assertEquals(1, mine(p, moved, false));
        p.mainHand.m_41663_(Enchantments.f_44985_, 1); assertEquals(1, mine(p, pos(5), true));
        p.mainHand = new ItemStack(Items.f_42411_); assertEquals(1, mine(p, pos(6), true));
        p.mainHand = new ItemStack(pick); become(p, HUMAN); assertEquals(1, mine(p, pos(7), true));
        become(p, DWARF); p.creative = true; assertEquals(1, mine(p, pos(8), true));
        p.creative = false; roll[0] = .0101f; assertEquals(1, mine(p, pos(9), true));
        assertEquals(List.of(8), bounds);
    }

    static BlockPos pos(int i) { return new BlockPos(i * 5, 64, -3); }
    static void gem(String id, int weight, String min, String max, Set<ResourceLocation> dimensions, Set<String> stages) {
        GemRegistry.INSTANCE.register(new ResourceLocation("test", id), new Gem(weight, RarityRegistry.byLegacyId(min).get(), RarityRegistry.byLegacyId(max).get(), dimensions, stages));
    }
    static long mine(ServerPlayer p, BlockPos pos, boolean natural) {
        if (natural) p.m_284548_().setBlockAndUpdate(pos, ORE.m_49966_());
        assertTrue(p.gameMode.destroyBlock(pos)); Host.tick(server, 1);
        return p.m_284548_().entities().stream().filter(e -> e instanceof ItemEntity).count();
    }
}
