/*
 * Static helpers shared by the origin abilities, most of them taking a server player and wrapping
 * one server-side action: checking or setting an origin through OriginsAccess, running a server
 * command, casting a spell, adjusting attribute modifiers, pushing motion, playing sound and
 * particles through SoulrendFx, giving items, finding entities by UUID and creating mobs. Failures
 * that callers must not ignore throw IllegalStateException: failed commands, origins that were not
 * applied, unknown spells and types that cannot be summoned. Lookups that can miss return false,
 * null or a fallback instead. The only shared state is a concurrent cache of resource locations
 * keyed by their string form.
 */
package net.bradelin.soulrend_origins;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.bradelin.soulrend_core.script.SoulrendFx;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

final class Support {
    /**
     * Shared by every caller, so it uses a concurrent map; entries are never removed, so it grows
     * with each distinct id string.
     */
    private static final Map<String, ResourceLocation> IDS = new ConcurrentHashMap<>();

    /**
     * The location is built from the whole string on first use; a malformed string makes the
     * ResourceLocation constructor throw, and nothing is cached for it.
     */
    static ResourceLocation id(String value) { return IDS.computeIfAbsent(value, ResourceLocation::new); }
    /**
     * Checks only the "origins:origin" layer; other layers go through OriginsAccess directly, as
     * setOrigin and TwigArrows do.
     */
    static boolean origin(ServerPlayer p, String id) { return OriginsAccess.hasOrigin(p, "origins:origin", id); }
    static boolean request(ServerPlayer p, String tag) { return p.m_20137_(tag); }

    /**
     * The command source comes from the server object, not from the player. A result of zero or
     * less counts as failure and throws, so callers get either a positive count or an exception.
     */
    static int command(ServerPlayer p, String command) {
        MinecraftServer server = Objects.requireNonNull(p.m_20194_(), "Player is not on a server");
        int result = server.m_129892_().m_230957_(server.m_129893_().m_81324_(), command);
        if (result <= 0) throw new IllegalStateException("Origin command failed: " + command);
        return result;
    }

    /**
     * A positive command result is not taken as proof, so the layer is read back through
     * OriginsAccess; setOrigin(p, layer, "x") throws if the layer does not report x afterwards.
     */
    static void setOrigin(ServerPlayer p, String layer, String origin) {
        command(p, "origin set " + p.m_20149_() + " " + layer + " " + origin);
        if (!OriginsAccess.hasOrigin(p, layer, origin)) throw new IllegalStateException("Origin was not applied: " + origin);
    }

    /**
     * An unknown id is rejected both as null and as the registry's none spell, and it throws
     * instead of returning false. The returned boolean is the spell's own answer to
     * attemptInitiateCast with the COMMAND source.
     */
    static boolean cast(ServerPlayer p, String spellId, int level) {
        AbstractSpell spell = SpellRegistry.getSpell(spellId);
        if (spell == null || spell == SpellRegistry.none()) throw new IllegalStateException("Unknown spell: " + spellId);
        return spell.attemptInitiateCast(ItemStack.f_41583_, level, p.m_9236_(), p, CastSource.COMMAND, false, "command");
    }

