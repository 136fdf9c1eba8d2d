// Stand-in for Minecraft: the server with an overworld and a nether, its players and commands.
// Each tick posts Forge's ServerTickEvent and ticks the levels and the players.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

public class MinecraftServer {
    private final Path worldFolder;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private Commands commands;
    private int tickCount;
    private final List<Runnable> tasks = new ArrayList<>();
    private ReloadableServerResources resources;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, new DimensionDataStorage(worldFolder.resolve("data").toFile())));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, new DimensionDataStorage(worldFolder.resolve("DIM-1/data").toFile())));
        File levelDat = worldFolder.resolve("level.dat").toFile();
        // Reads only a top-level Time value and gives it to both levels, while Minecraft keeps the
        // time inside level.dat's Data compound along with much else.
        if (levelDat.isFile()) try { long time = NbtIo.m_128937_(levelDat).m_128454_("Time"); levels.values().forEach(l -> l.setGameTime(time)); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public boolean initServer() {
        commands = new Commands();
        reloadResources();
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
        return true;
    }

    public void tickServer() {
        tickCount++;
        List<Runnable> due = List.copyOf(tasks); tasks.clear(); due.forEach(Runnable::run);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) level.tick();
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) if (!player.isRemoved()) player.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void stopServer() {
        // Stopping logs players out, saves each level's data and writes the time, but saves no
        // chunks or player files as Minecraft does.
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) playerList.remove(player);
        for (ServerLevel level : levels.values()) level.m_8895_().save();
        CompoundTag levelDat = new CompoundTag(); levelDat.m_128356_("Time", m_129783_().m_46467_());
        try { NbtIo.writeCompressed(levelDat, worldFolder.resolve("level.dat").toFile()); } catch (IOException e) { throw new UncheckedIOException(e); }
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    public void reloadResources() { resources = new ReloadableServerResources(); }
    public ReloadableServerResources getServerResources() { return resources; }
    public void execute(Runnable task) { tasks.add(task); }
    public int getTickCount() { return tickCount; }
    public PlayerList getPlayerList() { return playerList; }
    public PlayerList m_6846_() { return playerList; }
    public ServerLevel m_129783_() { return levels.get(Level.OVERWORLD); }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public Path m_129843_(LevelResource resource) { return worldFolder.resolve(resource.getId()); }
    public Commands m_129892_() { return commands; }
    public CommandSourceStack m_129893_() { return new CommandSourceStack(null, this, 4, false); }
    /**
     * Ops always get level 4 here, while Minecraft gives each op entry its own level.
     */
    public int getProfilePermissions(GameProfile profile) { return playerList.isOp(profile) ? 4 : 0; }
}
