/*
 * Acts as the mod entry point and connects Forge events to the origin classes. The constructor
 * registers listeners and mod-bus hooks. Each server player tick then runs every origin handler in
 * a fixed order, catching failures so one broken handler does not stop the rest. A small scheduler
 * runs actions a set number of server ticks later, and commands expose the active abilities. Join,
 * clone and server-start events carry persistent data forward, and server stop empties all static
 * state.
 */
package net.bradelin.soulrend_origins;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.ToIntFunction;

import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(SoulrendOrigins.ID)
public final class SoulrendOrigins {
    public static final String ID = "soulrend_origins";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Filled by later and drained by tick. Each entry holds the absolute server tick from which it
     * may run.
     */
    private static final List<Delayed> DELAYED = new ArrayList<>();
    /**
     * Holds the last failure message for each "uuid:action name" key, used to suppress repeated
     * log lines.
     */
    private static final Map<String, String> TICK_FAILURES = new HashMap<>();
    /**
     * These handlers run in this order for every server player on every tick; each handler filters
     * players itself.
     */
    private static final TickAction[] PLAYER_TICKS = {
            new TickAction("Bird", SimpleOrigins::bird),
            new TickAction("Feral", Feral::tick),
            new TickAction("Orc", SimpleOrigins::orc),
            new TickAction("Shulk", Shulk::tick),
            new TickAction("Faded", SimpleOrigins::faded),
            new TickAction("Yeti", Yeti::tick),
            new TickAction("Dwarf", Dwarf::tick),
            new TickAction("Revenant", Revenant::tick),
            new TickAction("Forest Elf", ForestElf::tick),
            new TickAction("Pixie", Pixie::tick),
            new TickAction("Ungoliant", Ungoliant::tick)
    };

