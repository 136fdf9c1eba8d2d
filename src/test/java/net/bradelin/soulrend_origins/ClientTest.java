/*
 * Drives the client side of the Feral origin against a locally started server. join() starts the
 * server, joins a ServerPlayer, wires a LocalPlayer and ClientLevel into the shared static
 * Minecraft instance and ticks once. The tests then post Forge client tick and interaction events
 * and inspect what the GUI records. render() hands a fresh 320×240 GuiGraphics to MC.gui and
 * returns its draw calls. Because MC is shared, stop() must clear the player and level fields
 * after every test, and tests that open a screen or change an option restore it themselves.
 */
package net.bradelin.soulrend_origins;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import io.github.apace100.apoli.power.*;
import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;

class ClientTest {
    static final Minecraft MC = Minecraft.m_91087_();
    static final Item FALCONRY = new Item(), GLOVE = new Item();
    static final String STACKS = "classes:wildheart/frenzy_stacks";
    @TempDir Path world;
    MinecraftServer server;
    ServerPlayer player;
    LocalPlayer local;

    /**
     * Registers the glove under epicfight:glove with the FISTS tag, then the origin and class
     * resources with maxima 60, 10 and 10. Each resource starts at 0, and those maxima set the bar
     * widths checked in the HUD test.
     */
    @BeforeAll static void load() {
        Host.load(Dist.CLIENT);
        ForgeRegistries.ITEMS.register(Support.id("epicfight:glove"), GLOVE); GLOVE.tags.add(Feral.FISTS);
        Host.origin("origins:origin", Feral.ORIGIN, resource("classes:feral/pounce", 60), resource("classes:feral/relentless_pursuit_acceleration", 10));
        Host.origin("origins:rpg_class", Feral.CLASS, resource(STACKS, 10));
    }

    static PowerType<VariableIntPower> resource(String id, int max) { return Host.power(id, (type, entity) -> new VariableIntPower(type, entity, 0, 0, max)); }

    // Starts a server, joins the player with its client and ticks once.
    void join(String name, boolean feral) {
        server = Host.start(world);
        player = Host.join(server, name);
        MC.f_91074_ = local = new LocalPlayer(MC.f_91073_ = new ClientLevel(Level.OVERWORLD), player);
        if (feral) feral();
        Host.tick(server, 1);
    }

    void feral() { assertEquals(1, server.m_129892_().m_230957_(server.m_129893_(), "origin set " + player.getUUID() + " origins:origin " + Feral.ORIGIN)); }

    @AfterEach void stop() { server.stopServer(); MC.f_91074_ = null; MC.f_91073_ = null; }

