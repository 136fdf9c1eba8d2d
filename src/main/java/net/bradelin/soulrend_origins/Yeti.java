/*
 * Runs a delayed area ability for players with one origin. An accepted request announces a cast
 * and starts a 16-tick countdown. When the countdown ends, the code spawns rings of spikes, a
 * frost wave and an earthquake zone around the player. One static map keyed by player UUID holds
 * the countdowns: tick fills and drains it, while remove and clearAll drop entries from outside.
 * Any exception while handling a player drops that player's countdown and is reported through
 * Support.error.
 */
package net.bradelin.soulrend_origins;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.entity.spells.EarthquakeAoe;
import io.redspace.ironsspellbooks.network.casting.OnCastStartedPacket;
import io.redspace.ironsspellbooks.setup.Messages;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.shapes.VoxelShape;

final class Yeti {
    /**
     * Holds one countdown per player UUID. An entry exists only between an accepted request and
     * its release or cancellation.
     */
    private static final Map<UUID, Pending> PENDING = new HashMap<>();

    static void tick(ServerPlayer p) {
        boolean request = Support.request(p, "soulrend_yeti_glacial_slam_request");
        // Players with neither a request nor a countdown are skipped before any origin or magic
        // lookups.
        if (!request && !PENDING.containsKey(p.m_20148_())) return;
        try {
            boolean eligible = p.m_6084_() && Support.origin(p, "medievalorigins:yeti_new");
            if (request) {
                // A request while a countdown is pending returns here, so it neither restarts nor
                // advances that countdown.
                if (PENDING.containsKey(p.m_20148_()) || !eligible) return;
                if (MagicData.getPlayerMagicData(p).isCasting()) {
                    OriginsAccess.setResource(p, "medievalorigins:yeti_new/frigid_pulse", 0);
                    p.m_213846_(Component.m_237113_("Finish your current spell before Glacial Slam."));
                    return;
                }
                int level = OriginMath.yetiLevel(ice(p));
                // Announces the tremor spike cast to players tracking this one, with the true flag
                // including the player too.
                Messages.sendToPlayersTrackingEntity(new OnCastStartedPacket(p.m_20148_(), "gtbcs_geomancy_plus:tremor_spike", level), p, true);
                PENDING.put(p.m_20148_(), new Pending(p.m_9236_().m_46472_()));
                return;
            }
            Pending pending = PENDING.get(p.m_20148_());
            // The countdown is cancelled, not released, if the player dies, loses the origin,
            // changes dimension or starts casting a spell.
            if (!eligible || pending.dimension != p.m_9236_().m_46472_() || MagicData.getPlayerMagicData(p).isCasting()) {
                remove(p);
                return;
            }
            // Ticks starts at 16 and the request tick returns early, so release runs on the 16th
            // later tick. The entry is removed first, so a failing release leaves nothing pending.
            if (--pending.ticks <= 0) {
                remove(p);
                release(p);
            }
        } catch (Exception e) {
            remove(p);
            Support.error(p, "Glacial Slam", e);
        }
    }

    private static double ice(ServerPlayer p) {
        double value = Support.attribute(p, "irons_spellbooks:ice_spell_power", Double.NaN);
        // A missing attribute yields NaN and throws, which the catch in tick turns into a
        // cancelled cast.
        if (!Double.isFinite(value)) throw new IllegalStateException("Ice spell power is unavailable");
        return value;
    }
    private static double power(ServerPlayer p, AbstractSpell spell, int level, double ice) {
        // Math.max(0.0, NaN) is NaN, so a missing spell power attribute also reaches the
        // finiteness check, while negative multipliers clamp to zero.
        double result = spell.getSpellPower(level, null) * Math.max(0.0, Support.attribute(p, "irons_spellbooks:spell_power", Double.NaN)) * Math.max(0.0, ice);
        if (!Double.isFinite(result)) throw new IllegalStateException("Invalid Glacial Slam spell power");
        return result;
    }