    public SoulrendOrigins() {
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new Dwarf());
        MinecraftForge.EVENT_BUS.register(new Feral());
        MinecraftForge.EVENT_BUS.register(new Shulk());
        MinecraftForge.EVENT_BUS.register(new Revenant());
        MinecraftForge.EVENT_BUS.register(new ForestElf());
        MinecraftForge.EVENT_BUS.register(new SimpleOrigins());
        MinecraftForge.EVENT_BUS.register(new Ungoliant());
        FMLJavaModLoadingContext.get().getModEventBus().addListener(HostileTagPack::register);
        TwigArrows.SERIALIZERS.register(FMLJavaModLoadingContext.get().getModEventBus());
        OriginNetwork.register();
    }

    /**
     * For example, ticks 2 at server tick 100 runs the action at the end of the first tick whose
     * count is at least 102.
     */
    static void later(MinecraftServer server, int ticks, Runnable action) {
        DELAYED.add(new Delayed(server, server.getTickCount() + ticks, action));
    }

    @SubscribeEvent
    public void tick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || DELAYED.isEmpty()) return;
        // Removing an entry shrinks size and leaves i in place, so the next task is not skipped.
        // Tasks that are not yet due keep their order. Tasks added by a running action land past
        // size and wait for the next tick.
        for (int i = 0, size = DELAYED.size(); i < size; ) {
            Delayed task = DELAYED.get(i);
            if (task.server.getTickCount() < task.tick) { i++; continue; }
            DELAYED.remove(i); size--;
            // A failing action is logged and dropped, not retried.
            try { task.action.run(); } catch (Exception ex) { LOGGER.error("Delayed origin action failed", ex); }
        }
    }

    @SubscribeEvent
    public void playerTick(TickEvent.PlayerTickEvent e) {
        // END phase and server side only, so the handlers run once per tick, on the server.
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer player)) return;
        for (TickAction action : PLAYER_TICKS) {
            try {
                action.action.accept(player);
            } catch (RuntimeException | LinkageError error) {
                String key = player.getUUID() + ":" + action.name, message = error.toString();
                // Log each distinct failure only once per player and action
                if (!Objects.equals(TICK_FAILURES.put(key, message), message))
                    LOGGER.error("{} tick for {}", action.name, player.getUUID(), error);
            }
        }
    }

    @SubscribeEvent
    public void livingTick(LivingEvent.LivingTickEvent e) {
        LivingEntity entity = e.getEntity();
        // Routes entities by tag: forest elf entities go to ForestElf, and revenant squad members
        // go to Revenant only when they are Mobs.
        if (entity.level().isClientSide()) return;
        Set<String> tags = entity.getTags();
        if (tags.contains("soulrend_forest_elf_companion") || tags.contains("soulrend_forest_elf_armour_shred"))
            ForestElf.tickLiving(entity);
        if (entity instanceof Mob mob && tags.contains("soulrend_revenant_squad")) Revenant.tickMob(mob);
    }

    @SubscribeEvent
    public void commands(RegisterCommandsEvent event) {
        // The active abilities need permission level 2. Keres soul use and the reaper heal use
        // level 0, so any player can run them.
        register(event, "soulrend_leap", 2, SimpleOrigins::leap);
        register(event, "soulrend_feral_pounce", 2, Feral::pounce);
        register(event, "soulrend_toggle_phasing", 2, SimpleOrigins::toggle);
        register(event, "soulrend_grapple", 2, Ungoliant::grapple);
        register(event, "keres_consume_all_souls", 0, SimpleOrigins::consumeSouls);
        register(event, "soulrend_reaper_heal_on_kill", 0, player -> {
            // The tag is removed before the other checks, so each tag grants at most one heal of
            // 5% of max health, and a failed check still uses it up.
            if (!player.removeTag("soulrend_reaper_kill_heal") || !player.isAlive()
                    || !OriginsAccess.hasOrigin(player, "origins:rpg_class", "classes:reaper")) return 0;
            player.heal((float) (player.getMaxHealth() * .05D)); return 1;
        });
    }

    private void register(RegisterCommandsEvent e, String name, int permission, ToIntFunction<ServerPlayer> action) {
        // When the command source is not a player, it returns 0 without calling the action.
        e.getDispatcher().register(Commands.literal(name).requires(source -> source.hasPermission(permission))
                .executes(context -> context.getSource().getEntity() instanceof ServerPlayer player ? action.applyAsInt(player) : 0));
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void importEntityData(EntityJoinLevelEvent e) {
        // Only acts server-side, for players, forest elf companions and revenant squad members.
        if (e.getLevel().isClientSide() || !(e.getEntity() instanceof Player
                || ForestElf.companion(e.getEntity()) || Revenant.squad(e.getEntity()))) return;
        Entity entity = e.getEntity();
        // Reads old data from the KubeJSPersistentData compound in the full save. Keys already
        // present in the persistent data are kept, so each key is imported at most once.
        CompoundTag legacy = entity.saveWithoutId(new CompoundTag()).getCompound("KubeJSPersistentData");
        for (String key : legacy.getAllKeys())
            if (originKey(key) && !entity.getPersistentData().contains(key))
                entity.getPersistentData().put(key, legacy.get(key).copy());
    }

    private static boolean originKey(String key) {
        return key.startsWith("ForestElf") || key.startsWith("SoulrendRevenant") || key.equals("SoulrendShulkShellEffect");
    }

    @SubscribeEvent
    public void clonePlayer(PlayerEvent.Clone e) {
        // On clone, the forest elf tag and every ForestElf and SoulrendRevenant key are copied to
        // the new player, overwriting any fresh values.
        if (e.getOriginal().getTags().contains("soulrend_forest_elf")) e.getEntity().addTag("soulrend_forest_elf");
        CompoundTag old = e.getOriginal().getPersistentData(), fresh = e.getEntity().getPersistentData();
        for (String key : old.getAllKeys()) if (key.startsWith("ForestElf") || key.startsWith("SoulrendRevenant")) fresh.put(key, old.get(key).copy());
    }

    @SubscribeEvent
    public void loggedOut(PlayerEvent.PlayerLoggedOutEvent e) {
        // Clears the player's failure entries by UUID prefix, so their errors are logged again if
        // they return.
        String prefix = e.getEntity().getUUID() + ":";
        TICK_FAILURES.keySet().removeIf(key -> key.startsWith(prefix));
    }

    @SubscribeEvent
    public void start(ServerStartedEvent e) { WorldRecords.get(e.getServer()).importLegacy(e.getServer()); }

    @SubscribeEvent
    public void stop(ServerStoppedEvent e) {
        // Clears the scheduler, the failure log and each origin's static state, so nothing carries
        // over to a later server in the same process.
        DELAYED.clear();
        TICK_FAILURES.clear();
        Feral.clearAll(); SimpleOrigins.clearAll(); Dwarf.clearAll(); Yeti.clearAll();
        Ungoliant.clearAll(); ForestElf.clearAll(); Pixie.clearAll();
    }

    /**
     * tick is an absolute server tick count, compared against server.getTickCount().
     */
    private record Delayed(MinecraftServer server, int tick, Runnable action) {}
    private record TickAction(String name, Consumer<ServerPlayer> action) {}
}
