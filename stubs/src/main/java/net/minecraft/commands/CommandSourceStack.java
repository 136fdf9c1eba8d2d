// Stand-in for Minecraft: who runs a command, with which permission level.
package net.minecraft.commands;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final MinecraftServer server;
    private final int permission;
    private final boolean silent;
    public CommandSourceStack(Entity entity, MinecraftServer server, int permission, boolean silent) { this.entity = entity; this.server = server; this.permission = permission; this.silent = silent; }
    public Entity getEntity() { return entity; }
    public MinecraftServer getServer() { return server; }
    public boolean hasPermission(int level) { return permission >= level; }
    public boolean isSilent() { return silent; }
    public CommandSourceStack m_81324_() { return new CommandSourceStack(entity, server, permission, true); }
}