    /**
     * Posts every Phase value once per tick, so a handler that acts on either the start or the end
     * phase sees each tick exactly once.
     */
    static void clientTick(int ticks) { for (int i = 0; i < ticks; i++) for (TickEvent.Phase phase : TickEvent.Phase.values()) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase)); }

    static List<Object> render(float partial) {
        GuiGraphics graphics = new GuiGraphics(320, 240);
        MC.gui.render(graphics, partial);
        return graphics.drawn;
    }

    void swing() { MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(local)); }

    /**
     * Sums the colours of all Text draw calls and counts every other call as 0. With one banner
     * line the sum is that line's ARGB colour, and 0 means no text was drawn.
     */
    static int bannerColor(float partial) { return render(partial).stream().mapToInt(t -> t instanceof Text text ? text.color() : 0).sum(); }

    @Test void awakeningBecomesAFadingBanner() {
        join("Banner", true);
        // The awakening message becomes a red banner, not an action-bar overlay. The expected
        // alphas trace its fade: opaque at 0, 121 after 50.5 ticks, 12 after 59, nothing drawn at
        // 59.5 and none at 60.
        assertNull(MC.gui.overlayMessage);
        assertEquals(0xFFFF5555, bannerColor(0));
        clientTick(50);
        assertEquals(121 << 24 | 0xFF5555, bannerColor(.5F));
        clientTick(9);
        assertEquals(0, bannerColor(.5F));
        assertEquals(12 << 24 | 0xFF5555, bannerColor(0));
        clientTick(1);
        assertEquals(0, bannerColor(0));

        // A normal action-bar message still reaches the overlay, and the awakening text sent after
        // it does not replace it.
        player.m_5661_(Component.m_237113_("Hello"), true);
        player.m_5661_(Component.m_237113_("The beast awakens!"), true);
        assertEquals("Hello", MC.gui.overlayMessage.getString());
        // A client tick with no local player must leave no banner to draw once the player is
        // restored.
        MC.f_91074_ = null;
        clientTick(1);
        MC.f_91074_ = local;
        assertEquals(0, bannerColor(0));
    }

    @Test void emptySwingWithGloveSendsAMiss() {
        join("Swing", true);
        Mob target = new Mob(null, server.m_129783_()) {};
        player.mainHand = local.mainHand = new ItemStack(ForgeRegistries.ITEMS.getValue(Support.id("epicfight:glove")));
        player.attack(target);
        // Neither the swing with a screen open nor the swing with an empty hand counts as a miss,
        // so the single hit's stack survives 90 ticks.
        MC.f_91080_ = new Screen() {};
        swing();
        MC.f_91080_ = null;
        local.mainHand = ItemStack.f_41583_;
        swing();
        Host.tick(server, 90);
        assertEquals(1, OriginsAccess.getResource(player, STACKS));

        // A second hit keeps the stacks 160 ticks; the miss cuts that to 80.
        player.attack(target);
        local.mainHand = player.mainHand;
        swing();
        Host.tick(server, 90);
        assertEquals(1, OriginsAccess.getResource(player, STACKS));
    }

    @Test void falconryGloveRestoresVanillaMode() {
        join("Falconer", false);
        // The falconry glove is registered only after the first tick, so that tick runs with the
        // id unknown and Epic Fight mode stays on.
        LocalPlayerPatch patch = ClientEngine.getInstance().playerPatch = new LocalPlayerPatch(local);
        patch.toEpicFightMode(false);
        clientTick(1);
        assertFalse(patch.isVanillaMode());
        ForgeRegistries.ITEMS.register(Support.id("alexsmobs:falconry_glove"), FALCONRY);
        local.offHand = new ItemStack(FALCONRY);
        clientTick(1);
        assertTrue(patch.isVanillaMode());
        // The glove held in the main hand keeps vanilla mode too, so either hand counts.
        patch.toEpicFightMode(false);
        local.mainHand = local.offHand;
        local.offHand = ItemStack.f_41583_;
        clientTick(1);
        assertTrue(patch.isVanillaMode());
    }

    @Test void feralHudDrawsThreeBarsAboveTheRightStack() {
        join("Hud", false);
        // With rightHeight 59 on a 240-high screen, the first bar sits at y 240 − 59 = 181 and
        // each further bar 8 pixels higher (173, 165). Without the origin nothing is drawn.
        MC.gui.rightHeight = 59;
        assertEquals(List.of(), render(0));
        feral();
        Host.tick(server, 1);
        OriginsAccess.setResource(player, "classes:feral/pounce", 15);
        OriginsAccess.setResource(player, "classes:feral/relentless_pursuit_acceleration", 5);
        OriginsAccess.setResource(player, STACKS, 10);
        ResourceLocation bar = Support.id("origins:textures/gui/resource_bar.png");
        // Only blits with u 0 and height 8 are kept. Widths are out of 71: stacks 10 of 10 give
        // 71, acceleration 5 of 10 gives 35, and pounce 15 of 60 gives 53, that is 71·(60 − 15)/60
        // floored.
        assertEquals(List.of(new Blit(bar, 180, 181, 0, 38, 53, 8), new Blit(bar, 180, 173, 0, 48, 35, 8), new Blit(bar, 180, 165, 0, 58, 71, 8)),
                render(0).stream().filter(b -> b instanceof Blit blit && blit.u() == 0 && blit.height() == 8).toList());
        // Setting f_92062_ and spectator mode each suppress all three bars.
        MC.f_91066_.f_92062_ = true;
        assertEquals(List.of(), render(0));
        MC.f_91066_.f_92062_ = false;
        player.spectator = true;
        assertEquals(List.of(), render(0));
    }
}
