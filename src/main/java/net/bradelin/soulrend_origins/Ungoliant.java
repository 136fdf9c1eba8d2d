/*
 * Implements a two-stage web grapple for players of the ungoliant origin. grapple fires an arrow
 * with a cobweb display attached and records it as the player's marker. tick, called for a player,
 * watches that marker and starts a zip when a living entity is near the arrow or the arrow's
 * f_36703_ flag is set. A zip spends silk, lays a line of cobweb displays and keeps pulling the
 * player toward the point until it ends. Two maps keyed by player UUID hold this state.
 * clearMarker and clearZip remove entries and discard the spawned entities, while clearAll only
 * empties the maps.
 */
package net.bradelin.soulrend_origins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.bradelin.soulrend_core.script.SoulrendFx;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class Ungoliant {
    private static final String SILK = "medievalorigins:ungoliant/web_slinger_silk";
    /**
     * Each player has at most one entry in each map, because grapple and zip clear the old one
     * before storing a new one.
     */
    private static final Map<UUID, Marker> MARKERS = new HashMap<>();
    private static final Map<UUID, Zip> ZIPS = new HashMap<>();

    /**
     * Returns 1 once the arrow is spawned and 0 otherwise; a player without the origin also gets
     * an action-bar warning. Any earlier marker is cleared first, so firing again replaces the old
     * web. The arrow starts 0.5 along the look vector from m_146892_, with its motion set to 8
     * times the look vector.
     */
    static int grapple(ServerPlayer p) {
        if (!p.m_6084_()) return 0;
        if (!Support.origin(p, "medievalorigins:ungoliant")) {
            Support.bar(p, "§cYour blood lacks the essence of the Ungoliant!§r");
            return 0;
        }
        clearMarker(p.m_20148_());
        Vec3 look = p.m_20154_();
        Vec3 start = p.m_146892_().m_82549_(look.m_82490_(0.5));
        Arrow arrow = new Arrow(p.m_9236_(), start.f_82479_, start.f_82480_, start.f_82481_);
        arrow.m_20256_(look.m_82490_(8.0));
        // No gravity, invisible, zero damage and no pickup, so the arrow only serves as a marker.
        arrow.m_20242_(true); arrow.m_6842_(true); arrow.m_36781_(0.0); arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        arrow.m_20049_("ungoliant_marker_" + p.m_36316_().getName());
        // If the level refuses the arrow, nothing is stored and no display is created.
        if (!p.m_284548_().m_7967_(arrow)) return 0;
        Entity display = display(p, start, "ungoliant_marker_web_" + p.m_36316_().getName(), 0f, 0f, true);
        // A null display is tolerated and stored as null in the marker; clearMarker checks for it.
        if (display != null) display.m_7998_(arrow, true);
        MARKERS.put(p.m_20148_(), new Marker(arrow, display, p.f_19797_, p.m_9236_().m_46472_()));
        Support.sound(p, "minecraft:entity.arrow.shoot", 0.8f, 1.8f);
        return 1;
    }

    /**
     * Passes a fresh tag to m_20240_, adds an "item" compound for one cobweb and, when billboard
     * is true, the "center" billboard setting, then hands the tag to m_20258_. The entity is
     * positioned and tagged before it is added; null means creation or adding failed.
     */
    private static Entity display(ServerPlayer p, Vec3 pos, String tag, float yaw, float pitch, boolean billboard) {
        Entity display = EntityType.f_268643_.m_20615_(p.m_9236_());
        if (display == null) return null;
        CompoundTag nbt = new CompoundTag(); display.m_20240_(nbt);
        CompoundTag item = new CompoundTag();
        item.m_128359_("id", "minecraft:cobweb"); item.m_128344_("Count", (byte)1);
        nbt.m_128365_("item", item);
        if (billboard) nbt.m_128359_("billboard", "center");
        display.m_20258_(nbt);
        display.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw, pitch);
        display.m_20049_(tag);
        return p.m_284548_().m_7967_(display) ? display : null;
    }

    /**
     * A non-finite distance or one of 1.5 or less does nothing. Silk costs one unit per started
     * unit of distance, so 7.2 costs ceil(7.2) = 8. The expiry allows ceil(distance / 2.2) plus 20
     * on top of the player's f_19797_, matching the pull speed of 2.2: 7.2 gives 4 + 20 = 24.
     */
    private static void zip(ServerPlayer p, Vec3 target) {
        Vec3 delta = target.m_82546_(p.m_146892_());
        double distance = delta.m_82553_();
        if (!Double.isFinite(distance) || distance <= 1.5) return;
        int silk = OriginsAccess.getResource(p, SILK), cost = (int) Math.ceil(distance);
        if (silk < cost) { Support.bar(p, "§cNot enough silk remaining! Requires " + cost + " units.§r"); Support.sound(p, "minecraft:block.fire.extinguish", 0.8f, 1.5f); return; }
        // This must run before m_20242_(true) below, because clearZip calls m_20242_(false) on the
        // player.
        clearZip(p);
        OriginsAccess.setResource(p, SILK, silk - cost);
        p.m_20242_(true);
        Zip zip = new Zip(target, p.f_19797_ + (int) Math.ceil(distance / 2.2) + 20, p.m_9236_().m_46472_(), new ArrayList<>());
        ZIPS.put(p.m_20148_(), zip);
        // Strands start at half of m_20192_ above the player's position rather than at m_146892_.
        // Yaw and pitch orient each display along the span. A nearly vertical span, with a
        // horizontal length of 0.001 or less, falls back to the player's yaw and a pitch of -90
        // going up or 90 going down.
        Vec3 start = p.m_20182_().m_82520_(0.0, p.m_20192_() / 2.0f, 0.0), span = target.m_82546_(start);
        double length = span.m_82553_(), horizontal = span.m_165924_();
        float yaw = horizontal > 0.001 ? (float)(Math.toDegrees(Math.atan2(span.f_82481_, span.f_82479_)) - 90.0) : p.m_146908_();
        float pitch = horizontal > 0.001 ? (float)(-Math.toDegrees(Math.atan2(span.f_82480_, horizontal))) : span.f_82480_ > 0 ? -90f : 90f;
        // One strand every 0.8 along the span, from the start point up to but not including the
        // target; a length of 2.0 places strands at 0, 0.8 and 1.6.
        for (double d = 0; d < length; d += 0.8) {
            Entity strand = display(p, start.m_82549_(span.m_82490_(d / length)), "ungoliant_web_" + p.m_36316_().getName(), yaw, pitch, false);
            if (strand != null) zip.entities.add(strand);
        }
        // The initial pull has speed 2.2 along the normalized delta to the target; tick reapplies
        // it on each later call.
        Support.velocity(p, delta.m_82541_().m_82490_(2.2));
        Support.sound(p, "minecraft:entity.strider.tongue", 1.2f, 1.3f);
        Support.sound(p, "minecraft:entity.fishing_bobber.throw", 1.0f, 0.6f);
    }

    /**
     * Returns at once for a player with neither a marker nor a zip. When m_6084_ is false or
     * m_6144_ is true, both are cleared, and only the m_6144_ case reports the disconnect. Any
     * exception after that clears the player's state and goes to Support.error, so the failure
     * does not repeat on every call.
     */
    static void tick(ServerPlayer p) {
        if (!MARKERS.containsKey(p.m_20148_()) && !ZIPS.containsKey(p.m_20148_())) return;
        if (!p.m_6084_() || p.m_6144_()) {
            clear(p);
            if (p.m_6144_()) { Support.sound(p, "minecraft:block.wool.break", 0.8f, 1.4f); Support.bar(p, "§cSilk disconnected!§r"); }
            return;
        }
        try {
            Marker marker = MARKERS.get(p.m_20148_());
            if (marker != null) {
                Arrow arrow = marker.arrow;
                // The marker is dropped if its arrow is gone or the player's level key differs
                // from the one stored when it was fired; the keys are compared by reference.
                if (!arrow.m_6084_() || marker.dimension != p.m_9236_().m_46472_()) clearMarker(p.m_20148_());
                else {
                    // Looks for living entities other than the player within 1.2 of the arrow's
                    // position and takes the first one in the returned list.
                    List<LivingEntity> targets = p.m_284548_().m_6443_(LivingEntity.class, new AABB(arrow.m_20182_(), arrow.m_20182_()).m_82400_(1.2), t -> t != p);
                    if (!targets.isEmpty()) {
                        LivingEntity target = targets.get(0);
                        // Both effects last 100, with amplifiers 3 and 1. The zip then aims 0.5
                        // above the target's position.
                        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3, false, true));
                        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1, false, true));
                        Support.sound(p, "minecraft:entity.spider.hurt", 1.0f, 1.2f);
                        SoulrendFx.particles(p.m_284548_(), "minecraft:block minecraft:cobweb", target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 15, 0.3, 0.3, 0.3, 0.05);
                        clearMarker(p.m_20148_()); zip(p, target.m_20182_().m_82520_(0.0, 0.5, 0.0));
                    } else if (arrow.f_36703_) {
                        Vec3 target = arrow.m_20182_();
                        clearMarker(p.m_20148_()); zip(p, target);
                    } else if (p.f_19797_ - marker.creation >= 60) {
                        clearMarker(p.m_20148_());
                        Support.bar(p, "§cWeb missed or exceeded max distance!§r");
                        Support.sound(p, "minecraft:block.fire.extinguish", 0.8f, 1.5f);
                    }
                }
            }
            // A zip started earlier in this same call is checked right away.
            Zip zip = ZIPS.get(p.m_20148_());
            if (zip == null) return;
            Vec3 delta = zip.target.m_82546_(p.m_146892_());
            double distance = delta.m_82553_();
            // The zip ends on a level change, after expiry, within 1.8 of the target, or when
            // collision finds a blocking position; otherwise speed 2.2 is reapplied.
            if (zip.dimension != p.m_9236_().m_46472_() || p.f_19797_ > zip.expiry || distance < 1.8 || collision(p)) {
                clearZip(p); Support.sound(p, "minecraft:block.stone.step", 0.6f, 1.2f);
            } else Support.velocity(p, delta.m_82541_().m_82490_(2.2));
        } catch (Exception ex) { clear(p); Support.error(p, "Web Slinger", ex); }
    }

    /**
     * The centre plus 0.35 out along each horizontal axis, at three heights, gives fifteen sampled
     * positions.
     */
    private static final double[][] COLLISION_OFFSETS = {{0, 0}, {.35, 0}, {-.35, 0}, {0, .35}, {0, -.35}};
    private static final double[] COLLISION_HEIGHTS = {0.1, 0.9, 1.5};

    // Solid blocks around the player's body stop the zip; plants, leaves and similar soft blocks are ignored.
    private static boolean collision(ServerPlayer p) {
        for (double h : COLLISION_HEIGHTS) for (double[] offset : COLLISION_OFFSETS) {
            BlockPos pos = BlockPos.m_274561_(p.m_20185_() + offset[0], p.m_20186_() + h, p.m_20189_() + offset[1]);
            BlockState state = p.m_9236_().m_8055_(pos);
            String id = String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_()));
            // One position passing all the state and tag checks is enough to end the zip. The name
            // tests run on the full "namespace:path" string, so they match blocks from any
            // namespace.
            if (!state.m_60795_() && state.m_60819_().m_76178_() && state.m_280296_() && state.m_280555_() &&
                !state.m_204336_(BlockTags.f_278394_) && !state.m_204336_(BlockTags.f_13041_) &&
                !state.m_204336_(BlockTags.f_13104_) && !id.endsWith("grass") && !id.contains("flower") &&
                !id.contains("fern") && !id.contains("vine")) return true;
        }
        return false;
    }

    /**
     * The entry is removed before its entities are discarded, so a second call for the same UUID
     * does nothing.
     */
    private static void clearMarker(UUID id) {
        Marker m = MARKERS.remove(id);
        if (m != null) { m.arrow.m_146870_(); if (m.display != null) m.display.m_146870_(); }
    }

    /**
     * Gravity is restored only when a zip was stored, so clearing a player with no zip leaves
     * m_20242_ alone.
     */
    private static void clearZip(ServerPlayer p) {
        Zip z = ZIPS.remove(p.m_20148_());
        if (z != null) { p.m_20242_(false); z.entities.forEach(Entity::m_146870_); }
    }

    static void clear(ServerPlayer p) { clearMarker(p.m_20148_()); clearZip(p); }
    /**
     * These handlers are instance methods, so an Ungoliant instance must be registered on the
     * event bus for them to run.
     */
    @SubscribeEvent public void logout(PlayerEvent.PlayerLoggedOutEvent e) { if (e.getEntity() instanceof ServerPlayer p) clear(p); }
    @SubscribeEvent public void dimension(PlayerEvent.PlayerChangedDimensionEvent e) { if (e.getEntity() instanceof ServerPlayer p) clear(p); }
    /**
     * Only empties the maps; the arrows and displays they referenced are not discarded here.
     */
    static void clearAll() { MARKERS.clear(); ZIPS.clear(); }
    /**
     * dimension holds the level's m_46472_ value, which tick compares with !=.
     */
    private record Marker(Arrow arrow, Entity display, int creation, Object dimension) {}
    private record Zip(Vec3 target, int expiry, Object dimension, List<Entity> entities) {}
}
