/*
 * Runs the Forest Elf origin on the server. A periodic player tick keeps a bald eagle and a lupus
 * companion alive, hands out starter items once, and turns a summon request into a short-lived
 * pack of wolves and grizzly bears. Each companion carries entity tags and persistent data naming
 * its owner and a squad token, and the owner's data holds the current tokens. Rotating a token
 * therefore makes every older companion stale, and tickLiving or tickLupus discards it. Event
 * handlers keep companions on eligible hostile targets and block their drops, experience, breeding
 * and interaction by other players. They also give the elf's arrows extra pierce, a chance of
 * extra damage and a timed armour shred.
 */
package net.bradelin.soulrend_origins;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ForestElf {
    /**
     * PLAYER tags an elf player; the names built from it tag companions, the eagle, the lupus and
     * armour-shredded entities.
     */
    static final String PLAYER = "soulrend_forest_elf";
    static final String SUMMON = PLAYER + "_companion";
    static final String EAGLE = PLAYER + "_eagle";
    static final String LUPUS = PLAYER + "_lupus";
    static final String SHRED_TAG = PLAYER + "_armour_shred";
    /**
     * A fixed modifier id, so the armour penalty can be found, reapplied and removed by id.
     */
    private static final UUID SHRED = UUID.fromString("851b650b-1c49-46e3-bd32-92a0f9fb764c");
    /**
     * Holds the mobs that have already been through prepare in this session. Weak keys do not keep
     * unloaded mobs alive, and a mob loaded again as a new object is prepared again.
     */
    private static final Set<Mob> PREPARED = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Ticket type keyed by the lupus UUID, used to keep the lupus's recorded chunk loaded during
     * recall; the 200 is its timeout in ticks.
     */
    private static final TicketType<UUID> RECALL = TicketType.m_9465_("soulrend_lupus_recall", Comparator.<UUID>naturalOrder(), 200);
    /**
     * Spawn offsets around the owner, indexed by spawn order. cast uses at most five of them (4
     * wolves plus 1 bear), the eagle always takes index 0 and the lupus index 2.
     */
    private static final double[][] OFFSETS = {{2.5, 0}, {0, 2.5}, {-2.5, 0}, {0, -2.5}, {1.75, 1.75}, {-1.75, -1.75}};

    /**
     * A missing entity is never a companion, so lookups that may return null can feed straight
     * into this check.
     */
    static boolean companion(Entity e) {
        return e != null && e.m_19880_().contains(SUMMON);
    }

    /**
     * Only players count, so a null or non-player arrow owner or companion owner is never an elf.
     */
    static boolean elf(Entity e) {
        return e instanceof Player && e.m_19880_().contains(PLAYER);
    }

    /**
     * The target filter used by companions and by the elf's saved target. The target must be a
     * living, alive Enemy that is not a player, a companion, a neutral mob, a tamed animal or one
     * of three excluded types. It must also not share the owner's team, be in the owner's level
     * and be within 32 blocks (1024 is 32 squared). A null target fails the first test.
     */
    static boolean eligible(ServerPlayer owner, Entity target) {
        return target instanceof LivingEntity living && living.m_6084_()
                && !(target instanceof Player) && !companion(target) && !(target instanceof NeutralMob)
                && target.m_6095_() != EntityType.f_20566_ && target.m_6095_() != EntityType.f_20511_ && target.m_6095_() != EntityType.f_20531_
                && !(target instanceof TamableAnimal tame && tame.m_21824_())
                && target instanceof Enemy
                && (owner.m_5647_() == null || target.m_5647_() == null
                || !owner.m_5647_().equals(target.m_5647_()))
                && target.m_9236_() == owner.m_9236_() && owner.m_20280_(target) <= 1024;
    }

    private static boolean eagle(Entity e) {
        return e.m_19880_().contains(EAGLE);
    }

    private static boolean lupus(Entity e) {
        return e.m_19880_().contains(LUPUS);
    }

    /**
     * Looks up the stored owner UUID in the server's player list, so the result is null whenever
     * the owner is offline or no UUID was stored.
     */
    private static ServerPlayer owner(Entity e) {
        CompoundTag data = e.getPersistentData();
        return data.m_128403_("ForestElfOwner")
                ? e.m_20194_().m_6846_().m_11259_(data.m_128342_("ForestElfOwner")) : null;
    }

    /**
     * Adapts a companion's AI once per loaded instance. The lupus gets vanilla retaliation and is
     * tamed to the owner, the eagle gets a rebuilt follow goal, and wolves and bears lose all
     * goals except float and melee. Any failure throws before the mob is added to PREPARED, so
     * callers can discard it.
     */
    private static void prepare(Mob mob) {
        if (PREPARED.contains(mob))
            return;
        CompoundTag data = mob.getPersistentData();
        if (lupus(mob)) {
            // The mod's own retaliation goal is looked up by name and removed in favour of vanilla
            // HurtByTargetGoal at priority 2.
            Class<?> unsafe = Compat
                    .type("reascer.wom.world.entity.ai.goals.WomHurtByTargetGoal");
            mob.f_21346_.m_262460_(unsafe::isInstance);
            mob.f_21346_.m_25352_(2, new HurtByTargetGoal((PathfinderMob) mob));
            ((AbstractHorse) mob).m_30651_(true);
            ((AbstractHorse) mob).m_30586_(data.m_128342_("ForestElfOwner"));
            // This flag lives in persistent data, so the one-time age and command setup is not
            // repeated after a reload, while the goal and owner setup above runs for every new
            // instance.
            if (!data.m_128471_("ForestElfLupusPrepared")) {
                ((AgeableMob) mob).m_146762_(0);
                // Saves the mob to a tag, changes the Command, SyncAge and Sleeping keys, then
                // loads the tag back into the same mob.
                CompoundTag nbt = mob.m_20240_(new CompoundTag());
                nbt.m_128405_("Command", 3);
                nbt.m_128405_("SyncAge", 0);
                nbt.m_128379_("Sleeping", false);
                mob.m_20258_(nbt);
                mob.getPersistentData().m_128379_("ForestElfLupusPrepared", true);
            }
        } else if (eagle(mob)) {
            // Resolves and constructs the follow goal class reflectively with the arguments 1, 15
            // and 3. The existing instance is removed first so the goal is not doubled.
            Class<?> goal = Compat.type("com.github.alexthe666.alexsmobs.entity.ai.FlyingAIFollowOwner");
            mob.f_21345_.m_262460_(goal::isInstance);
            mob.f_21345_.m_25352_(2, (Goal) Compat.create(goal.getName(), mob, 1D, 15F, 3F, false));
        } else {
            // Every target and movement goal is cleared, so these companions only attack what
            // tickLiving assigns.
            mob.f_21346_.m_262460_(g -> true);
            mob.f_21345_.m_262460_(g -> true);
            mob.f_21345_.m_25352_(0, new FloatGoal(mob));
            mob.f_21345_.m_25352_(1, new MeleeAttackGoal((PathfinderMob) mob, 1.2D, true));
        }
        // Drops any target acquired before preparation; from here on, the attack and target
        // handlers admit only eligible targets.
        mob.m_6710_(null);
        mob.m_21553_(false);
        // Every tamable companion is tamed to the stored owner. Non-eagles are released from
        // sitting on every preparation, the eagle only on its first one below.
        if (mob instanceof TamableAnimal tame) {
            tame.m_7105_(true);
            tame.m_21816_(data.m_128342_("ForestElfOwner"));
            if (!eagle(mob))
                tame.m_21839_(false);
        }
        if (eagle(mob) && !data.m_128471_("ForestElfEaglePrepared")) {
            ((TamableAnimal) mob).m_21839_(false);
            Compat.call(mob, "setCommand", 1);
            data.m_128379_("ForestElfEaglePrepared", true);
        }
        // Push the grizzly bear's fur timer out of reach.
        if (ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_()).toString()
                .equals("alexsmobs:grizzly_bear")) {
            // If the field cannot be set, the resulting exception is rethrown, and the caller
            // discards the companion.
            Compat.call(mob, "setCommand", 1);
            try {
                mob.getClass().getField("timeUntilNextFur").setInt(mob, Integer.MAX_VALUE);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        }
        // Added last, so a mob whose preparation threw is retried rather than treated as done.
        PREPARED.add(mob);

    }

    /**
     * Server side only. Prepares companions as they enter a level, restores the shred tag on
     * entities that still carry an armour expiry, and gives each elf arrow one extra pierce level.
     */
    @SubscribeEvent
    public void join(EntityJoinLevelEvent e) {
        if (e.getLevel().f_46443_)
            return;
        if (companion(e.getEntity()) && e.getEntity() instanceof Mob mob)
            try {
                prepare(mob);
            } catch (Exception ex) {
                e.setCanceled(true);
                mob.m_146870_();
                SoulrendOrigins.LOGGER.error("Forest Elf companion preparation", ex);
            }
        // Any positive expiry restores the tag; tickLiving removes it once the expiry passes.
        if (e.getEntity() instanceof LivingEntity living
                && living.getPersistentData().m_128454_("ForestElfArmourExpiry") > 0)
            living.m_20049_(SHRED_TAG);
        // The persistent flag limits the bonus to once per arrow, even if the arrow rejoins a
        // level. The cap keeps the value in byte range: 126 becomes 127, and 127 stays 127.
        if (e.getEntity() instanceof AbstractArrow arrow && elf(arrow.m_19749_())
                && !arrow.getPersistentData().m_128471_("ForestElfArrow")) {
            arrow.getPersistentData().m_128379_("ForestElfArrow", true);
            arrow.m_36767_((byte) Math.min(127, arrow.m_36796_() + 1));
        }
    }

    /**
     * Vetoes a companion's attack when its owner is offline or the victim is ineligible, and drops
     * the companion's target so it stops trying. For an elf, an eligible victim they hit, or an
     * eligible attacker that hits them, is saved as the ForestElfTarget that wolves and bears
     * follow.
     */
    @SubscribeEvent
    public void attack(LivingAttackEvent e) {
        if (e.getEntity().m_9236_().f_46443_)
            return;
        Entity attacker = e.getSource().m_7639_();
        if (companion(attacker)) {
            ServerPlayer owner = owner(attacker);
            if (owner == null || !eligible(owner, e.getEntity())) {
                e.setCanceled(true);
                if (attacker instanceof Mob mob)
                    mob.m_6710_(null);
            }
            return;
        }
        if (attacker instanceof ServerPlayer p && elf(p) && eligible(p, e.getEntity()))
            p.getPersistentData().m_128362_("ForestElfTarget", e.getEntity().m_20148_());
        // The attacker can be null here; eligible rejects it before its UUID is read.
        if (e.getEntity() instanceof ServerPlayer victim && elf(victim) && eligible(victim, attacker))
            victim.getPersistentData().m_128362_("ForestElfTarget", attacker.m_20148_());
    }

    /**
     * Applies only to positive damage from an arrow whose owner is an elf.
     */
    @SubscribeEvent
    public void hurt(LivingHurtEvent e) {
        if (e.getEntity().m_9236_().f_46443_
                || e.getAmount() <= 0 || !(e.getSource().m_7640_() instanceof AbstractArrow arrow) || !elf(arrow.m_19749_()))
            return;
        // Rolls on the shooter's random source: below 0.2, about one hit in five, damage is
        // multiplied by 1.3, so 10 becomes 13.
        if (arrow.m_19749_().m_217043_().m_188501_() < .2)
            e.setAmount(e.getAmount() * 1.3F);
        // Each qualifying hit reapplies the -0.15 armour modifier under the fixed id and moves the
        // expiry to 100 ticks after the current game time, so repeated hits extend the penalty.
        Support.modifier(e.getEntity().m_21051_(Attributes.f_22284_), SHRED, "Sylvan Marksman", -.15);
        e.getEntity().m_20049_(SHRED_TAG);
        e.getEntity().getPersistentData().m_128356_("ForestElfArmourExpiry",
                e.getEntity().m_9236_().m_46467_() + 100);
    }

    /**
     * Clears any new target a companion picks that its online owner could not target, and clears
     * every new target while the owner is offline.
     */
    @SubscribeEvent
    public void target(LivingChangeTargetEvent e) {
        if (!companion(e.getEntity()) || e.getEntity().m_9236_().f_46443_)
            return;
        ServerPlayer owner = owner(e.getEntity());
        if (owner == null || !eligible(owner, e.getNewTarget()))
            e.setNewTarget(null);
    }

    /**
     * Called per living entity. It first expires or restores the armour shred, then, for companion
     * mobs, hands the lupus to tickLupus and drives the eagle, wolves and bears.
     */
    static void tickLiving(LivingEntity entity) {
        CompoundTag data = entity.getPersistentData();
        long expiry = data.m_128454_("ForestElfArmourExpiry");
        if (expiry > 0) {
            if (entity.m_9236_().m_46467_() >= expiry) {
                // Called with null once the expiry is reached. The expiry key and tag are dropped
                // with it, so later ticks skip this block.
                Support.modifier(entity.m_21051_(Attributes.f_22284_), SHRED, "", null);
                data.m_128473_("ForestElfArmourExpiry");
                entity.m_20137_(SHRED_TAG);
            } else {
                // While the penalty lasts, a missing modifier under the fixed id is added back.
                AttributeInstance armour = entity.m_21051_(Attributes.f_22284_);
                if (armour != null && armour.m_22111_(SHRED) == null)
                    Support.modifier(armour, SHRED, "Sylvan Marksman", -.15);
            }
        }
        if (!(entity instanceof Mob mob) || !companion(entity))
            return;
        ServerPlayer owner = owner(mob);
        if (lupus(mob)) {
            tickLupus(mob, owner);
            return;
        }
        // A companion stays active only while its owner is an online, living elf in the same level
        // and the owner's current token matches the companion's squad token. The eagle checks
        // ForestElfEagleToken and the others check ForestElfSquad. Non-eagles also stop at
        // ForestElfExpiry, 600 ticks after spawning. elf(null) is false, so an offline owner ends
        // the chain before it is dereferenced.
        boolean active = elf(owner) && owner.m_6084_() && owner.m_9236_() == mob.m_9236_()
                && data.m_128461_("ForestElfSquad")
                .equals(owner.getPersistentData().m_128461_(
                        eagle(mob) ? "ForestElfEagleToken" : "ForestElfSquad"))
                && (eagle(mob) || mob.m_9236_().m_46467_() < data.m_128454_("ForestElfExpiry"));
        if (active && mob.m_6084_())
            try {
                prepare(mob);
                if (eagle(mob)) {
                    if (mob.m_5448_() != null && !eligible(owner, mob.m_5448_()))
                        mob.m_6710_(null);
                    // 225 is 15 squared. Beyond 15 blocks the eagle drops its target, has its
                    // launch state and sitting cleared, and is told to follow the owner.
                    if (mob.m_20280_(owner) > 225) {
                        mob.m_6710_(null);
                        Compat.call(mob, "setLaunched", false);
                        ((TamableAnimal) mob).m_21839_(false);
                        Compat.call(mob, "setCommand", 1);
                        Compat.call(mob, "followEntity", mob, owner, 1D);
                    }
                    return;
                }
                // Wolves and bears take the owner's saved target only while it is still eligible.
                // An unloaded or ineligible target leaves null, which also clears their current
                // target.
                LivingEntity target = null;
                if (owner.getPersistentData().m_128403_("ForestElfTarget")) {
                    Entity saved = owner.m_284548_()
                            .m_8791_(owner.getPersistentData().m_128342_("ForestElfTarget"));
                    if (eligible(owner, saved))
                        target = (LivingEntity) saved;
                }
                if (mob.m_5448_() != target)
                    mob.m_6710_(target);
                // Every 10 ticks, an idle companion paths to the owner at speed 1.2 if it is
                // farther than 3 blocks (9 is 3 squared), and otherwise stops moving.
                if (target == null && mob.f_19797_ % 10 == 0)
                    if (mob.m_20280_(owner) > 9)
                        mob.m_21573_().m_5624_(owner, 1.2D);
                    else
                        mob.m_21573_().m_26573_();
            } catch (Exception ex) {
                // An error while running the AI discards the companion.
                mob.m_146870_();
                SoulrendOrigins.LOGGER.error("Forest Elf companion AI", ex);
            }
        else {
            // An inactive eagle that is still the owner's recorded eagle frees that record and
            // schedules a replacement 200 ticks later. Every inactive companion is then discarded.
            if (eagle(mob) && owner != null
                    && owner.getPersistentData().m_128461_("ForestElfEagleUUID").equals(mob.m_20149_())) {
                owner.getPersistentData().m_128473_("ForestElfEagleUUID");
                owner.getPersistentData().m_128356_("ForestElfEagleRespawnAt",
                        owner.m_9236_().m_46467_() + 200);
            }
            mob.m_146870_();
        }
    }

    /**
     * Runs at lowest priority. A lupus death is recorded in WorldRecords under the owner's UUID
     * even while the owner is offline, so ensureLupus can see it later. If the owner is online and
     * this was their recorded lupus, the death is flagged and a 200-tick respawn delay is set. The
     * owner's current eagle only gets the respawn delay.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void death(LivingDeathEvent e) {
        LivingEntity mob = e.getEntity();
        if (!companion(mob) || mob.m_9236_().f_46443_)
            return;
        ServerPlayer owner = owner(mob);
        if (lupus(mob)) {
            WorldRecords records = WorldRecords.get(mob.m_20194_());
            records.values.m_128359_("ForestElfLupusDeath_"
                            + mob.getPersistentData().m_128342_("ForestElfOwner"),
                    mob.m_20149_());
            records.m_77762_();
            if (owner != null && owner.getPersistentData()
                    .m_128461_("ForestElfLupusUUID").equals(mob.m_20149_())) {
                owner.getPersistentData().m_128379_("ForestElfLupusDeathPending", true);
                owner.getPersistentData().m_128356_("ForestElfLupusRespawnAt",
                        owner.m_9236_().m_46467_() + 200);
            }
        } else if (eagle(mob) && owner != null
                && owner.getPersistentData().m_128461_("ForestElfEagleUUID").equals(mob.m_20149_()))
            owner.getPersistentData().m_128356_("ForestElfEagleRespawnAt",
                    owner.m_9236_().m_46467_() + 200);
    }

    /**
     * Companions never produce offspring.
     */
    @SubscribeEvent
    public void breed(BabyEntitySpawnEvent e) {
        if (companion(e.getParentA()) || companion(e.getParentB()))
            e.setCanceled(true);
    }

    /**
     * The lupus keeps its drops; every other companion drops nothing.
     */
    @SubscribeEvent
    public void drops(LivingDropsEvent e) {
        if (companion(e.getEntity()) && !lupus(e.getEntity()))
            e.setCanceled(true);
    }

    @SubscribeEvent
    public void xp(LivingExperienceDropEvent e) {
        if (companion(e.getEntity()))
            e.setDroppedExperience(0);
    }

    /**
     * Cancels interaction with every companion except an eagle or lupus being used by its stored
     * owner. Because && binds tighter than ||, the owner test applies only to those two kinds.
     */
    @SubscribeEvent
    public void interact(PlayerInteractEvent.EntityInteract e) {
        Entity mob = e.getTarget();
        if (!companion(mob)
                || (eagle(mob) || lupus(mob)) && mob.getPersistentData().m_128403_("ForestElfOwner")
                && mob.getPersistentData().m_128342_("ForestElfOwner").equals(e.getEntity().m_20148_()))
            return;
        e.setCanceled(true);
    }

    /**
     * Every 20th tick count, a player with the wood elf origin gets the elf tag and, while alive,
     * has their eagle, lupus and starter items maintained; anyone else loses the tag. The eagle
     * and lupus steps each have their own try block, so a failure in one does not skip the other.
     */
    static void tick(ServerPlayer p) {
        if (p.f_19797_ % 20 == 0)
            if (Support.origin(p, "medievalorigins:wood_elf")) {
                p.m_20049_(PLAYER);
                if (p.m_6084_()) {
                    try {
                        ensureEagle(p);
                    } catch (Exception ex) {
                        SoulrendOrigins.LOGGER.error("Forest Elf falconry", ex);
                    }
                    try {
                        ensureLupus(p);
                    } catch (Exception ex) {
                        SoulrendOrigins.LOGGER.error("Forest Elf Lupus", ex);
                    }
                    // The saddle is offered only once a lupus has been recorded.
                    if (!p.getPersistentData().m_128461_("ForestElfLupusUUID").isEmpty())
                        starter(p, "minecraft:saddle", "ForestElfLupusSaddleGiven");
                    starter(p, "alexsmobs:falconry_glove", "ForestElfFalconryGloveGiven");
                }
            } else
                p.m_20137_(PLAYER);
        // The eagle request tag is cleared on every call, whatever the origin.
        p.m_20137_(PLAYER + "_eagle_request");
        // Casting needs a pending summon request, a living player and the wood elf origin.
        if (!Support.request(p, PLAYER + "_summon_request") || !p.m_6084_()
                || !Support.origin(p, "medievalorigins:wood_elf"))
            return;
        p.m_20049_(PLAYER);
        try {
            cast(p);
        } catch (Exception ex) {
            // A failed cast sets the call_of_the_wild resource to 0 and reports the error to the
            // player; cast has already discarded any partial squad.
            OriginsAccess.setResource(p, "medievalorigins:wood_elf/call_of_the_wild", 0);
            Support.error(p, "Call of the Wild", ex);
        }
    }

    /**
     * Grants a starter item at most once per player. A world record keyed by player UUID and flag
     * name, or the flag in player data, marks it as given. A player with only the player-data flag
     * gets the world record without a second item. If giving fails, nothing is recorded and the
     * grant is tried again next time.
     */
    private static void starter(ServerPlayer p, String item, String legacy) {
        WorldRecords records = WorldRecords.get(p.f_8924_);
        String key = "ForestElfStarter_" + p.m_20148_() + "_" + legacy;
        if (records.values.m_128471_(key))
            return;
        if (p.getPersistentData().m_128471_(legacy) || Support.give(p, item, false)) {
            records.values.m_128379_(key, true);
            p.getPersistentData().m_128379_(legacy, true);
            records.m_77762_();
        }
    }

    /**
     * Places one companion beside the owner, tags it, and stamps it with the owner, the squad
     * token and a 600-tick expiry. It then prepares the mob and adds it to the level. Any failure
     * discards the new mob and rethrows.
     */
    private static Mob spawn(ServerPlayer p, String id, int index, String token) {
        Mob mob = Support.create(p, id);
        try {
            double x = p.m_20185_() + OFFSETS[index][0], z = p.m_20189_() + OFFSETS[index][1];
            boolean placed = false;
            // Tries six heights, from 2 above to 3 below the owner, at the chosen offset. It takes
            // the highest loaded spot whose block below passes the surface test and where the
            // mob's box has no collisions.
            for (int dy = 2; dy >= -3; --dy) {
                BlockPos pos = BlockPos.m_274561_(x, p.m_20186_() + dy, z);
                if (p.m_9236_().m_46805_(pos) && p.m_9236_().m_8055_(pos.m_7495_()).m_280555_()) {
                    mob.m_7678_(x, pos.m_123342_(), z, p.m_146908_(), 0);
                    if (p.m_9236_().m_45756_(mob, mob.m_20191_())) {
                        placed = true;
                        break;
                    }
                }
            }
            if (!placed)
                throw new IllegalStateException("Not enough safe space for woodland companions");
            // Finalises the spawn as MOB_SUMMONED, using the local difficulty at the mob's final
            // position.
            mob.m_6518_(p.m_284548_(), p.m_9236_().m_6436_(mob.m_20183_()),
                    MobSpawnType.MOB_SUMMONED, null, null);
            mob.m_21530_();
            mob.m_20049_(SUMMON);
            mob.m_20049_("siphon_immune");
            if (id.equals("alexsmobs:bald_eagle"))
                mob.m_20049_(EAGLE);
            if (id.equals("wom:lupus_rex"))
                mob.m_20049_(LUPUS);
            CompoundTag data = mob.getPersistentData();
            data.m_128362_("ForestElfOwner", p.m_20148_());
            data.m_128359_("ForestElfSquad", token);
            if (eagle(mob))
                data.m_128405_("ForestElfEagleVersion", 2);
            // At 20 ticks per second, 600 ticks gives wolves and bears about 30 seconds. Eagle
            // activity ignores this value, and the lupus is handled by tickLupus.
            data.m_128356_("ForestElfExpiry", p.m_9236_().m_46467_() + 600);
            // Preparing before the mob joins means the join handler finds it already in PREPARED
            // and skips it.
            prepare(mob);
            if (!p.m_284548_().m_7967_(mob))
                throw new IllegalStateException("World rejected " + id);
            // Health is filled to maximum only after the level accepts the mob.
            mob.m_21153_(mob.m_21233_());
            return mob;
        } catch (Exception ex) {
            mob.m_146870_();
            throw ex;
        }
    }

    /**
     * Replaces the player's squad. Nature spell power sets the size, previously saved members
     * owned by this player are discarded, and a new token is stored. The new mobs' UUIDs are then
     * saved as a JSON array.
     */
    private static void cast(ServerPlayer p) {
        double power = Support.attribute(p, "irons_spellbooks:nature_spell_power", Double.NaN);
        if (!Double.isFinite(power))
            throw new IllegalStateException("Nature spell power unavailable");
        // Power below 2.5 gives 4 wolves and no bear, 2.5 up to 3.5 gives 4 wolves and 1 bear, and
        // 3.5 or more gives 2 wolves and 2 bears. A power of 3.0, for example, yields five
        // companions.
        int wolves = power >= 3.5 ? 2 : 4, bears = power >= 3.5 ? 2 : power >= 2.5 ? 1 : 0;
        CompoundTag data = p.getPersistentData();
        try {
            JsonArray members = JsonParser.parseString(data.m_128461_("ForestElfMembers")
                            .isEmpty()
                            ? "[]" : data.m_128461_("ForestElfMembers"))
                    .getAsJsonArray();
            // Checks at most six saved entries and discards only companions found and owned by
            // this player. Members not found are left alone; their squad token no longer matches,
            // so tickLiving discards them when they tick.
            for (int i = 0; i < Math.min(6, members.size()); ++i) {
                Entity entity = Support.find(p, members.get(i).getAsString());
                if (companion(entity)
                        && entity.getPersistentData().m_128342_("ForestElfOwner").equals(p.m_20148_()))
                    entity.m_146870_();
            }
        } catch (RuntimeException ex) {
            // A malformed member list is only logged, and the cast continues.
            SoulrendOrigins.LOGGER.warn("Invalid saved Forest Elf member list for {}", p.m_20148_());
        }
        String token = UUID.randomUUID().toString();
        // The token is replaced and the list emptied before spawning, so a failed cast leaves no
        // list pointing at discarded mobs.
        data.m_128359_("ForestElfSquad", token);
        data.m_128359_("ForestElfMembers", "[]");
        List<Mob> spawned = new ArrayList<>();
        try {
            for (int i = 0; i < wolves; ++i)
                spawned.add(spawn(p, "minecraft:wolf", spawned.size(), token));
            for (int i = 0; i < bears; ++i)
                spawned.add(spawn(p, "alexsmobs:grizzly_bear", spawned.size(), token));
            JsonArray members = new JsonArray();
            spawned.forEach(m -> members.add(m.m_20149_()));
            data.m_128359_("ForestElfMembers", members.toString());
        } catch (Exception ex) {
            // On a spawning failure, the mobs already made are discarded and the exception is
            // rethrown so the caller reports it.
            spawned.forEach(Entity::m_146870_);
            throw ex;
        }

    }

    /**
     * Keeps one bald eagle per elf. A valid saved eagle is left alone. A saved eagle that is
     * missing or fails a check is discarded, its token is rotated and a replacement is scheduled
     * 200 ticks later. With no eagle saved, a new one spawns once the respawn time has passed.
     */
    private static void ensureEagle(ServerPlayer p) {
        CompoundTag data = p.getPersistentData();
        long now = p.m_9236_().m_46467_();
        String saved = data.m_128461_("ForestElfEagleUUID");
        if (!saved.isEmpty()) {
            Entity bird = Support.find(p, saved);
            // The saved eagle is kept only if it is a living tagged eagle in the player's level,
            // on version 2, owned by this player and carrying the current eagle token.
            if (companion(bird) && bird.m_6084_() && eagle(bird) && bird.m_9236_() == p.m_9236_()
                    && bird.getPersistentData().m_128451_("ForestElfEagleVersion") == 2
                    && bird.getPersistentData().m_128342_("ForestElfOwner").equals(p.m_20148_())
                    && bird.getPersistentData().m_128461_("ForestElfSquad")
                    .equals(data.m_128461_("ForestElfEagleToken")))
                return;
            // Rotating the token makes any copy of the old eagle inactive in tickLiving, even one
            // that is not loaded now.
            data.m_128359_("ForestElfEagleToken", UUID.randomUUID().toString());
            data.m_128473_("ForestElfEagleUUID");
            if (companion(bird))
                bird.m_146870_();
            data.m_128356_("ForestElfEagleRespawnAt", now + 200);
            return;
        }
        if (now < data.m_128454_("ForestElfEagleRespawnAt"))
            return;
        String token = UUID.randomUUID().toString();
        data.m_128359_("ForestElfEagleToken", token);
        // Token and respawn time are stored before spawning, so a spawn that throws still waits
        // 200 ticks before the next try.
        data.m_128356_("ForestElfEagleRespawnAt", now + 200);
        Mob bird = spawn(p, "alexsmobs:bald_eagle", 0, token);
        data.m_128359_("ForestElfEagleUUID", bird.m_20149_());
    }

    /**
     * Per-tick lupus upkeep. With the owner offline, the lupus only drops its target and stays. If
     * the owner is no longer an elf, or the squad token differs, it is discarded; in the first
     * case the owner's record is cleared first when this is the recorded lupus. Every 20 ticks its
     * position is saved for recall.
     */
    private static void tickLupus(Mob mob, ServerPlayer p) {
        if (p == null) {
            mob.m_6710_(null);
            return;
        }
        CompoundTag data = p.getPersistentData();
        if (!elf(p)) {
            if (data.m_128461_("ForestElfLupusUUID").equals(mob.m_20149_())) {
                data.m_128473_("ForestElfLupusUUID");
                data.m_128356_("ForestElfLupusRespawnAt", p.m_9236_().m_46467_() + 200);
            }
            mob.m_146870_();
            return;
        }
        if (!mob.getPersistentData().m_128461_("ForestElfSquad")
                .equals(data.m_128461_("ForestElfLupusToken"))) {
            mob.m_146870_();
            return;
        }
        // Drops the target when the owner is dead or the target is ineligible.
        if (mob.m_5448_() != null && (!p.m_6084_() || !eligible(p, mob.m_5448_())))
            mob.m_6710_(null);
        if (mob.f_19797_ % 20 == 0)
            remember(p, mob);
    }

    /**
     * Saves the lupus UUID, dimension id and chunk coordinates, which ticket and ensureLupus use
     * to find and load it.
     */
    private static void remember(ServerPlayer p, Entity mob) {
        CompoundTag data = p.getPersistentData();
        data.m_128359_("ForestElfLupusUUID", mob.m_20149_());
        data.m_128359_("ForestElfLupusDimension", mob.m_9236_().m_46472_().m_135782_().toString());
        data.m_128405_("ForestElfLupusChunkX", mob.m_146902_().f_45578_);
        data.m_128405_("ForestElfLupusChunkZ", mob.m_146902_().f_45579_);
    }

    /**
     * Adds the recall ticket with radius 2 on the lupus's last recorded chunk, or removes it when
     * release is true, in the level whose id matches the saved dimension. Returns false when no
     * level has that id.
     */
    private static boolean ticket(ServerPlayer p, UUID id, boolean release) {
        CompoundTag data = p.getPersistentData();
        ChunkPos chunk = new ChunkPos(data.m_128451_("ForestElfLupusChunkX"),
                data.m_128451_("ForestElfLupusChunkZ"));
        for (ServerLevel level : p.f_8924_.m_129785_())
            if (level.m_46472_().m_135782_().toString()
                    .equals(data.m_128461_("ForestElfLupusDimension"))) {
                if (release)
                    level.m_7726_().m_8438_(RECALL, chunk, 2, id);
                else
                    level.m_7726_().m_8387_(RECALL, chunk, 2, id);
                return true;
            }
        return false;
    }

    /**
     * Searches outward from the owner for a landing spot: radii 2 to 8, eight directions each,
     * heights from 3 above to 6 below, 560 candidates in all. It returns the first loaded spot
     * with a surface below where the shifted box passes both box checks, or null.
     */
    private static Vec3 arrival(ServerPlayer p, Mob mob) {
        int[][] sides = {{1, 0}, {0, 1}, {-1, 0}, {0, -1}, {1, 1}, {-1, 1}, {-1, -1}, {1, -1}};
        for (int radius = 2; radius <= 8; ++radius)
            for (int[] side : sides)
                for (int dy = 3; dy >= -6; --dy) {
                    double x = p.m_20185_() + radius * side[0],
                            z = p.m_20189_() + radius * side[1];
                    BlockPos pos = BlockPos.m_274561_(x, p.m_20186_() + dy, z);
                    if (p.m_9236_().m_46805_(pos) && p.m_9236_().m_8055_(pos.m_7495_()).m_280555_()) {
                        Vec3 destination = new Vec3(x, pos.m_123342_(), z);
                        // Moves the mob's current box by the offset from its position to the
                        // destination, giving the box it would occupy there.
                        AABB box = mob.m_20191_().m_82383_(destination.m_82546_(mob.m_20182_()));
                        if (p.m_9236_().m_45756_(mob, box)
                                && !p.m_9236_().m_46855_(box))
                            return destination;
                    }
                }
        return null;
    }

    /**
     * Per-second lupus upkeep. It keeps a living, owned lupus with the owner across dimensions and
     * loads its chunk when it cannot be found. After a death it resets the records, and once the
     * respawn time has passed it spawns a new lupus.
     */
    private static void ensureLupus(ServerPlayer p) {
        CompoundTag data = p.getPersistentData();
        long now = p.m_9236_().m_46467_();
        String saved = data.m_128461_("ForestElfLupusUUID");
        WorldRecords records = WorldRecords.get(p.f_8924_);
        String deathKey = "ForestElfLupusDeath_" + p.m_20148_();
        if (!saved.isEmpty()) {
            UUID id = UUID.fromString(saved);
            Entity found = Support.find(p, saved);
            Mob mob = found instanceof Mob m && companion(m) && lupus(m)
                    && m.getPersistentData().m_128342_("ForestElfOwner").equals(p.m_20148_())
                    ? m : null;
            // A living, owned lupus clears any pending death flag and its world death record.
            if (mob != null && mob.m_6084_()) {
                data.m_128473_("ForestElfLupusDeathPending");
                if (records.values.m_128441_(deathKey)) {
                    records.values.m_128473_(deathKey);
                    records.m_77762_();
                }
                // A lupus in another dimension is moved to a spot near the owner, unless no spot
                // is found or it is carrying passengers.
                if (mob.m_9236_() != p.m_9236_()) {
                    Vec3 destination = arrival(p, mob);
                    if (destination == null || mob.m_20160_())
                        return;
                    ticket(p, id, true);
                    mob.m_6710_(null);
                    if (!mob.m_264318_(p.m_284548_(), destination.f_82479_, destination.f_82480_,
                            destination.f_82481_, Set.of(), mob.m_146908_(), mob.m_146909_()))
                        return;
                    data.m_128359_("ForestElfLupusDimension", p.m_9236_().m_46472_().m_135782_().toString());
                    // Shifting block coordinates right by 4 gives the chunk: x 37 becomes chunk 2,
                    // and x -1 becomes chunk -1.
                    data.m_128405_("ForestElfLupusChunkX", BlockPos.m_274446_(destination).m_123341_() >> 4);
                    data.m_128405_("ForestElfLupusChunkZ", BlockPos.m_274446_(destination).m_123343_() >> 4);
                    // The lupus is looked up again in the owner's level after teleporting; if no
                    // companion is found there, the method stops.
                    Entity transferred = p.m_284548_().m_8791_(id);
                    if (!(transferred instanceof Mob current) || !companion(current))
                        return;
                    mob = current;
                    mob.m_20256_(Vec3.f_82478_);
                }
                // Once the lupus is found, the recall ticket is released and its location saved.
                ticket(p, id, true);
                remember(p, mob);
                return;
            }
            // A lupus that is not found, with no death pending and no matching death record, is
            // treated as unloaded. A ticket on its last chunk loads it so a later check can find
            // it.
            if (!data.m_128471_("ForestElfLupusDeathPending")
                    && !records.values.m_128461_(deathKey).equals(saved) && (mob == null || mob.m_6084_())) {
                ticket(p, id, false);
                return;
            }
            // Otherwise the lupus is treated as dead. The respawn delay is set unless the death
            // handler already set it, the ticket is released and all records are cleared. The
            // token is rotated so tickLupus discards any surviving copy.
            if (!data.m_128471_("ForestElfLupusDeathPending"))
                data.m_128356_("ForestElfLupusRespawnAt", now + 200);
            ticket(p, id, true);
            data.m_128473_("ForestElfLupusUUID");
            data.m_128473_("ForestElfLupusDeathPending");
            records.values.m_128473_(deathKey);
            records.m_77762_();
            data.m_128359_("ForestElfLupusToken", UUID.randomUUID().toString());
            return;
        }
        // Once the respawn time has passed, a new lupus spawns at offset index 2, with its token
        // and the next respawn time stored first.
        if (now < data.m_128454_("ForestElfLupusRespawnAt"))
            return;
        String token = UUID.randomUUID().toString();
        data.m_128359_("ForestElfLupusToken", token);
        data.m_128356_("ForestElfLupusRespawnAt", now + 200);
        Mob mob = spawn(p, "wom:lupus_rex", 2, token);
        remember(p, mob);
    }

    /**
     * Empties PREPARED, so every companion goes through prepare again.
     */
    static void clearAll() {
        PREPARED.clear();
    }
}
