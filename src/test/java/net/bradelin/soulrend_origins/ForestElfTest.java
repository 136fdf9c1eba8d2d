/*
 * Covers the Wood Elf companions on a dedicated-server host. Before each test a server starts, the
 * elf joins with the Wood Elf origin, and a stone floor is laid at y −1 from x −12 to 12 and z −4
 * to 4 in every level. The tests drive the elf with the REQUEST string, attacks and ticks, then
 * check the squad, the tamed eagle and Lupus Rex, arrow effects and the companion protection
 * rules. summon() registers the nature spell power attribute on first use and passes the power to
 * m_22100_ before requesting. callOfTheWild runs first because it registers the grizzly bear type
 * that companionRules needs.
 */
package net.bradelin.soulrend_origins;

import static net.minecraftforge.registries.ForgeRegistries.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import com.github.alexthe666.alexsmobs.entity.*;
import io.github.apace100.apoli.power.VariableIntPower;
import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.scores.Team;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import reascer.wom.world.entity.LupusRex;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ForestElfTest {
    static final String ELF = "medievalorigins:wood_elf", CALL = ELF + "/call_of_the_wild", REQUEST = "soulrend_forest_elf_summon_request";
    static final Item GLOVE = new Item();
    static final ResourceLocation NATURE = rl("irons_spellbooks:nature_spell_power");
    @TempDir Path world;
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer elf;

    @BeforeAll static void load() {
        Host.load(Dist.DEDICATED_SERVER);
        type("alexsmobs:bald_eagle", BaldEagle::new); type("wom:lupus_rex", LupusRex::new);
        ITEMS.register(rl("alexsmobs:falconry_glove"), GLOVE);
        // Call of the Wild is a 1-of-1 resource that starts full.
        Host.origin("origins:origin", ELF, Host.power(CALL, (type, entity) -> new VariableIntPower(type, entity, 1, 0, 1)));
    }

    static ResourceLocation rl(String id) { return new ResourceLocation(id); }
    static <T extends Entity> void type(String id, EntityType.EntityFactory<T> factory) { ENTITY_TYPES.register(rl(id), new EntityType<>(factory, MobCategory.CREATURE)); }

    @BeforeEach void start() {
        server = Host.start(world);
        level = server.m_129783_();
        elf = Host.join(server, "Elf");
        server.m_129892_().m_230957_(server.m_129893_(), "origin set Elf origins:origin " + ELF);
        var stone = new Block(1.5F).m_49966_();
        for (ServerLevel l : server.m_129785_()) for (int x = -12; x <= 12; x++) for (int z = -4; z <= 4; z++) l.setBlockAndUpdate(new BlockPos(x, -1, z), stone);
    }

    @AfterEach void stop() { server.stopServer(); }

    <T> List<T> all(Class<T> type) { return level.entities().stream().filter(type::isInstance).map(type::cast).toList(); }
    <T> T one(Class<T> type) { assertEquals(1, all(type).size()); return all(type).get(0); }
    List<Mob> squad() { return all(Mob.class).stream().filter(m -> m instanceof Wolf || m instanceof GrizzlyBear).toList(); }
    Monster monster(double x) { Monster m = new Monster(null, level); m.setPos(x, 0, 0); level.m_7967_(m); return m; }
    void tick(long ticks) { Host.tick(server, (int) ticks); }
    void summon(double power) {
        if (ATTRIBUTES.getValue(NATURE) == null) ATTRIBUTES.register(NATURE, new Attribute("nature", 1));
        elf.m_21051_(ATTRIBUTES.getValue(NATURE)).m_22100_(power);
        elf.m_20049_(REQUEST);
        tick(1);
    }

    @Test @Order(1) void callOfTheWild() {
        elf.m_20049_(REQUEST);
        tick(1);
        // A request made without the nature attribute fails and leaves the resource at 0.
        assertEquals(0, OriginsAccess.getResource(elf, CALL));
        assertTrue(elf.messages.get(0).getString().startsWith("Call of the Wild failed"));
        // With the attribute but no grizzly bear type, the summon also fails and spawns nothing.
        summon(3);
        assertTrue(all(Mob.class).isEmpty() && elf.messages.get(1).getString().startsWith("Call of the Wild failed"));
        type("alexsmobs:grizzly_bear", GrizzlyBear::new);
        // Power 3 yields four wolves and one bear. Power 3.5 removes that whole squad and brings
        // two wolves and two bears.
        summon(3);
        var first = squad();
        assertTrue(first.size() == 5 && all(Wolf.class).size() == 4);
        summon(3.5);
        assertTrue(first.stream().allMatch(Entity::isRemoved));
        var squad = squad();
        assertTrue(squad.size() == 4 && all(Wolf.class).size() == 2);
        // The squad expires 600 ticks after this summon, and the checks below tick to one before
        // that time and then exactly to it.
        long expiry = level.m_46467_() + 600;
        var zombie = monster(6);
        // Attacking a monster makes it every member's target. Once it is removed and the elf moves
        // away, the members drop the target and navigate to the elf.
        elf.attack(zombie);
        tick(1);
        squad.forEach(m -> assertSame(zombie, m.m_5448_()));
        zombie.m_146870_();
        elf.setPos(10, 0, 0);
        tick(10);
        squad.forEach(m -> assertTrue(m.m_5448_() == null && m.m_21573_().target == elf));
        tick(expiry - 1 - level.m_46467_());
        assertTrue(squad.stream().noneMatch(Entity::isRemoved));
        tick(1);
        assertTrue(squad.stream().allMatch(Entity::isRemoved));
    }

    @Test void eagleAndLupus() {
        tick(20);
        // Within 20 ticks the eagle and Lupus Rex appear, tamed and owned by the elf, with
        // commands 1 and 3. Twenty more ticks add no duplicates.
        var eagle = one(BaldEagle.class);
        var lupus = one(LupusRex.class);
        assertTrue(eagle.tame && lupus.tamed && elf.m_20148_().equals(eagle.owner) && elf.m_20148_().equals(lupus.owner) && eagle.command == 1 && lupus.command == 3);
        tick(20);
        assertTrue(eagle == one(BaldEagle.class) && lupus == one(LupusRex.class));
        var gear = elf.m_150109_();
        // The saddle and falconry glove fill slots 0 and 1, and slot 2 holds f_41852_.
        assertEquals(List.of(ITEMS.getValue(rl("saddle")), GLOVE, Items.f_41852_), List.of(gear.m_8020_(0).getItem(), gear.m_8020_(1).getItem(), gear.m_8020_(2).getItem()));
        // A killed eagle is still absent 199 ticks later and is replaced by a new one within 21
        // more.
        eagle.hurt(eagle.damageSources().generic(), 100);
        tick(199);
        assertTrue(all(BaldEagle.class).isEmpty());
        tick(21);
        assertNotSame(eagle, one(BaldEagle.class));
        // While Lupus is out of the level, a soulrend_lupus_recall ticket of level 2 keyed by its
        // UUID holds its chunk. Adding Lupus back clears it within 20 ticks.
        level.removeEntity(lupus);
        tick(40);
        var tickets = level.m_7726_().tickets;
        var type = tickets.get(0).type();
        assertEquals(List.of(new ServerChunkCache.Ticket(type, lupus.m_146902_(), 2, lupus.m_20148_())), tickets);
        assertEquals("soulrend_lupus_recall", type.name);
        level.addEntity(lupus);
        tick(20);
        assertTrue(tickets.isEmpty());
        var nether = server.m_129880_(Level.NETHER);
        // After the elf moves to the Nether, the same Lupus follows within 20 ticks, at y 0 and
        // within 128 by m_20280_.
        elf.changeDimension(nether);
        tick(20);
        assertSame(lupus, nether.m_8791_(lupus.m_20148_()));
        assertTrue(lupus.m_20280_(elf) <= 128 && lupus.m_20186_() == 0);
    }

    @Test void archery() {
        tick(20);
        var arrow = new Arrow(level, 0, 1, 0);
        arrow.m_5602_(elf);
        arrow.m_36767_((byte) 1);
        // Adding the same arrow twice must succeed both times and leave m_36796_ at 2.
        assertTrue(level.m_7967_(arrow) && level.m_7967_(arrow));
        assertEquals(2, arrow.m_36796_());
        var zombie = monster(5);
        var armour = zombie.m_21051_(Attributes.f_22284_);
        armour.m_22100_(10);
        // A hundred 0.1 hits against 10 armour must cost a whole multiple of .03 in health,
        // between .15 and 1.2.
        for (int i = 0; i < 100; i++) zombie.hurt(new DamageSource(DamageTypes.GENERIC, arrow, elf), .1F);
        float boosted = (10 - zombie.getHealth()) / .03F;
        assertTrue(Math.abs(boosted - Math.round(boosted)) < .05 && boosted >= 5 && boosted <= 40);
        // The hits shred armour from 10 to 8.5 and tag the zombie. Both are undone at exactly 100
        // ticks, not at 99.
        assertEquals(8.5, armour.m_22135_(), 1E-9);
        tick(99);
        assertTrue(zombie.getTags().contains(ForestElf.SHRED_TAG));
        tick(1);
        assertTrue(armour.m_22135_() == 10 && !zombie.getTags().contains(ForestElf.SHRED_TAG));
    }

    @Test void companionRules() {
        tick(19);
        summon(3);
        tick(20);
        var wolf = all(Wolf.class).get(0);
        var bear = one(GrizzlyBear.class);
        var eagle = one(BaldEagle.class);
        var lupus = one(LupusRex.class);
        var bob = Host.join(server, "Bob");
        Monster ally = monster(3), foe = monster(4);
        ally.team = elf.team = new Team() {};
        var bite = wolf.damageSources().mobAttack(wolf);
        // The target is reset before each victim because a refused bite clears it. Another player,
        // a squadmate and a teammate of the elf are all protected.
        for (LivingEntity victim : List.of(bob, bear, ally)) {
            wolf.m_6710_(foe);
            assertFalse(victim.hurt(bite, 2));
            assertNull(wolf.m_5448_());
        }
        // Only the outside monster can be bitten, and the wolf cannot target the other player.
        assertTrue(foe.hurt(bite, 2));
        wolf.m_6710_(bob);
        assertNull(wolf.m_5448_());
        int count = level.entities().size();
        // Breeding a squad wolf with the bear adds no entity.
        wolf.spawnChildFromBreeding(level, bear);
        assertEquals(count, level.entities().size());
        // Only the owner can interact with the eagle and Lupus, and nobody can interact with squad
        // members.
        assertTrue(elf.interactOn(eagle) && elf.interactOn(lupus));
        assertFalse(bob.interactOn(eagle) || bob.interactOn(lupus) || elf.interactOn(wolf) || elf.interactOn(bear));
        // Neither death drops experience, and only Lupus's loot drops. Its death is recorded under
        // the elf's UUID as Lupus's UUID string.
        for (LivingEntity mob : List.of(wolf, lupus)) {
            mob.deathLoot.add(new ItemStack(mob == lupus ? Items.f_42412_ : Items.f_42402_));
            mob.experienceReward = 5;
            mob.hurt(mob.damageSources().generic(), 100);
            assertEquals(0, mob.droppedExperience);
        }
        assertEquals(List.of(Items.f_42412_), all(ItemEntity.class).stream().map(i -> i.getItem().getItem()).toList());
        var records = WorldRecords.get(server).values;
        String death = "ForestElfLupusDeath_" + elf.m_20148_();
        assertEquals(lupus.m_20149_(), records.m_128461_(death));
        // After 199 ticks the record is cleared and no Lupus exists, and a new one appears on tick
        // 200.
        tick(199);
        assertTrue(all(LupusRex.class).isEmpty() && !records.m_128441_(death));
        tick(1);
        assertNotSame(lupus, one(LupusRex.class));
    }
}