    private static void release(ServerPlayer p) {
        double ice = ice(p);
        int level = OriginMath.yetiLevel(ice);
        // Example: level 3 gives 2 + 1 = 3 rings of 6, 12 and 18 spikes at radii 2.5, 4.0 and 5.5,
        // with delays 0, 3 and 6.
        int rings = 2 + level / 2;
        Object registry = Compat.field(Compat.type("com.gametechbc.gtbcs_geomancy_plus.init.GGSpells"), "TREMOR_SPIKE_SPELL");
        AbstractSpell spike = (AbstractSpell) Compat.call(registry, "get");
        float firstDamage = (float) (2.5 + 2.5 * power(p, spike, level, ice));
        for (int ring = 0; ring < rings; ++ring) {
            double radius = 2.5 + ring * 1.5;
            int count = 6 + ring * 6;
            for (int i = 0; i < count; ++i) {
                double angle = i * Math.PI * 2.0 / count;
                spike(p, p.m_20185_() + Math.cos(angle) * radius, p.m_20189_() + Math.sin(angle) * radius,
                        (float) (i * 360.0 / count + 270.0), ring * 3, firstDamage);
            }
        }
        SpellRegistry.FROSTWAVE_SPELL.get().onCast(p.m_9236_(), level, p, CastSource.NONE, MagicData.getPlayerMagicData(p));

        AbstractSpell quake = SpellRegistry.EARTHQUAKE_SPELL.get();
        double quakeDamage = 0.25 * power(p, quake, level, ice);
        EarthquakeAoe aoe = new EarthquakeAoe(p.m_9236_());
        aoe.m_146884_(p.m_20182_());
        aoe.m_5602_(p);
        aoe.setCircular();
        // The radius reaches one block past the outermost ring, so 3 rings give 2.5 + 3.0 + 1.0 =
        // 6.5.
        aoe.setRadius((float) (2.5 + (rings - 1) * 1.5 + 1.0));
        aoe.setDuration(120);
        aoe.setDamage((float) quakeDamage);
        // Amplifier is floor(damage) - 2 clamped to 0..2, so damage 3.7 gives 1 and anything under
        // 3 gives 0.
        aoe.setSlownessAmplifier(Math.max(0, Math.min(2, (int) Math.floor(quakeDamage) - 2)));
        aoe.m_20049_("soulrend_yeti_glacial_earthquake");
        // Spikes and the frost wave are already in the world when this throws.
        if (!p.m_284548_().m_7967_(aoe)) throw new IllegalStateException("Earthquake spawn rejected");
        quake.playSound(quake.getCastFinishSound(), p);
    }

    private static void spike(ServerPlayer p, double x, double z, float rotation, int delay, float damage) {
        BlockPos pos = BlockPos.m_274561_(x, p.m_20186_() + 3.0, z);
        // Scan downward for the first position resting on a solid upward face
        for (int min = (int) Math.floor(p.m_20186_() - 2.0) - 1; pos.m_123342_() >= min; pos = pos.m_7495_()) {
            // An unloaded position ends the scan and skips this spike.
            if (!p.m_9236_().m_46805_(pos)) return;
            BlockPos below = pos.m_7495_();
            if (!p.m_9236_().m_8055_(below).m_60783_(p.m_9236_(), below, Direction.UP)) continue;
            VoxelShape shape = p.m_9236_().m_8055_(pos).m_60812_(p.m_9236_(), pos);
            // The spike sits on top of the collision shape at pos, or at the block's base when
            // that shape is empty.
            double height = pos.m_123342_() + (shape.m_83281_() ? 0.0 : shape.m_83297_(Direction.Axis.Y));
            Entity entity = (Entity) Compat.create("com.gametechbc.gtbcs_geomancy_plus.entity.projectiles.tremor_spike.TremorSpikeEntity",
                    p.m_9236_(), x, height, z, rotation, delay, damage, p);
            entity.m_20049_("soulrend_yeti_glacial_spike");
            p.m_284548_().m_7967_(entity);
            return;
        }
    }

    static void remove(ServerPlayer p) { PENDING.remove(p.m_20148_()); }
    static void clearAll() { PENDING.clear(); }

    private static final class Pending {
        /**
         * Ticks left before release, decremented once per tick after the request tick.
         */
        int ticks = 16;
        final Object dimension;
        Pending(Object dimension) { this.dimension = dimension; }
    }
}
