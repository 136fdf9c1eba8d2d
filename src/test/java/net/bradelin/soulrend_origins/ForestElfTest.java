package net.bradelin.soulrend_origins;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import com.github.alexthe666.alexsmobs.entity.BaldEagle;
import com.github.alexthe666.alexsmobs.entity.GrizzlyBear;
import com.github.alexthe666.alexsmobs.entity.ai.FlyingAIFollowOwner;
import io.github.apace100.apoli.power.VariableIntPower;
import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.*;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.scores.Team;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import reascer.wom.world.entity.LupusRex;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ForestElfTest {
    static final String ELF = "medievalorigins:wood_elf", CALL = ELF + "/call_of_the_wild", REQUEST = "soulrend_forest_elf_summon_request";
    static final ResourceLocation NATURE = new ResourceLocation("irons_spellbooks:nature_spell_power");
    @TempDir Path world;
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer elf;

    @BeforeAll static void load() {
        Host.load(Dist.DEDICATED_SERVER);
        type("alexsmobs:grizzly_bear", GrizzlyBear::new);
        type("alexsmobs:bald_eagle", BaldEagle::new);
        type("wom:lupus_rex", LupusRex::new);
        for (String id : List.of("minecraft:saddle", "alexsmobs:falconry_glove")) ForgeRegistries.ITEMS.register(new ResourceLocation(id), new Item());
        Host.origin("origins:origin", ELF, Host.power(CALL, (type, entity) -> new VariableIntPower(type, entity, 1, 0, 1)));
    }

    static <T extends Entity> void type(String id, EntityType.EntityFactory<T> factory) { ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), new EntityType<>(factory, MobCategory.CREATURE)); }

    @BeforeEach void start() {
        server = Host.start(world);
        level = server.m_129783_();
        elf = Host.join(server, "Elf");
        server.m_129892_().m_230957_(server.m_129893_(), "origin set Elf origins:origin " + ELF);
        Block stone = new Block(1.5F);
        for (ServerLevel l : server.m_129785_()) for (int x = -12; x <= 12; x++) for (int z = -4; z <= 4; z++) l.setBlockAndUpdate(new BlockPos(x, -1, z), stone.m_49966_());
    }

    @AfterEach void stop() { server.stopServer(); }

    <T> List<T> all(ServerLevel in, Class<T> type) { return in.entities().stream().filter(type::isInstance).map(type::cast).toList(); }
    <T> T one(Class<T> type) { List<T> found = all(level, type); assertEquals(1, found.size()); return found.get(0); }
    void summon(double power) {
        if (ForgeRegistries.ATTRIBUTES.getValue(NATURE) == null) ForgeRegistries.ATTRIBUTES.register(NATURE, new Attribute("nature", 1));
        elf.m_21051_(ForgeRegistries.ATTRIBUTES.getValue(NATURE)).m_22100_(power);
        elf.m_20049_(REQUEST);
        Host.tick(server, 1);
    }
    List<Mob> squad() { return all(level, Mob.class).stream().filter(m -> m instanceof Wolf || m instanceof GrizzlyBear).toList(); }
    Monster monster(double x) { Monster m = new Monster(null, level); m.setPos(x, 0, 0); level.m_7967_(m); return m; }
    int held(String id) { int n = 0; for (int i = 0; i < 36; i++) if (elf.m_150109_().m_8020_(i).getItem() == ForgeRegistries.ITEMS.getValue(new ResourceLocation(id))) n++; return n; }

    @Test @Order(1) void callOfTheWildRaisesASquadByNaturePowerThatFightsFollowsAndExpires() {
        elf.m_20049_(REQUEST);
        Host.tick(server, 1);
        assertEquals(0, OriginsAccess.getResource(elf, CALL));
        assertEquals("Call of the Wild failed. Check the server log.", elf.messages.get(0).getString());
        summon(3);
        List<Mob> first = squad();
        assertEquals(4, all(level, Wolf.class).size());
        GrizzlyBear bear = one(GrizzlyBear.class);
        assertEquals(1, bear.command);
        assertEquals(Integer.MAX_VALUE, bear.timeUntilNextFur);
        for (Mob mob : first) {
            assertEquals(elf.m_20148_(), ((TamableAnimal) mob).owner);
            assertEquals(elf.getPersistentData().m_128461_("ForestElfSquad"), mob.getPersistentData().m_128461_("ForestElfSquad"));
            assertEquals(level.m_46467_() + 600, mob.getPersistentData().m_128454_("ForestElfExpiry"));
            assertEquals(List.of(FloatGoal.class, MeleeAttackGoal.class), mob.f_21345_.goals.stream().map(g -> g.goal().getClass()).toList());
            assertTrue(elf.getPersistentData().m_128461_("ForestElfMembers").contains(mob.m_20149_()));
        }
        summon(3.5);
        assertTrue(first.stream().allMatch(Entity::isRemoved));
        assertEquals(2, all(level, Wolf.class).size());
        assertEquals(2, all(level, GrizzlyBear.class).size());
        List<Mob> squad = squad();
        long expiry = level.m_46467_() + 600;
        Monster zombie = monster(6);
        elf.attack(zombie);
        Host.tick(server, 1);
        squad.forEach(m -> assertSame(zombie, m.m_5448_()));
        zombie.m_146870_();
        elf.setPos(10, 0, 0);
        Host.tick(server, 10);
        squad.forEach(m -> { assertNull(m.m_5448_()); assertSame(elf, m.m_21573_().target); });
        Host.tick(server, (int) (expiry - 1 - level.m_46467_()));
        assertTrue(squad.stream().noneMatch(Entity::isRemoved));
        Host.tick(server, 1);
        assertTrue(squad.stream().allMatch(Entity::isRemoved));
    }

    @Test void eagleAndLupusAreKeptRespawnedAndRecalledAndTheirGearComesOnce() {
        Host.tick(server, 20);
        BaldEagle eagle = one(BaldEagle.class);
        LupusRex lupus = one(LupusRex.class);
        assertTrue(eagle.tame && lupus.tamed && elf.m_20148_().equals(eagle.owner) && elf.m_20148_().equals(lupus.owner));
        assertEquals(1, eagle.command);
        assertEquals(List.of(15F), eagle.f_21345_.goals.stream().map(g -> ((FlyingAIFollowOwner) g.goal()).startDistance).toList());
        assertEquals(3, lupus.command);
        assertEquals(List.of(HurtByTargetGoal.class), lupus.f_21346_.goals.stream().map(g -> g.goal().getClass()).toList());
        Host.tick(server, 20);
        assertSame(eagle, one(BaldEagle.class));
        assertSame(lupus, one(LupusRex.class));
        assertEquals(1, held("minecraft:saddle"));
        assertEquals(1, held("alexsmobs:falconry_glove"));

        elf.setPos(20, 0, 0);
        Host.tick(server, 1);
        assertSame(elf, eagle.m_21573_().target);
        elf.setPos(0, 0, 0);
        eagle.hurt(eagle.damageSources().generic(), 100);
        Host.tick(server, 199);
        assertTrue(all(level, BaldEagle.class).isEmpty());
        Host.tick(server, 21);
        assertNotSame(eagle, one(BaldEagle.class));

        level.removeEntity(lupus);
        Host.tick(server, 40);
        assertEquals(List.of("soulrend_lupus_recall " + lupus.m_146902_().f_45578_ + " " + lupus.m_20148_()),
                level.m_7726_().tickets.stream().map(t -> t.type().name + " " + t.pos().f_45578_ + " " + t.value()).toList());
        level.addEntity(lupus);
        Host.tick(server, 20);
        assertTrue(level.m_7726_().tickets.isEmpty());
        ServerLevel nether = server.m_129880_(Level.NETHER);
        elf.changeDimension(nether);
        Host.tick(server, 20);
        assertSame(lupus, nether.m_8791_(lupus.m_20148_()));
        assertTrue(lupus.m_20280_(elf) <= 128 && lupus.m_20186_() == 0);
        assertEquals("minecraft:the_nether", elf.getPersistentData().m_128461_("ForestElfLupusDimension"));
    }

    @Test void elfArrowsPierceOneMoreAndTheirHitsMayBoostAndShredArmour() {
        Host.tick(server, 20);
        Arrow arrow = new Arrow(level, 0, 1, 0);
        arrow.m_5602_(elf);
        arrow.m_36767_((byte) 1);
        level.m_7967_(arrow);
        level.m_7967_(arrow);
        assertEquals(2, arrow.m_36796_());
        Monster zombie = monster(5);
        zombie.m_21051_(Attributes.f_22276_).m_22100_(1000);
        zombie.m_21153_(1000);
        zombie.m_21051_(Attributes.f_22284_).m_22100_(10);
        DamageSource shot = new DamageSource(new ResourceKey<>(DamageTypes.REGISTRY, new ResourceLocation("arrow")), arrow, elf);
        int boosted = 0;
        for (int i = 0; i < 100; i++) {
            float before = zombie.getHealth();
            zombie.hurt(shot, 4);
            float dealt = before - zombie.getHealth();
            assertTrue(Math.abs(dealt - 4) < .01 || Math.abs(dealt - 5.2) < .01, "dealt " + dealt);
            if (dealt > 4.5) boosted++;
        }
        assertTrue(boosted >= 5 && boosted <= 40, "boosted " + boosted);
        assertEquals(8.5, zombie.m_21051_(Attributes.f_22284_).m_22135_(), 1E-9);
        Host.tick(server, 99);
        assertTrue(zombie.getTags().contains(ForestElf.SHRED_TAG));
        Host.tick(server, 1);
        assertEquals(10, zombie.m_21051_(Attributes.f_22284_).m_22135_(), 1E-9);
        assertFalse(zombie.getTags().contains(ForestElf.SHRED_TAG));
    }

    @Test void companionsSpareTheElfsSideNeitherBreedNorDropAndOnlyTheOwnerHandlesEagleAndLupus() {
        Host.tick(server, 19);
        summon(3);
        Host.tick(server, 20);
        Wolf wolf = all(level, Wolf.class).get(0), stray = (Wolf) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("wolf")).m_20615_(level);
        level.m_7967_(stray);
        GrizzlyBear bear = one(GrizzlyBear.class);
        BaldEagle eagle = one(BaldEagle.class);
        LupusRex lupus = one(LupusRex.class);
        ServerPlayer bob = Host.join(server, "Bob");
        Monster ally = monster(3), foe = monster(4);
        ally.team = elf.team = new Team() {};
        DamageSource bite = wolf.damageSources().mobAttack(wolf);
        for (LivingEntity victim : List.of(bob, bear, stray, ally)) {
            wolf.m_6710_(foe);
            assertFalse(victim.hurt(bite, 2));
            assertNull(wolf.m_5448_());
        }
        assertTrue(foe.hurt(bite, 2));
        wolf.m_6710_(bob);
        assertNull(wolf.m_5448_());

        int count = level.entities().size();
        wolf.spawnChildFromBreeding(level, stray);
        assertEquals(count, level.entities().size());
        assertTrue(elf.interactOn(eagle) && elf.interactOn(lupus));
        assertFalse(bob.interactOn(eagle) || bob.interactOn(lupus) || elf.interactOn(wolf) || elf.interactOn(bear));

        for (LivingEntity mob : List.of(wolf, lupus)) {
            mob.deathLoot.add(new ItemStack(Items.f_42412_));
            mob.experienceReward = 5;
            mob.hurt(mob.damageSources().generic(), 100);
            assertEquals(0, mob.droppedExperience);
        }
        assertEquals(1, all(level, ItemEntity.class).size());
        assertEquals(lupus.m_20149_(), WorldRecords.get(server).values.m_128461_("ForestElfLupusDeath_" + elf.m_20148_()));
        Host.tick(server, 199);
        assertTrue(all(level, LupusRex.class).isEmpty());
        assertFalse(WorldRecords.get(server).values.m_128441_("ForestElfLupusDeath_" + elf.m_20148_()));
        Host.tick(server, 1);
        assertNotSame(lupus, one(LupusRex.class));
    }
}
