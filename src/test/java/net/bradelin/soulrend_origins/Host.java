/*
 * Sets up what the tests need on the host side: it loads the listed mod classes for a side,
 * creates and starts a server on a world folder, and places a named player into that server's
 * player list. It also advances the server tick by tick and registers power types, origins and
 * layer membership. The tests call load before start. Each call to origin adds to whatever its
 * layer already holds, so origins registered earlier in a run stay listed.
 */
package net.bradelin.soulrend_origins;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.PowerTypeRegistry;
import io.github.apace100.origins.Origins;
import io.github.apace100.origins.origin.Origin;
import io.github.apace100.origins.origin.OriginLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** Does the host's part for the tests: loads the mods, starts a server and defines datapack content. */
final class Host {
    static void load(Dist side) { ModLoader.load(side, Origins.class, SoulrendOrigins.class, OriginClient.class, OriginClient.Hud.class); }

    static MinecraftServer start(Path world) {
        MinecraftServer server = new MinecraftServer(world);
        server.initServer();
        return server;
    }

    static ServerPlayer join(MinecraftServer server, String name) {
        // nameUUIDFromBytes is deterministic, so the same name gets the same UUID each time it
        // joins, including after a restart on the same world.
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /**
     * Calls tickServer exactly ticks times, so a count of zero or less runs no ticks.
     */
    static void tick(MinecraftServer server, int ticks) { for (int i = 0; i < ticks; i++) server.tickServer(); }

    /**
     * Returns what the registry gives back for the new type, so the result can be passed straight
     * into origin; the factory builds the power for each entity.
     */
    static <T extends Power> PowerType<T> power(String id, BiFunction<PowerType<T>, LivingEntity, T> factory) {
        return PowerTypeRegistry.register(new PowerType<>(new ResourceLocation(id), factory));
    }

    static Origin origin(String layer, String id, PowerType<?>... powers) {
        OriginLayer known = OriginLayer.get(new ResourceLocation(layer));
        // Merges the layer's known origin ids, if the layer exists, with the new id into a set. A
        // repeated id is not duplicated, and registering human and then orc on one layer keeps
        // both.
        Set<ResourceLocation> origins = Stream.concat(known == null ? Stream.empty() : known.origins().stream(), Stream.of(new ResourceLocation(id))).collect(Collectors.toSet());
        OriginLayer.register(new OriginLayer(new ResourceLocation(layer), origins));
        // List.of throws if any element of powers is null.
        return Origin.register(new Origin(new ResourceLocation(id), List.of(powers)));
    }

    private Host() {}
}
