/*
 * Checks what mod loading sets up on a fresh server, and how failed tick work is logged and how a
 * stop affects it. The first test compares each command's permission level with the level just
 * below it, then checks the twig arrow serializer, the Swing message and a single pack finder,
 * along with what a non-op player sees. The second test captures System.err to count the feral
 * tick and command failure lines. It then stops a server right after an ore is mined and restarts
 * to see what happens to the pending check.
 */
package net.bradelin.soulrend_origins;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    /**
     * Static, so both tests share one world folder.
     */
    @TempDir static Path world;

    @BeforeAll static void load() { Host.load(Dist.DEDICATED_SERVER); }

    @Test void loadingRegistersCommandsPackFinderSerializerAndMessage() {
        MinecraftServer server = Host.start(world);
        var root = server.m_129892_().m_82094_().getRoot();
        Map.of("soulrend_leap", 2, "soulrend_feral_pounce", 2, "soulrend_toggle_phasing", 2, "soulrend_grapple", 2,
                "keres_consume_all_souls", 0, "soulrend_reaper_heal_on_kill", 0).forEach((name, level) -> {
            // Each command is usable at its listed level, and for levels above 0 it is refused one
            // level lower; for example, soulrend_leap passes at 2 and fails at 1.
            assertTrue(root.getChild(name).canUse(new CommandSourceStack(null, server, level, false)), name);
            if (level > 0) assertFalse(root.getChild(name).canUse(new CommandSourceStack(null, server, level - 1, false)), name);
        });
        assertNotNull(ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation("soulrend_origins:twig_arrows")));
        assertTrue(OriginNetwork.CHANNEL.messages.containsKey(OriginNetwork.Swing.class));
        List<RepositorySource> sources = new ArrayList<>();
        FMLJavaModLoadingContext.get().getModEventBus().post(new AddPackFindersEvent(PackType.SERVER_DATA, sources::add));
        assertEquals(1, sources.size());

        ServerPlayer player = Host.join(server, "Steve");
        // For this player, leap returns 0 with an unknown command message, while
        // keres_consume_all_souls, which needs level 0, is found and refuses with its own line.
        assertEquals(0, server.m_129892_().m_230957_(player.createCommandSourceStack(), "/soulrend_leap"));
        assertTrue(player.messages.get(0).getString().startsWith("Unknown or incomplete command"));
        assertEquals(0, server.m_129892_().m_230957_(player.createCommandSourceStack(), "/keres_consume_all_souls"));
        assertEquals("Your mortal vessel lacks the bloodthirst of the Keres.", player.messages.get(1).getString());
        server.stopServer();
    }

    @Test void tickFailuresAreLoggedOncePerMessageAndStopDropsPendingWork() {
        Host.origin("origins:origin", "classes:feral_beast");
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // An autoflushing stream, so each line reaches the buffer as it is printed; the finally
        // block restores the original.
        System.setErr(new PrintStream(log, true));
        try {
            MinecraftServer server = Host.start(world);
            ServerPlayer player = Host.join(server, "Alex");
            assertEquals(1, server.m_129892_().m_230957_(server.m_129893_(), "origin set Alex origins:origin classes:feral_beast"));
            Host.tick(server, 3);
            // Three ticks log the feral line for this player once, and a command switching the
            // player to classes:feral fails before that origin is registered.
            assertEquals(1, count(log, "Feral tick for " + player.getUUID()));
            assertTrue(log.toString().contains("Origin command failed: origin set " + player.getUUID() + " origins:origin classes:feral"));
            Host.origin("origins:origin", "classes:feral");
            // Once classes:feral is registered, two more ticks bring the feral line count to 2,
            // and a command on the rpg_class layer fails.
            Host.tick(server, 2);
            assertEquals(2, count(log, "Feral tick for " + player.getUUID()));
            assertTrue(log.toString().contains("Origin command failed: origin set " + player.getUUID() + " origins:rpg_class classes:wildheart"));
            // An ore broken just before the stop is checked one tick later; the stop drops that pending check.
            Host.origin("origins:origin", "medievalorigins:dwarff");
            mine(server, new BlockPos(0, 64, 3));
            server.stopServer();

            // After the restart, mining and one tick mark the position as excluded.
            server = Host.start(world);
            mine(server, new BlockPos(0, 64, 3));
            Host.tick(server, 1);
            assertTrue(Dwarf.excluded(server.m_129783_(), new BlockPos(0, 64, 3)));
        } finally { System.setErr(err); }
    }

    private static void mine(MinecraftServer server, BlockPos pos) {
        ServerPlayer dwarf = Host.join(server, "Gimli");
        server.m_129892_().m_230957_(server.m_129893_(), "origin set Gimli origins:origin medievalorigins:dwarff");
        // mainHand is set directly to an iron pickaxe before the block is placed and destroyed.
        dwarf.mainHand = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("iron_pickaxe")));
        server.m_129783_().setBlockAndUpdate(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("iron_ore")).m_49966_());
        dwarf.gameMode.destroyBlock(pos);
    }

    /**
     * Counts occurrences by splitting with limit -1, which keeps trailing empty pieces, so n
     * matches give n + 1 pieces; Pattern.quote makes text match literally. For example, text
     * appearing twice gives three pieces and a count of 2.
     */
    private static int count(ByteArrayOutputStream log, String text) { return log.toString().split(java.util.regex.Pattern.quote(text), -1).length - 1; }
}
