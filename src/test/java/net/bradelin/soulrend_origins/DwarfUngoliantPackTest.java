/*
 * Checks Dwarf, Ungoliant, Wood Elf and Hunter content on a dedicated-server host. Before each
 * test a fresh server starts in the shared static temp world. Players join through the origin set
 * command, and the tests tick, mine, grapple or craft and then assert on health, item entities,
 * the silk resource or crafting results. The static helpers all use the server and level that
 * start() assigns, so they work only inside a test. load() resolves vanilla items and blocks and
 * registers the a:ghoul and a:summoned_imp entity types the hostile-tag test reads.
 */
package net.bradelin.soulrend_origins;

import static net.bradelin.soulrend_core.compat.origins.OriginsAccess.getResource;
import static net.minecraft.core.Direction.EAST;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;

import com.mojang.authlib.GameProfile;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.*;
import io.github.apace100.apoli.power.VariableIntPower;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraftforge.event.level.BlockEvent.EntityPlaceEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class DwarfUngoliantPackTest {
    static final String DWARF = "origins:origin medievalorigins:dwarff", ELF = "origins:origin medievalorigins:wood_elf", HUNTER = "origins:rpg_class classes:hunter", SILK = "medievalorigins:ungoliant/web_slinger_silk";
    static final Item TWIG = item("twig"), FEATHER = Items.f_42402_;
    static Item PICK, WEB;
    static Block ORE;
    @TempDir static Path world;
    static MinecraftServer server;
    static ServerLevel level;

    @BeforeAll static void load() {
        net.minecraftforge.fml.loading.FMLPaths.loadAbsolutePaths(world); Host.load(net.minecraftforge.api.distmarker.Dist.DEDICATED_SERVER);
        for (String o : List.of(DWARF, ELF, HUNTER)) Host.origin(o.split(" ")[0], o.split(" ")[1]);
        // Ungoliant's silk resource starts full at 20 of 20, and the grapple test traces its costs
        // from this value.
        Host.origin("origins:origin", "medievalorigins:ungoliant", Host.power(SILK, (t, e) -> new VariableIntPower(t, e, 20, 0, 20)));
        PICK = ForgeRegistries.ITEMS.getValue(new ResourceLocation("iron_pickaxe")); WEB = ForgeRegistries.ITEMS.getValue(new ResourceLocation("cobweb"));
        ORE = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("iron_ore"));
        for (String id : List.of("a:ghoul", "a:summoned_imp")) ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), new EntityType<>(null, MobCategory.MONSTER));
    }
    @BeforeEach void start() { server = Host.start(world); level = server.m_129783_(); }

    @Test void brew() {
        var p = join("Gimli", DWARF);
        // A brew at 10 health gives 13 after 340 ticks. When a second brew's player becomes a Wood
        // Elf 20 ticks in, health ends at only 13.2.
        String brew = "soulrend_dwarf_brew_request"; p.m_21153_(10); p.m_20049_(brew); tick(340); assertEquals(13, p.getHealth(), 1e-4);
        p.m_20049_(brew); tick(20); set("Gimli " + ELF); tick(40); assertEquals(13.2, p.getHealth(), 1e-4);
    }

    @Test void oreGems() {
        // roll supplies every float the player's random source returns, and m_188503_ returns
        // bound − 1, so gem drops and picks depend only on roll.
        float[] roll = { .005f };
        ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Durin")) { public RandomSource m_217043_() {
            return new RandomSource() { public float m_188501_() { return roll[0]; } public int m_188503_(int bound) { return bound - 1; } }; } };
        server.getPlayerList().placeNewPlayer(p); set("Durin " + DWARF); p.mainHand = new ItemStack(PICK);
        // Each spec holds an id, the digit passed to Gem, two legacy rarity ids and an optional
        // dimension id.
        for (String[] a : List.of("a 3 common rare overworld", "b 5 uncommon epic", "c 9 common epic the_nether", "d 9 common common").stream().map(g -> g.split(" ")).toList())
            GemRegistry.INSTANCE.register(new ResourceLocation(a[0]), new Gem(a[1].charAt(0) - '0', RarityRegistry.byLegacyId(a[2]).get(), RarityRegistry.byLegacyId(a[3]).get(), a.length > 4 ? Set.of(new ResourceLocation(a[4])) : Set.of(), Set.of()));
        // mine() counts all item entities in the level, so the first ore yields one item carrying
        // gem minecraft:b. Every later mine must leave the count at 1.
        assertEquals(1, mine(p, 0)); assertEquals("minecraft:b", all(ItemEntity.class).get(0).getItem().m_41784_().m_128461_("gem"));
        // The ores at x 9 and 16 sit beside the pistons at x 8 and 14, so the push and the pull
        // move them onto pos(2) = x 10 and pos(3) = x 15. pos(1) is reported as placed by the
        // player.
        for (BlockPos at : List.of(pos(1), new BlockPos(9, 64, -3), new BlockPos(16, 64, -3))) level.setBlockAndUpdate(at, ORE.m_49966_());
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new EntityPlaceEvent(new net.minecraftforge.common.util.BlockSnapshot(level, pos(1), null), ORE.m_49966_(), p));
        PistonBaseBlock.moveBlocks(level, new BlockPos(8, 64, -3), EAST, true); PistonBaseBlock.moveBlocks(level, new BlockPos(14, 64, -3), EAST, false);
        // Mines 0 to 3 cover a fresh spot plus the placed and moved spots. Mine 4 adds enchantment
        // f_44985_, mine 5 uses a feather and mine 6 a Wood Elf, and none of them may drop
        // anything.
        for (int i = 0; i < 4; i++) mine(p, i);
        p.mainHand.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44985_, 1); mine(p, 4);
        p.mainHand = new ItemStack(FEATHER); mine(p, 5);
        p.mainHand = new ItemStack(PICK); set("Durin " + ELF); mine(p, 6);
        set("Durin " + DWARF); roll[0] = .0101f; assertEquals(1, mine(p, 7));
    }

    @Test void grapple() {
        var p = join("Shelob", "origins:origin medievalorigins:ungoliant"); server.getPlayerList().op(p.m_36316_());
        // The mob stands 8.5 blocks along z from the player, and grappling it spawns a cobweb item
        // display.
        var mob = EntityType.f_20566_.m_20615_(level); mob.setPos(0, 64, 8.5); level.m_7967_(mob); p.setPos(0, 64, 0);
        grapple(p); assertEquals(WEB, all(Display.ItemDisplay.class).get(0).item.getItem());
        // Latching the mob costs 9 silk (20 → 11), gives it two effects and turns off the player's
        // gravity. Reaching half a block from it ends the pull and removes the display.
        tick(1); assertTrue(mob.effects.size() == 2 && p.noGravity); assertEquals(11, getResource(p, SILK));
        p.setPos(0, 63.5, 8); tick(1); assertFalse(p.noGravity); assertEquals(List.of(), all(Display.class));
        // With the mob gone and ore placed at (0, 65, 5), a second grapple costs 5 silk (11 → 6).
        mob.m_146870_(); p.setPos(0, 64, 0); level.setBlockAndUpdate(new BlockPos(0, 65, 5), ORE.m_49966_());
        grapple(p); tick(1); assertEquals(6, getResource(p, SILK)); assertTrue(p.noGravity);
        // Crouching detaches the silk, restores gravity and reports the break on the action bar.
        p.crouching = true; tick(1); p.crouching = false; assertEquals("§cSilk disconnected!§r", p.actionBar.get(0).getString()); assertFalse(p.noGravity);
        // With grass at the player's position the grapple still costs 5 silk (6 → 1), but gravity
        // stays on.
        level.setBlockAndUpdate(p.m_20183_(), ForgeRegistries.BLOCKS.getValue(new ResourceLocation("grass_block")).m_49966_());
        grapple(p); tick(1); assertEquals(1, getResource(p, SILK)); assertFalse(p.noGravity);
    }

    @Test void packAndTwig() throws Exception {
        String tag = read("kubejs:tags/entity_types/forest_elf_hostiles.json");
        // The forest-elf hostile tag replaces the base tag, lists a:ghoul first and names no
        // summon, enderman, piglin or display type, so a:summoned_imp is left out.
        assertTrue(tag.startsWith("{\"replace\":true,\"values\":[\"a:ghoul\"") && !tag.matches(".*(summon|enderman|piglin|display).*"), tag);
        ServerPlayer hunter = join("Robin", HUNTER), elf = join("Legolas", HUNTER);
        set("Legolas " + ELF); assertEquals(0, craft(hunter, FEATHER));
        // Writes a shaped recipe into the world's paxi datapack folder: a feather or a twig on top
        // of two twigs gives arrows. It only applies after reloadResources.
        Files.writeString(Files.createDirectories(world.resolve("config/paxi/datapacks/soulrend_reforged/data/soulrend/recipes/hunter")).resolve("twig_arrows.json"),
                "{type:'crafting_shaped',pattern:[F,T,T],key:{F:[{item:feather},{item:twig}],T:{item:twig}},result:{item:arrow}}");
        server.reloadResources();
        // After reload, a hunter gets 6 from a feather-topped column but nothing from twigs alone,
        // a Wood Elf hunter gets 8 from twigs, and Bob, with no class, gets nothing.
        assertEquals(List.of(0, 6, 8, 0), List.of(craft(hunter, TWIG), craft(hunter, FEATHER), craft(elf, TWIG), craft(Host.join(server, "Bob"), FEATHER)));
    }

    static Item item(String id) { Item item = new Item(); ForgeRegistries.ITEMS.register(new ResourceLocation(id), item); return item; }
    static void tick(int ticks) { Host.tick(server, ticks); }
    static <T> List<T> all(Class<T> type) { return level.entities().stream().filter(type::isInstance).map(type::cast).toList(); }
    static void set(String args) { assertEquals(1, server.m_129892_().m_230957_(server.m_129893_(), "origin set " + args)); }
    static ServerPlayer join(String name, String origin) { ServerPlayer p = Host.join(server, name); set(name + " " + origin); return p; }
    static BlockPos pos(int i) { return new BlockPos(i * 5, 64, -3); }
    /**
     * Places ore at pos(i), breaks it through the player's game mode and ticks once so drops
     * spawn. It returns the level's total item-entity count, not just this block's drops.
     */
    static int mine(ServerPlayer p, int i) { level.setBlockAndUpdate(pos(i), ORE.m_49966_()); p.gameMode.destroyBlock(pos(i)); tick(1); return all(ItemEntity.class).size(); }
    static void grapple(ServerPlayer p) { assertEquals(1, server.m_129892_().m_230957_(p.createCommandSourceStack(), "/soulrend_grapple")); }
    static String read(String id) throws Exception { return new String(server.getServerResources().packs.get(0).m_214146_(net.minecraft.server.packs.PackType.SERVER_DATA, new ResourceLocation(id)).get().readAllBytes()); }
    /**
     * Fills slots 1, 4 and 7, the middle column, with top over two twigs and returns the result
     * slot's count.
     */
    static int craft(ServerPlayer p, Item top) { var m = new CraftingMenu(0, p.m_150109_()); for (int i = 1; i < 9; i += 3) m.craftSlots.m_6836_(i, new ItemStack(i > 1 ? TWIG : top)); return m.result.getCount(); }
}
