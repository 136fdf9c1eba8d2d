/*
 * Runs the feral origin's combat and movement rules for server players: melee counts only with
 * gloves through direct attacks, damage is scaled by frenzy and speed, and a pounce leap can be
 * triggered. STATES holds one Binding per player UUID, and each Binding owns a FeralState plus
 * optional Epic Fight animation listeners. tick keeps the class origin and starter kit in place,
 * resets state when the dimension changes, advances any pounce and the movement sampler, then
 * pushes changed values to Origins resources. The Forge event handlers read the same Binding to
 * open, land and close attacks. Pounce cooldowns and starter-kit flags live in WorldRecords, keyed
 * by the player UUID.
 */
package net.bradelin.soulrend_origins;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public final class Feral {
    /**
     * Cooldown in the same units as the world time read in pounce; starter also stores it so an
     * existing expiry can be shifted when this value changes.
     */
    static final int POUNCE_COOLDOWN = 60;
    static final String ORIGIN = "classes:feral", CLASS = "classes:wildheart";
    static final TagKey<Item> FISTS = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("soulrend:gloves"));
    static final TagKey<Item> FORBIDDEN = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("soulrend:feral_forbidden_offhand"));
    /**
     * One UUID serves as the key for both animation listeners, so detach removes both with the
     * same id.
     */
    private static final UUID LISTENER =
            UUID.fromString("bf02846e-91b6-4e98-a271-7eba97c4bac1");
    /**
     * Attribute modifier ids that clearLegacy removes by passing null to Support.modifier.
     */
    private static final UUID OLD_DAMAGE =
            UUID.fromString("f47ac10b-58cc-4372-a567-0e02b2c3d479"), OLD_SLOW =
            UUID.fromString("f47ac10b-58cc-4372-a567-0e02b2c3d482"), OLD_SPEED =
            UUID.fromString("f47ac10b-58cc-4372-a567-0e02b2c3d484");
    /**
     * Bindings keyed by UUID; binding() replaces an entry whose stored player object is not the
     * caller's.
     */
    private static final Map<UUID, Binding> STATES = new HashMap<>();

    static boolean isFeral(Entity e) {
        return e instanceof ServerPlayer p && Support.origin(p, ORIGIN);
    }

    static boolean hands(ServerPlayer p) {
        return hands(p.m_21205_(), p.m_21206_());
    }

    /**
     * The main hand must hold a FISTS item, and the offhand either holds one too or holds nothing
     * tagged FORBIDDEN; a glove in the main hand with a forbidden item in the offhand fails.
     */
    static boolean hands(ItemStack main, ItemStack off) {
        return main.m_204117_(FISTS) && (off.m_204117_(FISTS) || !off.m_204117_(FORBIDDEN));
    }

    /**
     * Both the causing and the direct entity must be the player with the checked damage type; for
     * an Epic Fight source the used item must also be a glove.
     */
    static boolean direct(DamageSource s, ServerPlayer p) {
        return s.m_7639_() == p && s.m_7640_() == p && s.m_276093_(DamageTypes.f_268464_)
                && (!(s instanceof EpicFightDamageSource e) || e.getUsedItem().m_204117_(FISTS));
    }

    static boolean permitted(DamageSource s, ServerPlayer p) {
        return hands(p) && direct(s, p);
    }

    static void tick(ServerPlayer p) {
        // Moves players from the older beast origin id onto ORIGIN and strips leftovers from that
        // setup.
        if (Support.origin(p, "classes:feral_beast")) {
            Support.setOrigin(p, "origins:origin", ORIGIN);
            clearLegacy(p);
        }
        boolean active = isFeral(p);
        if (active && p.m_6084_()) {
            var b = binding(p);
            var state = b.state;
            // Checks the class and kit on a fresh state and then once every 20 player ticks, not
            // on every call.
            if (state.ticks == 0 || p.f_19797_ % 20 == 0) {
                if (!OriginsAccess.hasOrigin(p, "origins:rpg_class", CLASS)) {
                    Support.setOrigin(p, "origins:rpg_class", CLASS);
                    // Setting the cached values to -1 makes the next sync push all three
                    // resources.
                    b.speed = b.stacks = b.acceleration = -1;
                }
                starter(p);
            }
            Object dimension = p.m_9236_().m_46472_();
            // A dimension change closes any open attack, cancels the leap and empties the running
            // meter, because positions from the old dimension no longer relate.
            if (!dimension.equals(b.dimension)) {
                b.dimension = dimension;
                state.finish();
                b.leap = null;
                state.grace = state.running = 0;
            }
            if (b.leap != null) {
                var limit = b.leap.sample(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_20096_());
                // Each limit teleports the player back to the capped point of the leap.
                if (limit != null) limitPounce(p, limit);
                if (b.leap.finished) b.leap = null;
            }
            double speed = state.movement.sample(p.m_20185_(), p.m_20189_(), dimension);
            state.tick(p.m_20096_(), p.m_20142_(), state.movement.moving, speed);
            // Only windows opened with an expiry (vanilla swings, untracked hits) time out here;
            // animation attacks use -1 and end through the listener.
            if (state.attack.active && state.attack.expires >= 0 && state.ticks >= state.attack.expires)
                state.finish();
            b.sync();
            return;
        }
        // Clearing the selection flag lets starter hand out the kit again if the player becomes
        // feral later; a feral player who fails the alive check keeps the flag.
        if (!active) endSelection(p);
        clear(p);
        // A non-feral player who still holds the wildheart class gets the class selection screen
        // reopened.
        if (p.m_6084_() && !Support.origin(p, "origins:empty")
                && OriginsAccess.hasOrigin(p, "origins:rpg_class", CLASS)) {
            Support.command(p, "origin gui " + p.m_20149_() + " origins:rpg_class");
        }
    }

    private static Binding binding(ServerPlayer p) {
        var b = STATES.get(p.m_20148_());
        // Reuses the entry only for the same player object; for another object with the same UUID
        // the old listeners are detached first.
        if (b != null && b.player == p) return b;
        if (b != null) b.detach();
        clearLegacy(p);
        b = new Binding(p);
        STATES.put(p.m_20148_(), b);
        return b;
    }

    static void swing(ServerPlayer p) {
        if (!isFeral(p) || !p.m_6084_() || !hands(p)) return;
        var b = binding(p);
        // Outside Epic Fight mode a swing counts as a miss, at most once every 2 state ticks;
        // lastEmptySwing starts at -10 so the first swing passes.
        if (!b.epicMode() && b.state.ticks - b.lastEmptySwing >= 2) {
            b.lastEmptySwing = b.state.ticks;
            b.state.miss();
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void restrict(LivingAttackEvent e) {
        // Runs at highest priority so disallowed attacks, such as ones with the wrong held items
        // or indirect damage, are cancelled early.
        if (e.getSource().m_7639_() instanceof ServerPlayer p && isFeral(p) && !permitted(e.getSource(), p))
            e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void hurt(LivingHurtEvent e) {
        if (e.getAmount() > 0 && e.getSource().m_7639_() instanceof ServerPlayer p && isFeral(p)) {
            if (!permitted(e.getSource(), p)) {
                e.setCanceled(true);
                return;
            }
            var b = binding(p);
            // Example: 10 stacks, speed band 10, running meter below 30 gives bonus 0.5, so damage
            // becomes 1.5 times.
            e.setAmount((float) (e.getAmount() * (1 + b.state.bonus())));
        }
        // Any player taking damage loses an active pounce, so the leap is no longer clamped, but
        // only if a Binding exists.
        if (e.getAmount() > 0 && e.getEntity() instanceof ServerPlayer p) {
            var b = STATES.get(p.m_20148_());
            if (b != null) b.leap = null;
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void damaged(LivingDamageEvent e) {
        if (e.getAmount() <= 0 || !(e.getSource().m_7639_() instanceof ServerPlayer p) || !isFeral(p)
                || !permitted(e.getSource(), p)) return;
        var b = binding(p);
        var s = b.state;
        // A hit with no open attack gets a 2-tick window so it can still add a stack; hit() adds
        // at most one stack per attack.
        if (!s.attack.active) s.begin(null, s.ticks + 2);
        s.hit();
        b.sync();
    }

    /**
     * receiveCanceled lets a vanilla swing open a 2-tick window even after another handler
     * cancelled the event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void vanillaAttack(AttackEntityEvent e) {
        if (e.getEntity() instanceof ServerPlayer p && isFeral(p) && hands(p)) {
            var b = binding(p);
            if (!b.epicMode()) b.state.begin(null, b.state.ticks + 2);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void death(LivingDeathEvent e) {
        // A permitted kill heals the living feral killer by 0.05 times the value of m_21233_.
        if (e.getSource().m_7639_() instanceof ServerPlayer p && p.m_6084_() && isFeral(p)
                && permitted(e.getSource(), p)) p.m_5634_(p.m_21233_() * .05F);
    }

    /**
     * Returns 1 when the pounce fires and 0 when refused. Example: world time 1000 stores expiry
     * 1060, and calls before then return 0.
     */
    static int pounce(ServerPlayer p) {
        if (!isFeral(p) || !p.m_6084_() || p.m_20159_() || p.m_5833_()) return 0;
        var data = WorldRecords.get(p.f_8924_);
        String key = "FeralPounce_" + p.m_20148_();
        long now = p.f_8924_.m_129783_().m_46467_();
        if (data.values.m_128454_(key) > now) return 0;
        var b = binding(p);
        var s = b.state;
        data.values.m_128356_(key, now + POUNCE_COOLDOWN);
        data.m_77762_();
        // The cap comes from the current speed band: band 5 gives 6.5 blocks of travel and a
        // launch speed of 0.9.
        b.leap = new FeralState.Pounce(p.m_20185_(), p.m_20186_(), p.m_20189_(), s.pounceDistance());
        double yaw = Math.toRadians(p.m_146908_());
        // Yaw in radians gives a horizontal direction of (-sin, cos), scaled by pounceVelocity,
        // with a fixed upward component of 0.35.
        Support.velocity(p,
                new Vec3(-Math.sin(yaw) * s.pounceVelocity(), .35, Math.cos(yaw) * s.pounceVelocity()));
        Support.sound(p, "minecraft:entity.wolf.growl", "player", .65F, 1.15F);
        return 1;
    }

    private static void limitPounce(ServerPlayer p, FeralState.Pounce.Limit limit) {
        double x = limit.x(), y = limit.y(), z = limit.z();
        // If the check on the bounding box moved to the capped point fails, the player is placed
        // at the last sampled leap position instead.
        if (!p.m_9236_().m_45756_(p, p.m_20191_()
                .m_82386_(x - p.m_20185_(), y - p.m_20186_(), z - p.m_20189_()))) {
            x = limit.previousX();
            y = limit.previousY();
            z = limit.previousZ();
        }
        p.f_8906_.m_9774_(x, y, z, p.m_146908_(), p.m_146909_());
        // Horizontal velocity is zeroed so the player stops at the cap, while vertical motion is
        // kept.
        Support.velocity(p, new Vec3(0, p.m_20184_().f_82480_, 0));
    }

    static void starter(ServerPlayer p) {
        var data = WorldRecords.get(p.f_8924_);
        String durationKey = "FeralPounceDuration_" + p.m_20148_();
        // A missing key counts as a recorded cooldown of 200.
        int previous = data.values.m_128441_(durationKey)
                ? data.values.m_128451_(durationKey)
                : 200;
        // Shift a stored pounce expiry when the recorded cooldown length differs from the current one.
        if (previous != POUNCE_COOLDOWN) {
            String key = "FeralPounce_" + p.m_20148_();
            long until = data.values.m_128454_(key);
            // Example: previous 200, cooldown 60, expiry 5000 becomes 4860, so the remaining wait
            // shrinks by the difference; the result is clamped to at least 0.
            if (until > 0) data.values.m_128356_(key,
                    Math.max(0, until + POUNCE_COOLDOWN - previous));
            data.values.m_128405_(durationKey, POUNCE_COOLDOWN);
            data.m_77762_();
        }
        String key = "FeralSelectionActive_" + p.m_20148_();
        // The selection flag makes the kit a one-time grant until endSelection clears it.
        if (data.values.m_128471_(key)) return;
        for (String item : new String[] { "epicfight:glove", "minecraft:leather_helmet",
                "minecraft:leather_chestplate", "minecraft:leather_leggings",
                "minecraft:leather_boots" })
            if (!Support.give(p, item, false))
                throw new IllegalStateException("Missing Feral starter item: " + item);
        var steak = new ItemStack(Items.f_42580_, 8);
        // Steak that cannot go into the inventory is passed to m_36176_.
        if (!p.m_150109_().m_36054_(steak)) p.m_36176_(steak, false);
        data.values.m_128379_(key, true);
        data.m_77762_();
        Support.bar(p, "The beast awakens!");
        Support.sound(p, "minecraft:entity.wolf.growl", "player", .8F, .7F);
    }

    private static void endSelection(ServerPlayer p) {
        var data = WorldRecords.get(p.f_8924_);
        String key = "FeralSelectionActive_" + p.m_20148_();
        if (data.values.m_128471_(key)) {
            data.values.m_128379_(key, false);
            data.m_77762_();
        }
    }

    /**
     * Removes the tags and the three attribute modifiers left by the older feral setup.
     */
    private static void clearLegacy(ServerPlayer p) {
        p.m_20137_("classes_feral");
        p.m_20137_("feral_initialized");
        for (String tag : new String[] { "soulrend_feral.active", "soulrend_feral.pending",
                "soulrend_feral.attacking", "soulrend_feral.gorging" })
            p.m_20137_(tag);
        Support.modifier(p.m_21051_(Attributes.f_22281_), OLD_DAMAGE, "", null);
        Support.modifier(p.m_21051_(Attributes.f_22279_), OLD_SLOW, "", null);
        Support.modifier(p.m_21051_(Attributes.f_22279_), OLD_SPEED, "", null);
    }

    static void clear(ServerPlayer p) {
        var state = STATES.remove(p.m_20148_());
        if (state != null) state.detach();
        // Legacy cleanup runs here only when one of the old marker tags is still present.
        if (p.m_19880_().contains("classes_feral")
                || p.m_19880_().contains("feral_initialized")) clearLegacy(p);
    }

    static void clearAll() {
        // Detaches every binding so no Epic Fight listener outlives the map.
        STATES.values().forEach(Binding::detach);
        STATES.clear();
    }

    @SubscribeEvent
    public void logout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) clear(p);
    }

    /**
     * Per-player link between a FeralState, the Epic Fight patch and the resource values last
     * sent.
     */
    private static final class Binding {
        final ServerPlayer player;
        final FeralState state = new FeralState();
        final ServerPlayerPatch patch;
        Object dimension;
        FeralState.Pounce leap;
        int lastEmptySwing = -10;
        /**
         * Last values pushed to Origins; -1 means nothing has been sent yet.
         */
        int acceleration = -1, stacks = -1, speed = -1;

        Binding(ServerPlayer player) {
            this.player = player;
            this.dimension = player.m_9236_().m_46472_();
            this.patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
            // Without an Epic Fight patch, attacks are tracked only through the Forge events and
            // swings.
            if (patch == null) return;
            patch.getEventListener().addEventListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT,
                    LISTENER, e -> {
                        // An attack animation opens an attack with no expiry; the matching end
                        // event closes it, and finish counts it as a miss if nothing landed.
                        if (isFeral(player) && hands(player) && e.getAnimation() instanceof AttackAnimation)
                            state.begin(e.getAnimation(), -1);
                    });
            patch.getEventListener().addEventListener(PlayerEventListener.EventType.ANIMATION_END_EVENT,
                    LISTENER, e -> {
                        if (state.attack.matches(e.getAnimation())) state.finish();
                    });
        }

        boolean epicMode() {
            return patch != null && patch.getPlayerMode() == PlayerPatch.PlayerMode.EPICFIGHT;
        }

        /**
         * Writes a resource only when its value changed, updating the cache in the same
         * expression.
         */
        void sync() {
            if (acceleration != state.acceleration())
                OriginsAccess.setResource(player,
                        "classes:feral/relentless_pursuit_acceleration",
                        acceleration = state.acceleration());
            if (stacks != state.stacks)
                OriginsAccess.setResource(player, "classes:wildheart/frenzy_stacks",
                        stacks = state.stacks);
            if (speed != state.speed)
                OriginsAccess.setResource(player, "classes:feral/runtime_speed", speed = state.speed);
        }

        void detach() {
            if (patch != null) {
                patch.getEventListener().removeListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT,
                        LISTENER);
                patch.getEventListener().removeListener(PlayerEventListener.EventType.ANIMATION_END_EVENT,
                        LISTENER);
            }
            // Finishing here can count an unlanded attack as a miss before the binding is dropped.
            state.finish();
            leap = null;
        }
    }

}
