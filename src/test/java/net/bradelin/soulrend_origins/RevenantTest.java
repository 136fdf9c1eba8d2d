/*
 * Drives revenant summoning and squad orders through request tags on a running server. The static
 * block loads the mods and registers the revenant origin with a counting resource that starts at 3
 * and ranges from 0 to 3. revenant joins a player, sets its origin through a command and lays a
 * floor. The tests set a spell power attribute, add a request tag, tick, and then inspect the
 * squad by owner along with the chat lines. s and wither are static and shared: the first test
 * registers the wither type, and the second test registers it only if it is still null.
 */
package net.bradelin.soulrend_origins;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import dev.muon.medievalorigins.entity.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.MethodName.class) // raising first, before the attribute and withers
class RevenantTest {
    @TempDir static java.nio.file.Path world;
    static final String RES = "medievalorigins:revenant/skeleton_summons", FAILED = "Revenance failed. Check the server log.";
    static final Attribute EVOCATION = new Attribute("evocation", 1);
    static final EntityType<?> ZOMBIE = type("zombie"), SKELETON = type("skeleton");
    static EntityType<?> wither;
    static net.minecraft.server.MinecraftServer s;

    static {
        Host.load(net.minecraftforge.api.distmarker.Dist.DEDICATED_SERVER);
        Host.origin("origins:origin", "medievalorigins:revenant", Host.power(RES, (t, e) -> new io.github.apace100.apoli.power.VariableIntPower(t, e, 3, 0, 3)));
    }