    static void bar(ServerPlayer p, String text) { p.m_5661_(Component.m_237113_(text), true); }
    /**
     * Returns the fallback when the registry lookup yields null or the entity has no instance of
     * that attribute, so attribute(p, "x:unknown", 1.0) gives 1.0.
     */
    static double attribute(LivingEntity p, String id, double fallback) {
        Attribute attributeType = ForgeRegistries.ATTRIBUTES.getValue(id(id));
        AttributeInstance value = attributeType == null ? null : p.m_21051_(attributeType);
        return value == null ? fallback : value.m_22135_();
    }
    /**
     * Keeps at most one modifier per UUID on the instance. A null amount removes it, an unchanged
     * amount leaves it alone, and any other amount replaces it with a MULTIPLY_TOTAL modifier. A
     * null instance is ignored.
     */
    static void modifier(AttributeInstance instance, UUID id, String name, Double amount) {
        if (instance == null) return;
        AttributeModifier old = instance.m_22111_(id);
        if (amount == null) {
            if (old != null) instance.m_22120_(id);
            return;
        }
        // The Double is unboxed for this comparison, so calling this every tick with the same
        // value does no remove and re-add.
        if (old != null && old.m_22218_() == amount) return;
        instance.m_22120_(id);
        instance.m_22118_(new AttributeModifier(id, name, amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }
    /**
     * The packet is built after the motion is set, so it carries the new motion to the player's
     * client in the same call.
     */
    static void velocity(ServerPlayer p, Vec3 motion) {
        p.m_20256_(motion);
        p.f_19864_ = true;
        p.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(p));
    }
    static void sound(ServerPlayer p, String id, float volume, float pitch) {
        sound(p, id, "master", volume, pitch);
    }

    static void sound(ServerPlayer p, String id, String source, float volume, float pitch) {
        SoulrendFx.soundTo(p, id, source, volume, pitch);
    }

    /**
     * Defaults the vertical offset to 1.0.
     */
    static void particles(ServerPlayer p, String id, int count, double dx, double dy, double dz, double speed) {
        particles(p, id, 1.0, count, dx, dy, dz, speed);
    }

    static void particles(ServerPlayer p, String id, double height, int count, double dx, double dy, double dz, double speed) {
        SoulrendFx.particles(p.m_284548_(), id, p.m_20185_(), p.m_20186_() + height, p.m_20189_(), count, dx, dy, dz, speed);
    }

    /**
     * Returns false only when the id resolves to null or to Items.f_41852_. Soulbound is added at
     * level 1 only if that enchantment is registered; otherwise the plain item is still given.
     */
    static boolean give(ServerPlayer p, String id, boolean soulbound) {
        Item item = ForgeRegistries.ITEMS.getValue(id(id));
        if (item == null || item == Items.f_41852_) return false;
        ItemStack stack = new ItemStack(item);
        if (soulbound) {
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(id("soulbound:soulbound"));
            if (enchantment != null) stack.m_41663_(enchantment, 1);
        }
        // When the inventory call returns false, the stack goes to m_36176_ instead, and give
        // still returns true.
        if (!p.m_150109_().m_36054_(stack)) p.m_36176_(stack, false);
        return true;
    }

    /**
     * Searches each ServerLevel from the player's server in the order returned and stops at the
     * first match. An empty string or one that is not a UUID yields null instead of throwing.
     */
    static Entity find(ServerPlayer p, String id) {
        if (id.isEmpty()) return null;
        UUID uuid;
        try { uuid = UUID.fromString(id); } catch (IllegalArgumentException e) { return null; }
        for (ServerLevel level : p.f_8924_.m_129785_()) {
            Entity found = level.m_8791_(uuid);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The registry key of the looked-up type is compared with the requested id, which catches an
     * unknown id that falls back to another type. The mob is only created here and is not added to
     * any level by this method.
     */
    static Mob create(ServerPlayer owner, String id) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id(id));
        // Only mob types are accepted; any other entity type or an unknown id (which yields the
        // default pig type) throws.
        if (type != null && id(id).equals(ForgeRegistries.ENTITY_TYPES.getKey(type)) && type.m_20615_(owner.m_284548_()) instanceof Mob mob) return mob;
        throw new IllegalStateException("Cannot summon " + id);
    }

    /**
     * The stack trace goes to the log with the player's UUID, while the player gets only a short
     * message naming the ability.
     */
    static void error(ServerPlayer p, String ability, Exception error) {
        SoulrendOrigins.LOGGER.error("{} failed for {}", ability, p.m_20148_(), error);
        p.m_213846_(Component.m_237113_(ability + " failed. Check the server log."));
    }

    private Support() {}
}
