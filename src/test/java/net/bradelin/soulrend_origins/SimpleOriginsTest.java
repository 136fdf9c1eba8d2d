/*
 * Runs one server per test with one player, to check the orc leap, growth and crush, faded phasing
 * and its energy, keres soul consumption, the reaper's heal on a kill, and pixie hover. join
 * starts the server, makes the player an op and sets its origin with the origin set command. run
 * sends a command as either the player or the server source and returns the result that the tests
 * compare. stop runs after every test. Each test registers its origins and powers before calling
 * join.
 */
package net.bradelin.soulrend_origins;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.*;
import io.github.ladysnake.pal.*;
import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class SimpleOriginsTest {
    static final String O = "origins:origin", M = "medievalorigins:";
    @TempDir Path world;
    net.minecraft.server.MinecraftServer server;

    @BeforeAll static void load() { Host.load(net.minecraftforge.api.distmarker.Dist.DEDICATED_SERVER); }
    /**
     * Needs server to have been assigned, so every test has to reach join.
     */
    @AfterEach void stop() { server.stopServer(); }

    ServerPlayer join(String name, String layer, String origin) {
        // Assigns server as a side effect, so join must come before anything that uses server, and
        // it is called once per test.
        ServerPlayer p = Host.join(server = Host.start(world), name);
        server.getPlayerList().op(p.m_36316_()); set(p, layer, origin);
        return p;
    }
    /**
     * Sends the command from the server source, so it does not depend on the player's permission
     * level.
     */
    void set(ServerPlayer p, String layer, String origin) { run(null, "origin set " + p.m_20149_() + " " + layer + " " + origin); }
    /**
     * A null player selects the server source; otherwise the command runs as that player.
     */
    int run(ServerPlayer p, String command) { return server.m_129892_().m_230957_(p == null ? server.m_129893_() : p.createCommandSourceStack(), command); }
    void tick(int ticks) { Host.tick(server, ticks); }
    /**
     * Returns the newest message and throws if the list is empty.
     */
    static String last(List<net.minecraft.network.chat.Component> l) { return l.get(l.size() - 1).getString(); }
    static float scale(Entity e) { return virtuoel.pehkui.api.ScaleTypes.BASE.getScaleData(e).scale; }

    @Test void orcLeapsGrowsCrushesSlams() {
        Host.origin(O, "origins:human"); Host.origin(O, M + "orc");
        var p = join("Grom", O, "origins:human");
        var level = server.m_129783_();
        // While the player is human, the leap returns 0 and the refusal is the last message.
        assertEquals(List.of(0, "§cYou do not possess the Orc origin!"), List.of(run(p, "soulrend_leap"), last(p.messages)));
        set(p, O, M + "orc");
        // The soft block has strength .4 and the fluid block strength 0; the third kept block is a
        // harder .5.
        Block soft = new Block(.4F), water = new Block(0);
        water.fluid = true;
        // Crushed in the box only
        for (int y = -2; y < 6; y++) level.setBlockAndUpdate(new BlockPos(2, y, -2), soft.m_49966_());
        var kept = List.of(new BlockPos(3, 0, 0), new BlockPos(0, 1, 1), new BlockPos(1, 0, 0));
        for (int i = 0; i < 3; i++) level.setBlockAndUpdate(kept.get(i), List.of(soft, water, new Block(.5F)).get(i).m_49966_());
        // Sprinting for 10 ticks from 5 health ends at 20 health, .08 exhaustion and a scale of
        // 2.22.
        p.m_21153_(5); p.sprinting = true; tick(10);
        assertEquals(List.of(20F, .08F, 2.22F), List.of(p.getHealth(), p.exhaustion, scale(p)));
        // Only y from -1 through 4 become air at (2, y, -2); y -2 and y 5 stay, which marks the
        // box's vertical edges.
        for (int y = -2; y < 6; y++) assertEquals(y > -2 && y < 5, level.getBlockState(new BlockPos(2, y, -2)).isAir());
        // None of the three kept positions is broken: the soft block, the fluid and the harder
        // block.
        kept.forEach(pos -> assertFalse(level.getBlockState(pos).isAir()));
        // Crouching for 10 ticks leaves health at 5 and scale at 1.11, and the leap is refused
        // with 0.
        p.m_21153_(5); p.crouching = true; tick(10);
        assertEquals(List.of(5F, 1.11F, 0, "§cYou cannot leap while in crawl state!"), List.of(p.getHealth(), scale(p), run(p, "soulrend_leap"), last(p.messages)));

        var near = EntityType.f_20511_.m_20615_(level);
        near.setPos(3, 0, 0); level.m_7967_(near);
        p.crouching = false; p.onGround = true;
        // A leap from the ground returns 1, sets m_20184_ to (0, 6.5, 18) and shows the leap line
        // in the action bar.
        assertEquals(List.of(1, new Vec3(0, 6.5, 18), "§2§lORC LEAP!§r"), List.of(run(p, "soulrend_leap"), p.m_20184_(), last(p.actionBar)));
        // The ground, air, ground sequence gives a landing, after which the entity at (3, 0, 0)
        // has 8 health, m_20184_ (2.2, .45, 0) and three effects.
        tick(1); p.onGround = false; tick(1); p.onGround = true; tick(1);
        assertEquals(List.of(8F, new Vec3(2.2, .45, 0), 3), List.of(near.getHealth(), near.m_20184_(), near.effects.size())); tick(1);
        assertEquals(3, p.f_8906_.sent.size()); // the leap's, the marked orc's and mob's
        set(p, O, "origins:human"); tick(10);
        // Going back to human restores a scale of 1 within 10 ticks.
        assertEquals(1F, scale(p));
    }

    @Test void fadedPhasesDrainsTravels() {
        String toggle = "soulrend_toggle_phasing";
        var form = Host.power(SimpleOrigins.FORM, Power::new);
        Host.origin(O, SimpleOrigins.FADED, Host.power(SimpleOrigins.ENERGY, (t, e) -> new VariableIntPower(t, e, 0, 0, 30)));
        var p = join("Wisp", O, SimpleOrigins.FADED);
        var powers = PowerHolderComponent.KEY.get(p);
        // At 0 energy the toggle returns 0 and reports depletion.
        assertEquals(List.of(0, "§cYour spectral energy is fully depleted!§r"), List.of(run(p, toggle), last(p.actionBar)));
        OriginsAccess.setResource(p, SimpleOrigins.ENERGY, 2);
        // With 2 energy and the player inside the placed block, the form is present after 20 ticks
        // and gone after 40, with the collapse message.
        server.m_129783_().setBlockAndUpdate(p.blockPosition(), new Block(1.5F).m_49966_());
        assertEquals(1, run(p, toggle)); tick(20);
        assertTrue(powers.hasPower(form, new ResourceLocation(SimpleOrigins.FADED))); tick(20);
        assertEquals(List.of(false, "§4Void Form Collapsed!§r"), List.of(powers.hasPower(form), last(p.actionBar)));
        // Away from the block the toggle works again; a dimension change takes the form away for
        // one tick and it comes back on the next.
        p.setPos(5, 0, 0); tick(20);
        assertEquals(1, run(p, toggle));
        p.changeDimension(server.m_129880_(net.minecraft.world.level.Level.NETHER)); tick(1);
        assertFalse(powers.hasPower(form)); tick(1);
        assertTrue(powers.hasPower(form));
        // After another toggle and a change back, the form stays absent through the following two
        // ticks.
        assertEquals(1, run(p, toggle));
        p.changeDimension(server.m_129783_());
        assertFalse(powers.hasPower(form)); tick(2);
        assertFalse(powers.hasPower(form));
    }

    @Test void keresConsumesSouls() {
        String souls = M + "keres/bloodthirst_keres_souls";
        Host.origin(O, M + "keres", Host.power(souls, (t, e) -> new VariableIntPower(t, e, 10, 0, 100)));
        var p = join("Ker", O, M + "keres");
        p.m_21153_(15);
        // From 15 health with 10 souls, consuming returns 1, health reaches 20 with .9375
        // absorption, and the souls drop to 0.
        assertEquals(List.of(1, 20F, .9375F, 0), List.of(run(p, "keres_consume_all_souls"), p.getHealth(), p.getAbsorptionAmount(), OriginsAccess.getResource(p, souls)));
    }

    @Test void reaperHealsOncePerKill() {
        String c = "origins:rpg_class", heal = "soulrend_reaper_heal_on_kill", tag = "soulrend_reaper_kill_heal";
        Host.origin(c, "classes:reaper"); Host.origin(c, "classes:hunter");
        var p = join("Reap", c, "classes:reaper");
        p.m_21153_(10); p.addTag(tag);
        // With the kill tag set at 10 health, the heal succeeds once; the second call returns 0.
        assertEquals(List.of(1, 0), List.of(run(p, heal), run(p, heal)));
        set(p, c, "classes:hunter"); p.addTag(tag);
        // As a hunter the call returns 0, and health stays at 11 from the single heal the reaper
        // got.
        assertEquals(List.of(0, 11F), List.of(run(p, heal), p.getHealth()));
    }

    @Test void pixieHoverFollowsFlight() {
        var flight = Host.power(M + "pixie/flight_flight", (t, e) -> new TogglePower(t, e, false));
        Host.origin(O, M + "pixie", flight);
        var p = join("Fae", O, M + "pixie");
        var hover = Pal.getAbilitySource(new ResourceLocation("soulrend:pixie_hover")); var legacy = Pal.getAbilitySource(flight.getIdentifier());
        var fly = VanillaAbilities.ALLOW_FLYING; var abilities = p.m_150110_();
        var power = (TogglePower) PowerHolderComponent.KEY.get(p).getPower(flight);
        // The first use moves the flight grant from the legacy source to the hover source. The
        // next use, made while flying, revokes it and stops flight. After a third use, removing
        // the player leaves hover granting nothing.
        legacy.grantTo(p, fly); power.onUse(); tick(1);
        assertTrue(hover.grants(p, fly) && abilities.f_35936_ && !legacy.grants(p, fly));
        abilities.flying = true; power.onUse(); tick(1);
        assertFalse(hover.grants(p, fly) || abilities.f_35936_ || abilities.flying);
        power.onUse(); tick(1); server.getPlayerList().remove(p);
        assertFalse(hover.grants(p, fly));
    }
}