    static EntityType<?> type(String id) {
        // Each call registers a new SummonedUndead type under medievalorigins:summon_<id>, so the
        // same id should not be passed twice in one run.
        var type = new EntityType<SummonedUndead>(SummonedUndead::new, MobCategory.MONSTER);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("medievalorigins:summon_" + id), type);
        return type;
    }

    static ServerPlayer revenant(String name) {
        var p = Host.join(s, name);
        s.m_129892_().m_230957_(s.m_129893_(), "origin set " + name + " origins:origin medievalorigins:revenant");
        // Lays a 9 by 9 floor at y -1, with x = i % 9 - 4 and z = i / 9 - 4; for example, i = 80
        // gives (4, -1, 4).
        for (int i = 0; i < 81; i++) s.m_129783_().setBlockAndUpdate(new net.minecraft.core.BlockPos(i % 9 - 4, -1, i / 9 - 4), new net.minecraft.world.level.block.Block(1).m_49966_());
        return p;
    }

    static void power(ServerPlayer p, double power) {
        // The attribute is registered on its first use only; later calls just apply m_22100_ with
        // the new value.
        if (ForgeRegistries.ATTRIBUTES.getKey(EVOCATION) == null) ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("irons_spellbooks:evocation_spell_power"), EVOCATION);
        p.m_21051_(EVOCATION).m_22100_(power);
    }

    static void request(int ticks, String what, ServerPlayer... players) {
        // Tags each player with soulrend_revenant_<what>_request and then ticks the shared server
        // so the request is handled.
        for (ServerPlayer p : players) p.m_20049_("soulrend_revenant_" + what + "_request");
        Host.tick(s, ticks);
    }

    static List<Mob> squad(ServerPlayer owner) {
        // Keeps the entities that Revenant counts as squad members friendly to owner; the cast
        // expects each of them to be a Mob.
        return owner.m_9236_().entities().stream().filter(e -> Revenant.squad(e) && Revenant.friendly(e, owner)).map(Mob.class::cast).toList();
    }

    static List<String> said(ServerPlayer p) { return p.messages.stream().map(m -> m.getString()).toList(); }
    /**
     * Also true for an empty list, since allMatch over no elements is true.
     */
    static boolean gone(List<Mob> mobs) { return mobs.stream().allMatch(Entity::isRemoved); }

    @Test void raisingByPowerOrRollingBack() {
        s = Host.start(world);
        var p = revenant("Lich");
        // Both requests made before the wither type exists produce FAILED, as the message list at
        // the end shows. The first request also leaves the resource at 0.
        request(1, "summon", p);
        assertEquals(0, net.bradelin.soulrend_core.compat.origins.OriginsAccess.getResource(p, RES));
        power(p, 12);
        request(1, "summon", p);
        assertTrue(squad(p).isEmpty());

        wither = type("wither_skeleton");
        request(1, "summon", p);
        var squad = squad(p);
        // Power 12 raises tier 3: two zombies, two skeletons and two withers, each at y 0 and at a
        // rounded m_20280_ of 6 from the owner.
        assertEquals(List.of(ZOMBIE, ZOMBIE, SKELETON, SKELETON, wither, wither), squad.stream().map(Entity::m_6095_).toList());
        assertTrue(squad.stream().allMatch(m -> m instanceof SummonedUndead u && u.owner == p && p.getUUID().equals(u.ownerId) && m.getY() == 0 && Math.round(m.m_20280_(p)) == 6));
        assertEquals(net.minecraft.world.item.Items.f_42411_, squad.get(3).m_21205_().getItem());

        power(p, 20);
        // At power 20 the squad has eight members, with null from m_6095_ in the last slot, health
        // 100 and f_22281_ at 15. The earlier squad is removed.
        request(2, "summon", p);
        var lich = squad(p);
        assertEquals(Arrays.asList(SKELETON, SKELETON, SKELETON, wither, wither, wither, wither, null), lich.stream().map(Entity::m_6095_).toList());
        assertTrue(lich.get(7).getHealth() == 100 && lich.get(7).m_21051_(Attributes.f_22281_).m_22135_() == 15 && gone(squad));
        assertEquals(List.of(FAILED, FAILED, "Revenance: 6 undead raised (tier 3/5).", "Revenance: 8 undead raised (tier 5/5)."), said(p));
        s.stopServer();
    }

    @Test void squadOrdersFriendsAndDeparture() {
        s = Host.start(world);
        if (wither == null) wither = type("wither_skeleton");
        ServerPlayer p = revenant("Wraith"), q = revenant("Wight");
        power(p, 20);
        power(q, 12);
        request(1, "summon", p, q);
        List<Mob> a = squad(p), d = squad(q);
        Mob z = a.get(0), w = a.get(1), o = d.get(0);
        // A squad member refuses its own owner as a target but accepts a member of the other
        // player's squad.
        z.m_6710_(p);
        assertNull(z.m_5448_());
        z.m_6710_(o);
        assertSame(o, z.m_5448_());
        var hit = z.damageSources().mobAttack(z);
        // Its mob attack source hurts neither the owner nor a squad mate and leaves it with no
        // target. The owner's attack likewise leaves both at 20 health, while the other squad's
        // mob can be hurt.
        assertFalse(p.hurt(hit, 4) || w.hurt(hit, 4) || z.m_5448_() != null);
        p.attack(z);
        assertTrue(p.getHealth() == 20 && z.getHealth() == 20 && o.hurt(hit, 4));

        // The first command request is stay: SummonedUndead members get orderedToSit, other mobs
        // get noAi, and the navigation target set just before it is cleared.
        z.m_21573_().m_5624_(o, 1);
        request(2, "command", p);
        assertTrue(a.stream().allMatch(m -> m instanceof SummonedUndead u ? u.orderedToSit : m.noAi) && z.m_21573_().target == null);
        // The next two requests cycle to follow and then to come to me. The last one sends every
        // member to where the owner stood at that request, (1, 0, 1), and not to the later (3, 0,
        // 3).
        request(2, "command", p);
        p.m_6021_(1, 0, 1);
        request(2, "command", p);
        p.m_6021_(3, 0, 3);
        Host.tick(s, 1);
        assertTrue(a.stream().allMatch(m -> m.getX() == 1 && m.getZ() == 1));
        // The first chat line is the summon report, so the three order lines start at index 1.
        assertEquals(List.of("Undead: stay.", "Undead: follow.", "Undead: come to me."), said(p).subList(1, 4));

        // Once q has left, a new summon removes both old squads and raises eight new members.
        s.getPlayerList().remove(q);
        request(2, "summon", p);
        var b = squad(p);
        assertTrue(gone(a) && gone(d) && b.size() == 8);
        // Members last 2400 ticks counted from the request, which is the request's 2 ticks plus
        // 2398; the 2401st tick removes them.
        Host.tick(s, 2398);
        assertFalse(gone(b));
        Host.tick(s, 1);
        assertTrue(gone(b));
        request(1, "summon", p);
        var c = squad(p);
        // A 100-point hit on the owner, followed by one tick, removes the fresh squad of eight.
        p.hurt(p.damageSources().generic(), 100);
        Host.tick(s, 1);
        assertTrue(c.size() == 8 && gone(c));
        s.stopServer();
    }
}
