// Stand-in for Minecraft: a level on the server, with its saved data and chunk tickets.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage storage;
    /**
     * The chunk cache only records tickets, and no chunks are loaded.
     */
    private final ServerChunkCache chunks = new ServerChunkCache();
    public record Particle(String type, String argument, double x, double y, double z, int count) {}
    public record Sound(String id, String source, double x, double y, double z, float volume, float pitch) {}
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage storage) { super(dimension, false); this.server = server; this.storage = storage; }
    public MinecraftServer m_7654_() { return server; }
    public ServerChunkCache m_7726_() { return chunks; }
    public DimensionDataStorage m_8895_() { return storage; }
    public void setGameTime(long time) { gameTime = time; }
    public Entity m_8791_(UUID id) { for (Entity e : entities()) if (e.m_20148_().equals(id)) return e; return null; }
}
