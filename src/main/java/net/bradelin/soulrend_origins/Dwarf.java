/*
 * Tracks which listed iron, gold and diamond ore positions still count as natural, and when a
 * player with the dwarff origin mines one it may drop an Apotheosis gem. Placement and piston
 * events mark positions in a per-chunk compound kept in WorldRecords, and the break handler skips
 * marked positions. Each break is checked again one tick later, and a confirmed break marks its
 * own position. tick runs a timed per-player brew through BREWS, and logout and clearAll drop that
 * state.
 */
package net.bradelin.soulrend_origins;

import dev.shadowsoffire.apotheosis.adventure.compat.GameStagesCompat;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemRegistry;
import dev.shadowsoffire.placebo.reload.WeightedDynamicRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.PistonEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class Dwarf {
    private static final Set<String> ORES = Set.of("minecraft:iron_ore", "minecraft:deepslate_iron_ore",
            "minecraft:gold_ore", "minecraft:deepslate_gold_ore", "minecraft:diamond_ore", "minecraft:deepslate_diamond_ore");
    /**
     * Ticks elapsed for each player's brew, keyed by UUID. An entry exists only while a brew is
     * running.
     */
    private static final Map<UUID, Integer> BREWS = new HashMap<>();
    /**
     * Holds the dimension and position keys of breaks whose delayed check is still scheduled, so
     * repeated break events for one block schedule only one check.
     */
    private static final Set<String> PENDING = new HashSet<>();

    static boolean ore(BlockState state) { return ORES.contains(String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_()))); }

    // Per-chunk compound of ore positions that no longer count as natural
    static CompoundTag bucket(ServerLevel level, BlockPos pos, boolean create) {
        var parent = WorldRecords.get(level.m_7654_()).values;
        // Walks, or creates, three nested levels: the fixed root key, the dimension id, then the
        // chunk coordinates. For x=-17 and z=5 the chunk key is "-2,0", because >> 4 rounds toward
        // negative infinity. When create is false, the walk returns null at the first missing
        // level.
        for (String key : List.of("SoulrendDwarfOresV1", level.m_46472_().m_135782_().toString(),
                (pos.m_123341_() >> 4) + "," + (pos.m_123343_() >> 4))) { if (!parent.m_128425_(key, Tag.TAG_COMPOUND)) { if (!create) return null; parent.m_128365_(key, new CompoundTag()); } parent = parent.m_128469_(key); }
        return parent;
    }

    /**
     * Position within the chunk: x and z are masked to 0-15 and y is kept whole. For example,
     * x=-17 gives 15, which pairs with chunk -2 from bucket.
     */
    private static String key(BlockPos p) { return (p.m_123341_() & 15) + "," + p.m_123342_() + "," + (p.m_123343_() & 15); }
    static boolean excluded(ServerLevel level, BlockPos pos) { var b = bucket(level, pos, false); return b != null && b.m_128471_(key(pos)); }
    static void mark(ServerLevel level, BlockPos pos) { bucket(level, pos, true).m_128379_(key(pos), true); WorldRecords.get(level.m_7654_()).m_77762_(); }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void place(BlockEvent.EntityPlaceEvent e) {
        if (!(e.getLevel() instanceof ServerLevel level)) return;
        // For a multi-placement, each snapshot position is checked using the state read from the
        // level at that position.
        if (e instanceof BlockEvent.EntityMultiPlaceEvent multi) { for (var snapshot : multi.getReplacedBlockSnapshots()) if (ore(level.m_8055_(snapshot.getPos()))) mark(level, snapshot.getPos()); }
        else if (ore(e.getPlacedBlock())) mark(level, e.getPos());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void piston(PistonEvent.Pre e) {
        if (!(e.getLevel() instanceof ServerLevel level)) return;
        PistonStructureResolver helper = e.getStructureHelper();
        if (helper == null || !helper.m_60422_())
            return;
        // direction is the event direction on EXTEND and its opposite otherwise. Each moving ore
        // position, plus a second position derived from it in that direction, is marked.
        var direction = e.getPistonMoveType() == PistonEvent.PistonMoveType.EXTEND ? e.getDirection()
                : e.getDirection().m_122424_();
        for (var pos : helper.m_60436_()) if (ore(level.m_8055_(pos))) { mark(level, pos); mark(level, pos.m_121945_(direction)); }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void broken(BlockEvent.BreakEvent e) {
        if (!(e.getLevel() instanceof ServerLevel level) || !(e.getPlayer() instanceof ServerPlayer p)) return;
        var pos = e.getPos().m_7949_(); var state = e.getState(); var tool = p.m_21205_();
        // Returns unless every gate passes: the state is a listed ore, the position is not marked,
        // m_7500_ and m_5833_ are both false, the held tool has the tag, its level of the listed
        // enchantment is zero, m_41735_ accepts the state, and the player has the dwarff origin.
        if (!ore(state) || excluded(level, pos) || p.m_7500_() || p.m_5833_() || !tool.m_204117_(ItemTags.f_271360_)
                || EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool) > 0 || !tool.m_41735_(state) || !Support.origin(p, "medievalorigins:dwarff")) return;
        // PENDING.add returns false while a check for this dimension and packed position is
        // already scheduled.
        var key = level.m_46472_().m_135782_() + ":" + pos.m_121878_(); if (!PENDING.add(key)) return;
        // Checked one tick later so the break has actually happened
        SoulrendOrigins.later(level.m_7654_(), 1, () -> { PENDING.remove(key);
            // Stops when the state at the position is unchanged, or when the position was marked
            // in the meantime.
            if (level.m_8055_(pos).equals(state) || excluded(level, pos)) return;
            // Marking happens before the gem roll, so a position is handled only once even when no
            // gem drops.
            mark(level, pos);
            // Continues only when the first draw is below 0.01. A second draw below 0.20 then
            // picks uncommon rarity, and otherwise common.
            if (!p.m_6084_() || !Support.origin(p, "medievalorigins:dwarff") || p.m_217043_().m_188501_() >= 0.01) return;
            var rarity = RarityRegistry.byLegacyId(p.m_217043_().m_188501_() < 0.20 ? "uncommon" : "common").get();
            var dimension = WeightedDynamicRegistry.IDimensional.matches(level); var staged = GameStagesCompat.IStaged.matches(p);
            var pool = new ArrayList<Gem>(); int weight = 0;
            // The pool keeps gems allowed by the dimension and stage tests that have a positive
            // weight and whose rarity range includes the chosen rarity.
            for (var gem : GemRegistry.INSTANCE.getValues()) if (dimension.test(gem) && staged.test(gem) && rarity.isAtLeast(gem.getMinRarity()) && rarity.isAtMost(gem.getMaxRarity()) && gem.getWeight() > 0) { weight += gem.getWeight(); pool.add(gem); }
            if (weight <= 0) return;
            // Weighted pick: with weights 3, 5 and 2 the total is 10. A roll of 4 becomes 1 after
            // the first gem and -4 at the second, so the second gem is chosen.
            int roll = p.m_217043_().m_188503_(weight);
            for (var gem : pool) if ((roll -= gem.getWeight()) < 0) { Block.m_49840_(level, pos, GemRegistry.createGemStack(gem, rarity)); return; }
        });
    }

    static void tick(ServerPlayer p) {
        // A request starts the brew at zero, or restarts it at zero if a brew is already running.
        if (Support.request(p, "soulrend_dwarf_brew_request") && p.m_6084_() && Support.origin(p, "medievalorigins:dwarff")) BREWS.put(p.m_20148_(), 0);
        var elapsed = BREWS.get(p.m_20148_()); if (elapsed == null) return;
        // elapsed is incremented before the checks, so m_5634_ receives 1% of m_21233_() at ticks
        // 20, 40 and so on up to 300, fifteen times in all, and the entry is removed on tick 300.
        // If m_6084_ is false or the origin no longer matches, the entry is removed at once.
        if (p.m_6084_() && Support.origin(p, "medievalorigins:dwarff")) { if (++elapsed % 20 == 0) p.m_5634_((float)(p.m_21233_() * 0.01)); if (elapsed >= 300) BREWS.remove(p.m_20148_()); else BREWS.put(p.m_20148_(), elapsed); }
        else BREWS.remove(p.m_20148_());
    }

    /**
     * Removes any running brew and calls m_20137_ with the request key.
     */
    @SubscribeEvent public void logout(PlayerEvent.PlayerLoggedOutEvent e) { BREWS.remove(e.getEntity().m_20148_()); e.getEntity().m_20137_("soulrend_dwarf_brew_request"); }
    /**
     * Empties both collections. Delayed checks already scheduled still run, and their
     * PENDING.remove then finds nothing.
     */
    static void clearAll() { BREWS.clear(); PENDING.clear(); }
}
