/*
 * Runs server-side abilities for several origins, called once per player tick and from commands.
 * Orcs get a crouch-dependent size, periodic crushing, and a leap that ends in an area slam on
 * landing. Faded players toggle a ghost form that drains a 0–30 energy resource while inside
 * blocking blocks and refills outside it. Birds run a 30-tick spin dash and a fireball cast
 * triggered by request tags. Keres turn stored souls into healing and absorption. Per-player state
 * lives in three static UUID-keyed maps plus entity tags, and is dropped on logout, when the orc
 * origin is lost, and by clearAll.
 */
package net.bradelin.soulrend_origins;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.player.SpinAttackType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.bradelin.soulrend_core.gameplay.OrcCrush;
import net.bradelin.soulrend_core.script.SoulrendFx;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class SimpleOrigins {
    static final String FADED = "medievalorigins:faded";
    /**
     * Resource id used as the faded energy counter, which faded keeps between 0 and 30.
     */
    static final String ENERGY = "medievalorigins:faded/ghostly_phasing_power";
    /**
     * Power id whose presence means ghost form is on; form switches it and checks the result.
     */
    static final String FORM = "medievalorigins:faded/ghostly_ghost_form";
    /**
     * Has an entry only between a leap and its landing: false right after leap launches, true once
     * the player has been seen off the ground, which arms the slam.
     */
    private static final Map<UUID, Boolean> LEAPS = new HashMap<>();
    /**
     * Last scale passed to Compat.baseScale for each orc, so the scale is only set again when
     * crouching changes it.
     */
    private static final Map<UUID, Double> SCALES = new HashMap<>();
    /**
     * Remaining spin-dash ticks for each bird player, starting at 30.
     */
    private static final Map<UUID, Integer> SPINS = new HashMap<>();

    /**
     * Origin membership is rechecked only every 10 ticks and cached in the classes_orc tag. Losing
     * the origin resets the scale to 1 and clears both tags and both map entries, so a later
     * return heals to full again.
     */
    static void orc(ServerPlayer player) {
        if (player.tickCount % 10 == 0) {
            if (Support.origin(player, "medievalorigins:orc")) player.addTag("classes_orc");
            else if (player.getTags().contains("classes_orc")) {
                Compat.baseScale(player, 1F);
                player.removeTag("classes_orc");
                player.removeTag("orc_initialized");
                SCALES.remove(player.getUUID());
                LEAPS.remove(player.getUUID());
            }
        }
        if (!player.getTags().contains("classes_orc") || !player.isAlive()) return;
        // Heal to full the first time the orc state is set up
        if (player.addTag("orc_initialized")) player.heal(player.getMaxHealth());
        // Standing gives 4 / 2 * 1.11 = 2.22; crouching gives 2 / 2 * 1.11 = 1.11.
        double scale = (player.isCrouching() ? 2 : 4) / 2D * 1.11D;
        Double previous = SCALES.get(player.getUUID());
        // The comparison unboxes previous, so it compares values rather than Double identities.
        if (previous == null || previous != scale) {
            Compat.baseScale(player, (float) scale);
            SCALES.put(player.getUUID(), scale);
        }
        if (!player.isCrouching() && player.tickCount % 2 == 0) OrcCrush.crush(player, 2, 1, 4, .49F);
        if (player.isSprinting() && player.tickCount % 5 == 0) player.causeFoodExhaustion(0.08F);
        Boolean airborne = LEAPS.get(player.getUUID());
        // No entry means no leap is in progress.
        if (airborne == null) return;
        // Requiring true prevents a slam on the launch tick, while the player may still be on the
        // ground; landing in water also triggers the slam.
        if (airborne && (player.onGround() || player.isInWater())) {
            LEAPS.remove(player.getUUID());
            slam(player);
        } else if (!player.onGround()) LEAPS.put(player.getUUID(), true);
    }

    /**
     * Returns 1 on launch, and 0 when the player is dead, lacks the orc origin or is crouching.
     * Velocity is the horizontal parts of the look vector times 18, plus a fixed 6.5 upward. For
     * example, looking level along x gives (18, 6.5, 0).
     */
    static int leap(ServerPlayer player) {
        if (!player.isAlive()) return 0;
        if (!Support.origin(player, "medievalorigins:orc")) {
            player.sendSystemMessage(Component.literal("§cYou do not possess the Orc origin!"));
            return 0;
        }
        if (player.isCrouching()) {
            player.sendSystemMessage(Component.literal("§cYou cannot leap while in crawl state!"));
            Support.sound(player, "minecraft:block.conduit.deactivate", .8F, 1.5F);
            return 0;
        }
        Vec3 look = player.getLookAngle();
        Support.velocity(player, new Vec3(look.x * 18D, 6.5D, look.z * 18D));
        // Marks the leap as launched but not yet airborne; orc arms the slam and triggers it on
        // landing.
        LEAPS.put(player.getUUID(), false);
        SoulrendFx.soundAt(player.serverLevel(), player.getX(), player.getY(), player.getZ(),
                "minecraft:entity.ravager.roar", "master", 1.2F, 0.7F);
        Support.particles(player, "minecraft:cloud", 0D, 25, .5D, 0.2D, .5D, .1D);
        Support.bar(player, "§2§lORC LEAP!§r");
        return 1;
    }

    private static void slam(ServerPlayer player) {
        Support.particles(player, "minecraft:explosion_emitter", 0D, 10, 1D, .2D, 1D, 0D);
        Support.particles(player, "minecraft:block minecraft:dirt", 0D, 80, 2D, .5D, 2D, .1D);
        SoulrendFx.soundAt(player.serverLevel(), player.getX(), player.getY(), player.getZ(),
                "minecraft:entity.dragon_fireball.explode", "master", 1.2F, 0.6F);
        SoulrendFx.soundAt(player.serverLevel(), player.getX(), player.getY(), player.getZ(),
                "minecraft:entity.zoglin.attack", "master", 1.5F, .5F);
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 2, 9, false, false));
        for (LivingEntity target : player.serverLevel().getEntitiesOfClass(LivingEntity.class,
                player.getBoundingBox().inflate(5D, 2D, 5D), target -> target != player)) {
            target.hurt(player.damageSources().mobAttack(player), 12F);
            Vec3 direction = target.position().subtract(player.position());
            // Clamping to 0.1 avoids dividing by zero for a target straight above or below. For
            // example, a target offset by (3, 0, 4) is at distance 5 and is pushed with (1.32,
            // 0.45, 1.76).
            double distance = Math.max(.1D, direction.horizontalDistance());
            target.setDeltaMovement(direction.x / distance * 2.2D, .45D, direction.z / distance * 2.2D);
            // hurtMarked makes the server send the new velocity to clients.
            target.hurtMarked = true;
            for (MobEffect effect : List.of(MobEffects.MOVEMENT_SLOWDOWN, MobEffects.WEAKNESS, MobEffects.DIG_SLOWDOWN))
                target.addEffect(new MobEffectInstance(effect, 40, 5, false, false));
        }
    }

    /**
     * Returns 1 when the form changed and 0 when it did not. It returns 0 if the player is dead,
     * not faded, out of energy for entering, or if a runtime exception is reported through
     * Support.error.
     */
    static int toggle(ServerPlayer player) {
        if (player.isAlive() && Support.origin(player, FADED))
            try {
                return toggleForm(player);
            } catch (RuntimeException e) {
                Support.error(player, "Ghost Form", e);
            }
        return 0;
    }

    /**
     * Reads the power back after setting it. A mismatch throws before any message or sound, so
     * toggle reports the failure instead.
     */
    private static void form(ServerPlayer player, boolean active) {
        Compat.setPowerSource(player, FORM, FADED, active);
        if (OriginsAccess.hasPower(player, FORM) != active)
            throw new IllegalStateException("Ghost Form did not change");
    }

    private static int toggleForm(ServerPlayer player) {
        if (OriginsAccess.hasPower(player, FORM)) {
            form(player, false);
            Support.bar(player, "§7Returned from the Void§r");
            Support.sound(player, "minecraft:entity.breeze.idle_ground", .8F, 1.4F);
        } else {
            // Only entering the form needs energy; leaving it never does.
            if (OriginsAccess.getResource(player, ENERGY) <= 0) {
                Support.bar(player, "§cYour spectral energy is fully depleted!§r");
                Support.sound(player, "minecraft:block.fire.extinguish", .5F, 1.8F);
                return 0;
            }
            form(player, true);
            Support.bar(player, "§8Phasing into Shadow§r");
            Support.sound(player, "minecraft:entity.breeze.charge", 1F, .8F);
            Support.particles(player, "minecraft:squid_ink", 15, .3D, 0.5D, .3D, .02D);
        }
        return 1;
    }

    /**
     * Runs once per 20 ticks for faded players. In form, each check where the feet or chest block
     * is non-air and either blocks motion or is solid costs 1 energy. In form but in open air,
     * energy neither drains nor refills. Out of form, energy rises by 1 per check up to 30, so a
     * refill from 0 takes 600 ticks.
     */
    static void faded(ServerPlayer player) {
        if (player.tickCount % 20 != 0 || !Support.origin(player, FADED)) return;
        int energy = OriginsAccess.getResource(player, ENERGY);
        if (OriginsAccess.hasPower(player, FORM)) {
            BlockPos feet = player.blockPosition();
            BlockState feetState = player.level().getBlockState(feet);
            BlockState chestState = player.level().getBlockState(
                    BlockPos.containing(player.getX(), player.getY() + 1D, player.getZ()));
            if (!feetState.isAir() && (feetState.blocksMotion() || feetState.isSolid())
                || !chestState.isAir() && (chestState.blocksMotion() || chestState.isSolid())) {
                OriginsAccess.setResource(player, ENERGY, Math.max(0, energy - 1));
                Support.particles(player, "minecraft:ash", 3, .2D, .4D, .2D, .01D);
                // energy is the value before the decrement, so 1 means it just reached 0, and 0
                // covers a store that was already empty.
                if (energy <= 1) { form(player, false); Support.bar(player, "§4Void Form Collapsed!§r");
                    Support.sound(player, "minecraft:entity.wither.break_block", .6F, 1.5F); }
            }
        } else if (energy < 30) OriginsAccess.setResource(player, ENERGY, Math.min(30, energy + 1));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void travel(EntityTravelToDimensionEvent e) {
        if (e.getEntity() instanceof ServerPlayer player && Support.origin(player, FADED)) {
            Ungoliant.clear(player);
            Yeti.remove(player);
            if (!OriginsAccess.hasPower(player, FORM) || toggle(player) == 0) return;
            UUID id = player.getUUID();
            SoulrendOrigins.later(player.server, 2, () -> { ServerPlayer current = player.server.getPlayerList().getPlayer(id);
                if (current != null && current.isAlive()) toggle(current); });
        }
    }

    static void bird(ServerPlayer player) {
        // Skips players with no running spin and none of the three tags.
        if (!SPINS.containsKey(player.getUUID()) && !player.getTags().contains("soulrend_bird_acid_dash_active")
                && !player.getTags().contains("soulrend_bird_acid_dash_request")
                && !player.getTags().contains("soulrend_bird_acid_fireball_request"))
            return;
        // Spell level is 1 plus one per full 0.25 of nature spell power above 1, capped at 5. For
        // example, power 1.6 gives 1 + floor(0.6 / 0.25) = 3, and any power of 1 or below gives 1.
        if (Support.request(player, "soulrend_bird_acid_fireball_request"))
            Support.cast(player, "dacxirons:acid_ball_spell", Math.min(5,
                    1 + (int) Math.floor(Math.max(0D, Support.attribute(player, "irons_spellbooks:nature_spell_power", 1D) - 1D) / .25D)));
        if (Support.request(player, "soulrend_bird_acid_dash_request")) {
            // A new dash request restarts the countdown at 30, even while a dash is already
            // running.
            SPINS.put(player.getUUID(), 30);
            player.addTag("soulrend_bird_acid_dash_active");
            MagicData.getPlayerMagicData(player).getSyncedData().setSpinAttackType(SpinAttackType.RIPTIDE);
        }
        int ticks = SPINS.getOrDefault(player.getUUID(), 0);
        // On each live tick the spin flag is kept set and particles appear every other tick. On
        // the last tick (ticks == 1), the flag, tag and map entry are all cleared.
        if (ticks > 0 && player.isAlive()) {
            // Living entity flag 4 is the spin attack
            player.setLivingEntityFlag(4, true);
            if (ticks % 2 == 0) {
                SoulrendFx.particles(player.serverLevel(), "irons_spellbooks:acid", player.getX(),
                        player.getY() + player.getBbHeight() * .5D, player.getZ(), 4, .25D, .35D, .25D, .04D);
                SoulrendFx.particles(player.serverLevel(), "irons_spellbooks:acid_bubble", player.getX(),
                        player.getY() + player.getBbHeight() * .5D, player.getZ(), 2, .2D, .25D, .2D, .02D);
            }
            SPINS.put(player.getUUID(), ticks - 1);
            if (ticks == 1) { player.setLivingEntityFlag(4, false); player.removeTag("soulrend_bird_acid_dash_active"); SPINS.remove(player.getUUID()); }
        } else { if (player.removeTag("soulrend_bird_acid_dash_active")) player.setLivingEntityFlag(4, false); SPINS.remove(player.getUUID()); }
    }

    /**
     * Each soul heals 4% of max health, and only as many souls are spent on healing as the missing
     * health needs, rounded up. Leftover souls give 1% of max health each as raw absorption,
     * passed through OriginMath.keresAbsorption together with the current absorption. For example,
     * with max 20, health 15 and 10 souls: ceil(5 / 0.8) = 7 souls heal min(5, 5.6) = 5, and 3
     * souls give 0.6. With no souls it returns 1 and does nothing.
     */
    static int consumeSouls(ServerPlayer player) {
        if (!player.isAlive()) return 0;
        if (!Support.origin(player, "medievalorigins:keres")) {
            player.sendSystemMessage(Component.literal("Your mortal vessel lacks the bloodthirst of the Keres.")
                    .withStyle(ChatFormatting.DARK_RED));
            return 0;
        }
        String resource = "medievalorigins:keres/bloodthirst_keres_souls";
        int souls = OriginsAccess.getResource(player, resource);
        if (souls <= 0) return 1;
        double max = player.getMaxHealth();
        double missing = max - player.getHealth();
        int used = missing > 0D ? Math.min(souls, (int) Math.ceil(missing / (max * .04D))) : 0;
        if (used > 0) player.heal((float) Math.min(missing, used * max * .04D));
        if (souls > used) {
            float current = player.getAbsorptionAmount();
            float absorption = (float) OriginMath.keresAbsorption(max, current, (souls - used) * max * .01D);
            // Setting the amount after adding the effect overrides whatever the effect applied on
            // its own.
            player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 6_000, 0, false, false));
            player.setAbsorptionAmount(current + absorption);
        }
        // Every soul is spent, including the leftovers turned into absorption.
        OriginsAccess.setResource(player, resource, 0);
        Support.particles(player, "minecraft:soul_fire_flame", 45, .3D, .6D, .3D, .05D);
        Support.sound(player, "minecraft:entity.wither.ambient", "player", .6F, 1.3F);
        return 1;
    }

    @SubscribeEvent
    public void logout(PlayerEvent.PlayerLoggedOutEvent e) {
        UUID id = e.getEntity().getUUID();
        LEAPS.remove(id); SCALES.remove(id); SPINS.remove(id);
        if (e.getEntity() instanceof ServerPlayer player) { Yeti.remove(player); Pixie.remove(player); }
    }

    /**
     * Called on server stop to drop all per-player state held here.
     */
    static void clearAll() { LEAPS.clear(); SCALES.clear(); SPINS.clear(); }
}
