/*
 * Exercises the server side of the Feral origin on a dedicated-server host. feral() starts a
 * server in the per-test temp world, joins and ops a player, applies the Feral origin and ticks
 * once. The tests then run the pounce command, attack mobs, move the player and post Epic Fight
 * animation events, checking resources, health and stored cooldowns. Every resource ranges from 0
 * to 10 and starts at 0. glove() registers the glove at most once per JVM, so life() is ordered
 * first to see it unregistered.
 */
package net.bradelin.soulrend_origins;

import static net.minecraft.world.damagesource.DamageTypes.f_268464_;
import static org.junit.jupiter.api.Assertions.*;
import static yesman.epicfight.world.entity.eventlistener.PlayerEventListener.EventType.*;

import java.io.*;
import java.nio.file.Path;
import java.util.List;

import io.github.apace100.apoli.power.*;
import io.github.apace100.origins.origin.OriginComponent;
import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.entity.eventlistener.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FeralTest {
    static final String ACC = "classes:feral/relentless_pursuit_acceleration", SPEED = "classes:feral/runtime_speed", STACKS = "classes:wildheart/frenzy_stacks";
    static final Item GLOVE = new Item(), CLAW = new Item();
    @TempDir Path world;
    MinecraftServer server;

    @BeforeAll static void load() {
        Host.load(Dist.DEDICATED_SERVER);
        Host.origin("origins:origin", "classes:feral_beast");
        Host.origin("origins:origin", "origins:human");
        Host.origin("origins:origin", Feral.ORIGIN, resource(ACC), resource(SPEED));
        Host.origin("origins:rpg_class", Feral.CLASS, resource(STACKS));
        GLOVE.tags.add(Feral.FISTS); CLAW.tags.add(Feral.FORBIDDEN);
    }

    static PowerType<?> resource(String id) { return Host.power(id, (t, e) -> new VariableIntPower(t, e, 0, 0, 10)); }
    static int get(ServerPlayer p, String id) { return OriginsAccess.getResource(p, id); }
    int pounce(ServerPlayer p) { return server.m_129892_().m_230957_(p.createCommandSourceStack(), "/soulrend_feral_pounce"); }
    void run(String command) { server.m_129892_().m_230957_(server.m_129893_(), command); }
    void tick(int n) { Host.tick(server, n); }
    static void glove() { if (ForgeRegistries.ITEMS.getKey(GLOVE) == null) ForgeRegistries.ITEMS.register(Support.id("epicfight:glove"), GLOVE); }

    ServerPlayer feral(String name) {
        glove();
        server = Host.start(world);
        var p = Host.join(server, name);
        server.getPlayerList().op(p.m_36316_());
        run("origin set " + name + " origins:origin " + Feral.ORIGIN); tick(1);
        return p;
    }

    @Test @Order(1) void life() {
        var log = new ByteArrayOutputStream();
        var err = System.err;
        // stderr is captured to inspect the Feral log lines and is restored in finally, so later
        // tests keep their output.
        System.setErr(new PrintStream(log, true));
        try {
            server = Host.start(world);
            var p = Host.join(server, "Beast");
            p.m_20049_("classes_feral");
            // Choosing classes:feral_beast must, within 25 ticks, become the Feral origin plus the
            // Feral class with the classes_feral tag cleared.
            run("origin set Beast origins:origin classes:feral_beast"); tick(25);
            assertTrue(Support.origin(p, Feral.ORIGIN) && OriginsAccess.hasOrigin(p, "origins:rpg_class", Feral.CLASS) && p.getTags().isEmpty());
            // Splitting with limit −1 into exactly 2 pieces means the per-player tick line was
            // logged once. The log also names epicfight:glove, which is still unregistered.
            assertTrue(log.toString().split("Feral tick for " + p.getUUID(), -1).length == 2 && log.toString().contains("item: epicfight:glove"));

            // Once the glove exists, setup completes: slot 5 holds 8 items and the awakening
            // message is sent.
            glove(); tick(41);
            assertEquals(8, p.m_150109_().m_8020_(5).getCount());
            assertEquals("[The beast awakens!]", p.actionBar.toString());

            p.m_20049_("feral_initialized");
            // Switching to human opens the rpg_class screen, drops the Feral class and clears
            // feral_initialized. Returning to Feral sends the awakening message a second time.
            run("origin set Beast origins:origin origins:human"); tick(3);
            assertEquals(List.of(Support.id("origins:rpg_class")), OriginComponent.KEY.get(p).screensOpened);
            assertTrue(!OriginsAccess.hasOrigin(p, "origins:rpg_class", Feral.CLASS) && p.getTags().isEmpty());
            run("origin set Beast origins:origin " + Feral.ORIGIN); tick(1);
            assertEquals(2, p.actionBar.size());
        } finally { System.setErr(err); }
    }

    @Test void pounce() {
        var p = feral("Lynx");
        // Yaw 90 sends the pounce along −x at 0.4, and the cooldown end is stored as world time +
        // 60.
        p.setYRot(90);
        assertEquals(1, pounce(p));
        assertEquals(server.m_129783_().m_46467_() + 60, WorldRecords.get(server).values.m_128454_("FeralPounce_" + p.getUUID()));
        assertEquals(-.4, p.m_20184_().x, 1e-9);
        p.setPos(-2, .5, 0); tick(1);
        p.setPos(-4, .8, 0); tick(1);
        // After two forced positions the player sits at their midpoint (−3, .65), with x velocity
        // 0 and y velocity .35.
        assertArrayEquals(new double[] {-3, .65, 0, .35}, new double[] {p.getX(), p.getY(), p.m_20184_().x, p.m_20184_().y}, 1e-9);

        server.stopServer();
        // The cooldown survives a restart. The pounce happens at time t, two ticks take the world
        // to t + 2, then 1 + 56 ticks reach t + 59, where it is refused, and one more reaches t +
        // 60.
        p = feral("Lynx"); tick(56);
        assertEquals(0, pounce(p)); tick(1);
        assertEquals(1, pounce(p));
        // After taking damage the pounce no longer moves the player, so the forced z of 4 stays.
        p.hurt(p.damageSources().generic(), 1);
        p.setPos(0, 0, 4); tick(1);
        assertEquals(4, p.getZ());
    }

    @Test void combat() {
        var p = feral("Wolf");
        p.mainHand = new ItemStack(GLOVE);
        var mob = new Mob(null, server.m_129783_()) {};
        mob.m_9236_().m_7967_(mob);
        p.attack(mob);
        assertEquals(1, get(p, STACKS));
        // Thirty sprinting ground ticks of .5 blocks each raise acceleration to 3 and speed to its
        // maximum of 10.
        p.onGround = p.sprinting = true;
        for (int i = 1; i <= 30; i++) { p.setPos(i * .5, 0, 0); tick(1); }
        assertEquals("3 10", get(p, ACC) + " " + get(p, SPEED));
        p.attack(mob);
        float health = mob.getHealth();
        assertEquals(16 - 2 * 10 * .005 * 1.3, health, 1e-4);

        // A forbidden claw in the off hand, bare hands and an arrow source each leave the mob's
        // health unchanged.
        p.offHand = new ItemStack(CLAW);
        p.attack(mob);
        p.mainHand = p.offHand = ItemStack.f_41583_;
        p.attack(mob);
        p.mainHand = new ItemStack(GLOVE);
        mob.hurt(new DamageSource(f_268464_, new AbstractArrow(null, server.m_129783_()) {}, p), 5);
        assertEquals(health, mob.getHealth());

        var ef = EpicFightCapabilities.getEntityPatch(p, ServerPlayerPatch.class).getEventListener();
        var swing = new AttackAnimation();
        var glove = new EpicFightDamageSource(f_268464_, p, p, new ItemStack(GLOVE));
        // Two hits inside one attack animation add a single stack (2 → 3). A hit outside any
        // animation adds another, and an animation with no hit adds none.
        ef.trigger(ANIMATION_BEGIN_EVENT, new AnimationBeginEvent(swing));
        mob.hurt(glove, 1); tick(5);
        mob.hurt(glove, 1);
        assertEquals(3, get(p, STACKS));
        ef.trigger(ANIMATION_END_EVENT, new AnimationEndEvent(swing));
        mob.hurt(glove, 1);
        ef.trigger(ANIMATION_BEGIN_EVENT, new AnimationBeginEvent(swing));
        ef.trigger(ANIMATION_END_EVENT, new AnimationEndEvent(swing)); tick(75);
        // After 75 + 35 idle ticks the stacks have fallen from 4 to 2.
        assertEquals(4, get(p, STACKS)); tick(35);
        assertEquals(2, get(p, STACKS));

        // A killing blow heals the player by 1 (10 → 11), and 100 ticks later 3 stacks remain.
        p.m_21153_(10); mob.m_21153_(1);
        mob.hurt(glove, 1);
        assertEquals(11, p.getHealth(), 1e-4); tick(100);
        assertEquals(3, get(p, STACKS));
    }
}
